package com.cx.repair

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cx.JobTest
import com.cx.base.BaseActivity
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.data.UserBean
import com.cx.base.data.VipPriceBean
import com.cx.base.utils.FileUtil
import com.cx.base.utils.disklrucache.DiskLruCacheManage
import com.cx.other.bean.PayBean
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URLDecoder
import kotlin.random.Random

/** The repair screens' tests: a gallery to pick from, photos made by code, the user's gold and files on the server. */
abstract class RepairBase : JobTest() {

    /** MediaStore as the picker reads it and the gallery saves write it: rows of (table, values). */
    class Gallery : ContentProvider() {
        companion object {
            val rows = mutableListOf<Pair<Uri, ContentValues>>()
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            // no projection: all the columns the rows use
            (projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)).let { columns ->
                MatrixCursor(columns).apply {
                    rows.forEachIndexed { i, (table, v) ->
                        if (table == uri) addRow(columns.map { if (it == MediaStore.MediaColumns._ID) i + 1L else v.get(it) })
                    }
                }
            }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // from Android 10 MediaStore places the file itself
            val row = ContentValues(values)
            if (row.getAsString(MediaStore.MediaColumns.DATA) == null) row.put(MediaStore.MediaColumns.DATA,
                File(context!!.cacheDir, "gallery/${rows.size}-${row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)}").path)
            rows += uri to row
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val file = File(rows[ContentUris.parseId(uri).toInt() - 1].second.getAsString(MediaStore.MediaColumns.DATA))
            file.parentFile!!.mkdirs()
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        }

        override fun getType(uri: Uri) = "image/*"
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun setUpRepair() {
        Gallery.rows.clear()
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // in one process the picture cache manager and FileUtil name the same folder; an earlier test's manager lives on
        val dir = DiskLruCacheManage::class.java.getDeclaredField("dir").apply { isAccessible = true }
        FileUtil.mCacheFile = dir.get(BaseActivity.diskCacheManage) as File
        UserBean.logOut()
        // the stores are opened once per process; each test starts as a fresh install
        DaoAtlasManager.instance.clear()
        DaoImageManager.getDaoImageManager().clear()
    }

    /** Glide lives as long as the process; its pooled bitmaps must not outlive the test that drew them. */
    @After
    fun tearDownGlide() = Glide.tearDown()

    /** A photo of a light sheet (the rectangle) on a dark table, saved as a JPEG in the app's files. */
    fun photo(name: String, w: Int = 320, h: Int = 400, sheet: Rect = Rect(w / 5, h / 5, w * 4 / 5, h * 4 / 5)): String {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(bmp).apply {
            drawColor(Color.rgb(40, 50, 60))
            drawRect(sheet, Paint().apply { color = Color.rgb(230, 220, 200) })
        }
        val file = File(app.getExternalFilesDir(null), name)
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }

    /** Puts photos in the phone's gallery, each in its folder. */
    fun gallery(vararg photos: Pair<String, String>) = photos.forEach { (path, folder) ->
        Gallery.rows += MediaStore.Images.Media.EXTERNAL_CONTENT_URI to ContentValues().apply {
            put(MediaStore.Images.Media.DATA, path)
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder)
        }
    }

    /** A new phone user signed in (the stub server lives as long as the process). */
    fun newUser() = signIn("139" + Random.nextInt(10000000, 99999999))

    /** Gold the way a user earns it: today's sign-in (10) and the daily video task (20). */
    fun earnGold(user: UserBean) {
        backend("repairphoto/taskactivity/clickSign", "user_id" to "${user.user_id}")
        backend("repairphoto/taskactivity/shareBonus", "user_id" to "${user.user_id}", "task_type" to "everyday")
        refreshUser(user)
        waitUntil { UserBean.getUserInfo()?.user_usable_goldcoin == 30 }
    }

    fun refreshUser(user: UserBean) = UserBean.updateUserInfo(
        backend("repairphoto/integralvip/refreshInfo", "user_id" to "${user.user_id}").getJSONObject("data").toString())

    /** The user pays the first VIP plan by Alipay, ordered as the plans screen orders it; then the app refreshes the user. */
    fun payVip(user: UserBean) {
        val plan = Gson().fromJson(backend("repairphoto/integralvip/vipList").getJSONArray("data").getString(0), VipPriceBean::class.java)
        val order = backend("repairphoto/integralvip/adrAliPayment", *PayBean.getPayParameter(plan, "ALI").toMap(true).toList().toTypedArray())
        val biz = order.getJSONObject("data").getString("str").split("&").first { it.startsWith("biz_content=") }.substringAfter("=")
        val tradeNo = JSONObject(URLDecoder.decode(biz, "UTF-8")).getString("out_trade_no")
        backend("repairphoto/integralvip/payNotify", "out_trade_no" to tradeNo, "trade_status" to "TRADE_SUCCESS")
        refreshUser(user)
        waitUntil { UserBean.getUserInfo()!!.user_vipLevel == 1 }
    }

    fun serverGold(user: UserBean) =
        backend("repairphoto/integralvip/refreshInfo", "user_id" to "${user.user_id}").getJSONObject("data").getInt("user_usable_goldcoin")

    fun serverFiles(user: UserBean): JSONArray =
        backend("repairphoto/processphoto/queryFile", "user_id" to "${user.user_id}").getJSONObject("data").getJSONArray("list")

    /** Waits until the app holds n images, each with the server's answer to its upload (none left in flight). */
    fun waitForUploads(n: Int) = waitUntil {
        DaoImageManager.getDaoImageManager().queryAll().let { all -> all.size == n && all.all { it.fileListId > 0 } }
    }

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun dialog() = ShadowDialog.getLatestDialog()

    /** A finger put down on the first point, moved through the others and lifted on the last. */
    fun touch(view: View, vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    /** The activity this one starts next, once it has started one. */
    fun started(from: Activity, timeoutMs: Long = 30000): Activity {
        waitUntil(timeoutMs) { shadowOf(from).peekNextStartedActivity() != null }
        return nextStarted(from)!!
    }

    fun intent(type: String, path: String? = null, newPath: String? = null): Intent = Intent()
        .putExtra("MainTypeKey", type).putExtra("FilePathKey", path).putExtra("FileNewPathKey", newPath)

    /** The row at position, laid out and shown. */
    fun RecyclerView.item(position: Int): View {
        scrollToPosition(position)
        // a dialog's list may not have been laid out yet
        val w = if (width > 0) width else 1000
        val h = if (height > 0) height else 1500
        measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        layout(left, top, left + w, top + h)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
}
