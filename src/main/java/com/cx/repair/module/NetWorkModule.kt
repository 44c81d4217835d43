/*
 * Wraps the app's server calls and keeps local state in step with their results. Most methods post
 * to a "repairphoto" endpoint through LocationNetworkUtil.sendPostSecret and parse the JSON reply
 * in its success lambda, then report back through callbacks. Replies are written into UserBean, an
 * SPUtil cache or DaoImageManager and DaoAtlasManager records. Files go to and come from a BOS
 * bucket named by user id, and downFile fetches over OkHttp on viewModelScope. Some calls run in a
 * fixed order: spendGoldcoin refreshes user info through resumeGoldVip before it reports success,
 * and loadFileList hands its reply to saveToLocal, which saves images, builds atlases, then
 * notifies AtlasViewModel.
 */
package com.cx.repair.module

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.dao.SaveImageUtils
import com.cx.base.data.FileBean
import com.cx.base.data.FileListMsgBean
import com.cx.base.data.ImageSaveBean
import com.cx.base.data.MusicItemBean
import com.cx.base.data.MusicMsgBean
import com.cx.base.data.UserBean
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GalleryFileSaver
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.GsonUtils
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.BaiDuBosClient
import com.cx.base.utils.http.Hosts
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.repair.bean.AtlasChangeBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * As an object, every caller shares this one instance and its viewModelScope, which only downFile
 * uses.
 */
object NetWorkModule : ViewModel() {
    /**
     * Generic "server error, try later" text that getMusicList reports instead of the server's own
     * message.
     */
    private const val error = "服务器错误，请稍后再试"

    /**
     * 获取音乐列表
     */
    fun getMusicList(userId: String, success: ((List<MusicItemBean>) -> Unit), fail: (String) -> Unit) {
        val hashMap = ApiMapUtils.getQueryFileMap(userId)
        LocationNetworkUtil.sendPostSecret("repairphoto/processphoto/musicList", hashMap, { s ->
            try {
                val fromJson = GsonUtils.fromJson(s, MusicMsgBean::class.java)
                if (fromJson.code == 200) {
                    // The raw reply is cached under "LocalMusicListKey" only when code is 200,
                    // before success gets the parsed list.
                    SPUtil.getInstance().putString("LocalMusicListKey", s)
                    success(fromJson.data)
                } else {
                    fail(error)
                }
            } catch (e: Exception) {
                // A reply that cannot be parsed as MusicMsgBean ends in the same generic error
                // rather than an exception.
                fail(error)
            }
        }, {
            // Transport failures pass the request layer's message through unchanged, unlike parse
            // or code failures.
            fail(it)
            LogUtils.e("失败:$it")
        })
    }

    /**
     * 刷新黄金会员信息
     * endCallBack返回服务器的msg，请求失败时返回错误信息
     */
    fun resumeGoldVip(mUserId: Long? = null, endCallBack: (String) -> Unit) {
        var userId = mUserId
        // The logged-in user's id overrides mUserId; with neither one present endCallBack is
        // called at once with an empty message.
        UserBean.userInfo?.let { userId = it.user_id }
        if (userId == null) {
            endCallBack("")
            return
        }
        val fileMap = ApiMapUtils.getQueryFileMap(userId.toString())
        LocationNetworkUtil.sendPostSecret("repairphoto/integralvip/refreshInfo", fileMap, { str ->
            val jsonObject = JSONObject(str)
            jsonObject.optInt("code").let { code ->
                val msg = jsonObject.optString("msg")
                if (code == 200) {
                    // Only a code-200 reply updates UserBean from its "data" string; the server's
                    // msg reaches endCallBack for every code.
                    val data = jsonObject.getString("data")
                    UserBean.updateUserInfo(data)
                }
                endCallBack(msg)
            }
        }, {
            endCallBack(it)
        })
    }

    /**
     * 消耗金币
     * spendType 消耗类型
     */
    fun spendGoldcoin(quantity: Int, spendType: Int, success: () -> Unit, fail: (String) -> Unit) {
        // With no logged-in user id, nothing is sent and neither success nor fail is called.
        UserBean.userInfo?.user_id?.let {
            val fileMap = ApiMapUtils.getSpendGoldcoinMap(it.toString(), quantity, spendType)
            LocationNetworkUtil.sendPostSecret("repairphoto/taskactivity/spendGoldcoin", fileMap, { str ->
                val jsonObject = JSONObject(str)
                jsonObject.optInt("code").let { code ->
                    val msg = jsonObject.optString("msg")
                    if (code == 200) {
                        // Success waits until resumeGoldVip has refreshed the user info, whatever
                        // message that refresh returns.
                        resumeGoldVip {
                            //刷新一下信息
                            success()
                        }
                    } else
                        fail(msg)
                }
            }, {
                fail(it)
            })
        }
    }

