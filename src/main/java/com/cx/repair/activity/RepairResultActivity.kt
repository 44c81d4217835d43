/*
 * Shows a repaired photo beside its original, stores the result, and lets the user save, share,
 * rate or repair again. initData reads the paths and an optional file id from the intent. onCreate
 * then decodes the bitmaps, writes the image records under fileTypeId through saveImage, uploads
 * them, and lets showBitmap draw the result. isShowBmpNew0 picks which of the up to two results is
 * current, and getNowPath, getNowBean, sharing, rating and gallery saving all follow it.
 * saveResult controls the toast in finish.
 */
package com.cx.repair.activity

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.cx.base.BaseActivity
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.dao.SaveImageUtils
import com.cx.base.data.ImageSaveBean
import com.cx.base.data.MainType
import com.cx.base.data.UserBean
import com.cx.base.utils.BitmapLoadUtil
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GalleryFileSaver
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.LogUtils
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.http.ApiMapUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.setImage
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.repair.bean.AtlasChangeBean
import com.cx.repair.databinding.ActivityRepairResultBinding
import com.cx.repair.dialog.BasicDialogFactory
import com.cx.repair.module.AtlasViewModel
import com.cx.repair.module.NetWorkModule
import com.cx.repair.tool.ShareDialogManage
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

class RepairResultActivity : BaseActivity() {
    private lateinit var photoPath: String
    private lateinit var newPhotoPath: String
    /**
     * Optional second result. When the intent carries it, onCreate also decodes it into bmpNew0
     * and switches the display to it.
     */
    private var newPhotoPath0: String? = null
    private var bmpNow: Bitmap? = null
    private var bmpNew: Bitmap? = null
    private var bmpNew0: Bitmap? = null

    /**
     * A value above 0 means the images join an existing atlas entry; 0 (the intent default)
     * creates a new one.
     */
    private var fileId = 0L
    private var saveResult = false

    // 是否显示第二张修复结果
    internal var isShowBmpNew0 = false

    /**
     * Drives the repeat-repair button's label and target. changeUi swaps it to ZNS_REPAIR for
     * ZN_REPAIR screens.
     */
    private var btnRepair = MainType.ZN_REPAIR

    private val shareDialogManage by lazy {
        ShareDialogManage(this, loadingDialog)
    }

    private val daoImageManager = DaoImageManager.getDaoImageManager()
    //当保存时，如果fileId有值，就将fileId变为fileTypeId,这样所有地方都可以只使用fileTypeId代表该文件
    //如果没有值就重新赋予新值
    private var fileTypeId = TimeUtils.getFileTypeId()

    private lateinit var adviceDialog:Dialog
    private val reBinder by lazy {
        ActivityRepairResultBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(reBinder.root)
        // photoPath and newPhotoPath must already be set by initData, or the lateinit reads throw.
        // The second lambda only displays what the first one loaded.
        requestIOLoad({
            val screenSize = DimensionUtil.getScreenSize(mContext)
            // Decoding is bounded by screen width and 80% of screen height, e.g. a 1080x2400
            // screen gives a 1080x1920 bound.
            bmpNow = BitmapLoadUtil.getImageFromFile(
                File(photoPath), screenSize[0], (screenSize[1] * 0.8).toInt()
            )
            bmpNew = BitmapLoadUtil.getImageFromFile(
                File(newPhotoPath), screenSize[0], (screenSize[1] * 0.8).toInt()
            )
            newPhotoPath0?.let {
                bmpNew0 = BitmapLoadUtil.getImageFromFile(
                    File(it), screenSize[0], (screenSize[1] * 0.8).toInt()
                )
                // This is set even if the decode returns null. In that case showBitmap returns
                // early and nothing is drawn.
                isShowBmpNew0 = true
            }
            saveImage()
        }) { showBitmap() }
    }

