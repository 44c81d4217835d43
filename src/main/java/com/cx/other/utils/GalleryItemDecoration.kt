package com.cx.other.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the first and last items by half the free width, so every item can scroll to the middle.
 */
class GalleryItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = state.itemCount - 1
        if (position != 0 && position != last) return
        var itemWidth = view.layoutParams.width
        if (itemWidth <= 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            itemWidth = view.measuredWidth
        }
        val edge = maxOf(0, (parent.width - itemWidth) / 2)
        if (position == 0) outRect.left = edge
        if (position == last) outRect.right = edge
    }
}
