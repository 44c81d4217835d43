/*
 * Lets the user mark blemishes on a photo by drawing strokes on a PaletteView, then sends each
 * stroke's bounding box, converted to image pixels, to EnhanceModule and saves the returned
 * picture as a PNG. The start bar (bottomLayout1) gives way to the editing bar (bottomLayout2)
 * when the user lifts a finger from the canvas or taps clickRepairIv; cancel or a successful
 * repair switches back. Confirm repairs only for a VIP user or when MConstant.powerSwitch is set,
 * and shows the VIP dialog otherwise. photoPath, repairSucceedPath and isRepairFirst are shared
 * between the repair job and the result view, so compression and success change what the compare
 * button and save action show.
 */
package com.cx.repair.activity

import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import android.widget.SeekBar
import com.cx.base.BaseActivity
import com.cx.base.data.UserBean
import com.cx.base.dialog.OpenVipDialog
import com.cx.base.utils.BitmapUtil
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.FileSizeUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.LogUtils
import com.cx.base.utils.MConstant
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.loadSpecificSizeImage
import com.cx.base.utils.overall.setImage
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.repair.R
import com.cx.repair.databinding.ActivityRepairBlotBinding
import com.cx.repair.dialog.BasicDialogFactory
import com.cx.repair.module.EnhanceModule
import com.cx.repair.view.PaletteView
import java.io.File

