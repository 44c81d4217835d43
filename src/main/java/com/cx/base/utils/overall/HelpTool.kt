/*
 * Top-level Android helpers: short toasts, dialog builders, activity launching with string extras,
 * view visibility toggles, installed-package checks, image sharing to other apps by explicit
 * component, runtime permission checks with a prompt, app-store launching, reading a manifest
 * channel value and lowercase MD5 hex. Every toast helper writes to the single shared `toast`
 * variable, so a new message cancels the one still on screen. Functions marked with `@JvmName` are
 * plain-parameter forms of extensions; the rename keeps their JVM signatures from clashing with
 * the extensions they wrap.
 */
package com.cx.base.utils.overall

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.cx.base.BaseApplication
import java.io.File
import java.security.MessageDigest

/**
 * Shared by every toast function here: each cancels the current value before storing and showing
 * its own Toast, so rapid calls show only the latest message.
 */
var toast: Toast? = null
fun toast(msg: String) {
    toast?.cancel()
    // Uses the application context, so this works with no activity at hand.
    toast = Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT)
    toast?.show()
}
fun appToast(msg: String){
    toast?.cancel()
    toast = Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT)
    toast?.show()
}

fun Fragment.toast(text: String) {
    // A fragment that is not attached has a null context; then nothing is shown and the previous
    // toast is left alone.
    if(context != null){
        toast?.cancel()
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        toast?.show()
    }
}

fun Context.toast(text: String) {
    toast?.cancel()
    toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
    toast?.show()
}

/**
 * `Context.toast(String)` compiles to `toast(Context, String)` on the JVM, which is the same
 * signature as this function, hence the rename.
 */
@JvmName("toastOf")
fun toast(context: Context, text: String) = context.toast(text)

/**
 * Forwards to the top-level `toast(String)`, so the application context is used; the extension
 * would otherwise share that function's JVM signature.
 */
@JvmName("stringToast")
fun String.toast() = toast(this)



/***
 * 返回居中的dialog
 */
fun Activity.createDialog(view: View): Dialog{
    // The window is set to full width, content height and centred, with a transparent, unpadded
    // decor, so only the supplied view defines the dialog's look.
    val dialog = Dialog(this)
    dialog.window?.attributes?.apply {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        gravity = Gravity.CENTER
    }
    dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
    dialog.window?.decorView?.setPadding(0,0,0,0)
    dialog.setContentView(view)
    return dialog
}

/***
 * 返回基础的对话框
 * @param title
 * @param msg
 * @param confirm
 * @param cancel
 * @param positiveButton
 * @param negativeButton
 */
fun Context.basicDialog(
    title: String = "提示",
    msg: String ="",
    confirm: String = "前往",
    cancel: String = "取消",
    positiveButton: (() -> Unit)? = null,
    negativeButton: ((DialogInterface) -> Unit)? = null
): AlertDialog{
    // Both buttons dismiss the dialog by AlertDialog's default behaviour. The positive callback
    // gets no arguments, and the negative one receives the dialog.
    return AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(msg)
        .setPositiveButton(confirm) {_,_ ->
            positiveButton?.invoke()
        }
        .setNegativeButton(cancel) { dialog, _ ->
            negativeButton?.invoke(dialog)
        }
        .create()
}

/***
 * [msgMap] 需要传递的数据
 */
fun Context.basicStartActivity(
    obj: Class<out Activity>?,
    msgMap: Map<String, String>? = null
){
    val intent =  Intent(this, obj)
    // SINGLE_TOP: if the target is already on top of the task, it gets the intent in onNewIntent
    // instead of a new instance being created.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    msgMap?.let {
        // Each map entry becomes a String extra. A null map adds none.
        for (key in it.keys) {
            intent.putExtra(key, it[key])
        }
    }
    startActivity(intent)
}


/**
 * Renamed because the `Context` extension above compiles to this same JVM signature.
 */
@JvmName("basicStartActivityOf")
fun basicStartActivity(context: Context, obj: Class<out Activity>?, msgMap: Map<String, String>? = null) =
    context.basicStartActivity(obj, msgMap)

fun Fragment.basicStartActivity(
    obj: Class<out Activity>?,
    msgMap: Map<String, String>? = null
){
    // `context` is null when the fragment is detached, and Fragment.startActivity then throws.
    val intent =  Intent(context, obj)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    msgMap?.let {
        for (key in it.keys) {
            intent.putExtra(key, it[key])
        }
    }
    startActivity(intent)
}

