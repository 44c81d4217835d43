/*
 * Shows a before image and an after image inside a decorative frame, with a vertical line sweeping
 * left to right across the frame, a wrapped caption under the frame and an optional logo. Left of
 * the line the after image shows, and right of it the before image. onSizeChanged fits the frame
 * to the view and resets the sweep strip layerRect. setBitmap fits both images into the frame and
 * starts the sweep. openAnim widens layerRect from a coroutine, either redrawing each step for
 * playback or rendering the whole view to a new bitmap each step for saving, and reports steps
 * through AnimListener.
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
import kotlin.math.min

class SyntheticVideoView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Shared by every bitmap draw, including getFrame2Bitmap; onDraw sets its XOR mode briefly,
     * which is why onDraw is locked.
     */
    private val imagePaint: Paint = Paint().apply {
        isAntiAlias = true
    }
    /**
     * Caption paint: 16sp, semi-transparent dark, left-aligned so the x passed to drawText is each
     * line's left edge.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
        color = Color.parseColor("#B80A0A0A")
        textSize = DimensionUtil.sp2px(context, 16f)
    }

    /**
     * Places beforeBmp inside the frame; imageAfterMatrix does the same for afterBmp.
     */
    private val imageMatrix = Matrix()
    private val imageAfterMatrix = Matrix()
    internal val layerRect = RectF()//可以使用的绘图区

    /**
     * Gap between the frame's bottom and the caption's top.
     */
    private val basicMargin = DimensionUtil.dip2px(context, 8f)
    private val frameBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.synthetic_fram_ic1)
    private val lineFrameBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.synthetic_anim_line_ic)
    private val logoBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.logo_ic)
    private var isShowLogo: Boolean = true
    private var videoMsg = resources.getString(R.string.video_msg1)
    /**
     * breakText writes the measured width of each line here; drawText does not read it.
     */
    private val measuredWidth = FloatArray(1)
    /**
     * Read once from the 16sp paint; drawText uses its top to place the first baseline.
     */
    private val fontMetrics = mPaint.fontMetrics

    private var frame2Bitmap: Bitmap? = null
    /**
     * Null until onSizeChanged gets a nonzero size; until then the caption, image centering and
     * strip reset are skipped.
     */
    private var frameRectF: RectF? = null
    /**
     * A new scope is made on each openAnim; stopAnim cancels the current one.
     */
    private var mainScope: CoroutineScope? = null

    private var beforeBmp: Bitmap? = null
    private var afterBmp: Bitmap? = null
    private var animListener: AnimListener? = null
    private var animState = true //true 表示播放或者放大中

    // Synchronized: a save draws frames on an IO thread with the same paint, whose XOR mode is
    // toggled below, while the UI thread may draw too.
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val saveCount = canvas.saveCount
        // The frame is drawn first, under everything else.
        canvas.drawBitmap(frameBitmap, frameMatrix, imagePaint)
        frameRectF?.let {
            val startTop = it.top + it.height() + basicMargin
            drawText(canvas, it.left, startTop)
        }

        if (isShowLogo) {
            // The logo sits near the bottom-right corner: with width 1080 and a 200-wide logo,
            // left is 880 * 0.95 = 836.
            val centerLeft = (width - logoBitmap.width) * 0.95f
            val centerTop = (height - logoBitmap.height) * 0.98f
            canvas.drawBitmap(logoBitmap, centerLeft, centerTop, imagePaint)
        }

        // The after image goes under the layer, so it shows wherever the layer ends up
        // transparent.
        afterBmp?.let {
            canvas.save()
            canvas.drawBitmap(it, imageAfterMatrix, imagePaint)
            canvas.saveLayer(frameRectF, imagePaint) // 创建了遮罩层用于后续绘制图片
        }

        // frame2Bitmap is view-sized, so the same rect serves as source and destination; only the
        // strip, rounded outward to whole pixels, is copied.
        frame2Bitmap?.let {
            val rect = Rect()
            layerRect.roundOut(rect)
            canvas.drawBitmap(it, rect, rect, imagePaint)
        }

        // 正常逻辑绘制遮罩图层, 外部图片
        beforeBmp?.let {
            // Porter-Duff XOR clears pixels where both are opaque, so where beforeBmp overlaps the
            // opaque strip the layer becomes transparent and afterBmp shows; elsewhere beforeBmp
            // draws normally.
            imagePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
            canvas.drawBitmap(it, imageMatrix, imagePaint)
            imagePaint.xfermode = null // 重置图层模型为默认，以免影响之后的绘制
            // Back to the count at the start: the after image's save and layer, or none without it.
            canvas.restoreToCount(saveCount)
        }

        val lineLeft = layerRect.right - (lineFrameBitmap.width / 2)
        val h = (lineFrameBitmap.height - layerRect.height()) / 2
        val lineTop = layerRect.top - h
        canvas.drawBitmap(lineFrameBitmap, lineLeft, lineTop, imagePaint)
    }

    private val frameMatrix = Matrix()
    /**
     * Draws the second frame in view coordinates with frameMatrix, so onSizeChanged must set
     * frameMatrix first; the RGB_565 result has no alpha, so every pixel is opaque.
     */
    private fun getFrame2Bitmap(): Bitmap {
        // Once built, the bitmap is reused until the view's size changes.
        if (frame2Bitmap?.width == width && frame2Bitmap?.height == height) {
            return frame2Bitmap!!
        }
        val originalBmp = BitmapFactory.decodeResource(resources, R.mipmap.synthetic_fram_ic2)
        val bitmap = Bitmap.createBitmap(
            width, height, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(originalBmp, frameMatrix, imagePaint)
        originalBmp.recycle()

        return bitmap
    }

    // Wraps videoMsg into lines that fit the view width, starting below the frame
    private fun drawText(canvas: Canvas, startLeft: Float, startTop: Float) {
        // fontMetrics.top is the distance above the baseline, so adding its size puts the first
        // line's top at startTop.
        var startT = abs(startTop) + abs(fontMetrics.top)
        var index = 0
        while (index < videoMsg.length) {
            val start = index
            val w = if (start == 0) width else width
            // The available width leaves the same margin on the right as on the left.
            val len = w - startLeft * 2
            // breakText returns how many chars from start fit in len; end is clamped to the string
            // length.
            index += mPaint.breakText(videoMsg, start, videoMsg.length, true, len, measuredWidth)
            val end = if (index > videoMsg.length) videoMsg.length else index
            canvas.drawText(videoMsg, start, end, startLeft, startT, mPaint)
            startT += mPaint.fontSpacing
            index = end
        }
    }

    /**
     * Fits a bitmap into width x height at 95% of the fit scale, centered. With 1080x1920 and a
     * 1000x800 bitmap, scale is min(2.4, 1.08) and sc 1.026; scaling about (500, 400) then
     * shifting by (40, 560) maps the origin to about (27, 549.6), and the rect spans 1026 x 820.8
     * from there.
     */
    private fun centerImage(width: Int, height: Int, matrix: Matrix, bitmap: Bitmap?): RectF? {
        if (width <= 0 || height <= 0 || bitmap == null || bitmap.isRecycled()) {
            return null
        }
        val bw = bitmap.width
        val bh = bitmap.height
        val scale = min(height * 1.0f / bh, width * 1.0f / bw)
        val sc = scale * 0.95f
        val dx = ((width - bw) / 2).toFloat()
        val dy = ((height - bh) / 2).toFloat()

        matrix.run {
            setTranslate(0f, 0f)
            setScale(sc, sc, (bw / 2).toFloat(), (bh / 2).toFloat())
            postTranslate(dx, dy)
        }

        // Mapping an empty rect maps the bitmap's origin, giving its top-left on screen; size then
        // comes from bw, bh and sc.
        return RectF().also {
            matrix.mapRect(it)
            it.right = bw * sc + it.left
            it.bottom = bh * sc + it.top
        }
    }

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

    /**
     * Fits each image to the frame's size, then offsets it by the frame's top-left so it lands
     * inside the frame.
     */
    private fun centerAllImage() {
        frameRectF?.let {
            val w = it.width().toInt()
            val h = it.height().toInt()
            centerImage(w, h, imageMatrix, beforeBmp)
            centerImage(w, h, imageAfterMatrix, afterBmp)
            imageMatrix.postTranslate(it.left, it.top)
            imageAfterMatrix.postTranslate(it.left, it.top)
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Order matters: centerImage sets frameMatrix, which resetLayerRect's rect and
        // getFrame2Bitmap both depend on.
        frameRectF = centerImage(w, h, frameMatrix, frameBitmap)
        resetLayerRect()
        frame2Bitmap = getFrame2Bitmap()

        LogUtils.d("onSizeChanged->$frameRectF")

        invalidate()
    }

    private fun resetLayerRect() {
        frameRectF?.let {
            // A zero-width strip at the frame's left edge, as tall as the frame.
            layerRect.set(it.left, it.top, it.left, it.bottom)
        }
    }

    /**
     * Acts as a toggle: stops a running sweep, or restarts one from the left.
     */
    fun startAnim() {
        if (animState) {
            stopAnim()
        } else {
            resetLayerRect()
            animState = true
            openAnim(false)
        }
        LogUtils.d("startAnim=$animState")
    }

    /**
     * After stopping, the save-mode sweep is posted to start 100 ms later on the UI thread.
     */
    fun startSaveBitmap() {
        stopAnim()
        postDelayed({
            resetLayerRect()
            animState = true
            openAnim(true)
        }, 100)
    }

    /**
     * Decodes bounds first, then sets inDensity to the image's height and inTargetDensity to
     * height so decoding scales it to that height: a 200-high image with height 100 is decoded at
     * half size.
     */
    private fun getAvatar(height: Int, img: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var bitmap = BitmapFactory.decodeResource(resources, img, options)
        options.inDensity = options.outHeight
        options.inTargetDensity = height
        val width = options.outWidth
        val finalHeight = options.outHeight
        options.inJustDecodeBounds = false
        bitmap = BitmapFactory.decodeResource(resources, img, options)
        return bitmap
    }

    /**
     * Renders the whole view through draw, and so through the locked onDraw, into a new opaque
     * bitmap each call.
     */
    internal fun getViewBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(
            width, height, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        draw(canvas)
        return bitmap
    }

    // Sweeps layerRect.right from the frame's left edge by baseStep per frame
    private fun openAnim(isSyntheticBmp: Boolean) {
        var right = layerRect.left
        // Without a frame, endW is 1, max is 0 and the loop runs once.
        val endW = frameRectF?.width() ?: 1f
        val baseStep = 4
        mainScope = MainScope()
        mainScope?.launch {
            // Number of 4px steps to cross the frame from its left edge. With a frame 1000 wide the
            // value is 250 and the loop runs 251 times.
            val max = (endW / baseStep).toInt()
            // Maps index onto progress 0..80: with max 250 the ratio is 3.125 and index 250 gives
            // 80. With max 0, 0/0f is NaN and floor(NaN).toInt() gives 0.
            val changeValueRatio = max / 80f
            // The start callbacks run on the main thread; the step and end callbacks run on the IO
            // thread.
            if (isSyntheticBmp) {
                animListener?.syntheticBitmapStart(max)
            } else {
                animListener?.playStart()
            }
            withContext(Dispatchers.IO) {
                for (index in 0..max) {
                    right += baseStep
                    synchronized(this@SyntheticVideoView) { layerRect.right = right }
                    if (isSyntheticBmp) {
                        // Save mode has no suspension point, so cancel does not interrupt it; only
                        // the animState check below ends it early.
                        animListener?.syntheticBitmap(
                            getViewBitmap(), index, floor(index / changeValueRatio).toInt()
                        )
                    } else {
                        // postInvalidate is used because this runs off the main thread.
                        postInvalidate()
                        animListener?.playing(animState)
                        delay(50)
                    }
                    if (!animState) break
                }
                animState = false
                if (isSyntheticBmp) {
                    animListener?.syntheticBitmapEnd(max)
                } else {
                    animListener?.playEnd()
                }
            }
        }
        // When called on the main thread this runs before the launched coroutine's first step, so
        // right still equals the left edge.
        layerRect.right = right
    }

    fun setOnAnimListener(animListener: AnimListener) {
        this.animListener = animListener
    }

    /**
     * Does nothing if no sweep is running, so repeated calls notify playing(false) once.
     */
    fun stopAnim() {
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

    fun getIsShowLogo(): Boolean {
        return isShowLogo
    }

    fun setLogo() {
        // Each call flips the logo between shown and hidden.
        isShowLogo = !isShowLogo
        invalidate()
    }

    fun getAnimState(): Boolean {
        return animState
    }

    @Synchronized
    fun close() {
        // The sweep is stopped first and a frame being drawn is waited for. This also recycles the
        // before and after bitmaps passed in by the caller, so the view must not draw after close.
        stopAnim()
        frameBitmap.recycle()
        frame2Bitmap?.recycle()
        lineFrameBitmap.recycle()
        logoBitmap.recycle()
        beforeBmp?.recycle()
        afterBmp?.recycle()
    }

    /**
     * syntheticBitmap, syntheticBitmapStart and syntheticBitmapEnd have empty defaults, so a
     * listener must implement only playing, playStart and playEnd.
     */
    interface AnimListener {
        fun playing(isPlay: Boolean)
        fun syntheticBitmap(bmp: Bitmap, index: Int, progress: Int) {}

        fun playStart()
        fun playEnd()

        fun syntheticBitmapStart(maxIndex: Int) {}
        fun syntheticBitmapEnd(maxIndex: Int) {}
    }
}
