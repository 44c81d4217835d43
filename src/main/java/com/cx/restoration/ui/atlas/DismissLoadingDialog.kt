/*
 * Closes the fragment's loading dialog; saveCheckedImages calls it after its result toast.
 */
package com.cx.restoration.ui.atlas

internal fun AtlasFragment.dismissLoadingDialog() {
    loadingDialog.dismiss()
}
