/*
 * Sends the app's network calls. Form POSTs and the WeChat OAuth code exchange go through one
 * lazily created Volley queue, an image is downloaded on the calling thread, and a photo is
 * uploaded as multipart through Retrofit. Every address is passed through Hosts.url first, so
 * system-property overrides apply to all of them.
 */
package com.cx.base.utils.http

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.cx.base.BaseApplication
import com.cx.base.data.UserBean
import com.cx.base.utils.LogUtils
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.io.File
import java.net.URL

/**
 * 微信 sns/oauth2/access_token 的结果
 */
data class WxAccessTokenBean(val openid: String?, val access_token: String?)

/**
 * 网络请求，回调都在主线程
 */
object LocationNetworkUtil {
    private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
    private const val WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET"

    /**
     * Built on first use from the application context, so it outlives any single screen; every
     * Volley request in this object goes through it.
     */
    private val queue: RequestQueue by lazy { Volley.newRequestQueue(BaseApplication.context) }

    /**
     * 以表单 POST 到后台接口，extra 为附加参数
     */
    @JvmStatic
    @JvmOverloads
    fun sendPostSecret(
        path: String, params: Map<String, String>, success: (String) -> Unit, fail: (String) -> Unit,
        extra: Map<String, String>? = null
    ): StringRequest = sendPost(Hosts.BACKEND + path, params + extra.orEmpty(), success, fail)

    /**
     * Posts map as form fields to the rewritten url and returns the queued request, which a caller
     * can cancel. success gets the response body and fail gets the error's toString.
     * sendPostSecret arrives here with Hosts.BACKEND + path and with params merged with extra,
     * where extra's value wins on a duplicate key.
     */
    @JvmStatic
    fun sendPost(url: String, map: Map<String, String>, success: (String) -> Unit, fail: (String) -> Unit): StringRequest {
        val request = object : StringRequest(Request.Method.POST, Hosts.url(url), Response.Listener { success(it) },
            Response.ErrorListener { fail(it.toString()) }) {
            // Volley form-encodes the map returned here as the POST body.
            override fun getParams(): Map<String, String> = map
        }
        // 不重发，避免重复下单、重复签到
        request.retryPolicy = DefaultRetryPolicy(30_000, 0, 1f)
        // The policy set above allows a single attempt with a 30000 ms timeout; with zero retries
        // the backoff multiplier has no effect.
        queue.add(request)
        return request
    }

    @JvmStatic
    fun getWechatAccessToken(code: String, success: (WxAccessTokenBean) -> Unit, fail: (String) -> Unit) {
        // Exchanges the authorization code for an openid and access token, sending the app id and
        // secret in the query string.
        val url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=$WX_APP_ID&secret=$WX_APP_SECRET" +
                "&code=$code&grant_type=authorization_code"
        queue.add(StringRequest(Request.Method.GET, Hosts.url(url), { s ->
            val bean = runCatching { Gson().fromJson(s, WxAccessTokenBean::class.java) }.getOrNull()
            if (bean != null) success(bean) else fail(s)
        }, { fail(it.toString()) }))
    }

    /**
     * 阻塞加载网络图片，失败返回 null
     */
    @JvmStatic
    fun loadHttpImage(url: String): Bitmap? = try {
        // Blocks the calling thread. On the main thread Android rejects the network access, and
        // that exception lands in the catch, which returns null. decodeStream also returns null
        // for data that is not an image.
        URL(Hosts.url(url)).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        LogUtils.e("图片加载失败:$url $e")
        null
    }

    /**
     * Retrofit interface for the upload; the relative path is resolved against the base URL built
     * in setHttpPortrait.
     */
    interface UploadApi {
        @Multipart
        @POST("repairphoto/registlogin/uploadImg")
        fun upload(@Part("user_id") userId: RequestBody, @Part file: MultipartBody.Part): Call<ResponseBody>
    }

    /**
     * 上传图片文件
     */
    @JvmStatic
    fun setHttpPortrait(path: String, success: (retrofit2.Response<ResponseBody>) -> Unit, fail: (Call<ResponseBody>) -> Unit) {
        val file = File(path)
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
        // Without user info the user_id part is sent as "0".
        val userId = (UserBean.getUserInfo()?.user_id ?: 0L).toString().toRequestBody()
        val handler = Handler(Looper.getMainLooper())
        // Builds a new Retrofit instance on each call. The callbackExecutor posts onResponse and
        // onFailure to the main thread through the handler.
        Retrofit.Builder().baseUrl(Hosts.url(Hosts.BACKEND)).callbackExecutor { handler.post(it) }.build()
            .create(UploadApi::class.java).upload(userId, part).enqueue(object : Callback<ResponseBody> {
                // Any HTTP status reaches success, so callers must check isSuccessful. fail gets
                // only the Call, not the Throwable.
                override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) = success(response)
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) = fail(call)
            })
    }

    /** 失败回调写在括号外的调用 */
    @JvmStatic
    @JvmName("sendPostSecretThen")
    fun sendPostSecret(path: String, params: Map<String, String>, success: (String) -> Unit, fail: (String) -> Unit) =
        sendPostSecret(path, params, success, fail, null)
}
