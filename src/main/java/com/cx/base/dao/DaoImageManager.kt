/*
 * Wraps the image table of the shared greenDAO session behind a lazily created single instance.
 * Rows are written with insertOrReplace, updated one entity at a time, filtered by file type id,
 * or hidden in bulk, and lookups return -1 or null when nothing matches. add, insertMultiple,
 * deleteById and clear catch exceptions and report false, while update and both hide methods let
 * errors propagate.
 */
package com.cx.base.dao

import com.cx.base.data.DaoSession
import com.cx.base.data.ImageSaveBean
import com.cx.base.data.ImageSaveBeanDao
import com.cx.base.utils.LogUtils

class DaoImageManager
private constructor() {

    private val daoSession: DaoSession

    init {
        daoSession = DaoManager.getDaoSession()
    }

    fun queryAll(): List<ImageSaveBean> {
        return daoSession.imageSaveBeanDao.queryBuilder().orderDesc(ImageSaveBeanDao.Properties.Id).list()
    }

    fun add(data: ImageSaveBean): Boolean {
        return try {
            // insertOrReplace overwrites a row that has the same key instead of failing, so false
            // comes only from other database errors.
            daoSession.imageSaveBeanDao.insertOrReplace(data)
            true
        } catch (e: Exception) {
            false
        }

    }

    fun update(data: ImageSaveBean) {
        daoSession.imageSaveBeanDao.update(data)
    }


    fun queryImageList(fileTypeId: Long): List<ImageSaveBean> {
        return daoSession.imageSaveBeanDao.queryBuilder().where(ImageSaveBeanDao.Properties.FileTypeId.eq(fileTypeId)).list()
    }

    /**
     * 隐藏显示
     */
    fun hideShow(fileTypeId: String) {
        // Hides every row of the file type with a single SQL statement; unlike hideShowEach it
        // bypasses the entity objects, so beans already loaded in memory keep their old isShow
        // value.
        val queryString = "update IMAGE_SAVE_BEAN set ${ImageSaveBeanDao.Properties.IsShow.columnName} = false where ${ImageSaveBeanDao.Properties.FileTypeId.columnName} = ?"
        LogUtils.d("queryString=$queryString")
        daoSession.database.execSQL(queryString, arrayOf(fileTypeId))
    }

    // Loads each matching bean and updates it separately, which keeps loaded entities in step with
    // the table at the cost of one update per row.
    fun hideShowEach(fileTypeId: Long) {
        for (imageSaveBean in queryImageList(fileTypeId)) {
            imageSaveBean.isShow = false
            update(imageSaveBean)
        }
    }

    fun queryByFileName(name: String): Long {
        // The given string is matched against the file type id column; unique throws if more than
        // one row matches, and no match gives -1.
        val imageSaveBean = daoSession.imageSaveBeanDao.queryBuilder().where(ImageSaveBeanDao.Properties.FileTypeId.eq(name)).unique()
        if (imageSaveBean != null) {
            return imageSaveBean.id
        }
        return -1
    }


    // Null when no row has that key, e.g. one deleted meanwhile.
    fun queryById(key: Long): ImageSaveBean? {
        return daoSession.load(ImageSaveBean::class.java, key)
    }

    fun insertMultiple(pEntityList: List<ImageSaveBean>): Boolean {
        var isSuccess = true
        try {
            daoSession.runInTx {
                for (entity in pEntityList) {
                    DaoManager.getDaoSession().insertOrReplace(entity)
                }
            }
        } catch (e: Exception) {
            isSuccess = false
            e.printStackTrace()
        }

        return isSuccess
    }

    /**
     * 查询最后一条数据
     */
    fun queryEndId(): Long {
        val identity = ImageSaveBeanDao.Properties.Id.columnName
        // The subquery picks the highest id, so an empty table yields no row and the method falls
        // through to -1.
        val queryString = "SELECT * FROM IMAGE_SAVE_BEAN WHERE $identity = (SELECT MAX($identity) FROM IMAGE_SAVE_BEAN);"
        val cursor = daoSession.database.rawQuery(queryString, null)
        // use closes the cursor even when the block returns early; the first column of the row is
        // read as a long.
        cursor.use {
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(0)
                return id
            }
        }
        return -1
    }

    fun deleteById(id: Long): Boolean {
        return try {
            daoSession.imageSaveBeanDao.deleteByKey(id)
            true
        } catch (e: Exception) {
            false
        }

    }

    fun clear(): Boolean {
        return try {
            daoSession.imageSaveBeanDao.deleteAll()
            true
        } catch (e: Exception) {
            false
        }

    }

    companion object {

        private var daoImageManager: DaoImageManager? = null

        fun getDaoImageManager(): DaoImageManager {
            if (daoImageManager == null) {
                daoImageManager = DaoImageManager()
            }
            return daoImageManager!!
        }
    }


}
