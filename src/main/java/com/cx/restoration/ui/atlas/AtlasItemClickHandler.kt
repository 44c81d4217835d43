package com.cx.restoration.ui.atlas

import com.cx.repair.bean.AtlasItemBean

/**
 * Item clicks go through checkHavePower, which is handed this handler, the click mode and the bean.
 */
internal class AtlasItemClickHandler(val fragment: AtlasFragment) : (Int, AtlasItemBean?) -> Unit {
    override fun invoke(mode: Int, bean: AtlasItemBean?) {
        fragment.checkHavePower(AtlasItemCheck(this, mode, bean))
    }
}
