/*
 * Serves as an open base for activities: onCreate locks portrait orientation, reads the
 * "MainTypeKey" intent extra into idStr and mainType, then calls the initData and initView hooks
 * in that order and shows a toast when inspectNet reports no connection. getMainTypeMap builds an
 * extras map that uses the same "MainTypeKey" key onCreate reads. requestIOLoad shows the shared
 * loading dialog, runs work through requestIO and hands the follow-up step to requestMain. The
 * disk cache comes from the companion object and the bitmap cache from BaseApplication, so each
 * activity reaches the same cache objects.
 */
package com.cx.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.util.LruCache
import androidx.appcompat.app.AppCompatActivity
import com.cx.base.data.MainType
import com.cx.base.dialog.LoadingDialog
import com.cx.base.utils.FileUtil
import com.cx.base.utils.NetUtils
import com.cx.base.utils.disklrucache.DiskLruCacheManage
import com.cx.base.utils.overall.requestIO
import com.cx.base.utils.overall.requestMain
import com.cx.base.utils.overall.toast
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.delay

/**
 * @packageName: com.cx.base
 * @description: Activity 统一处理基类
 */

open class BaseActivity : AppCompatActivity() {
    /**
     * Last state code from NetUtils.getNetWorkState; inspectNet writes it and isNetConnect reads
     * it, so isNetConnect reflects only the most recent inspectNet call.
     */
    private var netMobile: Int = 0
    val mContext: Context by lazy { this }
    lateinit var mainType: MainType
    lateinit var idStr: String

    /**
     * One disk cache manager for every activity, built from FileUtil.mCacheFile when the companion
     * is initialised.
     */
    companion object {
        /** 硬盘缓存  */
        val diskCacheManage =
            DiskLruCacheManage.getDiskLruCacheManageInstant(FileUtil.mCacheFile)
    }

    /**
     * Read from BaseApplication's static cache, so BaseApplication.onCreate must have run before
     * an activity is constructed.
     */
    val mLruCache: LruCache<String, Bitmap> = BaseApplication.lruCache

    /** 加载框  */
    val loadingDialog by lazy { LoadingDialog(mContext, R.style.MyDialogStyle) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // A missing extra falls back to "0"; an index past the end of MainType.values(), such as
        // "3" with only three values, is mapped to index 0.
        idStr = intent.getStringExtra("MainTypeKey") ?: "0"
        val intId = idStr.toInt()
        MainType.values().apply {
            mainType = MainType.values()[if (intId >= size) 0 else intId]
        }

        // initData runs before initView, so subclass views can rely on data and on mainType
        // already being set.
        initData()
        initView()
        if (!inspectNet()) {
            toast("当前无网络连接")
        }
    }

    /**
     * 检查网络
     */
    fun inspectNet(): Boolean {
        netMobile = NetUtils.getNetWorkState(this)
        return isNetConnect()
    }

    /**
     * 判断网络
     */
    fun isNetConnect(): Boolean {
        // Connected only for state codes 0 or 1; any other code, including -1, counts as offline.
        return (netMobile != -1) && (netMobile == 0 || netMobile == 1)
    }

    /**
     * 初始化状态栏主题
     * isBlack：是否深色字体
     * barHide：隐藏状态样式
     */
    fun initTopTheme(isBlack: Boolean, barHide: BarHide = BarHide.FLAG_SHOW_BAR) {
        ImmersionBar.with(this)
            .statusBarColor(android.R.color.transparent)//透明状态栏
            .statusBarDarkFont(isBlack)//状态栏字体是深色，不写默认为亮色
            .navigationBarColor(com.cx.base.R.color.white)//导航栏颜色，不写默认黑色
            .hideBar(barHide)
            .keyboardEnable(true)
            .init()
    }

    /**
     * 获取携带参数
     */
    fun getMainTypeMap(
        mainTypeId: String,
        pathValue: String?,
        newPathValue: String? = null
    ): HashMap<String, String> {
        // Extras grow with the paths given: a null pathValue yields only MainTypeKey and
        // newPathValue is then ignored.
        return if (pathValue == null) {
            hashMapOf("MainTypeKey" to mainTypeId)
        } else if (newPathValue == null) {
            hashMapOf("MainTypeKey" to mainTypeId, "FilePathKey" to pathValue)
        } else {
            hashMapOf(
                "MainTypeKey" to mainTypeId,
                "FilePathKey" to pathValue,
                "FileNewPathKey" to newPathValue
            )
        }
    }

    fun requestIOLoad(
        async: () -> Unit, sync: () -> Unit, delayTime: Long? = null,
        dialogIsOff: Boolean = true
    ) {
        loadingDialog.setMessage(getString(R.string.loading_text))
        loadingDialog.show()
        // async runs inside requestIO, then the optional delay, and only after that is sync handed
        // to requestMain.
        requestIO {
            async.invoke()
            delayTime?.let {
                delay(it)
            }
            requestMain {
                sync.invoke()
                // With dialogIsOff false the dialog stays open and the caller has to dismiss it.
                if (dialogIsOff) {
                    loadingDialog.dismiss()
                }
            }
        }
    }

    open fun initData() {}

    open fun initView() {}

    /** [requestIOLoad] with sync as a trailing lambda. */
    fun requestIOLoad(async: () -> Unit, sync: () -> Unit) = requestIOLoad(async, sync, null)
}
