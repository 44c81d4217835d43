/*
 * Leaves manage mode on click: sends the show-tab broadcast, swaps the off button back to the
 * manage button, deselects and drops every checked item, then redraws the adapter.
 */
package com.cx.restoration.ui.atlas

import android.view.View
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.restoration.databinding.FragmentDashboardBinding

/**
 * 退出管理模式
 */
internal class AtlasExitManageClickListener(
    private val binding: FragmentDashboardBinding,
    private val fragment: AtlasFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.sendAction("com.selvanor.oldphotorestoration.ShowTabBroadcast")
        hideView(binding.manageOff)
        showView(binding.manage)

        // Flags are reset first, because after clear() this list no longer holds those items.
        fragment.checkItemList.forEach { it.isSelect = false }
        fragment.checkItemList.clear()
        fragment.atlasAdapt?.setManageMode(false)
        fragment.atlasAdapt?.notifyDataSetChanged()
    }
}
