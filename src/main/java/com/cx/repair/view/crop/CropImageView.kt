/*
 * Shows an image and, on the first draw after the view starts or after each rotate, reports where
 * the image will sit. It clamps each side of the image to the view's size, centres it, and passes
 * the size and offsets to the registered OnImageLoadEndLister. rotate redraws the current bitmap
 * onto a new bitmap with width and height swapped, shows it through setImage and sets firstLoad
 * again so the next onDraw reports the new layout. getViewBitmap captures whatever the view
 * currently draws.
 */
package com.cx.repair.view.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cx.base.utils.LogUtils
import com.cx.base.utils.overall.setImage

class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val srcRect = Rect()

    /**
     * Starts true so the first draw that has a drawable reports layout. It is reset by rotate and
     * cleared once the listener has been called.
     */
    private var firstLoad = true

    private var imageLoadEndLister:OnImageLoadEndLister?=null

    private var maxRotate = 360
    private var minRotate = 0

    /**
     * Running total of rotation degrees, wrapped back to minRotate by rotate.
     */
    private var nowRotate = minRotate

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawable?.apply {
            // If drawable is null nothing is reported and firstLoad stays true. Example: a
            // 1080x1920 view with a 2000x1500 drawable gives imageWidth 1080 and imageHeight 1500,
            // so x = 0 and y = (1920-1500)/2 = 210.
            if(firstLoad){
                var imageWidth = intrinsicWidth
                var imageHeight = intrinsicHeight
                if(imageWidth>width)imageWidth = width
                if(imageHeight>height)imageHeight = height
                val x = (width - imageWidth) /2
                val y = (height - imageHeight) /2
                // Height is passed before width, matching the parameter order of imageLoadEnd.
                imageLoadEndLister?.imageLoadEnd(imageHeight, imageWidth, x, y)
                firstLoad = false
            }

        }?:return
    }

    //获取当前视图图像
    fun getViewBitmap():Bitmap{
        // Bitmap.createBitmap throws if width or height is 0, so this must run after the view has
        // been laid out.
        val bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        return bitmap
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun measureHeight(measureSpec: Int): Int {
        var result: Int = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        val size = srcRect.height()
        when (specMode) {
            // Only EXACTLY takes the size from the spec. AT_MOST, UNSPECIFIED and any other mode
            // fall back to srcRect's height.
            MeasureSpec.EXACTLY -> result = specSize
            MeasureSpec.AT_MOST -> result = srcRect.height()
            MeasureSpec.UNSPECIFIED -> result = size
            else -> result = size
        }
        LogUtils.e("测量高度:" + result)
        return result
    }

    private fun measureWidth(measureSpec: Int): Int {
        var result: Int = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        val size = srcRect.width()
        when (specMode) {
            // Same rule as measureHeight, using srcRect's width.
            MeasureSpec.EXACTLY -> result = specSize
            MeasureSpec.AT_MOST -> result = srcRect.width()
            MeasureSpec.UNSPECIFIED -> result = size
            else -> result = size
        }
        LogUtils.e("测量宽度:" + result)
        return result
    }

    private fun centerImage(width: Int, height: Int, drawable: Drawable?) {
        // Returns before any division when the target size is not positive.
        if (width <= 0 || height <= 0) {
            return
        }

        drawable?.run {
            val currentDwidth = intrinsicWidth
            val currentDheight = intrinsicHeight

            val widthScale: Float
            val heightScale: Float
            val scale: Float
            widthScale = width * 1.0f / currentDwidth
            heightScale = height * 1.0f / currentDheight
            // The smaller ratio fits the whole drawable inside the target. Example: a 1000x500
            // target and a 2000x500 drawable give 0.5 and 1.0, so scale = 0.5, dx = -500 and dy =
            // 0.
            scale = Math.min(heightScale, widthScale)

            val dx = ((width - currentDwidth) / 2)
            val dy = ((height - currentDheight) / 2)

            matrix.setTranslate(0f, 0f)
            // Scales about the drawable's own centre, then the postTranslate shifts by offsets
            // computed from the unscaled size.
            matrix.setScale(scale, scale, (currentDwidth / 2).toFloat(), (currentDheight / 2).toFloat())
            matrix.postTranslate(dx.toFloat(), dy.toFloat())
            invalidate()

        }
    }

    //旋转图片

    fun rotate(degrees: Int) {
        if(drawable==null)return
        // Precondition: the drawable must be a BitmapDrawable, or this cast throws
        // ClassCastException.
        val bitmapDrawable = drawable as BitmapDrawable
        val bitmap = bitmapDrawable.bitmap
        val matrix = Matrix()
        // Moves the bitmap centre to the origin, rotates, then moves it to the centre of the
        // swapped-size output. Example: a 400x300 bitmap turned 90 degrees has its centre
        // (200,150) placed at (150,200) in a 300x400 bitmap.
        matrix.postTranslate(-(bitmap.width / 2).toFloat(), -(bitmap.height / 2).toFloat())
        matrix.postRotate(degrees.toFloat())
        matrix.postTranslate((bitmap.height / 2).toFloat(), (bitmap.width / 2).toFloat())
        val bmp =
            Bitmap.createBitmap(bitmap.height, bitmap.width, Bitmap.Config.ARGB_8888)
        // Wraps before adding. At 360, a further 90 gives 0 and then 90.
        if (nowRotate >= maxRotate) nowRotate = minRotate
        nowRotate += degrees
        val canvas = Canvas(bmp)
        canvas.drawBitmap(bitmap, matrix, null)
        // Set again so the next onDraw reports the rotated image's size and offsets.
        firstLoad = true
        setImage(this, bmp)
    }

    fun setOnImageLoadEndLister(imageLoadEndLister: OnImageLoadEndLister){
        this.imageLoadEndLister = imageLoadEndLister
    }

    interface OnImageLoadEndLister{
        fun imageLoadEnd(height: Int, width: Int, leftMargin:Int, topMargin:Int)
    }
}
