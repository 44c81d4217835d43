/*
 * Enters manage mode on click, but only when the fragment has atlas items. The mode switch runs
 * inside the block given to checkHavePower: it sends the HideTanBroadcast action, swaps the manage
 * button for the off button and redraws the adapter.
 */
package com.cx.restoration.ui.atlas

import android.view.View
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.restoration.databinding.FragmentDashboardBinding

internal class AtlasManageClickListener(private val binding: FragmentDashboardBinding,
                                        private val fragment: AtlasFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.atlasItemList.isNotEmpty()) {
            fragment.checkHavePower {
                fragment.sendAction("com.selvanor.oldphotorestoration.HideTanBroadcast")
                hideView(binding.manage)
                showView(binding.manageOff)
                fragment.atlasAdapt?.setManageMode(true)
                fragment.atlasAdapt?.notifyDataSetChanged()
            }
        } else {
            // With no items, a toast is shown and manage mode is not entered.
            fragment.toast("请点击左上角添加图集")
        }
    }
}
