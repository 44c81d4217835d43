package com.cx.repair.tool.camera

import android.media.ExifInterface
import java.io.ByteArrayInputStream

object ImageUtil {
    /**
     * The clockwise rotation (0, 90, 180 or 270) that the JPEG's EXIF orientation asks for; 0 when
     * there is none or the data is unreadable.
     */
    fun getOrientation(jpeg: ByteArray?): Int {
        if (jpeg == null || jpeg.isEmpty()) return 0
        return try {
            when (ExifInterface(ByteArrayInputStream(jpeg)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }
}