class RepairBlotActivity : BaseActivity() {
    private val blotBinding by lazy { ActivityRepairBlotBinding.inflate(layoutInflater) }
    /**
     * Screen size from DimensionUtil: index 0 is used as width and index 1 as height when the
     * result preview is sized.
     */
    private lateinit var imageSize: IntArray
    private lateinit var vipDialog: Dialog
    var photoPath: String? = null
    private lateinit var repairSucceedPath: String
    /**
     * Stays false until the first successful repair; it controls whether the compare button comes
     * back and whether the save action still needs adding.
     */
    private var isRepairFirst = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(blotBinding.root)
        this.imageSize = DimensionUtil.getScreenSize(mContext)
        val maxSize = DimensionUtil.dip2px(mContext, 25f)
        val normalSize = DimensionUtil.dip2px(mContext, 18f)
        photoPath = intent.getStringExtra("FilePathKey")
        blotBinding.apply {
            // Stroke sizes are in pixels: the bar starts at 18dp and allows up to 25dp, converted
            // with dip2px, and the progress value becomes drawSize directly.
            seekBar.apply { progress = normalSize;max = maxSize }
            paletteView.apply {
                setEraserSize(normalSize.toFloat())
                setPenRawSize(normalSize.toFloat())
            }
            penIc.isSelected = true

            blotBinding.paletteView.also {
                setImage(this.paletteView, photoPath)
            }
            paletteView.setCallback(object : PaletteView.Callback {
                override fun onActionUp() {
                    showView(bottomLayout2)
                    hideView(arrayOf(bottomLayout1, thanImageBtn), false)
                }

                override fun onUndoRedoStatusChanged() {
                    // afterIv acts as undo and beforeIv as redo, so each is enabled only while the
                    // matching history exists.
                    afterIv.isEnabled = paletteView.canUndo()
                    beforeIv.isEnabled = paletteView.canRedo()
                }
            })
            beforeIv.setOnClickListener {
                paletteView.redo()
            }
            afterIv.setOnClickListener {
                paletteView.undo()
            }
            resetIv.setOnClickListener {
                paletteView.clear()
                resetPen()
            }
            cancelBtn.setOnClickListener { backStartUi() }
            confirmBtn.setOnClickListener {
                if ((UserBean.getUserInfo()?.user_vipLevel?:0) > 0 || MConstant.powerSwitch) {
                    // The first two values of imageWH become w and h, which startRepair divides by
                    // the bitmap's pixel size to map stroke coordinates back onto the file.
                    paletteView.imageWH.also { startRepair(it[0], it[1]) }
                } else {
                    vipDialog.show()
                }
            }

            penIc.setOnClickListener {
                resetPen()
            }

            xpIc.setOnClickListener {
                paletteView.mode = PaletteView.Mode.ERASER
                penIc.isSelected = false
                xpIc.isSelected = true
            }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) paletteView.drawSize = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    paletteView.invalidate()
                }
            })
            findStepBtn.setOnClickListener {
                basicStartActivity(DemonstrateActivity::class.java, getMainTypeMap(idStr, null))
            }
            clickRepairIv.setOnClickListener {
                showView(bottomLayout2)
                hideView(arrayOf(bottomLayout1, thanImageBtn), false)
            }

        }
        vipDialog = OpenVipDialog(mContext)
    }

    /**
     * Returns to the start bar, drops every stroke and selects the pen again; thanImageBtn
     * reappears only once a repair has succeeded.
     */
    private fun backStartUi() {
        blotBinding.apply {
            showView(bottomLayout1)
            hideView(arrayOf(bottomLayout2), false)
            if (isRepairFirst) showView(thanImageBtn)
            paletteView.clear()
            resetPen()
        }
    }

    /**
     * Stroke bounds and the flags are collected in the first block passed to requestIOLoad; the
     * second block reads isSaveSucceed, so the saved result decides between showing it and a
     * toast.
     */
    internal fun startRepair(w: Float, h: Float) {
        val filePath = this.photoPath ?: ""
        val paths = blotBinding.paletteView.drawPathList
        val rectList = ArrayList<Rect>()
        var result = ""
        var isSaveSucceed = false
        requestIOLoad({
            // A new output name is made on each run, so repeated repairs do not overwrite each
            // other.
            repairSucceedPath = "${FileUtil.mRepairFile.absolutePath}${File.separator}${TimeUtils.getSaveName(mainType.typeName)}.png"
            var newFilePath = filePath
            // size in MB
            val filSize = FileSizeUtil.getFileOrFilesSize(newFilePath, 3)
            LogUtils.showLog("原图size=${filSize}MB")
            // Files over 2.3 MB are scaled down and saved as a copy; only a successful save
            // switches newFilePath and photoPath to it, otherwise the original file is repaired.
            // The bitmap is recycled either way.
            if (filSize > 2.3) {
                val bitmap = BitmapUtil.imageZoom(newFilePath, 2.3)
                val smallPath = "${FileUtil.mImageSaveFile.absolutePath}${File.separator}${FileUtil.getFileName(newFilePath, true)}"
                val isSucceedSave = FileUtil.saveBitmap(bitmap, smallPath)
                if (isSucceedSave) {
                    newFilePath = smallPath
                    this.photoPath = smallPath
                    LogUtils.d("原图压缩成功")
                }
                bitmap?.recycle()
            }
            val module = EnhanceModule.getEnhanceModuleInstance(newFilePath)
            val bitmapOption = BitmapFactory.Options()
            // inJustDecodeBounds fills outWidth and outHeight without loading pixels, which is all
            // the scale factors need.
            bitmapOption.inJustDecodeBounds = true
            BitmapFactory.decodeFile(newFilePath, bitmapOption)
            // Example: shown width w=540 against outWidth=1080 gives 0.5, so a stroke edge at
            // x=100 maps to pixel 200.
            val bmpScaleW = w / bitmapOption.outWidth
            val bmpScaleH = h / bitmapOption.outHeight
            LogUtils.d("bmpW=${bitmapOption.outWidth}")
            LogUtils.d("bmpH=${bitmapOption.outHeight}")
            for (path in paths) {
                val rectF = RectF()
                path.computeBounds(rectF, true)
                val defaultRectHeightValue = 10
                var top = (rectF.top / bmpScaleH).toInt()
                var bottom = (rectF.bottom / bmpScaleH).toInt()
                var left = (rectF.left / bmpScaleW).toInt()
                var right = (rectF.right / bmpScaleW).toInt()

                //矩形框提升尺寸
                if (bottom - top < 10) {
                    bottom += defaultRectHeightValue
                    top -= defaultRectHeightValue
                }
                if (right - left < 10) {
                    right += defaultRectHeightValue
                    left -= defaultRectHeightValue
                }
                // Edges past the image are pulled to 10 px inside it, and top or left at or below
                // 0 becomes 10, so every rectangle lies within the bitmap.
                bottom = if (bottom > bitmapOption.outHeight) bitmapOption.outHeight - 10 else bottom
                right = if (right > bitmapOption.outWidth) bitmapOption.outWidth - 10 else right
                if (top <= 0) top = 10
                if (left <= 0) left = 10

                val newRect = Rect(left, top, right, bottom)
                rectList.add(newRect)
                LogUtils.d("newRect=${newRect}")
            }
            // An empty string from painting counts as failure; otherwise the string is decoded as
            // a base64 picture, and isSaveSucceed is true only if writing that PNG works.
            result = module.painting(rectList)
            if (result.isNotEmpty()) {
                var saveBitmap = module.base64ToPicture(result)
                isSaveSucceed = FileUtil.saveBitmap(saveBitmap, repairSucceedPath)
                LogUtils.showLog("图片修复成功-》$repairSucceedPath")
                if (saveBitmap != null) saveBitmap.recycle()
            } else LogUtils.e("图片修复失败")
        }, {
            if (isSaveSucceed) {
                backStartUi()
                showResult()
            } else toast(this, getString(R.string.repair_error))
        })
    }

    /**
     * Maps strokes with the given scale factors, without padding and clamping only top at 0, and
     * shows them over the decoded photo in a test dialog.
     */
    private fun showTestImage(scanW: Float, scanH: Float) {
        val paths = blotBinding.paletteView.drawPathList
        val rectList = ArrayList<Rect>()
        for (path in paths) {
            val rectF = RectF()
            path.computeBounds(rectF, true)
            val newRect = Rect((rectF.left / scanW).toInt(),
                (rectF.top / scanH).toInt(), (rectF.right / scanW).toInt(),
                (rectF.bottom / scanH).toInt()
            )
            if (newRect.top<0) newRect.top = 0
            rectList.add(newRect)
        }
        BasicDialogFactory.getImageTestDialog(mContext, rectList, BitmapFactory.decodeFile(photoPath)).show()
    }

    private fun showResult() {
        blotBinding.apply {
            val saveW = imageSize[0]
            // The preview is loaded at full screen width and 88% of screen height.
            val saveH = (imageSize[1] * 0.88).toInt()
            // Holding the button shows the photo before repair and releasing shows the repaired
            // one; returning true consumes every touch.
            thanImageBtn.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> loadSpecificSizeImage(paletteView, photoPath, saveW, saveH)
                    MotionEvent.ACTION_UP -> loadSpecificSizeImage(paletteView, repairSucceedPath, saveW, saveH)
                }
                true
            }
            showView(thanImageBtn)
            loadSpecificSizeImage(paletteView, repairSucceedPath, saveW,saveH)
            // The save action is added once; because it reads photoPath and repairSucceedPath when
            // clicked, later repairs still pass their newest files to RepairResultActivity.
            if (!isRepairFirst) mActionBar.setRightText(R.color.theme_color, "保存") {
                basicStartActivity(RepairResultActivity::class.java, getMainTypeMap(idStr, photoPath, repairSucceedPath))
                finish()
            }
        }
        isRepairFirst = true
    }

    /**
     * Pen mode is the default and the state that backStartUi and reset return to; the two icons'
     * selection always mirrors the mode.
     */
    internal fun resetPen() {
        blotBinding.apply {
            paletteView.mode = PaletteView.Mode.DRAW
            penIc.isSelected = true
            xpIc.isSelected = false
        }
    }
}
