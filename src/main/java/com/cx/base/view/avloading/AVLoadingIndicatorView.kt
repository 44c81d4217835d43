/*
 * Draws a 270° white arc and requests another frame from each draw, turning the arc 8° per frame
 * for as long as the view is shown.
 */
package com.cx.base.view.avloading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A loading indicator: an arc that turns while the view is shown.
 */
class AVLoadingIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 6f
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()
    private var angle = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Inset by the stroke width so the round-capped stroke stays inside the view bounds.
        val inset = paint.strokeWidth
        oval.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(oval, angle, 270f, false, paint)
        // The modulo keeps the start angle between 0 and 352.
        angle = (angle + 8f) % 360f
        // Frames stop once the view or an ancestor is hidden; the next draw starts them again.
        if (isShown) postInvalidateOnAnimation()
    }
}
