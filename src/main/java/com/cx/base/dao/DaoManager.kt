/*
 * Holds the app's single greenDAO master and session for image_save.db; initDb must run before
 * getDaoSession, or reading the lateinit session throws.
 */
package com.cx.base.dao

import android.content.Context
import com.cx.base.data.DaoMaster
import com.cx.base.data.DaoSession

object DaoManager {

    private val DB_NAME = "image_save.db"

    private lateinit var mDaoMaster: DaoMaster
    private lateinit var mDaoSession: DaoSession

    fun initDb(context: Context) {
        val helper = DaoMaster.DevOpenHelper(context, DB_NAME, null)
        mDaoMaster = DaoMaster(helper.writableDatabase)
        mDaoSession = mDaoMaster.newSession()
    }

    fun getDaoSession(): DaoSession {
        return mDaoSession
    }
}
