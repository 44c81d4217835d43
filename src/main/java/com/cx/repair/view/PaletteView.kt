/*
 * Lets the user paint or erase over the displayed image and reports the painted area. Each touch
 * gesture becomes one Stroke with its own Paint, appended to strokes. undo and redo move Strokes
 * between strokes and undone, and any new stroke empties undone. Touch points and widths pass
 * through the inverse of imageMatrix, and onDraw maps them back with imageMatrix, so strokes stay
 * on the image.
 */
package com.cx.repair.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * Pen and eraser strokes over the shown picture. Strokes are kept in the drawable's own
 * coordinates, so they stay on the picture whatever the view's scale.
 */
class PaletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    enum class Mode { DRAW, ERASER }

    interface Callback {
        fun onActionUp()
        fun onUndoRedoStatusChanged()
    }

    private class Stroke(val path: Path, val paint: Paint, val isEraser: Boolean)

    /**
     * Kept in drawing order, because an eraser stroke removes only pen strokes that come before
     * it.
     */
    private val strokes = ArrayList<Stroke>()
    private val undone = ArrayList<Stroke>()
    private var callback: Callback? = null
    private var penSize = 18f
    private var eraserSize = 18f
    private val inverse = Matrix()
    private val point = FloatArray(2)

    var mode = Mode.DRAW

    /** 画笔与橡皮擦共用的粗细（像素） */
    var drawSize: Int = 18
        set(value) {
            // Setting drawSize overwrites any sizes set earlier through setPenRawSize or
            // setEraserSize.
            field = value
            penSize = value.toFloat()
            eraserSize = value.toFloat()
        }

    /** 图片（drawable）的宽高，与 [drawPathList] 同一坐标系 */
    val imageWH: FloatArray
        get() = floatArrayOf(
            (drawable?.intrinsicWidth ?: 0).toFloat(),
            (drawable?.intrinsicHeight ?: 0).toFloat()
        )

    /** 画笔仍留在图片上的区域（笔画按粗细的轮廓，减去其后的橡皮擦笔画），图片坐标 */
    val drawPathList: List<Path>
        get() = strokes.mapIndexedNotNull { i, stroke ->
            if (stroke.isEraser) return@mapIndexedNotNull null
            val area = outline(stroke)
            strokes.drop(i + 1).filter { it.isEraser }.forEach { area.op(outline(it), Path.Op.DIFFERENCE) }
            // A pen stroke that is fully erased leaves an empty path and is dropped from the
            // result, so the list can be shorter than the number of pen strokes.
            area.takeUnless { it.isEmpty }
        }

    private fun outline(stroke: Stroke) = Path().also { stroke.paint.getFillPath(stroke.path, it) }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setPenRawSize(size: Float) {
        penSize = size
    }

    fun setEraserSize(size: Float) {
        eraserSize = size
    }

    fun canUndo() = strokes.isNotEmpty()

    fun canRedo() = undone.isNotEmpty()

    fun undo() {
        if (strokes.isEmpty()) return
        // Undo takes the newest stroke and redo restores in reverse order. With strokes A, B, C,
        // two undos and one redo leave A, B.
        undone.add(strokes.removeAt(strokes.lastIndex))
        changed()
    }

    fun redo() {
        if (undone.isEmpty()) return
        strokes.add(undone.removeAt(undone.lastIndex))
        changed()
    }

    fun clear() {
        strokes.clear()
        undone.clear()
        changed()
    }

    private fun changed() {
        invalidate()
        callback?.onUndoRedoStatusChanged()
    }

    /**
     * Returns the shared point array, so callers must read it before the next call. It also
     * refreshes inverse, which ACTION_DOWN then uses to scale sizes.
     */
    private fun toImage(event: MotionEvent): FloatArray {
        imageMatrix.invert(inverse)
        point[0] = event.x - paddingLeft
        point[1] = event.y - paddingTop
        inverse.mapPoints(point)
        return point
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return false
        val (x, y) = toImage(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val isEraser = mode == Mode.ERASER
                val paint = Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                    // The screen size is converted to image units. With the image shown at half
                    // size, an 18 px pen is stored as 36 and drawn back at 18 px through
                    // imageMatrix.
                    strokeWidth = inverse.mapRadius(if (isEraser) eraserSize else penSize)
                    if (isEraser) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    else color = PEN_COLOR
                }
                // A dot is drawn even without a move.
                val path = Path().apply { moveTo(x, y); lineTo(x + 0.1f, y) }
                strokes.add(Stroke(path, paint, isEraser))
                // Starting a new stroke discards the redo history.
                undone.clear()
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                // Points are already in image coordinates, so the newest stroke is extended
                // directly.
                strokes.lastOrNull()?.path?.lineTo(x, y)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Listeners hear about the change only when the gesture ends, although canUndo
                // became true at ACTION_DOWN.
                callback?.onActionUp()
                callback?.onUndoRedoStatusChanged()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (strokes.isEmpty() || drawable == null) return
        // Strokes go on their own layer, so the eraser clears only strokes, never the picture.
        val count = canvas.saveLayer(null, null)
        // Padding, then imageMatrix: the transform the image itself is drawn with, and the reverse
        // of toImage.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        canvas.concat(imageMatrix)
        strokes.forEach { canvas.drawPath(it.path, it.paint) }
        canvas.restoreToCount(count)
    }

    companion object {
        private val PEN_COLOR = Color.parseColor("#99FF3B30")
    }
}