    /**
     * 上传文件
     * @param strPath 本地文件路径
     */
    fun uploadFileToBos(strPath: String, fileId: Long, userId: String, nameId: String, editType: String) {
        val client = BaiDuBosClient.getClient()
        val fileName = "$nameId.png"
        //如果不存在文件夹，就创建一个
        if (!client.doesBucketExist(userId)) {
            val createBucket = client.createBucket(userId)
            LogUtils.d("创建 Bucket name:" + createBucket.name)
        }
        val putObject = client.putObject(userId, fileName, File(strPath))
        LogUtils.d("eTag:${putObject.eTag}")
        LogUtils.d("上传文件结束---------------->")
        val imgUrl = Hosts.url("https://photo-bucket.example/${userId}${File.separator}$fileName")
        // An editType of "0" is submitted as "16"; any other value is sent unchanged.
        val editTypeInt = if (editType == "0") {
            "16"
        } else {
            editType
        }
        val fileMap = ApiMapUtils.getImageSubmitMap(userId, editTypeInt, nameId, imgUrl)
        LogUtils.d("保存服务器的URL:$imgUrl")
        LocationNetworkUtil.sendPostSecret("repairphoto/processphoto/uploadFile", fileMap, { s ->
            val jsonObj = JSONObject(s)
            val code = jsonObj.getInt("code")
            // fileId is the local DaoImageManager record id; the reply is applied only for code
            // 200 and a positive id.
            if (code == 200 && (fileId > 0)) {
                val str = jsonObj.getString("data")
                // The server id arrives as a bracketed list, so "[57]" becomes "57" and then 57
                // before it is stored as fileListId.
                val strList = str.replace("[", "").replace("]", "")
                val newFildId = strList.toInt()
                val daoImageManager = DaoImageManager.getDaoImageManager()
                // A row deleted during the upload has nothing left to update.
                val bean = daoImageManager.queryById(fileId) ?: return@sendPostSecret
                bean.fileListId = newFildId
                bean.fileUrlAddress = imgUrl
                daoImageManager.update(bean)
                LogUtils.d("上传成功id=$newFildId")
            }
        }, {
            LogUtils.e("上传失败:$it")
        })
    }

    /**
     * Reads the image back from the user's bucket, using the object key that FileUtil.getFileName
     * derives from fileUrlAddress; the listing loop only logs the bucket's keys.
     */
    fun loadBosImage(imageBean: ImageSaveBean): Bitmap {

        val client = BaiDuBosClient.getClient()
        val userId = imageBean.userId.toString()
        val fileUrlAddress = imageBean.fileUrlAddress
        val fileName = FileUtil.getFileName(fileUrlAddress, true)
        val listObjects = client.listObjects(userId)
        val size = listObjects.contents.size
        repeat(size) {
            val summary = listObjects.contents[it]
            LogUtils.d("ObjectKey=" + summary.key)
        }
        val baiduObject = client.getObject(userId, fileName)
        baiduObject.objectMetadata
        val objectContent = baiduObject.objectContent
        LogUtils.d("fileName =$fileName")
        return BitmapFactory.decodeStream(objectContent)
    }

