/*
 * Lets the user pick images from the device's MediaStore gallery, filtered by folder, and sends
 * the pick on according to mainType. onCreate sets the title and bottom hint strip for each mode
 * and binds the grid adapter to showList. It then starts two IO queries in a chain: bucket names
 * into dirList, then every image, newest first, into allImgList. Each image that matches the
 * filter showInfo is also pushed to the adapter. The classify dialog rebuilds showList from
 * allImgList, and a click toggles a selection, opens a preview, returns a path for feedback or
 * starts the camera.
 */
package com.cx.repair.activity

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.cx.base.BaseActivity
import com.cx.base.data.MainType
import com.cx.base.utils.ActivityCollector
import com.cx.base.utils.FileUtil
import com.cx.base.utils.LogUtils
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.repair.R
import com.cx.repair.adapt.AlbumAdapter2
import com.cx.repair.bean.MapDepotBean
import com.cx.repair.databinding.ActivityMapDepotBinding
import com.cx.repair.dialog.MapDepotClassifyDialog2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapDepotActivity2 : BaseActivity(),
    AlbumAdapter2.AlbumCallback {
    /**
     * Created in onCreate from isMoreChoice, and it must exist before getAlbumImg posts addData to
     * it.
     */
    private lateinit var adapter: AlbumAdapter2
    /**
     * True only for ZPS_REPAIR, where clicks toggle a selection; it is read once when the adapter
     * is built.
     */
    private var isMoreChoice: Boolean = false
    /**
     * Absolute path of the camera output file, set in clickCamera and read when request 1 returns.
     */
    private var photoSavePath: String? = null
    /**
     * Rows currently bound to the grid; the classify dialog clears and refills it.
     */
    val showList: MutableList<MapDepotBean> = ArrayList() //显示的图片数据
    /**
     * Current folder filter; the value "全部图片" matches every image, both in the loader and in the
     * dialog rebuild.
     */
    var showInfo = "全部图片"
    /**
     * Folder names offered by the dialog, each name kept once.
     */
    private var dirList: MutableList<String> = ArrayList()
    /**
     * Every loaded image; it also serves as the lock shared by the loader and the filter rebuild.
     */
    private var allImgList: MutableList<MapDepotBean> = ArrayList()
    /**
     * Multi-select picks in click order; clicking a picked bean again removes it.
     */
    private var choiceImageList: ArrayList<MapDepotBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopTheme(true)
        setContentView(binding.root)
        ActivityCollector.addActivity(this)
        // Added before the bucket query so the all-images entry is always first in the dialog.
        dirList.add("全部图片")

        // The generic title first; import and feedback modes put their own over it.
        binding.mActionBar.setTitleText(mainType.typeName)
        // ZN and ZNX show the hint strip with their own tips, DT and the six effect types use
        // special with a different third tip, ZPS turns on multi-select, and GET_ONE_PHOTO only
        // retitles.
        when (mainType) {
            MainType.ZN_REPAIR -> {
                showView(binding.bottomLayout)
            }
            MainType.DT_REPAIR -> {
                special("支持多人合成")
            }
            MainType.ZNX_REPAIR -> {
                binding.bottomT1.text = "避免涂抹脸部"
                binding.bottomT2.text = "适用小面积无痕修复"
                binding.bottomT3.text = "照片避免反光"
                setMyDraw(R.mipmap.xc_bottom_ic1, binding.bottomT1)
                setMyDraw(R.mipmap.xc_bottom_ic2, binding.bottomT2)
                setMyDraw(R.mipmap.smart_bottom_ic3, binding.bottomT3)
                showView(binding.bottomLayout)
            }
            MainType.MF_REPAIR, MainType.TY_REPAIR, MainType.BL_REPAIR, MainType.MHLX_REPAIR, MainType.MHLK_REPAIR, MainType.XBZ_REPAIR -> {
                special("仅支持一人特效")
            }
            MainType.ZPS_REPAIR -> {
                // Must be set before the adapter is created below, because the adapter takes this
                // flag at construction.
                isMoreChoice = true
                binding.mActionBar.setTitleText("选择要导入的图片")
                showView(binding.importBtn)
            }

            //反馈效果图选择
            MainType.GET_ONE_PHOTO -> {
                binding.mActionBar.setTitleText("选择要反馈的图片")
            }
            else -> {

            }
        }
        binding.mActionBar.setRightImage(R.mipmap.open_step_ic) {
            goToActivity(idStr)
        }
        adapter = AlbumAdapter2(
            isMoreChoice
        )
        adapter.setCallback(callback = this@MapDepotActivity2)
        binding.mapDepotRv.layoutManager = GridLayoutManager(this, 4)
        binding.mapDepotRv.adapter = adapter
        // showList is still empty here; rows arrive through addData as getAlbumImg reads the
        // cursor.
        adapter.setData(showList)
        initEvent()
        getData()
    }

    private fun initEvent() {
        binding.classifyPhotoCv.setOnClickListener {
            classifyDialog.show()
        }
        // Returns the selected paths in selection order under ImportSuccessKey with
        // ImportSuccessCode; with nothing selected only a toast shows and the page stays open.
        binding.importBtn.setOnClickListener {
            if (choiceImageList.isNotEmpty()){
                val intent = Intent()
                val list = arrayListOf<String>()
                for (bean in choiceImageList) {
                    list.add(bean.path)
                }
                intent.putStringArrayListExtra(ImportSuccessKey,list)
                setResult(ImportSuccessCode,intent)
                finish()
                return@setOnClickListener
            }
            toast("还没有选择图片")
        }
    }

    private fun getData() {
        super.initData()
        getAlbumDirList()
    }


    private fun getAlbumDirList() {
        var startTime = 0L
        var endTime = 0L
        // Projects only the bucket name, skips rows whose name is null and keeps each name once,
        // so three photos in one folder add a single entry.
        lifecycleScope.launch(Dispatchers.IO) {
            startTime = System.currentTimeMillis()
            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                ),
                null,
                null,
                null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val dirName =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    if (dirName != null) {
                        if (!dirList.contains(dirName)) {
                            dirList.add(dirName)
                            LogUtils.e("Add $dirName")
                        }
                    }
                }

                cursor.close()
            }
            endTime = System.currentTimeMillis()
            LogUtils.e("--------------------------------->费时：${endTime - startTime}  bucket size:${dirList.size}")
            // The image query starts only after the folder list is complete.
            getAlbumImg()
        }

    }

    private fun getAlbumImg() {
        var startTime = 0L
        var endTime = 0L
        // Rows come sorted by DATE_ADDED descending, so allImgList and the grid are newest first.
        lifecycleScope.launch(Dispatchers.IO) {
            startTime = System.currentTimeMillis()
            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                ),
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC "
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val dirName =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    if (dirName != null) {
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                        // Content URI built from the row id, for example id 42 gives the external
                        // images URI ending in /42.
                        val fullUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

                        val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                        val bean = MapDepotBean(fullUri, path, dirName)
                        // Appending and the filter check happen under the lock the dialog also
                        // takes, so a folder switch never runs in the middle of an append.
                        synchronized(allImgList) {
                            allImgList.add(bean)
                            if (bean.dirName == showInfo || showInfo == "全部图片") {
                                // The adapter is only changed on the main thread.
                                runOnUiThread {
                                    adapter.addData(bean)
                                }
                            }

                        }
                    }
                }
                cursor.close()
            }
            endTime = System.currentTimeMillis()
            LogUtils.e("--------------------------------->费时：${endTime - startTime}  image size:${allImgList.size}")

        }

    }

    /**
     * Built on the first tap of the classify card and given dirList as it stands.
     */
    private val classifyDialog: MapDepotClassifyDialog2 by lazy {
        MapDepotClassifyDialog2(this@MapDepotActivity2, dirList, toDo = { it ->
            if (showInfo != it) {
                binding.dirInfo.text = it
                lifecycleScope.launch {
                    // Rebuilds under the same lock; choosing a folder keeps only beans with that
                    // dirName, in allImgList's newest-first order.
                    synchronized(allImgList) {
                        showInfo = it
                        showList.clear()
                        allImgList.forEach {
                            if (it.dirName == showInfo || showInfo == "全部图片") showList.add(it)
                        }
                        this@MapDepotActivity2.runOnUiThread {
                            adapter.setData(showList)
                            // Jumps to the top only when the new list has rows.
                            if (showList.size > 0) binding.mapDepotRv.scrollToPosition(0)
                        }
                    }
                }
            }

        })
    }

    /**
     * Shared hint strip for DT and the single-person effect types: two fixed tips plus mText as
     * the third.
     */
    private fun special(mText: String) {
        binding.bottomT1.text = "选择正脸自拍"
        binding.bottomT2.text = "尽量为半身自拍"
        binding.bottomT3.text = mText

        setMyDraw(R.mipmap.dt_bottom_ic1, binding.bottomT1)
        setMyDraw(R.mipmap.dt_bottom_ic2, binding.bottomT2)
        setMyDraw(R.mipmap.dt_bottom_ic3, binding.bottomT3)

        showView(binding.bottomLayout)
    }

    //给底部风格文字画图标
    private fun setMyDraw(id: Int, tv: TextView) {
        val drawable = resources.getDrawable(id, null)
        // setCompoundDrawables shows nothing without bounds, so they are set to the drawable's
        // minimum size before it is placed above the text.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tv.setCompoundDrawables(null, drawable, null, null)
    }

    /**
     * 页面跳转
     */
    private fun goToActivity(id: String) {
        basicStartActivity(DemonstrateActivity::class.java, getMainTypeMap(id, null))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 is the camera launch; on OK the saved path goes to cropping, or back to
        // feedback in GET_ONE_PHOTO mode, while a cancel does nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (mainType != MainType.GET_ONE_PHOTO) {
                    basicStartActivity(
                        PolygonCropActivity::class.java,
                        getMainTypeMap(idStr, photoSavePath)
                    )
                } else {
                    getFeedBackImage(photoSavePath)
                }
            }
        }
    }

    //返回反馈那边
    private fun getFeedBackImage(path: String?) {
        val intent = Intent()
        intent.putExtra("FilePathKey", path)
        // The caller receives result code 2133 with the path under FilePathKey.
        setResult(2133, intent)
        finish()
    }

    /**
     * 判断图片列表是否含有头部视图
     */
    private fun findHaveHeadView(): Int {
        // Gives 1 if any row is a header and 0 otherwise, the offset between adapter position and
        // list index.
        showList.forEach {
            if (it.isHead) return 1
        }
        return 0
    }

    override fun clickImage(bean: MapDepotBean, position: Int) {
        if (isMoreChoice) {
            if (choiceImageList.contains(bean)) choiceImageList.remove(bean) else choiceImageList.add(bean)
        } else {
            // Adapter position minus the header offset.
            var index = position - findHaveHeadView()
            val filePath = arrayListOf<String>()
            showList.forEach {
                // Beans with a blank path, such as a header, are left out.
                if (it.path.isNotBlank()) filePath.add(it.path)
            }
            if (mainType != MainType.GET_ONE_PHOTO) {
                val intent = Intent(mContext, SoloFindActivity::class.java)
                // Over 80 paths, only a window is sent: with 200 paths and index 100 it holds
                // paths 60 to 139, with index 30 it holds the first 80, and with index 180 it
                // holds 140 to 199.
                if (filePath.size > 80) {
                    // 只传点击位置前后各 40 张
                    val list = if (index > 40) ArrayList(filePath.subList(index - 40, minOf(index + 40, filePath.size))) else
                        ArrayList(filePath.subList(0, 80))
                    // Finds the clicked path inside the window so the index points into the sent
                    // list, for example 100 becomes 40; the first match wins.
                    for (i in list.indices) {
                        if (list[i] == bean.path) {
                            index = i
                            break
                        }
                    }
                    intent.putStringArrayListExtra("FilePathKey", list)

                } else {
                    intent.putStringArrayListExtra("FilePathKey", filePath)
                }
                intent.putExtra("FileIdKey", index)
                intent.putExtra("MainTypeKey", idStr)
                startActivity(intent)
            } else {
                // Feedback mode returns the clicked path instead of opening a preview.
                getFeedBackImage(filePath[index])
            }
        }
    }


    override fun clickCamera() {
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Does nothing if no camera app can handle the intent.
        if (takePhotoIntent.resolveActivity(packageManager) != null) {
            // A time-based .png name in FileUtil.mCameraFile; the path is stored now because
            // onActivityResult reads it from photoSavePath, not from the returned intent.
            val fileName = TimeUtils.getSaveName() + ".png"
            val photoFile: File? = File(FileUtil.mCameraFile, fileName)
            photoSavePath = photoFile?.absolutePath
            val photoURI: Uri? = photoFile?.let {
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws.
                FileProvider.getUriForFile(
                    mContext,
                    "$packageName.fileprovider", it
                )
            }
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            takePhotoIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivityForResult(takePhotoIntent, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    val binding: ActivityMapDepotBinding by lazy {
        ActivityMapDepotBinding.inflate(
            layoutInflater
        )
    }

    companion object {
        /**
         * Result code and extra key that callers of the import mode use to read the returned
         * paths.
         */
        const val ImportSuccessCode = 999
        const val ImportSuccessKey = "ImportSuccessKey"
    }
}
