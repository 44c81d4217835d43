/*
 * Files and byte arrays take two passes: a bounds-only pass, then a sampled decode. The fit step
 * then scales the result down if it is still too large. A Bitmap source goes straight to fit.
 */
package com.cx.base.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Decodes images bounded to a maximum width and height (sampled, then scaled down to fit).
 */
object BitmapLoadUtil {

    @JvmStatic
    fun getImageFromFile(file: File, maxW: Int, maxH: Int): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(file.absolutePath, options)
        options.inSampleSize = sampleSize(options, maxW, maxH)
        options.inJustDecodeBounds = false
        return fit(BitmapFactory.decodeFile(file.absolutePath, options), maxW, maxH)
    }

    @JvmStatic
    fun getImageFromData(data: ByteArray, maxW: Int, maxH: Int): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(data, 0, data.size, options)
        options.inSampleSize = sampleSize(options, maxW, maxH)
        options.inJustDecodeBounds = false
        return fit(BitmapFactory.decodeByteArray(data, 0, data.size, options), maxW, maxH)
    }

    @JvmStatic
    fun getImageFromBitmap(bitmap: Bitmap?, maxW: Int, maxH: Int): Bitmap? = fit(bitmap, maxW, maxH)

    private fun sampleSize(options: BitmapFactory.Options, maxW: Int, maxH: Int): Int {
        var size = 1
        // Doubles the sample size while the next halving still meets both limits. For example,
        // 4000x3000 with limits 1000x1000: size 2 gives 2000x1500, which passes, but size 4 gives
        // 1000x750, which fails on height, so the result is 2.
        while (options.outWidth / (size * 2) >= maxW && options.outHeight / (size * 2) >= maxH) size *= 2
        return size
    }

    private fun fit(bitmap: Bitmap?, maxW: Int, maxH: Int): Bitmap? {
        bitmap ?: return null
        // A null bitmap stays null. A bitmap already within both limits is returned as the same
        // object.
        if (bitmap.width <= maxW && bitmap.height <= maxH) return bitmap
        // The smaller ratio keeps the aspect ratio. For 2000x1500 into 1000x1000 the ratio is 0.5,
        // giving 1000x750. Each side is kept at least 1 px.
        val scale = minOf(maxW.toFloat() / bitmap.width, maxH.toFloat() / bitmap.height)
        return Bitmap.createScaledBitmap(
            bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true
        )
    }
}
