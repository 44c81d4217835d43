/*
 * Shows a before and an after image inside a decorative frame and reveals the after image behind a
 * vertical line that sweeps left to right, either as an on-screen animation or as a series of
 * captured frames for a video. Layout fixes frameRectF and the reveal strip layerRect from the
 * frame bitmap, and setBitmap centers both images in that frame and starts a play sweep. The sweep
 * coroutine widens layerRect off the main thread while onDraw composites the images by that strip,
 * so both lock on the view. Pan and pinch gestures move and scale both image matrices together,
 * and close must be the last call since it recycles every bitmap.
 */
package com.cx.repair.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.LogUtils
import com.cx.repair.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.abs
import kotlin.math.floor

class SyntheticVideoView2(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * 预览背景
     */
    private val frameBitmap: Bitmap
    private val frameMatrix: Matrix
    /**
     * Area of the frame bitmap in view coordinates, set by centerImage in onSizeChanged; it is
     * null until the view has a size, and until then the text and the image centering are skipped.
     */
    private var frameRectF: RectF? = null

    /**
     * 虚线框
     */
    private var frame2Bitmap: Bitmap?
    private val layerRect: RectF

    /**
     * 滑动线
     */
    private val lineFrameBitmap: Bitmap

    /**
     * logo
     */
    private val logoBitmap: Bitmap
    private val basicMargin: Int
    private var isShowLogo: Boolean = true
    private var videoMsg: String = ""
    private val mPaint: Paint
    /**
     * Output parameter for breakText in drawText; its value is not read.
     */
    private val measuredWidth = FloatArray(1)
    private var fontMetrics: Paint.FontMetrics
    private var animListener: AnimListener? = null
    /**
     * True while a sweep runs; stopAnim clears it, and the sweep loop reads it from the IO thread
     * to end early.
     */
    private var animState: Boolean = true
    /**
     * Scope of the current sweep, replaced by each openAnim and cancelled by stopAnim.
     */
    private var mainScope: CoroutineScope? = null

    /**
     * 前后图片
     */
    private val imagePaint = Paint().also { it.isAntiAlias = true }
    private var beforeBmp: Bitmap? = null
    private val imageMatrix: Matrix = Matrix()
    private var afterBmp: Bitmap? = null
    private val imageAfterMatrix: Matrix = Matrix()
    /**
     * Scratch array for getValues, shared by translate and getScale.
     */
    private val matrixArray = FloatArray(9)
    // 可移动的范围
    private var restrictBound: RectF? = null

    private val minimumScale: Float = 0.2f
    private val maximumScale: Float = 4f
    private val scaleGestureDetector: ScaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale(detector)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            val scaleFactor = detector.scaleFactor
            imageMatrix.postScale(scaleFactor, scaleFactor)
            imageAfterMatrix.postScale(scaleFactor, scaleFactor)
            invalidate()
        }
    })

    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent) {}

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        // Any drag stops a running sweep before panning; the distances are the previous position
        // minus the new one, so translate moves the images by their negation.
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            stopAnim()
            translate(distanceX, distanceY)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }
    })

    /**
     * Builds a view-sized copy of the dashed frame resource drawn through frameMatrix, so its
     * pixels sit at view coordinates and onDraw can copy any region with the same source and
     * destination rect. RGB_565 has no alpha, so every pixel is opaque, which lets the XOR step
     * clear the before image there.
     */
    private fun getFrame2Bitmap(): Bitmap {
        // Reused until the view's size changes.
        if (frame2Bitmap?.width == width && frame2Bitmap?.height == height) {
            return frame2Bitmap!!
        }
        val scaleBitmap = BitmapFactory.decodeResource(resources, R.mipmap.synthetic_fram_ic2)
        val newBitmap = Bitmap.createBitmap(
            width,
            height, Bitmap.Config.RGB_565
        )
        val newCanvas = Canvas(newBitmap)
        newCanvas.drawBitmap(scaleBitmap, frameMatrix, imagePaint)
        scaleBitmap.recycle()
        return newBitmap
    }

    // Synchronized: a save draws frames on an IO thread with the same paint, whose XOR mode is
    // toggled below, while the UI thread may draw too.
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val saveCount = canvas.saveCount
        canvas.drawBitmap(frameBitmap, frameMatrix, imagePaint)
        val tempRectF = frameRectF
        if (tempRectF != null) {
            // The text starts at the frame's left edge, basicMargin below its bottom edge.
            val startTop = tempRectF.top + tempRectF.height() + basicMargin
            drawText(canvas, tempRectF.left, startTop)
        }
        if (isShowLogo) {
            // Places the logo near the bottom-right corner, at 95% and 98% of the free space
            // across and down.
            val startLeft = (width - logoBitmap.width) * 0.95f
            val startTop = (height - logoBitmap.height) * 0.98f
            canvas.drawBitmap(logoBitmap, startLeft, startTop, imagePaint)
        }
        if (afterBmp != null) {
            // The after image goes straight onto the canvas; the layer opened next, bounded by
            // frameRectF, receives the strip and the before image and is composited over the after
            // image on restore.
            canvas.save()
            canvas.drawBitmap(afterBmp!!, imageAfterMatrix, imagePaint)
            canvas.saveLayer(frameRectF, imagePaint)
        }
        if (frame2Bitmap != null) {
            val dstRect = Rect()
            layerRect.roundOut(dstRect)
            // Copies only the part of the opaque frame2 bitmap under the reveal strip into the
            // layer; while the strip has zero width the rect is empty.
            canvas.drawBitmap(frame2Bitmap!!, dstRect, dstRect, imagePaint)
        }
        if (beforeBmp != null) {
            // XOR keeps the source where the layer is empty and clears pixels where both are
            // opaque, so the before image shows right of the strip and is cut away over it,
            // letting the after image show through after restore.
            imagePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
            canvas.drawBitmap(beforeBmp!!, imageMatrix, imagePaint)
            imagePaint.xfermode = null
            // Back to the count at the start: the after image's save and layer, or none without it.
            canvas.restoreToCount(saveCount)
        }
        // Centers the line bitmap horizontally on the strip's right edge and vertically on the
        // strip, e.g. a 1200-high line over a 1000-high strip at top 100 lands at top 100 - 100 =
        // 0.
        val lineLeft = layerRect.right - lineFrameBitmap.width / 2
        val lineTop = layerRect.top - (lineFrameBitmap.height - layerRect.height()) / 2
        canvas.drawBitmap(lineFrameBitmap, lineLeft, lineTop, imagePaint)
    }

    /**
     * 绘制文本
     */
    private fun drawText(canvas: Canvas, startLeft: Float, startTop: Float) {
        // Lays the message out in lines as wide as the view minus sx on both sides: breakText
        // returns how many characters fit, ex is that line's end index and the next line starts
        // there. The first baseline sits |fontMetrics.top| below startTop, so the glyph tops line
        // up with it.
        var sx = startLeft // 起始坐标
        var ex: Int // 结束坐标
        var fontHeight = 0f // 在y轴上 偏移量
        fontHeight += abs(startTop)
        fontHeight += abs(fontMetrics.top)
        var i = 0
        while (i < videoMsg.length) {
            ex = i + mPaint.breakText(videoMsg, i, videoMsg.length, true, (if (i == 0) width else width) - 2 * sx, measuredWidth)
            canvas.drawText(
                if (ex > videoMsg.length) {
                    videoMsg.substring(i, videoMsg.length)
                } else {
                    videoMsg.substring(i, ex)
                }, sx, fontHeight, mPaint
            )
            fontHeight += mPaint.fontSpacing // 换行
            i = ex
        }
    }

    /**
     * @return 返回图片显示的区域，以View的左上角为原点
     */
    private fun centerImage(viewWidth: Int, viewHeight: Int, matrix: Matrix, bitmap: Bitmap?): RectF? {
        // Fits the bitmap inside viewWidth x viewHeight at 95% of the fit scale, scaling about the
        // bitmap center and then shifting that center to the view center. Example: view 1000x800,
        // bitmap 500x500: fit scale min(2, 1.6) = 1.6, target 1.52, shift (250, 150); the origin
        // maps to (120, 20), giving (120, 20, 880, 780). For a nonpositive size or a null or
        // recycled bitmap it returns null and leaves the matrix untouched.
        if (viewWidth <= 0 || viewHeight <= 0 || bitmap == null || bitmap.isRecycled) return null
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val scaleX = (viewWidth * 1f / bitmapWidth).coerceAtMost(viewHeight * 1f / bitmapHeight)
        val targetScale = scaleX * 0.95f
        val translateX = (viewWidth - bitmapWidth) / 2
        val translateY = (viewHeight - bitmapHeight) / 2
        val mTransform = RectF()
        matrix.setTranslate(0f, 0f)
        matrix.setScale(targetScale, targetScale, (bitmapWidth / 2).toFloat(), (bitmapHeight / 2).toFloat())
        matrix.postTranslate(translateX.toFloat(), translateY.toFloat())
        // Mapping the empty rect at the origin yields only the mapped top-left corner; right and
        // bottom are then added from the scaled size.
        matrix.mapRect(mTransform)
        mTransform.right = bitmapWidth * targetScale + mTransform.left
        mTransform.bottom = bitmapHeight * targetScale + mTransform.top
        return mTransform
    }

    /**
     * 居中地显示多张图片
     */
    private fun centerAllImage() {
        // Centers each image in a box the size of the frame, then shifts both by the frame's
        // top-left corner so they land inside the frame in view coordinates.
        if (frameRectF != null) {
            val frameRect = frameRectF!!
            val viewWidth = frameRect.width().toInt()
            val viewHeight = frameRect.height().toInt()
            // 居中地显示第一张图片
            centerImage(viewWidth, viewHeight, imageMatrix, beforeBmp)
            // 居中地显示第二张图片
            centerImage(viewWidth, viewHeight, imageAfterMatrix, afterBmp)
            // 平移
            imageMatrix.postTranslate(frameRect.left, frameRect.top)
            imageAfterMatrix.postTranslate(frameRect.left, frameRect.top)
            invalidate()
        }
    }

    /**
     * Before the first layout frameRectF is null, so the images are not centered yet; close later
     * recycles the bitmaps passed here.
     */
    fun setBitmap(beforeBmp: Bitmap?, afterBmp: Bitmap?) {
        this.beforeBmp = beforeBmp
        this.afterBmp = afterBmp
        imageMatrix.reset()
        LogUtils.d("setBitmap")
        centerAllImage()
        // A new pair starts the sweep again from the left, stopping one still running.
        stopAnim()
        resetLayerRect()
        animState = true
        openAnim(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The frame rect and frameMatrix come first, since resetLayerRect reads the rect and
        // getFrame2Bitmap draws through the matrix.
        frameRectF = centerImage(w, h, frameMatrix, frameBitmap)
        resetLayerRect()
        frame2Bitmap = getFrame2Bitmap()
        LogUtils.d("onSizeChanged->${frameRectF}")
        invalidate()
    }

    private fun resetLayerRect() {
        frameRectF?.apply {
            layerRect.set(left, top, left, bottom)
        }
    }

    private fun openAnim(isSyntheticBmp: Boolean) {
        // 动画步长,每次移动4
        val step = 4
        // The sweep length comes from the frame width; with no frame it stays 1, so max is 0 and a
        // single step runs.
        var allWidth = 1f
        var end = layerRect.left
        frameRectF?.apply {
            allWidth = width()
        }
        mainScope = MainScope()
        mainScope?.launch {
            // Progress is reported on a 0..80 scale. For example, frame width 1000 gives max 250
            // and perProgress 3.125, so step i=250 reports floor(250/3.125)=80.
            val max = (allWidth / step).toInt()
            val perProgress = max / 80.00f
            if (isSyntheticBmp)
                animListener?.syntheticBitmapStart(max)
            else animListener?.playStart()
            withContext(Dispatchers.IO) {
                for (i in 0..max) {
                    // The coroutine captures end, so each step moves the strip's right edge 4 px
                    // further; the write is made under the view lock so it does not land in the
                    // middle of a draw.
                    end += step.toFloat()
                    synchronized(this@SyntheticVideoView2) { layerRect.right = end }
                    if (isSyntheticBmp) {
                        // Synthesis mode renders each step into a new bitmap on this IO thread,
                        // with no delay, and hands it over with the step index and the 0..80
                        // progress.
                        animListener?.syntheticBitmap(getViewBitmap(), i, floor(i / perProgress).toInt())
                    } else {
                        // Play mode redraws about every 50 ms; a cancel from stopAnim throws out
                        // of delay, so playEnd is then not reached, while a synthesis run sees
                        // animState cleared, leaves the loop and still reports its end.
                        postInvalidate()
                        animListener?.playing(animState)
                        delay(50)
                    }
                    if (!animState || i == max) {
                        break
                    }
                }
                animState = false
                if (isSyntheticBmp) animListener?.syntheticBitmapEnd(max)
                else animListener?.playEnd()
            }
        }
        layerRect.right = end
    }

    fun startAnim() {
        // Works as a toggle: a running sweep stops where it is; otherwise the strip is collapsed
        // and a new play sweep begins.
        if (animState) {
            stopAnim()
        } else {
            resetLayerRect()
            animState = true
            openAnim(false)
        }
        LogUtils.d("startAnim=${animState}")
    }

    /**
     * 合成动画视频的帧
     */
    fun startSaveBitmap() {
        stopAnim()
        // Restarts in synthesis mode from a collapsed strip, 100 ms after stopping.
        postDelayed({
            resetLayerRect()
            animState = true
            openAnim(true)
        }, 100)
    }

    internal fun getViewBitmap(): Bitmap {
        // Called from the sweep's IO thread; draw runs the synchronized onDraw, so the snapshot
        // sees one consistent strip width. RGB_565 drops alpha.
        val screenShoot = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        draw(Canvas(screenShoot))
        return screenShoot
    }

    fun setOnAnimListener(animListener: AnimListener) {
        this.animListener = animListener
    }

    fun getAnimState(): Boolean {
        return animState
    }

    fun stopAnim() {
        // Acts only while a sweep runs, so repeated calls report playing(false) once.
        if (animState) {
            animState = false
            animListener?.playing(false)
            mainScope?.cancel()
        }
    }

    fun setVideoMsg(videoMsg: String) {
        this.videoMsg = videoMsg
        invalidate()
    }

    fun setLogo() {
        // Toggles the logo rather than setting it.
        isShowLogo = !isShowLogo
        invalidate()
    }

    fun getIsShowLogo() = isShowLogo

    /**
     * Stops the sweep first and waits for a frame being drawn, then recycles every bitmap,
     * including those passed to setBitmap; none may be drawn afterwards.
     */
    @Synchronized
    fun close() {
        stopAnim()
        frameBitmap.recycle()
        frame2Bitmap?.recycle()
        lineFrameBitmap.recycle()
        logoBitmap.recycle()
        beforeBmp?.recycle()
        afterBmp?.recycle()
    }

    /**
     * Start callbacks run on the main thread, per-step and end callbacks on an IO thread, and
     * playing(false) also runs on whatever thread calls stopAnim.
     */
    interface AnimListener {
        fun syntheticBitmapStart(maxIndex: Int)
        fun syntheticBitmapEnd(maxIndex: Int)
        fun syntheticBitmap(bmp: Bitmap, index: Int, progress: Int)
        fun playStart()
        fun playing(isPlay: Boolean)
        fun playEnd()
    }

    init {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 打开抗锯齿
        mPaint.isAntiAlias = true
        mPaint.textAlign = Paint.Align.LEFT // 文本位置
        mPaint.color = Color.parseColor("#B80A0A0A") // 文字颜色
        mPaint.textSize = DimensionUtil.sp2px(context, 16f).toFloat() // 文字大小

        frameMatrix = Matrix()
        layerRect = RectF()
        basicMargin = DimensionUtil.dip2px(context, 8f)
        frameBitmap = BitmapFactory.decodeResource(resources, R.mipmap.synthetic_fram_ic1)
        frame2Bitmap = null
        lineFrameBitmap = BitmapFactory.decodeResource(resources, R.mipmap.synthetic_anim_line_ic)
        logoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.logo_ic)
        videoMsg = resources.getString(R.string.video_msg1)

        // Read once here, after textSize is set, so drawText's first-baseline offset matches this
        // size.
        fontMetrics = mPaint.fontMetrics
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors are called before the results are combined, so each sees every event.
        val scaleGestureEvent = scaleGestureDetector.onTouchEvent(event)
        val touchEvent = gestureDetector.onTouchEvent(event)
        return touchEvent || scaleGestureEvent || super.onTouchEvent(event)
    }

    private fun getRestrictedBound(): RectF? {
        return restrictBound
    }

    private fun setRestrictBound(rect: RectF?) {
        restrictBound = rect
    }

    private fun translate(distanceX: Float, distanceY: Float) {
        var distanceX = distanceX
        var distanceY = distanceY
        if (beforeBmp == null)
            return
        imageMatrix.getValues(matrixArray)
        imageAfterMatrix.getValues(matrixArray)

        val bitmap = beforeBmp!!
        val transX = matrixArray[Matrix.MTRANS_X]
        val transY = matrixArray[Matrix.MTRANS_Y]
        // When a restrict bound is set, each distance is cut so the image's left or top edge does
        // not move inside the bound's left or top, and, when moving left or up, so the computed
        // far edge does not pass the bound's right or bottom.
        getRestrictedBound()?.apply {
            val scale = getScale()
            val width = transX + bitmap.width / scale
            val height = transY + bitmap.height / scale

            if (transX - distanceX > left){
                distanceX = transX - left
            }

            if (transY - distanceY > top){
                distanceY = transY - top
            }

            if (distanceX > 0 && width - distanceX < right) {
                distanceX = width - right
            }

            if (distanceY > 0 && height - distanceY < bottom) {
                distanceY = height - bottom
            }
        }

        // Both matrices get the same shift so the two images stay aligned.
        imageMatrix.postTranslate(-distanceX, -distanceY)
        imageAfterMatrix.postTranslate(-distanceX, -distanceY)

        invalidate()
    }

    private fun getScale(): Float {
        imageMatrix.getValues(matrixArray)
        // Uses the skew term when the x scale is near zero, as under a quarter-turn rotation, and
        // returns its magnitude.
        var mScale = matrixArray[Matrix.MSCALE_X]
        if (abs(mScale) <= 0.1) {
            mScale = matrixArray[Matrix.MSKEW_X]
        }
        LogUtils.d("getScale=$mScale")
        return abs(mScale)
    }

    private fun scale(detector: ScaleGestureDetector) {
        var scaleFactor = detector.scaleFactor
        val scale = getScale()
        // Clamps the resulting scale to 0.2..4: e.g. a current scale of 3.5 with factor 1.5 would
        // give 5.25, so the factor becomes 4 / 3.5, about 1.14.
        if (scaleFactor * scale < minimumScale) {
            scaleFactor = minimumScale / scale
        }
        if (scaleFactor * scale > maximumScale) {
            scaleFactor = maximumScale / scale
        }
        imageMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
        imageAfterMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
        invalidate()
    }


}
