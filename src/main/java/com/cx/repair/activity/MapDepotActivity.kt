/*
 * Shows the device's image library as a grid and, depending on mainType, returns the picked images
 * or passes them on to another page. onCreate sets up the UI for the current mainType and then
 * starts MyThread. MyThread queries MediaStore newest first, fills imageList off the main thread
 * and posts message 1 to MyHandler. The handler calls setRecyclerView on the main thread, which
 * builds the adapter and the folder filter dialog once. onItemClick then starts the camera,
 * toggles a selection in multi-choice mode, opens SoloFindActivity with a list of paths, or
 * finishes with the tapped path; camera results return through onActivityResult under request code
 * 1.
 */
package com.cx.repair.activity

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cx.base.BaseActivity
import com.cx.base.data.MainType
import com.cx.base.utils.ActivityCollector
import com.cx.base.utils.FileUtil
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.repair.R
import com.cx.repair.adapt.AlbumAdapter
import com.cx.repair.bean.MapDepotBean
import com.cx.repair.databinding.ActivityMapDepotBinding
import com.cx.repair.dialog.MapDepotClassifyDialog
import java.io.File
import java.lang.ref.WeakReference

class MapDepotActivity : BaseActivity(), AdapterView.OnItemClickListener {

    private val mapDepotBinding by lazy { ActivityMapDepotBinding.inflate(layoutInflater) }
    /**
     * Beans the grid displays. The same list object is handed to AlbumAdapter, so it is cleared
     * and refilled in place and then notified, never replaced. MyThread fills it before posting
     * message 1.
     */
    private val imageList = mutableListOf<MapDepotBean>()
        /**
         * Snapshot of imageList taken at the first load, header bean included. Each folder filter
         * rebuilds imageList from it.
         */
        private val saveImageList = mutableListOf<MapDepotBean>()
    /**
     * Cleared whenever the folder filter changes. Its paths are what the import button returns.
     */
    private var choiceImageList = arrayListOf<MapDepotBean>()  //多选模式下选中的图片
    private var albumAdapter: AlbumAdapter? = null
    /**
     * Handler on the main looper that receives message 1 from MyThread.
     */
    private var myHandler = MyHandler(this)
    private var classifyDialog: MapDepotClassifyDialog? = null
    /**
     * Span count of the grid.
     */
    private var columns = 4
    private lateinit var myThread: MyThread
    /**
     * Set only for ZPS_REPAIR. It is passed to AlbumAdapter and turns taps into selection toggles
     * instead of opening an image.
     */
    private var isMoreChoice = false

