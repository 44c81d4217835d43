/*
 * Holds the app's working directories and offers helpers for file names, paths, copying, deletion
 * and saving bitmaps. initDir must run first: it fills the lateinit directory fields as children
 * of a photo_restoration folder under the app-specific external files directory, and reading any
 * of those fields before that throws. initDir only builds paths; createInitDir then creates the
 * folders on disk.
 */
package com.cx.base.utils

import android.content.Context
import android.graphics.Bitmap

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object FileUtil {

    private lateinit var mParentFile: File;
    private const val PhotoRecoverPath = "photo_restoration"

    //拍照
    lateinit var mCameraFile: File;
    private const val CAMERA_FILE = "camera"

    //人像修复工作目录
    lateinit var mRepairFile: File;
    private const val REPAIR_FILE = "repair"

    //图片缓冲目录
    lateinit var mCacheFile: File;
    private const val CACHE_FILE = "image_cache"

    lateinit var mImageSaveFile: File;
    private const val IMAGE_SAVE_FILE = "image_save"

    //视频制作目录
    lateinit var mVideoMakeFile: File;
    private const val Video_MAKE_FILE = "video_make"

    //视频保存目录
    lateinit var mVideoSaveFile: File;
    private const val Video_SAVE_FILE = "video_save"

    //音乐保存目录
    lateinit var mMusicSaveFile: File;
    private const val Music_SAVE_FILE = "music_save"

    /**
     *  初始化所有的目标位置
     */
    fun initDir(context: Context) {
        // If getExternalFilesDir returns null, the File constructor falls back to the relative
        // path photo_restoration.
        mParentFile = File(context.getExternalFilesDir(null), PhotoRecoverPath);

        //建立各个目录
        mCameraFile = createOneInitDir(CAMERA_FILE);
        mRepairFile = createOneInitDir(REPAIR_FILE);
        mCacheFile = createOneInitDir(CACHE_FILE);
        mImageSaveFile = createOneInitDir(IMAGE_SAVE_FILE);
        mVideoMakeFile = createOneInitDir(Video_MAKE_FILE);
        mVideoSaveFile = createOneInitDir(Video_SAVE_FILE);
        mMusicSaveFile = createOneInitDir(Music_SAVE_FILE);
    }

    private fun createOneInitDir(childName: String): File {
        return File(mParentFile, childName);
    }

    /**
     * 确保文件夹存在
     */
    fun createInitDir() {
        // Results are ignored; folders that already exist are left as they are.
        createFileD(mCameraFile);
        createFileD(mRepairFile);
        createFileD(mCacheFile);
        createFileD(mImageSaveFile);
        createFileD(mVideoMakeFile);
        createFileD(mVideoSaveFile);
        createFileD(mMusicSaveFile);
    }

    /**
     *  从文件中提取文件名
     */
    fun getFileName(filePath: String?, isHaveEndWith: Boolean = false): String {
        // Example: /a/b/photo.jpg gives photo, or photo.jpg when isHaveEndWith is true. A null
        // path, a name with no dot, or a dot before the last slash makes the substring fail and
        // yields a name from TimeUtils.getSaveName instead.
        filePath ?: return TimeUtils.getSaveName();
        val startIndex = filePath.lastIndexOf("/")
        var endIndex = filePath.lastIndexOf(".")
        endIndex = if (isHaveEndWith) filePath.length else endIndex
        return try {
            filePath.substring(startIndex + 1, endIndex)
        } catch (e: Exception) {
            LogUtils.e("文件名获取异常:${filePath}");
            TimeUtils.getSaveName()
        }
    }

    /**
     * 获取文件后缀名（不含"."）
     */
    fun getFileEndWith(uri: String): String {
        // Example: img/a.png gives png; with no dot, lastIndexOf gives -1, so the whole string is
        // returned.
        return uri.substring(uri.lastIndexOf(".") + 1, uri.length);
    }

    /**
     * 生成保存文件路径
     */
    fun createSavePath(fileName: String, mSavePath: String, endWith: String = ".png"): String {
        // An endWith with a dot anywhere in it is appended as is; otherwise a dot is inserted, so
        // png and .png give the same path.
        return if (endWith.contains(".")) {
            mSavePath + File.separator + fileName + endWith;
        } else {
            mSavePath + File.separator + fileName + "." + endWith;
        }

    }

    /**
     * 传递路径 删除文件
     */
    fun deleteFile(path: String): Boolean {
        val file = File(path)
        // Returns false for a missing file as well as for a failed delete.
        return if (file.exists()) {
            file.delete()
        } else false
    }

    /***
     * 删除文件夹内所有内容
     *
     * @param root:要删除的路径
     */
    fun deleteAllFiles(root: File) {
        // Deletes depth first: each folder is emptied before it is deleted, and root itself is
        // kept. For a plain file the recursive call gets no listing and returns at once. Failed
        // deletions are not reported.
        val files = root.listFiles()
        if (files != null) {
            for (i in files.indices) {
                if (files[i].isDirectory) {
                    deleteAllFiles(files[i]) // 递归的方式删除文件夹
                    try {
                        files[i].delete() // 删除完里面所有内容
                    } catch (e: Exception) {
                    }
                } else if (files[i].exists()) {
                    deleteAllFiles(files[i])
                    try {
                        files[i].delete()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }


    /**
     * 文件复制
     */
    fun copyFile(inputFile: File, objFile: File) {

        // The target is opened, which creates or truncates it, before the source; if the source is
        // missing, the target is closed and left empty.
        val ops = try {
            FileOutputStream(objFile)
        } catch (e: FileNotFoundException) {
            return
        }

        val fis = try {
            FileInputStream(inputFile)
        } catch (e: FileNotFoundException) {
            ops.close()
            return
        }

        val bis = BufferedInputStream(fis)
        val buffer = ByteArray(1024)
        var count: Int
        // A read or write error abandons the copy silently and may leave a partial file; the
        // streams are closed either way.
        try {
            do {
                count = bis.read(buffer)
                if (count == -1) {
                    break
                }
                ops.write(buffer, 0, count)
            } while (true)
        } catch (e: IOException) {
        } finally {
            ops.close()
            bis.close()
            fis.close()
        }

    }

    /**
     * 保存bitmap到本地
     *
     * @param bm       bitmap对象
     * @param path 保存到本地的地址
     * @return true 保存成功     false 保存失败
     */
    fun saveBitmap(bm: Bitmap?, path: String?): Boolean {
        // Always writes JPEG at quality 80 whatever the path's extension, creating missing parent
        // folders first. Any exception prints its message and returns false.
        if (bm == null || path == null) return false;
        try {
            val fileTmp = File(path)
            if (fileTmp.parentFile == null || !fileTmp.parentFile.exists()) {
                fileTmp.parentFile?.mkdirs()
            }
            val outputStream = BufferedOutputStream(FileOutputStream(fileTmp))
            bm.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (ioe: Exception) {
            println(ioe.message)
            return false
        }
        return true
    }

    /**
     * 文件目录夹，如果不存在则创建
     */
    fun createFileD(targetDir: File?): Boolean {
        // Returns true only when this call created the folder; null, an existing folder or a
        // failed mkdirs all give false, so the result does not tell whether the folder exists.
        targetDir ?: return false;
        // 创建目标目录
        if (!targetDir.exists()) {
            return targetDir.mkdirs()
        }
        return false;
    }

}
