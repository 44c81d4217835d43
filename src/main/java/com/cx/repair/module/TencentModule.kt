/*
 * Wraps Tencent Cloud image services: aging, gender swap, cartoon conversion, face detection and
 * portrait cutout. imageToBase64 turns a file into the Base64 string that the other methods send
 * as the request image. Each service method builds a fresh Credential, HttpProfile and client for
 * region ap-guangzhou and sends one blocking request. It then reduces the response to a string or
 * a boolean. Apart from the constant credential pair, no state is shared between calls.
 */
package com.cx.repair.module

import com.tencentcloudapi.bda.v20200324.BdaClient
import com.tencentcloudapi.bda.v20200324.models.SegmentPortraitPicRequest
import com.tencentcloudapi.bda.v20200324.models.SegmentPortraitPicResponse
import com.tencentcloudapi.common.Credential
import com.tencentcloudapi.common.exception.TencentCloudSDKException
import com.tencentcloudapi.common.profile.ClientProfile
import com.tencentcloudapi.common.profile.HttpProfile
import com.tencentcloudapi.ft.v20200304.FtClient
import com.tencentcloudapi.ft.v20200304.models.AgeInfo
import com.tencentcloudapi.ft.v20200304.models.ChangeAgePicRequest
import com.tencentcloudapi.ft.v20200304.models.ChangeAgePicResponse
import com.tencentcloudapi.ft.v20200304.models.FaceCartoonPicRequest
import com.tencentcloudapi.ft.v20200304.models.FaceCartoonPicResponse
import com.tencentcloudapi.ft.v20200304.models.GenderInfo
import com.tencentcloudapi.ft.v20200304.models.SwapGenderPicRequest
import com.tencentcloudapi.ft.v20200304.models.SwapGenderPicResponse
import com.tencentcloudapi.iai.v20200303.IaiClient
import com.tencentcloudapi.iai.v20200303.models.DetectFaceRequest
import com.tencentcloudapi.iai.v20200303.models.DetectFaceResponse
import com.cx.base.utils.LogUtils
import com.cx.base.utils.http.Hosts
import com.cx.repair.tool.baidu.FileReadUtil
import org.apache.xerces.impl.dv.util.Base64
import org.json.JSONObject

object TencentModule {
    private const val secretId = "YOUR_SECRET_ID"
    private const val secretKey = "YOUR_SECRET_KEY"

    /**
     * 图片转base64
     */
    fun imageToBase64(path: String?): String {
        // A null path yields an empty string instead of reading a file.
        if (null == path) {
            return ""
        }
        val readFileByBytes = FileReadUtil.readFileByBytes(path)
        // Xerces Base64 encodes the whole byte array as one string.
        return Base64.encode(readFileByBytes)
    }

    /**
     * 变老
     * @param age 多少岁
     * @param base64 imageBase64
     */
    fun toOld(age: Long, base64: String): String {
        // Stays empty when the request fails, so callers detect failure by an empty result.
        var url = ""
        try {
            val cred = Credential(secretId, secretKey)
            val httpProfile = HttpProfile()
            // Endpoint and protocol for this host are resolved through Hosts instead of being set
            // directly.
            httpProfile.endpoint = Hosts.endpoint("ft.tencentcloudapi.com")
            httpProfile.protocol = Hosts.protocol("ft.tencentcloudapi.com")

            val clientProfile = ClientProfile()
            // Debug mode is turned on only on this request path.
            clientProfile.isDebug = true
            clientProfile.httpProfile = httpProfile
            val client = FtClient(cred, "ap-guangzhou", clientProfile)
            val req = ChangeAgePicRequest()
            req.image = base64
            val ageInfo = AgeInfo()
            ageInfo.age = age
            // The request takes an array of AgeInfo; this single entry sets one target age for the
            // image.
            val ageInfos = arrayOfNulls<AgeInfo>(1)
            ageInfos[0] = ageInfo
            req.ageInfos = ageInfos
            // "url" asks the service to return a link to the result image, read from the ResultUrl
            // field; optString falls back to "" when the field is absent.
            req.rspImgType = "url"
            val resp = client.ChangeAgePic(req)
            val jsonObject = JSONObject(ChangeAgePicResponse.toJsonString(resp))
            url = jsonObject.optString("ResultUrl", "")
        } catch (e: TencentCloudSDKException) {
            // Only TencentCloudSDKException is caught; other exceptions, such as those from JSON
            // parsing, reach the caller.
            LogUtils.e("toOld---------" + e.errorCode)
        }
        return url
    }

