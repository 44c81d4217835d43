/*
 * A base fragment that defers subclass data loading until the fragment is both attached to a
 * created activity and marked visible, then calls initData once. It also gates the scan screen
 * behind a logged-in check and a camera and storage permission request before launching
 * ScanPhotoActivity with the given id.
 */
package com.cx.restoration.ui

import android.Manifest
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cx.base.data.UserBean
import com.cx.base.dialog.LoadingDialog
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.permission.PermissionUtils
import com.cx.other.activity.LoginActivity
import com.cx.repair.activity.ScanPhotoActivity
import com.cx.restoration.R

abstract class BaseFragment : Fragment() {
    private var isMyVisible = false
    private var isPrepared: Boolean = false
    private lateinit var mContext: Context
    /**
     * Stays true until initData has run, so later visibility changes never reload the data.
     */
    private var isFirst = true

    private val permissList = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.MANAGE_EXTERNAL_STORAGE
    )

    /**
     * Lazy so that mContext is read on first use; touching loadingDialog before onCreate throws
     * because the lateinit field is still unset.
     */
    val loadingDialog by lazy { LoadingDialog(mContext, R.style.MyDialogStyle) }

    abstract fun initData()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            isMyVisible = true
            lazyLoad()
        } else {
            isMyVisible = false
            onInvisible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = requireActivity()
        setHasOptionsMenu(true)
    }

    protected open fun lazyLoad() {
        // Either order of events works: if the visible hint arrives before onActivityCreated,
        // isPrepared is false here, and the later call from onActivityCreated runs initData
        // instead.
        if (isPrepared && isMyVisible && isFirst) {
            initData()
            isFirst = false
        }
    }

    protected open fun onInvisible() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before calling lazyLoad so that a fragment already marked visible loads here.
        isPrepared = true
        lazyLoad()
    }

    /**
     * 进入扫描状态
     */
    fun goScanActivity(id: String) {
        // The login check runs first, so users who are not logged in are sent to login and never
        // see the permission prompt.
        if (idCardCheck()) {
            checkHavePower {
                context?.basicStartActivity(
                    ScanPhotoActivity::class.java, hashMapOf("MainTypeKey" to id)
                )
            }
        }
    }

    fun checkHavePower(permissCheckCallBack: () -> Unit) {
        PermissionUtils.askPermission(
            requireContext(),
            "本功能需要打开相机和存储权限才能正常使用哦。相机权限用于拍照，存储权限用于获取手机图片。",
            permissList
        ) {
            permissCheckCallBack()
        }
    }

    /**
     * 校验id card
     */
    fun idCardCheck(): Boolean {
        // Returns false even when context is null and no login screen can be opened.
        if (UserBean.getUserInfo() == null) {
            context?.basicStartActivity(LoginActivity::class.java)
            return false
        }
        return true
    }
}
