/*
 * Settings screen that shows the cache directory size and lets the user clear the cache, open two
 * web pages, the about and feedback screens, log out, or delete the account. initView wires the
 * click listeners and measures the cache into nowMb. initData builds the two confirmation dialogs,
 * which are lateinit, so the logout and delete listeners need initData to have run before a tap.
 * Both a confirmed logout and a successful account deletion end in logOut, which wipes user and
 * local data and then closes the screen.
 */
package com.cx.other.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cx.base.BaseActivity
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.UserBean
import com.cx.base.dialog.BaseDialogFactory
import com.cx.base.dialog.BoxDialog
import com.cx.base.utils.FileSizeUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.LogUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.toast
import com.cx.other.R
import com.cx.other.databinding.ActivitySettingBinding
import com.cx.other.utils.ClearNetWorkSaveInfo
import com.cx.repair.bean.AtlasChangeBean
import com.cx.repair.module.AtlasViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

class SettingActivity : BaseActivity() {
    private val settingBinding by lazy { ActivitySettingBinding.inflate(layoutInflater) }
    private lateinit var loginOutDialog: Dialog
    private lateinit var deleteNumberDialog: Dialog
    /**
     * Marker size text: nowMb starts at it and is reset to it when the cache directory does not
     * exist.
     */
    private val mb0 = "0B"
    private var nowMb = mb0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(settingBinding.root)
    }

    override fun initView() {
        super.initView()
        settingBinding.clearLayout.setOnClickListener {
            // Compares against the last measured size, which changes only in setSize, so it
            // reflects the cache as of initView or the last clear.
            if (nowMb == mb0) toast(this, "无可清理内存")
            else requestIOLoad({
                FileUtil.deleteAllFiles(FileUtil.mCacheFile)
            }) {
                toast(this, "清理成功")
                setSize()
            }
        }
        settingBinding.loginOutTv.setOnClickListener { loginOutDialog.show() }
        settingBinding.ysLayout.setOnClickListener { startActivity(WebViewActivity.getIntent(mContext, 1)) }
        settingBinding.yhLayout.setOnClickListener { startActivity(WebViewActivity.getIntent(mContext, 0)) }
        settingBinding.gyLayout.setOnClickListener { basicStartActivity(this@SettingActivity, AboutOurActivity::class.java) }
        settingBinding.jyLayout.setOnClickListener { basicStartActivity(this@SettingActivity, FeedBackActivity::class.java) }
        settingBinding.deleteUserTv.setOnClickListener { deleteNumberDialog.show() }
        // With no logged-in user, both account actions are hidden.
        if (UserBean.userInfo == null) hideView(settingBinding.loginOutTv, settingBinding.deleteUserTv)
        setSize()
    }

    fun setSize() {
        val dir = FileUtil.mCacheFile.absolutePath
        val file = File(dir)
        // The existence check avoids sizing a missing directory; in that case the label shows mb0.
        nowMb = if (file.exists()) FileSizeUtil.getAutoFileOrFilesSize(dir) else mb0
        settingBinding.fileSizeTv.text = nowMb
    }

    override fun initData() {
        super.initData()
        loginOutDialog = BaseDialogFactory.getMsgDialog(mContext, object : BaseDialogFactory.DialogCase {
            override fun confirmCase(boxDialog: BoxDialog, inflate: View) {
                logOut()
                boxDialog.dismiss()
            }

            override fun cancelCase(boxDialog: BoxDialog) {
                boxDialog.dismiss()
            }
        })
        deleteNumberDialog = BaseDialogFactory.getMsgDialog(mContext, object : BaseDialogFactory.DialogCase {
            override fun confirmCase(boxDialog: BoxDialog, inflate: View) {
                // Falls back to user id 0 when no user is logged in.
                val param = ApiMapUtils.getQueryFileMap((UserBean.userInfo?.user_id ?: 0L).toString())
                LocationNetworkUtil.sendPostSecret("repairphoto/registlogin/logout", param, {
                    val jsonObject = JSONObject(it)
                    val code = jsonObject.getInt("code")
                    val msg = jsonObject.getString("msg")
                    // Only code 200 triggers the local logout; the server's msg is toasted and the
                    // dialog dismissed whatever the code.
                    if (code == 200) logOut()
                    toast(this@SettingActivity, msg)
                    boxDialog.dismiss()
                    LogUtils.d("接收结果-》$it")
                }, {
                    toast(this@SettingActivity, it)
                    boxDialog.dismiss()
                    LogUtils.e("失败结果-》$it")
                })
            }

            override fun cancelCase(boxDialog: BoxDialog) {
                boxDialog.dismiss()
            }
        }, getString(R.string.delete_number))
    }

    fun logOut() {
        // Runs in lifecycleScope, so the clearing steps are cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
            UserBean.logOut()
            // 清空数据库记录
            val atlasCleared = DaoAtlasManager.getInstance().clear()
            val imageCleared = DaoImageManager.getDaoImageManager().clear()
            // Logs a failure when either database clear returns false; the remaining steps still
            // run.
            LogUtils.e(if (atlasCleared && imageCleared) "本地数据清空" else "本地数据清空->失败")
            // Notifies AtlasViewModel observers that local atlas data was cleared, sending "CLEAR"
            // with no payload.
            AtlasViewModel.setValue(AtlasChangeBean("CLEAR", null))
            ClearNetWorkSaveInfo.clearAll()
            // Called last, so the screen closes only after all the clearing steps above have run.
            finish()
        }
    }
}