    /**
     * 换性别
     * @param type 性别
     * @param base64 imageBase64
     */
    fun toSex(type: Long, base64: String): String {
        var url = ""
        try {
            val cred = Credential(secretId, secretKey)
            val httpProfile = HttpProfile()
            httpProfile.endpoint = Hosts.endpoint("ft.tencentcloudapi.com")
            httpProfile.protocol = Hosts.protocol("ft.tencentcloudapi.com")
            val clientProfile = ClientProfile()
            clientProfile.httpProfile = httpProfile
            val client = FtClient(cred, "ap-guangzhou", clientProfile)
            val req = SwapGenderPicRequest()
            req.image = base64
            val genderInfo = GenderInfo()
            // type is passed straight through as the gender value sent to the service.
            genderInfo.gender = type
            val genderInfos = arrayOfNulls<GenderInfo>(1)
            genderInfos[0] = genderInfo
            req.genderInfos = genderInfos
            req.rspImgType = "url"
            val resp = client.SwapGenderPic(req)
            val jsonObject = JSONObject(SwapGenderPicResponse.toJsonString(resp))
            url = jsonObject.optString("ResultUrl", "")
        } catch (e: TencentCloudSDKException) {
            e.printStackTrace()
            LogUtils.e("---------" + Unit)
        }
        return url
    }

    /**
     * 变漫画
     */
    fun toComic(base64: String): String {
        var url = ""
        try {
            val cred = Credential(secretId, secretKey)
            val httpProfile = HttpProfile()
            httpProfile.endpoint = Hosts.endpoint("ft.tencentcloudapi.com")
            httpProfile.protocol = Hosts.protocol("ft.tencentcloudapi.com")
            val clientProfile = ClientProfile()
            clientProfile.httpProfile = httpProfile
            val client = FtClient(cred, "ap-guangzhou", clientProfile)
            val req = FaceCartoonPicRequest()
            req.image = base64
            // The flag is sent as the string "true", and the result is again requested as a URL.
            req.disableGlobalEffect = "true"
            req.rspImgType = "url"
            val resp = client.FaceCartoonPic(req)
            FaceCartoonPicResponse.toJsonString(resp)
            // The response is serialized to JSON and its ResultUrl is read, as in toOld; failure
            // leaves url as "".
            val jsonObject = JSONObject(SwapGenderPicResponse.toJsonString(resp))
            url = jsonObject.optString("ResultUrl", "")
        } catch (e: TencentCloudSDKException) {
            e.printStackTrace()
            LogUtils.e("---------" + Unit)
        }
        return url
    }

    /**
     * 人脸解析
     */
    fun analyzeTheFace(base64: String): Boolean {
        // Returns true whenever DetectFace completes without a TencentCloudSDKException, whether
        // or not a face was found; the response itself is only printed.
        return try {
            val cred = Credential(secretId, secretKey)
            val httpProfile = HttpProfile()
            httpProfile.endpoint = Hosts.endpoint("iai.tencentcloudapi.com")
            httpProfile.protocol = Hosts.protocol("iai.tencentcloudapi.com")
            val clientProfile = ClientProfile()
            clientProfile.httpProfile = httpProfile
            val client = IaiClient(cred, "ap-guangzhou", clientProfile)
            val req = DetectFaceRequest()
            req.image = base64
            // Model version "3.0" and needRotateDetection 1 are request parameters passed
            // unchanged to the service.
            req.faceModelVersion = "3.0"
            req.needRotateDetection = 1L
            val resp = client.DetectFace(req)
            System.out.println(DetectFaceResponse.toJsonString(resp))
            true
        } catch (e: TencentCloudSDKException) {
            LogUtils.e("---------$e")
            false
        }
    }

    /**
     * 人像抠图
     * @param base64 图片Base64字符串
     */
    fun portraitCutout(base64: String): String {
        var url = ""
        try {
            val cred = Credential(secretId, secretKey)
            val httpProfile = HttpProfile()
            httpProfile.endpoint = Hosts.endpoint("bda.tencentcloudapi.com")
            httpProfile.protocol = Hosts.protocol("bda.tencentcloudapi.com")
            val clientProfile = ClientProfile()
            clientProfile.httpProfile = httpProfile
            val client = BdaClient(cred, "ap-guangzhou", clientProfile)
            val req = SegmentPortraitPicRequest()
            req.image = base64
            val resp = client.SegmentPortraitPic(req)
            // Unlike the other calls, this returns the whole response serialized as JSON rather
            // than a single URL field; on failure it stays "".
            url = SegmentPortraitPicResponse.toJsonString(resp)
        } catch (e: TencentCloudSDKException) {
            e.printStackTrace()
            LogUtils.e("---------" + Unit)
        }
        return url
    }


}