    /**
     * Absolute path of the file the camera writes to. It is set before the capture and read in
     * onActivityResult.
     */
    private var photoSavePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopTheme(true)
        setContentView(mapDepotBinding.root)
        ActivityCollector.addActivity(this)
        mainFirstOpen()  //第一次打开相册页面是使用教程
        // recyclerView must be assigned before MyThread starts, because setRecyclerView, reached
        // through the handler, uses it.
        recyclerView = mapDepotBinding.mapDepotRv
        FileUtil.createInitDir()
        showMainUi()  //展示UI
        // Loading runs on its own thread, and the grid appears only when its message reaches
        // MyHandler.
        myThread = MyThread(this)
        myThread.start()
        // Long-pressing the action bar opens MapDepotActivity2. Returning false reports the long
        // click as not consumed.
        mapDepotBinding.mActionBar.setOnLongClickListener {
            basicStartActivity(MapDepotActivity2::class.java)
            return@setOnLongClickListener false
        }
    }

    /**
     * Sets the bottom hint texts, title and action-bar button for the current mainType. ZPS_REPAIR
     * and GET_ONE_PHOTO return early, so they get neither the demo button nor the typeName title.
     * Every other type, the else branch included, falls through to both.
     */
    private fun showMainUi() {
        mapDepotBinding.classifyPhotoCv.setOnClickListener { classifyDialog?.show() }
        mapDepotBinding.importBtn.setOnClickListener {
            // The result is the list of selected paths under ImportSuccessKey with
            // ImportSuccessCode. With nothing selected a toast is shown and the page stays open.
            if (choiceImageList.isNotEmpty()) {
                val intent = Intent()
                val arrayList = arrayListOf<String>()
                for (i in choiceImageList){
                    arrayList.add(i.path)
                }
                intent.putStringArrayListExtra(ImportSuccessKey, arrayList)
                setResult(ImportSuccessCode, intent)
                finish()
            } else {
                toast(this, "还没有选择图片")
            }
        }
        when (mainType) {
            MainType.ZN_REPAIR -> showView(mapDepotBinding.bottomLayout)
            MainType.MF_REPAIR, MainType.TY_REPAIR, MainType.BL_REPAIR, MainType.MHLX_REPAIR,
            MainType.MHLK_REPAIR, MainType.XBZ_REPAIR,-> special("仅支持一人特效")
            MainType.DT_REPAIR -> special("支持多人合成")
            MainType.ZNX_REPAIR -> {
                mapDepotBinding.bottomT1.text = "避免涂抹脸部"
                mapDepotBinding.bottomT2.text = "适用小面积无痕修复"
                mapDepotBinding.bottomT3.text = "照片避免反光"
                setMyDraw(R.mipmap.xc_bottom_ic1, mapDepotBinding.bottomT1)
                setMyDraw(R.mipmap.xc_bottom_ic2, mapDepotBinding.bottomT2)
                setMyDraw(R.mipmap.smart_bottom_ic3, mapDepotBinding.bottomT3)
                showView(mapDepotBinding.bottomLayout)
            }
            MainType.ZPS_REPAIR -> {
                isMoreChoice = true
                mapDepotBinding.mActionBar.setTitleText("选择要导入的图片")
                showView(mapDepotBinding.importBtn)
                return
            }
            MainType.GET_ONE_PHOTO -> {
                mapDepotBinding.mActionBar.setTitleText("选择要反馈的图片")
                return
            }
            else -> {}
        }
        mapDepotBinding.mActionBar.setRightImage(R.mipmap.open_step_ic) { goToActivity(idStr) }
        mapDepotBinding.mActionBar.setTitleText(mainType.typeName)
    }

    /**
     * Fills the three bottom hints with the shared selfie tips; only the third text varies by
     * type.
     */
    private fun special(mText: String) {
        mapDepotBinding.bottomT1.text = "选择正脸自拍"
        mapDepotBinding.bottomT2.text = "尽量为半身自拍"
        mapDepotBinding.bottomT3.text = mText
        setMyDraw(R.mipmap.dt_bottom_ic1, mapDepotBinding.bottomT1)
        setMyDraw(R.mipmap.dt_bottom_ic2, mapDepotBinding.bottomT2)
        setMyDraw(R.mipmap.dt_bottom_ic3, mapDepotBinding.bottomT3)
        showView(mapDepotBinding.bottomLayout)
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set from its minimum
     * size first; with the default empty bounds the icon would not show. The icon is placed above
     * the text.
     */
    private fun setMyDraw(id: Int, tv: TextView) {
        val drawable = resources.getDrawable(id, null)
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
        tv.setCompoundDrawables(null, drawable, null, null)
    }

    /**
     * Opens the demonstration page the first time each mainType is used, keyed in SPUtil by
     * typeName. Once the key exists it is skipped, and GET_ONE_PHOTO never shows it.
     */
    private fun mainFirstOpen() {
        if (mainType == MainType.GET_ONE_PHOTO) return
        val mSPUtil = SPUtil.getInstance()
        if (!mSPUtil.exists(mainType.typeName)) {
            goToActivity(idStr)
            mSPUtil.putBoolean(mainType.typeName, true)
        }
    }

    private lateinit var recyclerView: RecyclerView
    private fun setRecyclerView() {
        // Only the first load with at least one image builds the adapter and the classify dialog.
        // If the query found nothing, classifyDialog stays null and the classify button does
        // nothing.
        if (albumAdapter == null && imageList.isNotEmpty()) {
            // The header bean is inserted before saveImageList is copied, so the snapshot, and
            // with it the "全部照片" view, keeps it.
            addHeadView()
            albumAdapter = AlbumAdapter(mContext, isMoreChoice, imageList)
            recyclerView.layoutManager = GridLayoutManager(mContext, columns)
            recyclerView.adapter = albumAdapter
            albumAdapter?.setOnItemClickListener(this)
            saveImageList.addAll(imageList)
            // Picking a folder name rebuilds imageList from the snapshot. "全部照片" restores
            // everything; any other name keeps the beans whose dirName matches and puts a header
            // in front. Selections are cleared and every bean is unselected, so no earlier choice
            // carries over to the new view.
            classifyDialog = MapDepotClassifyDialog(mContext, { name ->
                imageList.clear()
                choiceImageList.clear()
                if (name == "全部照片") {
                    imageList.addAll(saveImageList)
                } else {
                    val listTemp = saveImageList.filter { it.dirName == name }
                    addHeadView()
                    imageList.addAll(listTemp)
                }
                for (i in imageList) i.isSelected=false
                albumAdapter?.notifyDataSetChanged()
                classifyDialog?.dismiss()
            }, saveImageList)
        }
    }

    /**
     * Adds a header bean at index 0 except in ZPS_REPAIR, so in that mode grid positions equal
     * list indexes.
     */
    private fun addHeadView() {
        if (mainType != MainType.ZPS_REPAIR) {
            val mapDepotBean = MapDepotBean(isHead = true)
            imageList.add(0, mapDepotBean)
        }
    }

    /**
     * Counts headers instead of assuming one, because ZPS_REPAIR lists have none. onItemClick
     * subtracts the count from the tapped position.
     */
    private fun findHaveHeadView(): Int {
        var count = 0
        for (p in imageList) if (p.isHead) count++
        return count
    }

    /**
     *  根据的图片path获得图片父文件夹的名称
     */
    private fun getDirName(path: String): String {
        // For "/storage/emulated/0/DCIM/Camera/a.jpg" the name after the last separator is
        // "a.jpg". Removing "/a.jpg" leaves ".../DCIM/Camera", and because that is a directory the
        // result is "Camera". When the remainder is not a directory, an empty string is returned.
        val lastSeparator = path.lastIndexOf(File.separator) + 1
        val fileNameWithExtension = path.substring(lastSeparator)
        val file = File(path.replace(File.separator + fileNameWithExtension, ""))
        return if (file.isDirectory) file.name else ""
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // An item id of 4 starts a camera capture into a new timestamped .png under
        // FileUtil.mCameraFile, shared through the app's FileProvider authority. Nothing happens
        // if no app can handle the capture intent.
        if (id == 4L) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)   //调用系统相机
            if (intent.resolveActivity(packageManager) != null) {
                val fileName = TimeUtils.getSaveName() + ".png"
                val file = File(FileUtil.mCameraFile, fileName)
                photoSavePath = file.absolutePath
                val photoURI: Uri
                photoURI = FileProvider.getUriForFile(mContext, "$packageName.fileprovider", file)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1)
            }
            return
        } else {
            // The tapped position minus the number of header beans in imageList gives p, which
            // indexes imageList and pathList.
            val p = position - findHaveHeadView()
            if (isMoreChoice) {
                val mapDepotBean = imageList[p]
                if (choiceImageList.contains(mapDepotBean)) {
                    choiceImageList.remove(mapDepotBean)
                } else {
                    choiceImageList.add(mapDepotBean)
                }
            } else {
                val pathList = arrayListOf<String>()
                // Blank paths are dropped, so pathList holds only image paths and is indexed by p
                // rather than by position.
                pathList.addAll(imageList.map { mapDepotBean -> mapDepotBean.path }.filter { f -> f.isNotBlank() })
                if (mainType != MainType.GET_ONE_PHOTO) {
                    val intent = Intent(mContext, SoloFindActivity::class.java)
                    //图片数量超过500时，只传入点击图片附近的部分路径，避免卡顿和闪退
                    var index = p
                    if (pathList.size > 500) {
                        // For lists over 500 paths, only a window of paths is sent. For p = 600
                        // this is 520 until 601, 81 paths ending at the tapped one. For p = 100 it
                        // is 0 until 101, and for p = 30 it is 0 until 80. FileIdKey carries the
                        // tapped path's index inside the window.
                        val start = if (p > 500) p - 80 else 0
                        val end = if (p >= 80) p + 1 else 80
                        val listTemp2 = arrayListOf<String>()
                        for (i in pathList.subList(start, end)) listTemp2.add(i)
                        intent.putStringArrayListExtra("FilePathKey", listTemp2)
                        index = p - start
                    }else{
                        intent.putStringArrayListExtra("FilePathKey", pathList)
                    }
                    // SoloFindActivity receives the path list, the start index and idStr under
                    // MainTypeKey.
                    intent.putExtra("FileIdKey", index)
                    intent.putExtra("MainTypeKey", idStr)
                    startActivity(intent)
                } else {
                    // In GET_ONE_PHOTO mode the tapped path is returned at once instead of opening
                    // a viewer.
                    getFeedBackImage(pathList[p])
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful capture from request code 1 continues. The saved photo then goes to
        // PolygonCropActivity, or is returned directly in GET_ONE_PHOTO mode.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (mainType != MainType.GET_ONE_PHOTO){
                basicStartActivity(PolygonCropActivity::class.java, getMainTypeMap(idStr, photoSavePath))
            }else{
                getFeedBackImage(photoSavePath)
            }
        }
    }

    /**
     * Finishes with result code 2133 and the path under FilePathKey. The path is null when
     * photoSavePath was never set.
     */
    private fun getFeedBackImage(path:String?){
        val intent = Intent()
        intent.putExtra("FilePathKey", path)
        setResult(2133, intent)
        finish()
    }


    /**
     * Opens DemonstrateActivity for the given id. It serves both the first-open tutorial and the
     * action-bar button.
     */
    private fun goToActivity(id: String) {
        basicStartActivity(DemonstrateActivity::class.java, getMainTypeMap(id, null))
    }


    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }


    /**
     * Holds the activity weakly; if the activity has been collected, message 1 is ignored.
     */
    class MyHandler(mapDepotActivity: MapDepotActivity) : Handler(Looper.getMainLooper()) {
        private val browseMapDepotActivityWeakReference: WeakReference<MapDepotActivity>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val mapDepotActivity = browseMapDepotActivityWeakReference.get()
            when (msg.what) {
                1 -> if (mapDepotActivity != null) {
                    mapDepotActivity.setRecyclerView()
                }
            }
        }

        init {
            browseMapDepotActivityWeakReference = WeakReference(mapDepotActivity)
        }
    }

    class MyThread(mapDepotActivity: MapDepotActivity) : Thread() {
        private val browseMapDepotActivityWeakReference: WeakReference<MapDepotActivity>
        override fun run() {
            super.run()
            val mapDepotActivity = browseMapDepotActivityWeakReference.get()
            if (mapDepotActivity != null) {
                val s1 = System.currentTimeMillis()
                val projections = null
                val selection = null
                var s2 = 0L
                // With no projection or selection the query returns every column of every external
                // image, ordered by date_added descending so the newest come first.
                val cursor: Cursor? = mapDepotActivity.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, selection, null, "date_added DESC ")
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId)
                        // Rows without a DATA path are skipped.
                        val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) ?: continue
                        val dirName = mapDepotActivity.getDirName(path)
                        mapDepotActivity.imageList.add(MapDepotBean(uri, path, dirName))
                    }
                    // s2 is taken only when the cursor was read, so it is used only for the timing
                    // log.
                    s2 = System.currentTimeMillis()
                    cursor.close()
                }
                // Message 1 is sent even when the query found nothing; setRecyclerView then leaves
                // the grid unbuilt.
                val msg = Message()
                msg.what = 1
                mapDepotActivity.myHandler.sendMessage(msg)
                LogUtils.e("--------------------------------->费时：" + (s2 - s1) + "  size:" + mapDepotActivity.imageList.size)
            }
        }

        init {
            browseMapDepotActivityWeakReference = WeakReference(mapDepotActivity)
        }
    }

    /**
     * Result code and extra key of the multi-choice import result set by the import button.
     */
    companion object {
        const val ImportSuccessCode = 999
        const val ImportSuccessKey = "ImportSuccessKey"
    }
}
