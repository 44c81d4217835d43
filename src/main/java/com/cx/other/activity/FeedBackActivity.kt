/*
 * Collects a star rating, feedback text and a contact entry and posts them to the feedback
 * endpoint; separately, it lets the user pick one photo and upload it. The star views share
 * starNum: their click listeners write it and the submit handler reads it. Picking a photo first
 * asks for permissions, then starts another activity with imageRequestCode. Its result comes back
 * through onActivityResult, which uploads the returned file path and shows the image in the
 * add-photo view.
 */
package com.cx.other.activity

import android.Manifest
import android.content.Intent
import com.cx.base.BaseActivity
import com.cx.base.data.MainType
import com.cx.base.data.UserBean
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.LogUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.loadMoreImage
import com.cx.base.utils.overall.toast
import com.cx.base.utils.permission.PermissionUtils
import com.cx.other.databinding.ActivityFeedBackBinding
import com.cx.repair.activity.MapDepotActivity2
import org.json.JSONObject

class FeedBackActivity : BaseActivity() {
    private val feedBackBinding: ActivityFeedBackBinding by lazy {
        ActivityFeedBackBinding.inflate(layoutInflater)
    }
    private var starNum = 3
    private var imageSize = 0
    private val imageRequestCode = 213
    private val permissList = listOf(
        Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE
    )

    override fun initView() {
        super.initView()
        // Converts 100dp to pixels; the value is used as both the width and the height of the
        // uploaded photo's preview.
        imageSize = DimensionUtil.dip2px(mContext, 100f)
        setContentView(feedBackBinding.root)
        val list =
            arrayListOf(
                feedBackBinding.star1,
                feedBackBinding.star2,
                feedBackBinding.star3,
                feedBackBinding.star4,
                feedBackBinding.star5
            )
        list.forEach { star ->
            val index = list.indexOf(star)
            star.setOnClickListener {
                // starNum takes the tapped star's count, so tapping the fourth star stores 4 and
                // selects stars 0..3.
                starNum = index + 1
                list.forEachIndexed { index, imageView ->
                    imageView.isSelected = index < starNum
                }
            }
            // Sets the initial state from the default starNum of 3, so stars 0..2 start selected.
            star.isSelected = index < starNum
        }
        feedBackBinding.submitInfo.setOnClickListener {
            //提交
            val msg = feedBackBinding.msgEdit.text.toString()
            val linkWay = feedBackBinding.linkWayEt.text.toString()
            if (msg.isEmpty()) {
                toast("反馈内容不能为空")
                return@setOnClickListener
            }
            if (linkWay.isEmpty()) {
                toast("联系方式不能为空")
                return@setOnClickListener
            }
            // Without stored user info, the request is sent with user id 0.
            val userId = UserBean.getUserInfo()?.user_id ?: 0L
            val feedBackMap = ApiMapUtils.getFeedBackMap(userId, msg, linkWay, starNum)
            // A response with code 200 clears both input fields. The server's msg is toasted
            // whether or not the code is 200. The second callback toasts whatever it receives.
            LocationNetworkUtil.sendPostSecret("repairphoto/registlogin/feedback", feedBackMap, {
                val jsonObject = JSONObject(it)
                val code = jsonObject.getInt("code")
                val message = jsonObject.getString("msg")
                if (code == 200) {
                    feedBackBinding.msgEdit.setText("")
                    feedBackBinding.linkWayEt.setText("")
                }
                toast(message)
            }, {
                toast(it)
            })
        }
        feedBackBinding.addPhotoIv.setOnClickListener {
            PermissionUtils.askPermission(
                this, "该功能需要存储权限以获取手机图片，是否前往授权？",
                permissList
            ) {
                // Runs only after the permission request succeeds; the request code is what lets
                // onActivityResult recognise the returned photo.
                val map = getMainTypeMap(MainType.GET_ONE_PHOTO.id, null)
                basicStartActivity(MapDepotActivity2::class.java, map, imageRequestCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code 213 and the result code 2133 must match, otherwise the result is
        // ignored.
        if (requestCode == imageRequestCode && resultCode == 2133) {
            LogUtils.d("----------vvv vvv-----------")
            // If the "FilePathKey" extra is missing, nothing happens and no dialog is shown.
            data?.getStringExtra("FilePathKey")?.let { path ->
                LogUtils.d("imagePath=$path")
                loadingDialog.setMessage("正在上传中...")
                loadingDialog.show()
                // Both callbacks dismiss the loading dialog. The preview is loaded only when the
                // response is successful.
                LocationNetworkUtil.setHttpPortrait(path,
                    {
                        if (it.isSuccessful) {
                            toast("提交成功")
                            feedBackBinding.addPhotoIv.loadMoreImage(path, imageSize, imageSize)
                        } else {
                            toast("提交失败")
                        }
                        loadingDialog.dismiss()
                    },
                    { call ->
                        toast("提交失败")
                        LogUtils.e("return->" + call.request().url)
                        loadingDialog.dismiss()
                    })
            }
        }
    }
}
