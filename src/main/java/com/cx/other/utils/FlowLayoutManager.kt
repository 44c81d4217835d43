/*
 * Measures each adapter item and places it after the previous one. An item that would pass the
 * right padding moves to a new row below the tallest item of the current row. isAutoMeasureEnabled
 * lets the RecyclerView take its size from the laid-out children.
 */
package com.cx.other.utils

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items out left to right and starts a new row when one does not fit. Does not scroll.
 */
class FlowLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Every pass starts from scratch: the attached views go to the scrap and are fetched again
        // by position.
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var left = paddingLeft
        var top = paddingTop
        var rowHeight = 0
        for (i in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            // Widths and heights include decorations and margins, so rows pack by the full space
            // each item takes.
            val w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
            // The left > paddingLeft test puts an item wider than the row on a row of its own,
            // with no empty row before it. With a right edge of 500 and items 200 wide, the third
            // item starts at 400, 600 passes 500, so it moves down.
            if (left + w > right && left > paddingLeft) {
                left = paddingLeft
                top += rowHeight
                rowHeight = 0
            }
            layoutDecoratedWithMargins(view, left, top, left + w, top + h)
            left += w
            // rowHeight holds the tallest item in the current row, so the next row starts below
            // it.
            rowHeight = maxOf(rowHeight, h)
        }
    }
}
