/*
 * Saves one image record built from preset fields. A shared Builder collects the values, create
 * copies them into a fresh SaveImageUtils, and saveImage turns that copy plus a file type id into
 * an ImageSaveBean written through DaoImageManager. The companion holds only one Builder, so its
 * values persist between uses until reset is called.
 */
package com.cx.base.dao

import com.cx.base.data.ImageSaveBean
import com.cx.base.utils.LogUtils
import com.cx.base.utils.TimeUtils

class SaveImageUtils
private constructor() {

    private var userId: Long = 0
    private var fileAddress: String? = null
    private var fileUrlAddress: String? = null
    private var fileEndWith: String? = null
    private var isShow: Boolean = false
    private var fileType: Int = 0
    private var fileId: Int = 0
    private var editType: String? = null
    private var createTime: String? = null
    private val saveDataManager: DaoImageManager

    init {
        saveDataManager = DaoImageManager.getDaoImageManager()
    }

    // The file type id comes from the argument rather than from the builder, and fileId is stored
    // as fileListId; the result is false when the insert throws.
    fun saveImage(fileTypeId: Long): Boolean {
        val data = ImageSaveBean()

        data.userId = userId
        data.fileAddress = fileAddress
        data.fileUrlAddress = fileUrlAddress
        data.fileEndWith = fileEndWith
        data.fileTypeId = fileTypeId
        data.isShow = isShow
        data.editType = editType
        data.fileType = fileType
        data.fileListId = fileId
        data.createTime = createTime
        return saveDataManager.add(data)
    }

    companion object {
        /**
         * One builder shared by all callers, so settings left from an earlier use carry over into
         * the next create.
         */
        val builder = Builder()

        /**
         * Renamed for Java because the builder property already compiles to a getBuilder getter.
         */
        @JvmName("builderOf")
        fun getBuilder() = builder
        const val nullStr = "未知"

        class Builder {
            private var userId: Long = 0
            private var fileAddress: String = nullStr
            private var fileUrlAddress: String = nullStr
            private var fileEndWith: String = "png"
            private var isShow: Boolean = false
            private var fileType: Int = 0
            private var fileId: Int = 0
            private var editType = "-1"
            /**
             * Stays empty unless setCreateTime is called.
             */
            private var createTime = ""

            /**
             * The nullable setters ignore null and keep the current value, e.g.
             * setFileAddress(null) after setFileAddress("a.png") still leaves "a.png".
             */
            fun setUserId(userId: Long?): Builder {
                if (userId != null) this.userId = userId
                return this
            }

            fun setFileAddress(fileAddress: String?): Builder {
                if (fileAddress != null) this.fileAddress = fileAddress
                return this
            }

            fun setFileUrlAddress(fileUrlAddress: String?): Builder {
                if (fileUrlAddress != null) this.fileUrlAddress = fileUrlAddress
                return this
            }

            fun setFileEndWith(fileEndWith: String?): Builder {
                if (fileEndWith != null) this.fileEndWith = fileEndWith
                return this
            }

            fun setIsShow(isShow: Boolean): Builder {
                this.isShow = isShow
                return this
            }

            fun setFileType(fileType: Int): Builder {
                this.fileType = fileType
                return this
            }

            fun setFileId(fileId: Int): Builder {
                this.fileId = fileId
                return this
            }

            fun setEditType(editType: String): Builder {
                this.editType = editType
                return this
            }

            /**
             * Unlike the other nullable setters, a null argument stamps the current time from
             * TimeUtils instead of keeping the old value.
             */
            fun setCreateTime(createTime: String?): Builder {
                if (createTime == null) {
                    this.createTime = TimeUtils.getCreateTime()
                } else {
                    this.createTime = createTime
                }
                return this
            }

            /**
             * 重置参数
             */
            fun reset(): Builder {
                // Restores the same defaults the fields start with; call it before configuring a
                // new image, because the builder is shared.
                LogUtils.d("重置 Builder")
                userId = 0
                fileAddress = nullStr
                fileUrlAddress = nullStr
                fileEndWith = "png"
                isShow = false
                fileType = 0
                fileId = 0
                editType = "-1"
                createTime = ""
                return this
            }


            private fun applyConfig(saveImageUtils: SaveImageUtils) {
                saveImageUtils.userId = userId
                saveImageUtils.fileAddress = fileAddress
                saveImageUtils.fileUrlAddress = fileUrlAddress
                saveImageUtils.fileEndWith = fileEndWith
                saveImageUtils.isShow = isShow
                saveImageUtils.editType = editType
                saveImageUtils.fileType = fileType
                saveImageUtils.fileId = fileId
                saveImageUtils.createTime = createTime

            }

            /**
             * Each call returns a new object holding a copy of the current values, so later
             * builder changes do not alter instances already created.
             */
            fun create(): SaveImageUtils {
                val saveImageUtils = SaveImageUtils()
                applyConfig(saveImageUtils)
                return saveImageUtils
            }
        }
    }
}
