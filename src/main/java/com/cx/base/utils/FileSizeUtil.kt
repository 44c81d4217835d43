package com.cx.base.utils

import java.io.File
import java.text.DecimalFormat

object FileSizeUtil {
    /**
     * Size of a file or folder in the given unit (1 B, 2 KB, 3 MB, 4 GB).
     */
    @JvmStatic
    fun getFileOrFilesSize(filePath: String, sizeType: Int): Double {
        val size = sizeOf(File(filePath)).toDouble()
        return when (sizeType) {
            2 -> size / 1024
            3 -> size / 1048576
            4 -> size / 1073741824
            else -> size
        }
    }

    /**
     * Size of a file or folder with its unit, e.g. "1.25MB".
     */
    @JvmStatic
    fun getAutoFileOrFilesSize(filePath: String): String {
        val size = sizeOf(File(filePath))
        val df = DecimalFormat("#.00")
        return when {
            size == 0L -> "0B"
            size < 1024 -> df.format(size.toDouble()) + "B"
            size < 1048576 -> df.format(size.toDouble() / 1024) + "KB"
            size < 1073741824 -> df.format(size.toDouble() / 1048576) + "MB"
            else -> df.format(size.toDouble() / 1073741824) + "GB"
        }
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}
