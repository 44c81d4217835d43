/*
 * Collects a complaint text, an email, a QQ number and two photos, and posts the text fields to
 * the feedback endpoint. Each image slot asks for permissions, opens MapDepotActivity2 to pick one
 * photo and uploads it as soon as a path comes back. The thumbnail is shown only after a
 * successful upload. loadingDialog is shown before each request and dismissed in its callbacks.
 */
package com.cx.other.activity

import android.Manifest
import android.content.Intent
import android.util.Patterns
import androidx.core.widget.doAfterTextChanged
import com.cx.base.BaseActivity
import com.cx.base.data.MainType
import com.cx.base.data.UserBean
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.loadMoreImage
import com.cx.base.utils.overall.toast
import com.cx.base.utils.permission.PermissionUtils
import com.cx.other.databinding.ActivityComplaintBinding
import com.cx.repair.activity.MapDepotActivity2
import org.json.JSONObject

/**
 * 投诉：内容、邮箱、QQ和两张图片，经反馈接口提交
 */
class ComplaintActivity : BaseActivity() {
    private val complaintBinding by lazy { ActivityComplaintBinding.inflate(layoutInflater) }
    /**
     * Thumbnail size in pixels, set in initView once the context is available.
     */
    private var imageSize = 0
    /**
     * Both are requested before each pick.
     */
    private val permissList = listOf(
        Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE
    )

    override fun initView() {
        super.initView()
        setContentView(complaintBinding.root)
        imageSize = DimensionUtil.dip2px(mContext, 100f)
        with(complaintBinding) {
            // Shows the current length against the limit, for example 37/200.
            body.doAfterTextChanged { textNumTip.text = "${it?.length ?: 0}/$maxTextNum" }
            image1.setOnClickListener { pickImage(image1Code) }
            image2.setOnClickListener { pickImage(image2Code) }
            btn.setOnClickListener { submit() }
        }
    }

    private fun pickImage(requestCode: Int) {
        // The picker is started only inside the askPermission callback.
        PermissionUtils.askPermission(
            this, "该功能需要存储权限以获取手机图片，是否前往授权？",
            permissList
        ) {
            // requestCode, 221 or 222, comes back in onActivityResult and picks which image view
            // receives the photo.
            basicStartActivity(MapDepotActivity2::class.java, getMainTypeMap(MainType.GET_ONE_PHOTO.id, null), requestCode)
        }
    }

    private fun submit() {
        // The fields are trimmed, so a body of only spaces counts as empty.
        val msg = complaintBinding.body.text.toString().trim()
        val email = complaintBinding.email.text.toString().trim()
        val qq = complaintBinding.qq.text.toString().trim()
        // Only the first wrong field is reported.
        when {
            msg.isEmpty() -> toast("投诉内容不能为空")
            // The email is required, since an empty string does not match the pattern.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> toast("请输入正确的邮箱")
            // Allows 5 to 12 digits with no leading zero: 12345 passes, while 01234 and 1234 fail.
            !qq.matches(Regex("[1-9][0-9]{4,11}")) -> toast("请输入正确的QQ号")
            else -> {
                val userId = UserBean.getUserInfo()?.user_id ?: 0L
                // Sends the user id (0 without user info), the text prefixed with 【投诉】, one string
                // holding both email and QQ, and 0.
                val map = ApiMapUtils.getFeedBackMap(userId, "【投诉】$msg", "邮箱：$email QQ：$qq", 0)
                loadingDialog.setMessage("正在提交...")
                loadingDialog.show()
                LocationNetworkUtil.sendPostSecret("repairphoto/registlogin/feedback", map, {
                    loadingDialog.dismiss()
                    // The reply's msg is shown as a toast. code 200 closes the screen, and any
                    // other code keeps the form open for another try.
                    val jsonObject = JSONObject(it)
                    toast(jsonObject.getString("msg"))
                    if (jsonObject.getInt("code") == 200) finish()
                }, {
                    loadingDialog.dismiss()
                    // Shows the error text as it arrives.
                    toast(it)
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes return here, before the resultCode check.
        val imageView = when (requestCode) {
            image1Code -> complaintBinding.image1
            image2Code -> complaintBinding.image2
            else -> return
        }
        // The picker answers 2133 with the photo's path, as for the feedback form.
        if (resultCode != 2133) return
        // Without a path extra nothing happens and no dialog is shown.
        data?.getStringExtra("FilePathKey")?.let { path ->
            loadingDialog.setMessage("正在上传中...")
            loadingDialog.show()
            LocationNetworkUtil.setHttpPortrait(path, {
                // An HTTP error status keeps the old picture; the picked file is loaded into the
                // slot only after the upload succeeds.
                if (it.isSuccessful) {
                    imageView.loadMoreImage(path, imageSize, imageSize)
                } else {
                    toast("上传失败")
                }
                loadingDialog.dismiss()
            }, {
                toast("上传失败")
                loadingDialog.dismiss()
            })
        }
    }

    companion object {
        // The layout limits the text to this length.
        private const val maxTextNum = 200
        /**
         * The two slots' request codes must differ so onActivityResult can tell the slots apart.
         */
        private const val image1Code = 221
        private const val image2Code = 222
    }
}
