/*
 * Decodes, scales, rotates, watermarks and re-encodes bitmaps. The decode helpers first read only
 * the image bounds and pass them to calculateInSampleSize, so pixels are allocated only at the
 * reduced size. rotate, loadSizeBitmap and the scaling path of imageZoom draw into a new bitmap
 * and recycle the one they were given, so callers must keep only the result. exifToDegrees
 * supplies angles for rotate.
 */
package com.cx.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.media.ExifInterface
import android.text.format.Formatter
import android.view.WindowManager

import com.cx.base.BaseApplication

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

import kotlin.math.min
import kotlin.math.sqrt

object BitmapUtil {

    /**
     * The target edge is the smallest of the image's shorter side, maxPreviewImageSize and the
     * screen width, and it is used for both width and height. Example: a 4000x3000 photo on a
     * 1080-pixel-wide screen gives min(3000, 2560, 1080) = 1080, a sample size of 2 and a
     * 2000x1500 bitmap.
     */
    fun getSmallFileBitmap(
        path: String?,
        config: Bitmap.Config = Bitmap.Config.RGB_565,
        maxPreviewImageSize: Int = 2560
    ): Bitmap? {
        path ?: return null
        val context = BaseApplication.context
        val options = BitmapFactory.Options()
        // This pass only fills outWidth and outHeight; the flag is cleared before the second
        // decode so that pixels are actually loaded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        try {
            var size = min(options.outWidth, options.outHeight)
            size = min(size, maxPreviewImageSize)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val point = Point()
            display.getSize(point)
            val width = point.x
            size = min(size, width)
            options.inSampleSize = calculateInSampleSize(options, size, size)
            options.inScaled = true
            options.inPreferredConfig = config
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(path, options);
        } catch (exception: IOException) {
            exception.printStackTrace();
        } catch (exception: NullPointerException) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * 根据路径获得图片并以RGB_565解码返回bitmap用于显示
     */
    fun getSmallBitmap(path: String): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // No sample size is set, so the bitmap keeps the file's full dimensions at two bytes per
        // pixel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * 计算压缩比
     *
     * @param options   BitmapFactory.Options
     * @param reqWidth:要求的宽
     * @param reqHeight:要求的高
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // 原始图片的宽高
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        // 目标宽高比原始图片还大，就不需要压缩了
        if (height > reqHeight || width > reqWidth) {
            // Halves are tested so that after each doubling both decoded sides stay at least the
            // requested size. Example: 4000x3000 against 1080x1080 gives halves 2000 and 1500;
            // factor 1 passes and doubles to 2, then factor 2 fails (750 < 1080), so 2 is
            // returned.
            val halfHeight = height / 2
            val halfWidth = width / 2
            // 循环缩小压缩的比例，直到位图的宽高都小于所需的宽高
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Example: a 400x300 bitmap at 90 degrees becomes 300x400; the matrix shifts by (-200, -150),
     * rotates, then shifts by (150, 200). The RGB_565 output drops alpha.
     */
    fun rotate(degrees: Int, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        val m = Matrix()
        val x1 = bitmap.width / 2
        val y1 = bitmap.height / 2
        // Width and height are swapped only by a quarter turn.
        val quarter = degrees % 180 != 0
        val w = if (quarter) bitmap.height else bitmap.width
        val h = if (quarter) bitmap.width else bitmap.height
        // Moves the centre to the origin, rotates, then moves it to the centre of the output.
        m.postTranslate(-x1.toFloat(), -y1.toFloat())
        m.postRotate(degrees.toFloat())
        m.postTranslate((w / 2).toFloat(), (h / 2).toFloat())
        val rotated = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)

        val canvas = Canvas(rotated)
        canvas.drawBitmap(bitmap, m, null)
        bitmap.recycle()
        return rotated
    }

    /**
     * The whole JPEG encoding, at quality 80, is held in memory behind the returned stream.
     */
    fun bitmapToInputStream(bmp: Bitmap): InputStream {
        val bos = ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return ByteArrayInputStream(bos.toByteArray())
    }

    /**
     * Reports the bitmap's allocated pixel memory; a null bitmap formats as zero bytes.
     */
    fun getBitmapSize(bitmap: Bitmap?): String {
        return Formatter.formatFileSize(
            BaseApplication.context,
            bitmap?.allocationByteCount?.toLong() ?: 0L
        )
    }

