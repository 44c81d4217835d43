/*
 * Pairs an atlas tab row's view with its generated binding for AtlasTabAdapt.
 */
package com.cx.other.adapt

import android.view.View
import com.cx.other.databinding.ItemAtlasTabBinding
import com.cx.repair.adapt.BaseViewHolder

class AtlasTabViewHolder(
    itemView: View,
    mViewBinding : ItemAtlasTabBinding
) : BaseViewHolder<ItemAtlasTabBinding>(itemView,mViewBinding)
