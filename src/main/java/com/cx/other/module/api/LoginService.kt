/*
 * Retrofit declarations for the sendCode endpoint. The two form-encoded variants return a
 * Call<UserBean> that the caller must execute or enqueue, and the suspend variant returns the body
 * directly.
 */
package com.cx.other.module.api

import com.cx.base.data.UserBean
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface LoginService {
    /*
    * 获取手机验证码
    * */
    @FormUrlEncoded
    @POST("repairphoto/registlogin/sendCode")
    fun getPhoneYZM2(@Field("mobile") mobile: Long,@Field("user_type") user_type: Int): Call<UserBean>

    /*
    * 获取手机验证码
    * */
    @FormUrlEncoded
    @POST("repairphoto/registlogin/sendCode")
    fun getPhoneYZM(@FieldMap map: Map<String, String>): Call<UserBean>

    /**
     * Unlike the methods above, this sends params in the query string, and failures surface as
     * thrown exceptions, not through a Call.
     */
    @POST("repairphoto/registlogin/sendCode")
    suspend fun getVerCode(@QueryMap params: Map<String, String>): UserBean
}
