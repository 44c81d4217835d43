/*
 * Turns an album-grid click into a no-argument callback whose action depends on the mode.
 */
package com.cx.restoration.ui.atlas

import com.cx.base.data.MainType
import com.cx.repair.bean.AtlasItemBean
import com.cx.restoration.adapt.AtlasAdapt

internal class AtlasItemAction(
    private val fragment: AtlasFragment,
    private val mode: Int,
    private val itemBean: AtlasItemBean?
) : () -> Unit {
    override fun invoke() {
        when {
            // A null item goes to the scan screen here, so the later branches can treat itemBean
            // as non-null.
            mode == AtlasAdapt.clickHeadMode || itemBean == null -> fragment.goScanActivity(MainType.ZPS_REPAIR.id)
            mode == AtlasAdapt.clickItemMode -> fragment.goAtlasInDetailActivity(itemBean)
            mode == AtlasAdapt.selectItemMode -> {
                // A second select click on the same item removes it from checkItemList, which
                // runDeleteData reads.
                if (fragment.checkItemList.contains(itemBean)) fragment.checkItemList.remove(itemBean)
                else fragment.checkItemList.add(itemBean)
            }
        }
    }
}