    /**
     * 下载文件
     * @param mUrl 服务器URL相对路径，没有域名
     * @param saveFile 保存文件
     * @param success 成功回调
     * @param fail 失败回调
     */
    fun downFile(mUrl: String, saveFile: File, success: () -> Unit, fail: () -> Unit) {
        val url = Hosts.url("http://files.example/$mUrl")
        // The request and the file write run on Dispatchers.IO, and errors go to
        // GlobalCoroutineExceptionHandler.
        viewModelScope.launch(Dispatchers.IO + GlobalCoroutineExceptionHandler(-1, "", false)) {
            val request = Request.Builder().url(url).build()
            // A network failure gives no response and ends in fail() as an unsuccessful one does.
            val response = runCatching { OkHttpClient().newCall(request).execute() }.getOrNull()
            if (response?.isSuccessful == true) {
                val byteStream = response.body?.byteStream()
                // GalleryFileSaver.saveFile's boolean result decides whether success or fail is
                // called.
                val saved = GalleryFileSaver.saveFile(saveFile, byteStream)
                if (saved) {
                    // Callbacks are launched without Dispatchers.IO, so they run on
                    // viewModelScope's default main dispatcher.
                    viewModelScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                        success()
                    }
                } else {
                    viewModelScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                        fail()
                    }
                }
            } else {
                //失败，回归主线程
                viewModelScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                    fail()
                }
            }
            // The response is closed once, after either branch, whether or not the save worked.
            response?.close()
        }
    }

    /**
     * 加载文件列表
     * @param userInfo 用户信息
     */
    fun loadFileList(userInfo: String, success: (String) -> Unit, fail: (String) -> Unit) {
        // Only user_id is taken from the user JSON; the extra map from getQueryFileMap() is passed
        // as sendPostSecret's fourth argument.
        val userBean = GsonUtils.fromJson(userInfo, UserBean::class.java)
        val fileMap = ApiMapUtils.getQueryFileMap(userBean.user_id.toString())
        val errorCodeHashMap = ApiMapUtils.getQueryFileMap()
        LocationNetworkUtil.sendPostSecret("repairphoto/processphoto/queryFile", fileMap, { fileServer ->
            val fileListMsgBean = GsonUtils.fromJson(fileServer, FileListMsgBean::class.java)
            // Images and atlases are stored locally before success gets the raw reply string.
            saveToLocal(fileListMsgBean)
            success(fileServer)
        }, {
            fail(it)
        }, errorCodeHashMap)
    }

    /**
     * 服务器返回文件列表，刷新本地图集保存列表
     */
    fun saveToLocal(data: FileListMsgBean) {
        //循环保存到本地,单图类型列表保存到图册
        val typeList = ArrayList<String>()
        data.data.list.apply {
            // The list is walked from the last item to the first, so for [A, B] B is saved first.
            for (i in (this.size - 1) downTo 0) {
                val fileBean = this[i]
                //保存每一项
                val split = fileBean.file_name.split("_")
                // Only names with at least three "_" parts are saved; for "42_0_12_x" typeId is
                // "42", yt (the file type) is "0" and isShow is true (12 shown, 24 hidden). Other
                // names are skipped.
                if (split.size > 2) {//是正常结构的图片
                    val typeId = split[0]
                    val yt = split[1]
                    val isShow = split[2] == "12"
                    // typeList gathers each distinct typeId once, in the order the backward walk
                    // first meets it.
                    val judgeIsExit = typeList.firstOrNull { it == typeId }
                    saveFile(fileBean, typeId, isShow, yt)
                    judgeIsExit ?: kotlin.run { typeList.add(typeId) }
                }
            }
            //保存集合到本地，创建本地数据
            typeList.forEach {
                try {
                    // Each distinct typeId gets one atlas record; a non-numeric id is logged and
                    // skipped without stopping the rest.
                    DaoAtlasManager.instance.createSaveBean(it.toLong()).add()
                } catch (e: NumberFormatException) {
                    LogUtils.e("格式化错误:$it")
                }
            }
            // Observers get one "RESUME" change after every image and atlas is saved.
            AtlasViewModel.setValue(AtlasChangeBean("RESUME", null))
        }
    }

    /**
     * Builds one image record from a server FileBean and saves it under the numeric typeId. The
     * shared builder is reset before it is filled. If yt or typeId is not numeric, the image is
     * skipped and the log shows typeId.
     */
    private fun saveFile(
        bean: FileBean,
        typeId: String,
        isShow: Boolean, yt: String = "1"
    ) {
        try {
            SaveImageUtils.getBuilder().reset()
                .setFileUrlAddress(bean.file_url)
                .setIsShow(isShow)
                .setFileType(yt.toInt())
                .setEditType(bean.edit_type.toString())
                .setFileEndWith(bean.file_type)
                .setFileId(bean.id)
                .setUserId(bean.user_id)
                .setCreateTime(bean.create_time)
                .create().saveImage(typeId.toLong())
        } catch (e: NumberFormatException) {
            LogUtils.e("格式化错误:$typeId")
        }
    }

    /**
     * 加载服务器图片
     * @param urlOrPath 服务器地址，或者是本地地址
     * @param endWith 文件的结尾 .png 之类
     * @param keyId save数据表里面的id  保存本地会用到这个参数
     */
    fun downloadFile(urlOrPath: String, endWith: String, keyId: Long): String {
        // Any string containing "http" is treated as a remote URL and mapped to a file in
        // FileUtil.mImageSaveFile; anything else is used as the local path as given.
        val imagePath = if (urlOrPath.contains("http")) {
            val imageSaveFile = FileUtil.mImageSaveFile
            val imageFileName = FileUtil.getFileName(urlOrPath)
            FileUtil.createSavePath(imageFileName, imageSaveFile.absolutePath, endWith)
        } else {
            urlOrPath
        }
        val mFile = File(imagePath)
        // An existing file at the path is reused; otherwise the image is fetched and written
        // there.
        if (!mFile.exists()) {
            val imageBitmap = LocationNetworkUtil.loadHttpImage(urlOrPath)
            FileUtil.saveBitmap(imageBitmap, imagePath)
            LogUtils.d("服务器保存-》$imagePath")
        } else {
            LogUtils.e("复用本地已有图片")
        }
        // The record's fileAddress is updated whether the image was downloaded or reused, while
        // the record still exists.
        val daoImageManager = DaoImageManager.getDaoImageManager()
        val bean = daoImageManager.queryById(keyId)
        if (bean != null) {
            bean.fileAddress = imagePath
            daoImageManager.update(bean)
        }
        // The path is returned even when the record for keyId no longer exists.
        return mFile.absolutePath
    }
}
