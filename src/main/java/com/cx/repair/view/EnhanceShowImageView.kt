/*
 * Shows a before/after comparison of two bitmaps, split by a vertical handle that the user can
 * drag. setBitmap stores both bitmaps. centerImage then fits them into the view with one shared
 * matrix and sets the handle rect, its drag limits and the optional label boxes; it runs from
 * setBitmap once the view has a size, or from onSizeChanged. onDraw paints the before image, then,
 * in a layer, cancels the after image left of the handle line so only its right part covers the
 * before image. onTouchEvent moves the handle sideways during a drag that began on it, and
 * redraws.
 */
package com.cx.repair.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.cx.base.utils.DimensionUtil
import com.cx.repair.R

class EnhanceShowImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 修复前的bitmap
     */
    private var beforeBmp: Bitmap? = null
    /**
     * 修复后的bitmap
     */
    private var afterBmp: Bitmap? = null

    /**
     * Step of the last move, previous x minus current x; a positive value means the finger went
     * left.
     */
    private var moveX: Float = 0F


    /**
     * Finger x at the last down or move event, so each move applies only the step since then.
     */
    private var eventX: Float = 0F

    /**
     * True only while a gesture that started inside moveLineRect is dragging the handle.
     */
    private var isClick = false

    /**
     * Horizontal drag limits for moveLineRect, set by centerImage half a handle width outside the
     * image edges.
     */
    private var leftMargin = 0F
    private var rightMargin = 0F

    /**
     * Built from beforeBmp's size and used for both bitmaps, so they line up only if they have the
     * same size.
     */
    private var imageMatrix = Matrix()
    private var imagePaint: Paint = Paint().apply {
        isAntiAlias = true
    }

    private val imageRectF = RectF()

    /**
     *用户德操作线 和光标
     */
    private var moveLineRect = RectF()
    //handle x 方向宽度
    private var lineWidth = DimensionUtil.dip2px(context, 50F) * 1F
    //handle 线的宽度
    private var lineStrokeWidth = DimensionUtil.dip2px(context, 2F) * 1F

    private val rectW = DimensionUtil.dip2px(context, 67F)
    private val rectH = DimensionUtil.dip2px(context, 24F)
    private val bottomMargin = DimensionUtil.dip2px(context, 11F)
    /**
     * Label boxes start at the origin and are moved by offsetTo in centerImage; onDraw uses their
     * bottom to tell whether they were placed with room above the image.
     */
    private val textLeftRect = Rect(0, 0,rectW,rectH)
    private val textRightRect = Rect(0, 0,rectW,rectH)
    private val bgPaint = Paint().apply {
        isAntiAlias = true
        color = resources.getColor(R.color.black_small)
        style = Paint.Style.FILL
    }
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        color = Color.WHITE
        textSize = DimensionUtil.dip2px(context, 14F).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private val fm = textPaint.fontMetrics
    private val moveDraw = resources.getDrawable(R.mipmap.move_point, null)
    private var linePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = lineStrokeWidth
    }
    /**
     * Read from XML in init with a default of true, which makes resumeSize size the image to the
     * parent rather than to this view.
     */
    private var isUseParentH = false

    /**
     * Defaults to false; when true, centerImage places the two labels and onDraw draws them.
     */
    private var isUseTitle = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.EnhanceShowImageView)
        isUseParentH = array.getBoolean(R.styleable.EnhanceShowImageView_isUseParentH, true)
        isUseTitle = array.getBoolean(R.styleable.EnhanceShowImageView_isUseTitle, false)
        array.recycle()
    }



    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        // Nothing is drawn until setBitmap has supplied both images.
        val before = beforeBmp ?: return
        val after = afterBmp ?: return

        //draw 标题文字
        if (isUseTitle && textLeftRect.bottom >= rectH){
            // bottom >= rectH holds only when the offset top is at least 0, that is, when the
            // labels fit inside the view above the image.
            canvas?.drawRect(textLeftRect,bgPaint)
            canvas?.drawRect(textRightRect,bgPaint)

            val x = (textLeftRect.left + textLeftRect.width() / 2).toFloat()
            // The baseline puts the middle of the text, between ascent and descent, on the box
            // centre; both labels share it because both boxes have the same top.
            var y = textLeftRect.bottom - textLeftRect.height() / 2 -(fm.descent - (-fm.ascent + fm.descent) / 2)
            canvas?.drawText("修复前",x,y,textPaint)

            val xs = (textRightRect.left + textRightRect.width() / 2).toFloat()
            canvas?.drawText("修复后",xs,y,textPaint)
        }


        canvas?.drawBitmap(before, imageMatrix, imagePaint)

        val top = moveLineRect.top
        val bottom = moveLineRect.bottom
        // Handle centre x, where the split between the two images falls.
        val right = moveLineRect.right - lineWidth / 2
        val centerY = (bottom + top) / 2
        if (Build.VERSION.SDK_INT >= 21) {
            // The layer keeps the XOR below mixing only with the rect drawn inside this layer, not
            // with the before image.
            canvas?.saveLayer(
                leftMargin,
                top,
                rightMargin,
                bottom,
                imagePaint
            )
        }
        imageRectF.set(
            leftMargin,
            top,
            right,
            bottom
        )
        // Opaque rect from the left limit to the split line, drawn with the plain image paint.
        canvas?.drawRect(imageRectF, imagePaint)
        // XOR keeps a pixel only where exactly one of rect and after image is opaque: left of the
        // split the after image cancels the rect and leaves the layer clear, showing the before
        // image, while right of it the after image stays.
        imagePaint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
        canvas?.drawBitmap(after, imageMatrix, imagePaint)
        // Cleared so that the next frame draws the before image and the rect normally.
        imagePaint?.xfermode = null
        if (Build.VERSION.SDK_INT >= 21) canvas.restore()

        //draw line
        canvas?.drawLine(right, top, right, bottom, linePaint)

        // The handle icon starts at the handle rect's left and is centred on the image's vertical
        // middle.
        val wD = moveDraw.intrinsicWidth
        val hD = moveDraw.intrinsicHeight
        moveDraw.setBounds(
            moveLineRect.left.toInt(),
            (centerY - hD / 2).toInt(),
            (moveLineRect.left + wD).toInt(),
            (centerY + hD / 2).toInt()
        )
        moveDraw.draw(canvas)
    }

    /**
     * The matrix is reset and recomputed at once if the view already has a size; otherwise
     * onSizeChanged does it later.
     */
    fun setBitmap(beforeBmp: Bitmap, afterBmp: Bitmap) {
        this.beforeBmp = beforeBmp
        this.afterBmp = afterBmp
        imageMatrix.reset()
        if (width > 0 && height > 0) {
            resumeSize(width, height)
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resumeSize(w, h)
    }

    /**
     * With isUseParentH the area becomes the parent's width and 60% of its height, e.g. a
     * 1080x1500 parent gives 1080x900; the parent must be a ViewGroup for the cast.
     */
    private fun resumeSize(w: Int, h: Int) {
        var wSize = w
        var hSize = h
        if (isUseParentH) {
            val pg = parent as ViewGroup
            wSize = pg.width
            hSize = (pg.height * 0.6).toInt()
        }
        centerImage(wSize, hSize)
    }


    /**
     * Fits beforeBmp into w x h, keeping its aspect ratio, and centres it. Example: a 1000x500
     * bitmap in 500x400 gives scale min(0.8, 0.5)=0.5 and a 500x250 result; scaling about
     * (500,250) puts the corner at (250,125), and dx=-250, dy=-50 move it to (0,75), which is
     * (400-250)/2.
     */
    private fun centerImage(w: Int, h: Int) {
         beforeBmp?.let {
             if (w <= 0 || h <= 0) {
                 return
             }

             var scale = h * 1.0f / it.height
             val wScale = 1.0f * w / it.width
             scale = Math.min(scale, wScale)
             val dx = ((w - it.width) / 2).toFloat()
             val dy = ((h - it.height) / 2).toFloat()
             // setScale below replaces this, so the matrix ends up as a scale followed by a
             // translate.
             imageMatrix.setTranslate(0F, 0F)
             imageMatrix.setScale(scale, scale, it.width / 2F, it.height / 2F)
             imageMatrix.postTranslate(dx, dy)

             val scWidth = it.width * scale
             val scHeight = it.height * scale
             // The margins follow the scaled image, which only a scale of the full width makes as
             // wide as the view.
             leftMargin = if (scWidth >= w){
                 0F
             }  else (w - scWidth)/2
             // Widening by half a handle width lets the handle centre, which marks the split,
             // reach each image edge: a full-width image gets limits -lineWidth/2 and
             // w+lineWidth/2.
             leftMargin -= lineWidth / 2
             rightMargin = if (scWidth >= w){
                 w.toFloat()
             }else scWidth + (w - scWidth) / 2
             rightMargin += lineWidth / 2
             // Mapping a new empty rect at the origin gives the on-screen position of the bitmap's
             // top-left corner, so top is the image top (75 in the example above).
             val imageRectF = RectF()
             imageMatrix.mapRect(imageRectF)
             val top = imageRectF.top
             val bottom = top + scHeight
             val centerX = w / 2F
             // The handle starts at the view centre and spans the image height; this rect is also
             // the touch target for dragging.
             moveLineRect.set(centerX - lineWidth / 2, top, centerX + lineWidth / 2, bottom)

             if (isUseTitle){
                 // The midpoint of the limits is the image centre, and the labels go at half and
                 // one and a half times it, e.g. 250 and 750 in a 1000 px view; that is the middle
                 // of each half when the image is centred, with bottomMargin above the image.
                 val cw = (leftMargin + rightMargin) / 2
                 val lx = cw / 2
                 val rx = cw + lx

                 textLeftRect.offsetTo((lx - rectW / 2).toInt(),(top - bottomMargin - rectH).toInt())
                 textRightRect.offsetTo((rx - rectW / 2).toInt(),(top - bottomMargin - rectH).toInt())
             }
         }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                eventX = event.x

                // Only a press inside the handle starts a drag; returning true gets the following
                // moves, and the parent is asked not to take over the gesture.
                if (moveLineRect.contains(event.x, event.y)) {
                    isClick = true
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                } else {
                    isClick = false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves of a gesture that did not start on the handle are not handled here.
                if (!isClick) return false
                parent.requestDisallowInterceptTouchEvent(true)
                moveX = eventX - event.x
                if (eventX - event.x >= 0) {
                    var leftP = moveLineRect.left - Math.abs(moveX)
                    var rightP = moveLineRect.right - Math.abs(moveX)
                    // Clamped at leftMargin with the width kept, so the handle centre stops at the
                    // image's left edge.
                    if (leftP < leftMargin) {
                        leftP = leftMargin
                        rightP = leftMargin+lineWidth
                    }
                    moveLineRect.left = leftP
                    moveLineRect.right = rightP
                } else {
                    var leftP = moveLineRect.left + Math.abs(moveX)
                    var rightP = moveLineRect.right  + Math.abs(moveX)
                    // Same clamp on the right at rightMargin.
                    if (rightP > rightMargin) {
                        rightP = rightMargin
                        leftP = rightMargin-lineWidth
                    }
                    moveLineRect.left = leftP
                    moveLineRect.right = rightP
                }
                invalidate()
                // Stored after the move so that the next step is measured from this position.
                eventX = event.x
            }
        }
        // Other actions, and a press outside the handle, go to View's default handling.
        return super.onTouchEvent(event)
    }
}
