/*
 * Only one instance exists. The first call to getDiskLruCacheManageInstant fixes the folder, and
 * later calls return that same instance whatever folder they pass.
 */
package com.cx.base.utils.disklrucache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.cx.base.utils.overall.toMd5
import java.io.File
import java.io.InputStream

/**
 * Disk cache of pictures in one folder, each under the MD5 of its key (e.g. the original path).
 */
class DiskLruCacheManage private constructor(private val dir: File) {

    class CacheBmp(val key: String, val bmp: Bitmap?)

    fun saveFileCache(input: InputStream, key: String): Boolean {
        /**
         * Creates the folder when needed. The input stream is closed through use, and any write
         * error makes the method return false.
         */
        dir.mkdirs()
        return try {
            input.use { i -> File(dir, key.toMd5()).outputStream().use { i.copyTo(it) } }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getCacheBmp(key: String): CacheBmp? {
        val file = File(dir, key.toMd5())
        if (!file.exists()) return null
        // The key in the returned CacheBmp is the hashed file name, not the caller's key. bmp is
        // null when the file cannot be decoded.
        return CacheBmp(file.name, BitmapFactory.decodeFile(file.absolutePath))
    }

    /**
     * Builds the path from the dir argument, not from this cache's folder.
     */
    fun toCachePath(dir: String, key: String): String = dir + File.separator + key.toMd5()

    companion object {
        private var instant: DiskLruCacheManage? = null

        fun getDiskLruCacheManageInstant(dir: File): DiskLruCacheManage {
            return instant ?: DiskLruCacheManage(dir).also { instant = it }
        }
    }
}
