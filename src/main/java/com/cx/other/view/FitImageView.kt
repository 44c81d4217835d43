/*
 * Measures itself from the drawable's aspect ratio. Without a drawable, or without an intrinsic
 * size, it measures as a normal ImageView.
 */
package com.cx.other.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Sizes itself to the picture's aspect ratio: the width follows a fixed height, otherwise the
 * height follows the width.
 */
class FitImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            // With a height of 300 and a 400x200 picture, the width is 600; integer division
            // truncates.
            setMeasuredDimension(height * d.intrinsicWidth / d.intrinsicHeight, height)
        } else {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Any height mode other than exact uses the spec's width, even in UNSPECIFIED mode,
            // where that size may be 0. A width of 300 and a 400x200 picture give a height of 150.
            setMeasuredDimension(width, width * d.intrinsicHeight / d.intrinsicWidth)
        }
    }
}
