/*
 * Asks for a list of runtime permissions through XXPermissions after explaining why in a
 * confirmation dialog, and runs a callback only once all of them are held. ForegroundObserver
 * flags are raised for the duration of the system request.
 */
package com.cx.base.utils.permission

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast

import com.cx.base.ForegroundObserver
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object PermissionUtils {
    /**
     * @param msg    说明文本
     * @param permission 权限类型
     * @param method 授权后回调
     * 获取权限
     */
    fun askPermission(
        context: Context,
        msg: String,
        permission: List<String>,
        method: () -> Unit
    ) {
        // If every permission is already granted, the callback runs at once and no dialog appears.
        if (XXPermissions.isGranted(context, permission)) {
            method.invoke()
            return
        }
        // Cancel only closes the dialog, so method is never called on that path.
        AlertDialog.Builder(context)
            .setTitle("提示").setMessage(msg)
            .setNegativeButton("取消") { _, _ -> }
            .setPositiveButton("去授权") { _, _ ->
                ForegroundObserver.isRequestPermission = true
                // The ForegroundObserver flag set above stays true until one of the callbacks
                // below resets it, and this pop dialog repeats msg while the request is shown.
                val dialog = PermissionPopDialog(context)
                dialog.setMsg(msg).show()
                XXPermissions.with(context)
                    .permission(permission)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            ForegroundObserver.isRequestPermission = false
                            ForegroundObserver.isShowAd = false
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                            // On a partial grant all is false, so method is skipped and this
                            // callback shows no toast.
                            if (all) {
                                method.invoke()
                            }
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            ForegroundObserver.isRequestPermission = false
                            ForegroundObserver.isShowAd = false
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                            // The toast is shown on any denial, whether or not never is set.
                            Toast.makeText(context, "缺少权限,请手动开启该权限", Toast.LENGTH_SHORT).show()
                        }
                    })
            }.show()
    }

    fun isGranted(context: Context, vararg permission: String): Boolean {
        return XXPermissions.isGranted(context, permission)
    }
}
