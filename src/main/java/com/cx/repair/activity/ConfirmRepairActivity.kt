/*
 * Shows a photo, lets the user crop it, and then runs the selected repair or effect on it before
 * opening the result screen. A confirm click goes through checks in this order. For XBZ_REPAIR the
 * user first picks a sex, then the power switch is checked, then gold coins are checked for
 * ZN_REPAIR and VIP level for every other type. startRepair shrinks oversized images, then calls
 * EnhanceModule or TencentModule off the main thread. saveBitmap writes the watermarked output and
 * sets the shared repairResult flag, which the completion callback reads to choose between
 * navigating, charging coins or showing an error.
 */
package com.cx.repair.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cx.base.BaseActivity
import com.cx.base.data.MainType
import com.cx.base.data.UserBean
import com.cx.base.dialog.BaseDialogFactory
import com.cx.base.dialog.BoxDialog
import com.cx.base.dialog.OpenVipDialog
import com.cx.base.utils.BitmapUtil
import com.cx.base.utils.FileSizeUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.LogUtils
import com.cx.base.utils.MConstant
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.setImage
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.repair.R
import com.cx.repair.databinding.ActivityConfirmRepairBinding
import com.cx.repair.dialog.BasicDialogFactory
import com.cx.repair.module.EnhanceModule
import com.cx.repair.module.NetWorkModule
import com.cx.repair.module.TencentModule
import java.io.File

class ConfirmRepairActivity:BaseActivity() {
    private val reBinder by lazy { ActivityConfirmRepairBinding.inflate(layoutInflater) }
    /**
     * Request code for the crop screen; onActivityResult acts only when this code comes back
     * together with RectCropActivity.cropResultCode.
     */
    private val cropCode = 1
    private var photoPath = ""
    /**
     * Starts equal to photoPath and is replaced only when the cropped cache file exists on disk;
     * startRepair reads its input image from here.
     */
    private var cropPhotoPath = ""
    /**
     * Taken from the intent and reset to 0 after a successful crop; it is forwarded unchanged to
     * the result screen.
     */
    private var fileId = 0L

    companion object {
        /**
         * Size limit in MB; in startRepair an image of 3.1 is over 2.3, so it is scaled with
         * imageZoom before processing.
         */
        const val maxSize = 2.3
        private const val nSex = 0L
        private const val vSex = 1L
        /**
         * Lives in the companion, so every instance shares it; the sex dialog sets it and only the
         * XBZ_REPAIR branch reads it, with 0 (nSex) as the default.
         */
        private var nowSex = 0L
    }

    private lateinit var sexDialog: Dialog
    private lateinit var goldNoCanDialog: Dialog
    private lateinit var vipDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(reBinder.root)
        //传参
        photoPath = intent.getStringExtra("FilePathKey") ?: ""
        fileId = intent.getLongExtra("FileIdKey",fileId)

        cropPhotoPath = photoPath
        reBinder.showIv.setImage(photoPath)
        reBinder.cutTv.setOnClickListener {
            // The crop always starts from the original photoPath, not a previous crop; the result
            // returns through onActivityResult.
            basicStartActivity(RectCropActivity::class.java, getMainTypeMap(idStr, photoPath), cropCode)
        }
        reBinder.confirmBtn.setOnClickListener {
            // XBZ_REPAIR needs a sex choice first; the dialog's callback then continues with
            // checkSpendGoldcoin.
            if (mainType == MainType.XBZ_REPAIR) {
                sexDialog.show()
            } else {
                checkSpendGoldcoin()
            }
        }

        reBinder.mActionBar.setTitleText(mainType.typeName)