    /**
     * Scales both sides by the square root of allowed/actual size, so the pixel area shrinks by
     * that ratio. Example: sizeMb 0.5 is 512 KB; a 2048 KB encoding gives ratio 0.25 and factor
     * 0.5, turning 4000x3000 into 2000x1500. The scaled result is not measured again.
     */
    fun imageZoom(path: String, sizeMb: Double): Bitmap? {
        // 目标大小
        val m = 1024.0
        val maxSizeKb = sizeMb * m
        val bitmap: Bitmap = BitmapFactory.decodeFile(path) ?: return null
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // 将字节换成KB
        val mid = baos.toByteArray().size / m
        if (mid > maxSizeKb) {
            // 根据给定的最大值和实际值获取质量
            val quality = maxSizeKb / mid
            val newImage =
                zoomImage(bitmap, bitmap.width * sqrt(quality), bitmap.height * sqrt(quality))
            bitmap.recycle()
            return newImage;
        } else {
            return bitmap
        }
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage
     * ：源图片资源
     * @param newWidth
     * ：缩放后宽度
     * @param newHeight
     * ：缩放后高度
     */
    private fun zoomImage(bgimage: Bitmap, newWidth: Double, newHeight: Double): Bitmap {
        // 获取这个图片的宽和高
        val width = bgimage.width.toFloat()
        val height = bgimage.height.toFloat()
        // 创建操作图片用的matrix对象
        val matrix = android.graphics.Matrix()
        // 计算宽高缩放率
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        // Output size is the source size times each scale factor; filter true smooths the
        // resampling.
        return Bitmap.createBitmap(
            bgimage,
            0,
            0,
            width.toInt(),
            height.toInt(),
            matrix,
            true
        )
    }

    /**
     * 缩放图片
     */
    fun loadSizeBitmap(width: Int, height: Int, bitmap: Bitmap?): Bitmap? {
        // 传递过来的图片有误时
        if (0 >= width || 0 >= height || bitmap == null) {
            return null
        }
        //计算得到比例
        val scaleHeight: Float = (height * 1.0f) / bitmap.height
        val scaleWidth: Float = (width * 1.0f) / bitmap.width
        // 根据较小的比例来
        val scale: Float = min(scaleHeight, scaleWidth)
        // 根据图片等比缩放
        val transX: Float = (scale * bitmap.width) / 2 - bitmap.width / 2
        val matrix: Matrix = Matrix()
        // 首先根据比例缩放，然后进行平移
        matrix.setScale(
            scale,
            scale,
            (bitmap.width / 2).toFloat(),
            (bitmap.height / 2).toFloat()
        )
        // Scaling about the centre puts the top-left corner at (350, 175) in that example;
        // translating by (-350, -175) moves it to the origin, so the image fills the new bitmap.
        matrix.postTranslate(
            transX,
            ((scale * bitmap.height) / 2 - bitmap.height / 2).toFloat()
        )

        val result: Bitmap = Bitmap.createBitmap(
            (scale * bitmap.width).toInt(),
            (scale * bitmap.height).toInt(),
            Bitmap.Config.RGB_565
        )
        val canvas: Canvas = Canvas(result)
        canvas.drawBitmap(bitmap, matrix, null)
        bitmap.recycle()
        return result
    }


    /**
     * 添加水印
     */
    fun addWatermark(img: Bitmap?): Bitmap? {
        img ?: return null
        val w = img.width; // get image width
        val h = img.height; // get image height
    
        val paint = Paint();
        paint.setColor(Color.parseColor("#b1b1b1")); // text color
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // text style
        paint.setAntiAlias(true);
        // Text size follows screen density, not image size.
        val pdp = DimensionUtil.dip2px(BaseApplication.context, 10f).toFloat()
        paint.setTextSize(pdp); // text size in pixels
    
        // The baseline sits w/50 from the left and bottom edges; a 1000x800 image gives x = 20 and
        // y = 780.
        val x = w / 50f;
        val y = h - x;
    
        // Drawing onto a new ARGB_8888 copy leaves the input neither changed nor recycled.
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); // create
        val cs = Canvas(result); // create a canvas
    
        cs.drawBitmap(img, 0f, 0f, null); // draw original image
        cs.drawText("AI深度合成", x, y, paint); // draw string
        return result;
    }

    /**
     * 获取 图片旋转角度
     */
    fun exifToDegrees(exifOrientation: Int): Int {
        // Mirrored, transposed, normal and undefined orientations all map to 0.
        return when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                90
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                180
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                270
            }
            else -> {
                0
            }
        }
    }

}
