/*
 * Draws a round checkable control and flips it on click. performClick toggles through setChecked,
 * which redraws only when the value actually changes. onDraw then paints one of two shapes from
 * that state: a filled theme-coloured disc with a white tick, or a grey ring. The Paint and the
 * tick Path are reused across draws, so each branch sets its own style and colour before drawing.
 */
package com.cx.other.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.core.content.ContextCompat
import com.cx.other.R

/**
 * A round check box: an outlined circle, or a filled circle with a tick when checked. A tap
 * toggles it.
 */
class SmoothCheckBox(context: Context, attrs: AttributeSet?) : View(context, attrs), Checkable {
    private var checked = false
    private val density = resources.displayMetrics.density
    /**
     * One 1.5dp stroke serves both the ring and the tick; at density 2 it is 3 px wide.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1.5f * density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val tick = Path()

    init {
        isClickable = true
    }

    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            invalidate()
        }
    }

    override fun toggle() {
        setChecked(!checked)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted size is 18dp, which is 36 px at density 2. resolveSize lets an EXACTLY spec
        // replace it and an AT_MOST spec cap it.
        val size = (18 * density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The radius is inset by the whole stroke width so the stroked ring stays inside the view.
        // A 36 px view with a 3 px stroke gives r = 18 - 3 = 15.
        val r = minOf(cx, cy) - paint.strokeWidth
        if (checked) {
            paint.style = Paint.Style.FILL
            paint.color = ContextCompat.getColor(context, R.color.theme_color)
            canvas.drawCircle(cx, cy, r, paint)
            paint.style = Paint.Style.STROKE
            paint.color = Color.WHITE
            tick.reset()
            // The tick's points are fractions of r, so it scales with the view. For r = 15 around
            // (18, 18) it runs from (10.5, 18) through (16.5, 24) up to (25.5, 12.75).
            tick.moveTo(cx - r * 0.5f, cy)
            tick.lineTo(cx - r * 0.1f, cy + r * 0.4f)
            tick.lineTo(cx + r * 0.5f, cy - r * 0.35f)
            canvas.drawPath(tick, paint)
        } else {
            paint.style = Paint.Style.STROKE
            paint.color = ContextCompat.getColor(context, R.color.text_gray)
            canvas.drawCircle(cx, cy, r, paint)
        }
    }
}