        // Only ZN_REPAIR shows the coin balance, and the observer keeps it in step with UserBean
        // changes.
        if (mainType == MainType.ZN_REPAIR) {
            reBinder.goldIv.isSelected = true
            UserBean.observe(this) { reBinder.goldTv.text = it?.user_usable_goldcoin?.toString() }
            showView(reBinder.goldNumTv)
        } else if (mainType == MainType.MF_REPAIR || mainType == MainType.TY_REPAIR || mainType == MainType.BL_REPAIR || mainType == MainType.MHLX_REPAIR || mainType == MainType.MHLK_REPAIR || mainType == MainType.XBZ_REPAIR) {
            reBinder.confirmBtn.text = "确定处理"
        }
    }

    override fun initData() {
        super.initData()
        // All three dialogs are lateinit and are assigned here, so the confirm click and
        // checkSpendGoldcoin depend on this having run.
        sexDialog = BasicDialogFactory.getSexDialog(mContext) { isNan ->
            nowSex = if (isNan) nSex else vSex
            checkSpendGoldcoin()
        }
        goldNoCanDialog = BaseDialogFactory.crateGoldDialog(mContext, spendGoldcoinNum, object : BaseDialogFactory.DialogCase {
            override fun confirmCase(boxDialog: BoxDialog, inflate: View) {
                // Confirm opens the VIP page and cancel opens the task center; both close the
                // dialog.
                basicStartActivity(MConstant.openVipActivity)
                boxDialog.dismiss()
            }

            override fun cancelCase(boxDialog: BoxDialog) {
                basicStartActivity(MConstant.taskCenterActivity)
                boxDialog.dismiss()
            }
        })
        vipDialog = OpenVipDialog(mContext)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == cropCode && resultCode == RectCropActivity.cropResultCode) {
            // The cache is looked up by the original photoPath. If the cache file is missing, only
            // the preview changes and the repair still uses the earlier cropPhotoPath.
            val cache = diskCacheManage.getCacheBmp(photoPath)
            if (cache != null) {
                val file = File(FileUtil.mCacheFile, cache.key)
                if (file.exists()) {
                    cropPhotoPath = file.absolutePath
                    LogUtils.d("缓存路径：$cropPhotoPath")
                    // After a crop the result screen receives 0 instead of the incoming id.
                    fileId = 0
                }
                reBinder.showIv.setImage(cache.bmp)
            }
        }
    }

    /**
     * Recomputed on every read; ZN_REPAIR reads it a second time to get a separate path for its
     * second output.
     */
    private val newPath: String
        get() = FileUtil.mRepairFile.absolutePath + File.separator + TimeUtils.getSaveName(mainType.typeName) + ".png"

    /**是否消耗金币*/
    private fun checkSpendGoldcoin() {
        // When the switch is on, all user checks are skipped and no coins are charged.
        if(MConstant.powerSwitch) {
            startRepair(false)
            return
        }
        val userBean = UserBean.getUserInfo()
        // With no user info, nothing happens: no dialog is shown and no repair starts.
        if (userBean != null) {
            if (mainType == MainType.ZN_REPAIR) {
                // With 15 coins against a cost of 20 the dialog opens; with 20 or more the repair
                // runs and is charged afterwards.
                if (userBean.user_usable_goldcoin < spendGoldcoinNum) {
                    goldNoCanDialog.show()
                } else {
                    startRepair(true)
                }
            } else { //判断VIP
                if (userBean.user_vipLevel <= 0) {
                    vipDialog.show()
                } else {
                    startRepair(false)
                }
            }
        }
    }

    val spendGoldcoinNum = 20
    /**
     * Every saveBitmap call overwrites this flag, and the completion callback of startRepair reads
     * it.
     */
    var repairResult = false
    /**开始修复*/
    private fun startRepair(isUseGold: Boolean) {
        var newSavePath = newPath
        var smartRepairPath: String? = null
        var isHttpLoad = false
        // A snapshot of the input path that may be swapped for a compressed copy; this path is
        // later sent to the result screen as FilePathKey.
        var thisPath = cropPhotoPath
        var bmpByteOrUrl: String? = null
        requestIOLoad({
            var pathSize = FileSizeUtil.getFileOrFilesSize(thisPath, 3)
            LogUtils.showLog("原图size=${pathSize}MB")
            //限定 maxSize(MB) 以内
            if(pathSize>maxSize){
                val bitmap = BitmapUtil.imageZoom(thisPath,maxSize)
                val newPath = FileUtil.mImageSaveFile.absolutePath + File.separator+FileUtil.getFileName(thisPath,true)
                // If the compressed copy can't be saved, thisPath keeps the original file and
                // processing continues on it.
                if(FileUtil.saveBitmap(bitmap,newPath)){
                    thisPath = newPath
                    LogUtils.showLog("原图压缩成功->${thisPath}")
                }
                bitmap?.recycle()
            }

            val repairModule = EnhanceModule.getEnhanceModuleInstance(thisPath)
            bmpByteOrUrl = when (mainType) {
                // Two passes: the definition-enhanced image is saved first and, once written, kept
                // as smartRepairPath, then the contrast result goes to a fresh path.
                MainType.ZN_REPAIR -> {
                    bmpByteOrUrl = repairModule.image_definition_enhance() //智能高清
                    saveBitmap(bmpByteOrUrl as String, isHttpLoad, newSavePath, repairModule)
                    // smartRepairPath stays null if the first save failed. The second save
                    // overwrites repairResult, so overall success depends on the contrast pass.
                    if (repairResult) smartRepairPath = newSavePath
                    newSavePath = newPath
                    repairModule.contrast_enhance() //照片美化
                }
                MainType.ZPJ_REPAIR,
                MainType.GBX_REPAIR-> repairModule.contrast_enhance() //对比增强
                MainType.WXF_REPAIR -> repairModule.image_quality_enhance() //画质增强
                MainType.ZPQ_REPAIR -> repairModule.deHaze() //图片去雾
                MainType.YJZ_REPAIR -> repairModule.colorEnhance() //一键增彩
                MainType.ZNS_REPAIR,
                MainType.ZPS_REPAIR -> repairModule.colorize() //照片上色

                MainType.MHLK_REPAIR -> repairModule.selfie_anime(false)
                MainType.MHLX_REPAIR -> repairModule.selfie_anime(true)

                MainType.MF_REPAIR -> {//AI漫画
                    // The Tencent branches set isHttpLoad, so saveBitmap treats their result as a
                    // URL and downloads the image.
                    isHttpLoad = true
                    val imgBase64 = TencentModule.imageToBase64(thisPath)
                    TencentModule.toComic(imgBase64)
                }
                MainType.BL_REPAIR -> {//变老
                    isHttpLoad = true
                    val imgBase64 = TencentModule.imageToBase64(thisPath)
                    TencentModule.toOld(60, imgBase64)
                }
                MainType.TY_REPAIR -> {//变年轻
                    isHttpLoad = true
                    val imgBase64 = TencentModule.imageToBase64(thisPath)
                    TencentModule.toOld(10, imgBase64)
                }
                MainType.XBZ_REPAIR -> {//性别转换
                    isHttpLoad = true
                    val imgBase64 = TencentModule.imageToBase64(thisPath)
                    TencentModule.toSex(nowSex, imgBase64)
                }
                else -> ""
            } as String
            saveBitmap(bmpByteOrUrl as String, isHttpLoad, newSavePath, repairModule)
        }, {
            // Runs after the IO block and decides the outcome from the last saveBitmap result.
            if (repairResult) { //跳转
                if (isUseGold) { //金币消耗
                    // Coins are charged only after a successful save. If charging fails, a toast
                    // shows the message, the loading dialog closes and the activity stays open.
                    NetWorkModule.spendGoldcoin(spendGoldcoinNum, 13, {
                        getRepairResultActivity(thisPath, newSavePath, smartRepairPath)
                    }, {
                        toast(this@ConfirmRepairActivity, it)
                        loadingDialog.dismiss()
                    })
                } else {
                    getRepairResultActivity(thisPath, newSavePath, smartRepairPath)
                }
            } else {
                toast(this@ConfirmRepairActivity, getString(R.string.repair_error))
                loadingDialog.dismiss()
            }
        }, null, false)
    }

    /**获取结果页Activity*/
    fun getRepairResultActivity(repairPath: String?, repairEmdPath: String?, repairEmdPath2: String?) {
        loadingDialog.dismiss()
        val intent = Intent(
            mContext,
            RepairResultActivity::class.java
        )
        intent.putExtra("MainTypeKey", idStr)
        intent.putExtra("FilePathKey", repairPath)
        intent.putExtra("FileNewPathKey", repairEmdPath)
        intent.putExtra("FileIdKey", fileId)
        // Only ZN_REPAIR produces a second path, so the other types omit this extra.
        repairEmdPath2?.let { intent.putExtra("FileNewPath2Key", it) }
        startActivity(intent)
        finish()
    }


    /**
     * bmpByte is a URL when isHttpLoad is true, otherwise base64. repairResult is cleared first so
     * an empty result or a failed write reports failure, and every output gets a watermark.
     */
    private fun saveBitmap(bmpByte: String, isHttpLoad: Boolean, newSavePath: String, repairModule: EnhanceModule) {
        repairResult = false
        if (bmpByte.isNotEmpty()) {
            val newBitmap = if (isHttpLoad) { //http
                LocationNetworkUtil.loadHttpImage(bmpByte)
            } else {
                repairModule.base64ToPicture(bmpByte)
            }
            //添加水印
            val finalBitmap = BitmapUtil.addWatermark(newBitmap)
            // The flag becomes true only when the watermarked bitmap is written successfully; the
            // bitmap is then recycled.
            repairResult = FileUtil.saveBitmap(finalBitmap, newSavePath)
            finalBitmap?.recycle()
            LogUtils.showLog("图片修复成功-》$newSavePath")
        } else {
            LogUtils.e("图片修复失败")
        }
    }

}
