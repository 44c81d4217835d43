/*
 * Builds the string maps of request parameters for server calls. Every value is converted to a
 * string, and each function returns a new mutable HashMap that the caller can extend.
 */
package com.cx.base.utils.http

import com.cx.base.BaseApplication

/**
 * 接口参数
 */
object ApiMapUtils {

    /**
     * The two getQueryFileMap overloads differ by parameter type: a String gives user_id, while
     * Ints give paging. Because of JvmOverloads, Java can call the paging version with 0, 1 or 2
     * arguments, and with none it yields page 1 and size 100.
     */
    @JvmStatic
    fun getQueryFileMap(userId: String) = hashMapOf("user_id" to userId)

    /** 分页参数 */
    @JvmStatic
    @JvmOverloads
    fun getQueryFileMap(page: Int = 1, size: Int = 100) = hashMapOf("page" to page.toString(), "size" to size.toString())

    @JvmStatic
    fun getPhoneYZMap(mobile: String) = hashMapOf("mobile" to mobile)

    @JvmStatic
    fun getPhoneLoginMap(mobile: String, code: String) = hashMapOf("mobile" to mobile, "code" to code)

    @JvmStatic
    fun getLoginTencentMap(openId: String, nickname: String, avatar: String) =
        hashMapOf("openid" to openId, "nickname" to nickname, "avatar" to avatar)

    /**
     * Numbers are sent as their decimal text. For example, userId 42 becomes "42" and star 5
     * becomes "5".
     */
    @JvmStatic
    fun getFeedBackMap(userId: Long, content: String, contact: String, star: Int) =
        hashMapOf("user_id" to userId.toString(), "content" to content, "contact" to contact, "star" to star.toString())

    /**
     * quantity and spend_type are sent as decimal strings next to the user_id string.
     */
    @JvmStatic
    fun getSpendGoldcoinMap(userId: String, quantity: Int, spendType: Int) =
        hashMapOf("user_id" to userId, "quantity" to quantity.toString(), "spend_type" to spendType.toString())

    @JvmStatic
    fun getImageSubmitMap(userId: String, editType: String, fileName: String, fileUrl: String) =
        hashMapOf("user_id" to userId, "edit_type" to editType, "file_name" to fileName, "file_url" to fileUrl)

    @JvmStatic
    fun getDeleteFileMap(fileId: Int, userId: Long) = hashMapOf("id" to fileId.toString(), "user_id" to userId.toString())

    @JvmStatic
    fun getUpdateStarMap(fileId: Int, userId: Long, star: Int) =
        hashMapOf("id" to fileId.toString(), "user_id" to userId.toString(), "star_level" to star.toString())

    @JvmStatic
    fun getUploadShareMap(userId: Long, imgUrl: String, expired: String, title: String) =
        hashMapOf("user_id" to userId.toString(), "img_url" to imgUrl, "expired" to expired, "title" to title)

    @JvmStatic
    fun getShareListMap(userId: Long) = hashMapOf("user_id" to userId.toString())

    /**
     * Here the user id is an Int, not a Long or a String as in the other maps.
     */
    @JvmStatic
    fun getCancelShareMap(pid: Int, userId: Int) = hashMapOf("pid" to pid.toString(), "user_id" to userId.toString())

    /**
     * The VIP and gold list maps both send only this app's package name, taken from
     * BaseApplication.context.
     */
    @JvmStatic
    fun getVipListMap() = hashMapOf("user_package" to BaseApplication.context.packageName)

    @JvmStatic
    fun getGoldListMap() = hashMapOf("user_package" to BaseApplication.context.packageName)
}
