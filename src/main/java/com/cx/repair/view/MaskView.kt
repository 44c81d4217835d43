/*
 * Draws a four-cornered outline over the view, a translucent white fill with a white border,
 * through pointList in order 0 to 3. The corners span the whole view after each size change and on
 * setMaxRect(). setPoint replaces them with OpenCV points that pass the size check in isRectangle,
 * and otherwise falls back to the whole view. rect gives the bounds of the outline as last drawn,
 * and isScan is a call counter that returns true on every sixteenth call.
 */
package com.cx.repair.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.LogUtils

import org.opencv.core.Point

class MaskView : View {
    private val bgColor: Int = Color.parseColor("#40FFFFFF")
    private val storkColor = Color.WHITE
    private var perViewNum = 0

    /**
     * Corners in path order: top-left, top-right, bottom-right, bottom-left, as isRectangle
     * expects.
     */
    val pointList = arrayOf(
        PointF(), PointF(), PointF(), PointF()
    )
    private val path = Path()
    private val pathPaint: Paint = Paint().apply {
        color = bgColor
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val strokePaint: Paint = Paint().apply {
        color = storkColor
        isAntiAlias = true
        strokeWidth = DimensionUtil.dip2px(context,2F).toFloat()
        style = Paint.Style.STROKE
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        path.moveTo(pointList[0].x,pointList[0].y)
        path.lineTo(pointList[1].x,pointList[1].y)
        path.lineTo(pointList[2].x,pointList[2].y)
        path.lineTo(pointList[3].x,pointList[3].y)
        path.close()
        canvas.drawPath(path, pathPaint)
        canvas.drawPath(path, strokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setMaxRect(w,h)
    }

    private fun setMaxRect(w: Int,h: Int){
        pointList[0].set(0F,0F)
        pointList[1].set(w * 1F,0F)
        pointList[2].set(w * 1F,h * 1F)
        pointList[3].set(0F,h * 1F)
    }

    fun setMaxRect(){
        pointList[0].set(0F,0F)
        pointList[1].set(width * 1F,0F)
        pointList[2].set(width * 1F,height * 1F)
        pointList[3].set(0F,height * 1F)
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate()
    }

    private val rectF = RectF()
    private val mRect = Rect()
    /**
     * Bounds come from path, which onDraw rebuilds, so they reflect the points as of the last
     * draw; the same Rect object is returned and overwritten on each read, with edges truncated to
     * whole pixels.
     */
    val rect: Rect get() {
        path.computeBounds(rectF,true)
        mRect.set(rectF.left.toInt(),rectF.top.toInt(),rectF.right.toInt(),rectF.bottom.toInt())
        return mRect
    }

    /**
     * points must hold exactly four corners in pointList order.
     */
    fun setPoint(points: Array<Point>) {
        if (isRectangle(points)){
            for (i in points.indices) {
                pointList[i].x = points[i].x.toFloat()
                pointList[i].y = points[i].y.toFloat()
            }
        } else {
            setMaxRect(width,height)
        }

        invalidate()
    }

    //矩形
    private fun isRectangle(srcPoint: Array<Point>): Boolean{
        // Checks only that the top and bottom edges run at least 100 px to the right and the sides
        // at least 100 px down, e.g. corners (0,0), (150,10), (160,200), (5,180) pass; corner
        // angles are not checked.
        val topLineW = srcPoint[1].x - srcPoint[0].x
        val leftLineH = srcPoint[3].y - srcPoint[0].y
        val rightLineH = srcPoint[2].y - srcPoint[1].y
        val bottomLineW = srcPoint[2].x - srcPoint[3].x
        LogUtils.d("topLineW=$topLineW,leftLineH=$leftLineH,rightLineH=$rightLineH,bottomLineW=$bottomLineW")
        return topLineW >= 100 && leftLineH >= 100 && rightLineH >= 100 && bottomLineW >= 100
    }

    /**
     * Calls 1 to 15 return false; the 16th returns true and resets the count, so true comes once
     * every 16 calls.
     */
    fun isScan(): Boolean {
        perViewNum++
        if (perViewNum > 15) {
            perViewNum = 0
            return true
        }
        return false
    }
}
