/*
 * Stores and reads atlas records in the shared greenDAO session taken from DaoManager. One lazily
 * created instance holds a single pending AtlasSaveBean. createSaveBean fills it with the current
 * user, file type id, duration and creation time; add then inserts it and update writes it back,
 * so createSaveBean must run before either. The query, bulk insert and delete methods work on the
 * table directly and never touch the pending bean.
 */
package com.cx.base.dao

import com.cx.base.data.AtlasSaveBean
import com.cx.base.data.AtlasSaveBeanDao
import com.cx.base.data.DaoSession
import com.cx.base.data.UserBean
import com.cx.base.utils.LogUtils
import com.cx.base.utils.TimeUtils

class DaoAtlasManager
private constructor() {

    private val daoSession: DaoSession
    // Pending bean used by add and update; it is null until the first createSaveBean call and is
    // replaced on every call after that.
    private var data: AtlasSaveBean? = null

    init {
        daoSession = DaoManager.getDaoSession()
    }

    fun createSaveBean(
        fileTypeId: Long,
        videoDuration: String = "0"
    ): DaoAtlasManager {
        // Falls back to user id 0 when no user info is available.
        val userId: Long = UserBean.getUserInfo()?.user_id ?: 0
        val data = AtlasSaveBean()
        data.userId = userId
        data.fileTypeId = fileTypeId
        data.videoDuration = videoDuration
        data.createTime = TimeUtils.getCreateTime()
        this.data = data
        return this
    }

    fun add(): Boolean {
        return try {
            daoSession.atlasSaveBeanDao.insert(data)
            true
        } catch (e: Exception) {
            LogUtils.e("保存异常:${e.message}")
            false
        }

    }

    fun update() {
        daoSession.atlasSaveBeanDao.update(data)
    }

    fun queryAll(): List<AtlasSaveBean> {
        return daoSession.atlasSaveBeanDao.queryBuilder()
            .orderDesc(AtlasSaveBeanDao.Properties.Id)
            .list()
    }

    fun queryByAtlasBean(id: Long): AtlasSaveBean {
        return daoSession.atlasSaveBeanDao.queryBuilder()
            .where(AtlasSaveBeanDao.Properties.FileTypeId.eq(id))
            .unique()
    }

    fun queryById(key: Long): AtlasSaveBean? {
        return daoSession.load(AtlasSaveBean::class.java, key)
    }

    // All entities are written in one transaction, so an exception on any of them rolls back the
    // whole batch and the method returns false; rows with an existing key are replaced rather than
    // failing.
    fun insertMultiple(pEntityList: List<AtlasSaveBean>): Boolean {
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

    fun deleteById(id: Long): Boolean {
        return try {
            daoSession.atlasSaveBeanDao.deleteByKey(id)
            true
        } catch (e: Exception) {
            false
        }

    }

    fun clear(): Boolean {
        return try {
            daoSession.atlasSaveBeanDao.deleteAll()
            true
        } catch (e: Exception) {
            false
        }

    }

    companion object {

        private var atlasSaveDataDao: DaoAtlasManager? = null

        val instance: DaoAtlasManager
            get() {
                if (atlasSaveDataDao == null) {
                    atlasSaveDataDao = DaoAtlasManager()
                }
                return atlasSaveDataDao!!
            }

        /**
         * Renamed for Java because the instance property already compiles to a getInstance getter.
         */
        @JvmName("atlasInstance")
        fun getInstance() = instance
    }
}