    /**
     * An existing entry reuses fileId as fileTypeId and counts as saved at once. A new entry first
     * stores the original as a hidden record of file type 0. Both then store the first result as
     * shown and any second result as hidden, each with the default file type 1.
     */
    private fun saveImage() {
        if (fileId > 0) {
            fileTypeId = fileId
            saveResult = true
            //对该项隐藏改为显示
            daoImageManager.hideShowEach(fileId)
        } else {
            saveFile(photoPath, false,0)
        }
        saveFile(newPhotoPath, true)
        if (isShowBmpNew0)  saveFile(newPhotoPath0, false)
        if (fileId <= 0) {
            //将图集修改的消息传递给图集，来刷新
            saveResult = DaoAtlasManager.getInstance().createSaveBean(fileTypeId).add()
            setChangeValue("ADD")
        } else {
            setChangeValue("ADD_IMAGE")
        }
    }

    private fun setChangeValue(type: String) {
        lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
            AtlasViewModel.setValue(AtlasChangeBean(type, arrayListOf(fileTypeId)))
        }
    }

    //上传图片，显示的为12，不显示的为24
    private fun submitImage(path: String, isShow: Boolean,fileType: Int) {
        // For example, fileTypeId 1700, fileType 1 and shown gives "1700_1_12_" followed by the
        // URL image id.
        val tempFileType = if (isShow) 12 else 24
        val type = "${fileTypeId}_${fileType}_${tempFileType}_${TimeUtils.getUrlImgId()}"
        // With no logged-in user the upload is skipped, but the local record written by saveFile
        // remains.
        val userId = UserBean.getUserInfo()?.user_id?.toString() ?: return
        val endId = daoImageManager.queryEndId()
        NetWorkModule.uploadFileToBos(path, endId, userId, type, idStr)
    }

    /**
     * The local record is saved before the null check, so a null path still gets a record but is
     * never uploaded.
     */
    private fun saveFile(path: String?, isShow: Boolean,fileType:Int = 1) {
        SaveImageUtils.getBuilder().reset().apply {
            setFileAddress(path)
            setIsShow(isShow)
            setFileType(fileType)
            setEditType(idStr)
            setUserId(UserBean.getUserInfo()?.user_id)
            setCreateTime(null)
        }.create().saveImage(fileTypeId)
        if (path != null) submitImage(path, isShow,fileType)
    }

    internal fun showBitmap() {
        // The compare view pairs the original with the selected result. If a needed bitmap is
        // missing, the view keeps its previous content.
        val bmpNow = bmpNow ?: return
        val bmpNew = bmpNew ?: return
        if (isShowBmpNew0) {
            val bmpNew0 = bmpNew0 ?: return
            reBinder.showIv.setBitmap(bmpNow,bmpNew0)
        } else reBinder.showIv.setBitmap(bmpNow,bmpNew)
        if (mainType == MainType.ZN_REPAIR) {
            // Thumbnails: iv1 holds the second result and iv2 the first, matching the iv1/iv2
            // handlers in changeUi.
            setImage(reBinder.iv1, bmpNew0)
            setImage(reBinder.iv2, bmpNew)
        }
    }

    override fun initData() {
        // Missing extras become empty strings, which the later decoding and saving steps receive
        // as file paths.
        photoPath = intent.getStringExtra("FilePathKey") ?: ""
        newPhotoPath = intent.getStringExtra("FileNewPathKey") ?: ""
        newPhotoPath0 =intent.getStringExtra("FileNewPath2Key")
        fileId = intent.getLongExtra("FileIdKey", fileId)

        // The star rating is sent for the record of the currently shown result. Without a user or
        // a matching record, nothing is sent and the dialog stays open. A failed request still
        // dismisses it.
        adviceDialog = BasicDialogFactory.getAdviceDialog(mContext) { star, dialog ->
            val userInfo = UserBean.getUserInfo()
            userInfo?.let {
                val userId = it.user_id
                val fileListId = getNowBean()?.fileListId ?: return@getAdviceDialog
                val map = ApiMapUtils.getUpdateStarMap(fileListId, userId, star)
                LocationNetworkUtil.sendPostSecret("repairphoto/processphoto/updateStar",map,{
                    val code = JSONObject(it).getInt("code")
                    // Only code 200 stored the rating; it alone is confirmed and logged.
                    if(code==200) {
                        toast("评价成功")
                        LogUtils.d("评价结果-》$it")
                    }
                    dialog.dismiss()
                },{dialog.dismiss()})
            }
        }
    }

    override fun initView() {
        reBinder.apply {
            //保存至相册
            saveGalleryIv.setOnClickListener { saveGallery() }
            shareIv.setOnClickListener {
                val userId = UserBean.getUserInfo()?.user_id
                val fileName = getNowPath()
                val fileUrl = getNowBean()?.fileUrlAddress
                // Sharing needs a user, a current path and an uploaded file URL; otherwise the tap
                // does nothing.
                if (userId == null || fileName == null || fileUrl == null) return@setOnClickListener
                shareDialogManage.showDialog(fileName, userId, fileUrl)
            }
            //再次修复
            smartRepairBtn.setOnClickListener {
                basicStartActivity<ConfirmRepairActivity>(getMainTypeMap(btnRepair.id, getNowPath()))
                // Finishing here runs the overridden finish, so the saved-to-atlas toast can
                // appear before leaving.
                finish()
            }
            //想要更好的结果
            goodIc.setOnClickListener {
                adviceDialog.show()
            }
            //制作视频
            makeVideoIc.setOnClickListener {
                basicStartActivity<SyntheticVideoActivity>(getMainTypeMap(idStr,photoPath, getNowPath()))
            }
        }
        changeUi()
    }

    private fun changeUi(){
        reBinder.apply {
            // Only ZN_REPAIR shows the tabs. iv1 starts selected, and each tab sets the flag
            // before redrawing.
            if(mainType==MainType.ZN_REPAIR){
                showView(tabLayout,tabLayoutBg)
                iv1.setOnClickListener {
                    isShowBmpNew0 = true
                    iv1.isSelected = true
                    iv2.isSelected = false
                    showBitmap()
                }
                iv2.setOnClickListener {
                    isShowBmpNew0 = false
                    iv1.isSelected = false
                    iv2.isSelected = true
                    showBitmap()
                }
                btnRepair = MainType.ZNS_REPAIR
                iv1.isSelected = true
            }
            smartRepairBtn.text = btnRepair.typeName
            mActionBar.setTitleText(mainType.typeName)
        }
    }

    /**
     * Returns null when the second result is selected but none was passed in.
     */
    private fun getNowPath() = if (isShowBmpNew0) newPhotoPath0 else newPhotoPath

    //按当前显示的路径查找对应的图片记录
    internal fun getNowBean():ImageSaveBean?{
        val nowPath = getNowPath()
        // Scans every record stored under fileTypeId and returns the first whose address equals
        // the current path.
        daoImageManager.queryImageList(fileTypeId).forEach {
            if(it.fileAddress ==nowPath){
                return it
            }
        }
        return null
    }

    private fun saveGallery() {
        // Written by the first lambda and read by the second to choose the toast message.
        var saved = false
        requestIOLoad({
            val fileName = getNowPath()
            // This bitmap is decoded separately from the displayed ones, so recycling it leaves
            // the view intact. It is null when the shown result has no readable file.
            val bmp = BitmapFactory.decodeFile(fileName)
            val fileNameOnly = FileUtil.getFileName(fileName, true)
            saved = GalleryFileSaver.saveBitmapToGallery(mContext, fileNameOnly, bmp) != null
            //去除不用的bmp
            bmp?.recycle()
        }) { toast(if (saved) "已保存至图库" else "保存失败") }
    }

    override fun onDestroy() {
        super.onDestroy()
        // All three bitmaps are recycled here, since the activity holds no other use for them once
        // destroyed.
        bmpNow?.recycle()
        bmpNew?.recycle()
        bmpNew0?.recycle()
    }
    //返回告知已经将修改后的图像保存到了图集中
    override fun finish() {
        // saveResult is true for an existing entry, or when the atlas add() succeeded for a new
        // one.
        if(saveResult) toast("图片已保存至图集")
        super.finish()
    }
}