fun Activity.basicStartActivity(
    obj: Class<out Activity>,
    msgMap: Map<String, String>? = null,
    requestCode: Int = 0
){
    val intent =  Intent(this, obj)
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    msgMap?.let {
        for (entry in it.entries) {
            intent.putExtra(entry.key, entry.value)
        }
    }
    // Unlike the `Context` and `Fragment` forms, this one uses startActivityForResult. With the
    // default requestCode of 0, the result still reaches onActivityResult.
    startActivityForResult(intent, requestCode)
}



fun hideView(views: Array<View>, isGone: Boolean = true){
    views.forEach {
        // Only views that are VISIBLE change. A view already INVISIBLE stays INVISIBLE even when
        // isGone is true.
        if (it.visibility == View.VISIBLE) {
            if (isGone)
                it.visibility = View.GONE
            else
                it.visibility = View.INVISIBLE
        }
    }
}

/**
 * `isClear` is passed through as `isGone`. The vararg form compiles to the same
 * View[]-plus-boolean signature as the array form, hence the rename.
 */
@JvmName("hideViews")
fun hideView(vararg views: View, isClear: Boolean = true) = hideView(arrayOf(*views), isClear)

fun View.showView() = showView(this)

fun showView(vararg views: View){
    views.forEach {
        if (it.visibility != View.VISIBLE) {
            it.visibility = View.VISIBLE
        }
    }
}

 /**
  * 判断安装包是否安装
  */
 fun Context.isInstallApp(app_package: String) : Boolean{
     // Linear scan of installed packages. On API 30+ the list holds only packages visible to this
     // app under its manifest queries, so an installed app can still read as missing.
     val packages = packageManager.getInstalledPackages(0)
     for (t in packages.indices) {
         if (app_package == packages[t].packageName) {
             return true
         }
     }
     return false
 }

 @JvmName("isInstallAppOf")
 fun isInstallApp(context: Context, app_package: String) = context.isInstallApp(app_package)

 fun AppCompatActivity.setShareWxIntent(
     isFriend:Boolean,
     imagePath: String?){
     val intent = Intent()
     // If the package is absent, the message is posted through requestMain and nothing is
     // launched.
     if(!isInstallApp("com.tencent.mm")){
         requestMain { this@setShareWxIntent.toast("您需要安装微信客户端") }
         return
     }
     // The authority must match a FileProvider declared in the manifest. getUriForFile throws
     // IllegalArgumentException for a file outside that provider's configured paths.
     val authority = packageName + ".fileprovider"
     imagePath?.let {
         val photoUri: Uri? = FileProvider.getUriForFile(this, authority, File(it))
         // `isFriend` picks which of the two activities in the same package receives the image. A
         // null `imagePath` ends the call silently.
         val share = if (isFriend) {
             "com.tencent.mm.ui.tools.ShareImgUI"
         } else {
             "com.tencent.mm.ui.tools.ShareToTimeLineUI"
         }
         //找到对应存储路径下的图片并转换成uri
         photoUri?.let {
             intent.action = Intent.ACTION_SEND
             intent.putExtra(Intent.EXTRA_STREAM, it)
             intent.component = ComponentName("com.tencent.mm", share)
             // Assigning `flags` replaces any earlier flags. NEW_TASK lets the other app's
             // activity start in its own task.
             intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
             intent.type = "image/*"
             startActivity(intent)
         }
     }
 }

 fun AppCompatActivity.setShareQQIntent(
     isFriend:Boolean,
     imagePath: String?){
     val intent = Intent()
     var msg = "您需要安装QQ客户端"
     // `isFriend` selects both the target package and the message shown when that package is
     // missing.
     val QQ = if(isFriend) {
         "com.tencent.mobileqq"
     }else {
         msg = "您还没有安装QQ空间"
         "com.qzonex"
    }
     if(!isInstallApp(QQ)){
         requestMain { this@setShareQQIntent.toast(msg) }
         return
     }
     val authority = packageName + ".fileprovider"
     imagePath?.let {
         val photoUri: Uri? = FileProvider.getUriForFile(this, authority, File(it))
         val share = if (isFriend) {
             "com.tencent.mobileqq.activity.JumpActivity"
         } else {
             "com.qzonex.module.operation.ui.QZonePublishMoodActivity"
         }

         //找到对应存储路径下的图片并转换成uri
         photoUri?.let {
             intent.action = Intent.ACTION_SEND
             intent.putExtra(Intent.EXTRA_STREAM, it)
             // The component uses the package chosen above paired with the matching activity name.
             intent.component = ComponentName(QQ, share)
             intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
             intent.type = "image/*"
             startActivity(intent)
         }
     }
 }

