/*
 * Holds the user's profile and keeps one shared copy in a process-wide LiveData, saved as JSON
 * text through SPUtil. initLocalUserInfo restores that copy at start, updateUserInfo replaces it
 * from JSON text, and logOut clears both the saved text and the live value. Observers registered
 * here see each change.
 */
package com.cx.base.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil
import com.google.gson.Gson

data class UserBean(
    val user_id: Long,
    val user_mobile: String?,
    val user_vipLevel: Int,
    val user_vipExpire: String,
    val user_openid: String,
    val user_avatar: String,
    val user_nick: String,
    val access_token: String?,
    val refresh_token: String?,
    val server_time: String?,
    val create_time: String?,
    var user_usable_goldcoin:Int,//剩余金币数量
) {
    companion object {
        private const val USER_INFO_DATA = "user_info_data"
        /**
         * Starts null, so callers see no user until initLocalUserInfo or updateUserInfo supplies
         * one.
         */
        private val userInfoLiveData = MutableLiveData<UserBean?>(null)

        fun observe(owner: LifecycleOwner, observer: Observer<UserBean?>) {
            userInfoLiveData.observe(owner, observer)
        }

        fun observeForever(observer: Observer<UserBean?>) {
            userInfoLiveData.observeForever(observer)
        }

        /**
         * Clears the saved text and the live value together, so a later initLocalUserInfo has no
         * user to restore.
         */
        fun logOut() {
            SPUtil.getInstance().putString(USER_INFO_DATA,"")
            userInfoLiveData.value=null
        }

        fun getUserInfo(): UserBean? {
            return userInfoLiveData.value
        }

        val userInfo: UserBean?
            @JvmName("userInfo") get() = getUserInfo()

        fun updateUserInfo(userInfo: String) {
            val gson = Gson()
            try {
                val userEntity = gson.fromJson(userInfo, UserBean::class.java)
                // Only text that parses is stored, so the next start restores the same user.
                SPUtil.getInstance().putString(USER_INFO_DATA, userInfo)
                // postValue hands the value to the main thread later, so a getUserInfo call right
                // after this may still return the previous user.
                userInfoLiveData.postValue(userEntity)
                // tokens are kept out of the log
                LogUtils.d("更新用户信息=user_id="+userEntity?.user_id)
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }


        /**
         * Sets the value directly, so this must run on the main thread; if parsing fails or gives
         * null, the current value stays unchanged.
         */
        fun initLocalUserInfo() {
            val decryptStr = SPUtil.getInstance().getString(USER_INFO_DATA)
            val gson = Gson()
            try {
                val userInfo = gson.fromJson(decryptStr, UserBean::class.java) ?: return
                userInfoLiveData.value = userInfo
                // tokens are kept out of the log
                LogUtils.d("user_id="+userInfo.user_id,"用户信息")
            } catch (e: Exception) {

            }
        }


    }
}
