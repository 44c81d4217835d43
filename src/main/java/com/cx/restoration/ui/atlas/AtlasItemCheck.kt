package com.cx.restoration.ui.atlas

import com.cx.repair.bean.AtlasItemBean

/**
 * Runs once checkHavePower has the permissions: the click's mode and bean go on to AtlasItemAction.
 */
internal class AtlasItemCheck(
    private val handler: AtlasItemClickHandler,
    private val mode: Int,
    private val itemBean: AtlasItemBean?
) : () -> Unit {
    override fun invoke() = AtlasItemAction(handler.fragment, mode, itemBean).invoke()
}