/**
 * 请在activity的onRequestPermissionsResult中添加结果
 */
fun Fragment.requestPermission(permissions:Array<out String>, requestCode: Int, msg: String): Boolean{
    // Before API 23, permissions are granted at install, so this reports success.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
    // All granted, or an empty array, returns true with no prompt.
    if (permissions.all { ContextCompat.checkSelfPermission( requireContext(), it) == PackageManager.PERMISSION_GRANTED }) return true
    // Otherwise the explanation dialog appears on every call and false is returned. The request is
    // made only if the user taps the positive button, and its outcome arrives in
    // onRequestPermissionsResult with `requestCode`.
    AlertDialog.Builder(requireContext())
        .setMessage(msg)
        .setTitle("提示")
        .setPositiveButton("去授权"){ _, _ ->
            requestPermissions(permissions, requestCode)
        }
        .setNegativeButton("取消",null)
        .show()
    return false

}

/**
 * 请在activity的onRequestPermissionsResult中添加结果
 */
fun Activity.requestPermission(permissions:Array<out String>, requestCode: Int, msg: String): Boolean{
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
    if (permissions.all { ContextCompat.checkSelfPermission( this, it) == PackageManager.PERMISSION_GRANTED }) return true
    AlertDialog.Builder(this)
        .setMessage(msg)
        .setTitle("提示")
        .setPositiveButton("去授权"){ _, _ ->
            this.requestPermissions(permissions, requestCode)
        }
        .setNegativeButton("取消",null)
        .show()
    return false

}

fun Context.checkMPermission(permissions:Array<out String>): Boolean{
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true

    // Same check as `requestPermission` but with no prompt. An empty array yields true.
    return permissions.all { ContextCompat.checkSelfPermission( this, it) == PackageManager.PERMISSION_GRANTED }
}

fun getIntent(context: Context): Intent {
    // A market: URI naming this app's own package id.
    val uri = Uri.parse("market://details?id=" + context.packageName)
    return Intent(Intent.ACTION_VIEW, uri)
}

fun judge(context: Context, marketIntent: Intent?): Boolean {
    if (marketIntent == null) {
        return false
    }
    val packageManager = context.packageManager
    val list = packageManager.queryIntentActivities(
        marketIntent,
        PackageManager.GET_RESOLVED_FILTER
    )
    // True means no activity can handle the intent. For example, an empty result list gives size
    // 0, so this returns true and `toMarket` shows its failure toast.
    return list.size <= 0
}

//跳转商店
fun Activity.toMarket() {
    val intent = getIntent(this)
    // Even when a handler was found, the activity can vanish before launch, so
    // ActivityNotFoundException is still caught.
    if (!judge(this, intent)) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            toast("跳转失败")
        }
    } else {
        toast("跳转失败")
    }
}

fun Context.getChannel(): String{
    // Returns "default" when the app has no meta-data bundle, the CHANNEL key is missing, or its
    // value is not a String, such as a manifest value parsed as a number.
    return packageManager
        .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        .metaData
        ?.getString("CHANNEL", "default") ?: "default"

}

@JvmName("getChannelOf")
fun getChannel(context: Context) = context.getChannel()

//小写
fun String.toMd5(): String {
    val input = this
    // Empty input is returned as is, not hashed.
    if (input.isEmpty()) {
        return input;
    }
    val md5 = MessageDigest.getInstance("MD5")
    // Kotlin's toByteArray encodes UTF-8, so the digest is over the UTF-8 bytes.
    val byteArray = md5.digest(input.toByteArray())
    try {
        val sb = StringBuilder();
        for (b in byteArray) {
            // `and 0xFF` maps the signed byte to 0..255; byte -1 becomes "ff" and byte 10 becomes
            // "a", padded below to "0a", giving 32 lowercase hex chars overall.
            var hex = Integer.toHexString(b.toInt() and 0xFF);
            if (hex.length == 1) {
                hex = "0$hex";
            }
            sb.append(hex);
        }
        return sb.toString();
    } catch (e: Exception) {
    }
    return "";
}

/**
 * With an `Activity` receiver this resolves to the `Activity` overload, so it launches via
 * startActivityForResult with requestCode 0.
 */
inline fun <reified T : Activity> Activity.basicStartActivity(msgMap: Map<String, String>? = null) =
    basicStartActivity(T::class.java, msgMap)

/**
 * Renamed because `Fragment.toast(String)` compiles to this same JVM signature.
 */
@JvmName("toastInFragment")
fun toast(fragment: Fragment, text: String) = fragment.toast(text)
