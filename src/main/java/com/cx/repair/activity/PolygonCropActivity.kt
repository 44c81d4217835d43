/*
 * Lets the user set four crop corners on a photo, turn it by quarter turns and then straighten the
 * chosen area with a perspective warp. OpenCV loads in onResume, and its success callback sets the
 * flag that checkCv tests and loads a screen-scaled copy of the photo into the crop view. Each
 * image put into the view passes through getMat, so nowMat holds the same pixels the warp later
 * reads. On confirm, the warped bitmap is either written over the photo file and sent on to
 * SoloFindActivity, or, in ZPS_REPAIR mode, cached in mLruCache while the corners and angle are
 * stored on ScanPhotoActivity and a result code is returned.
 */
package com.cx.repair.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PointF
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.cx.base.BaseActivity
import com.cx.base.BaseApplication
import com.cx.base.data.MainType
import com.cx.base.utils.BitmapLoadUtil
import com.cx.base.utils.BitmapUtil
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.LogUtils
import com.cx.base.utils.overall.toast
import com.cx.repair.databinding.ActivityPolygonCropBinding
import com.cx.repair.tool.OpenCvUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Mat

class PolygonCropActivity:BaseActivity() {
    private var photoPath:String? = null
    private val cropBinder:ActivityPolygonCropBinding by lazy {
        ActivityPolygonCropBinding.inflate(layoutInflater)
    }
    var rotate = 0
    /**
     * Starts from the angle ScanPhotoActivity kept; startRotate adds each quarter turn, and
     * savePointF writes the total back only in ZPS_REPAIR mode.
     */
    var saveRotate = ScanPhotoActivity.bmpRorate//上次保存的角度
    private val rotateRight = 90
    private val rotateLift = -90
    /**
     * Set only by the OpenCV loader callback; while it is false, checkCv closes the screen.
     */
    private var openCvLoadSuccess = false
    /**
     * Native pixel copy of the image now in the crop view; getMat replaces it and onDestroy
     * releases it.
     */
    private var nowMat:Mat? = null

    /**
     * Screen size filled in onCreate; getShowBmp reads it, so no image can load before onCreate
     * has run.
     */
    private lateinit var imageSize:IntArray
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cropBinder.root)
        photoPath = intent.getStringExtra("FilePathKey")

        cropBinder.cancelBtn.setOnClickListener {
            finish()
        }

        cropBinder.confirmBtn.setOnClickListener {
            startCropBmp()
        }

        cropBinder.leftRotateIc.setOnClickListener {
            rotate = rotateLift
            startRotate()
        }

        cropBinder.rightRotateIc.setOnClickListener {
            rotate = rotateRight
            startRotate()
        }

        cropBinder.recoverTv.setOnClickListener {
            showCropBmp()
        }

        imageSize = DimensionUtil.getScreenSize(mContext)

    }

    private fun startCropBmp(){
        requestIOLoad(
            {
                val result = doPerspectiveTransform()
                // In ZPS_REPAIR mode the bitmap stays in mLruCache under the photo path, so only
                // the other branch may recycle it after saving.
                if (mainType != MainType.ZPS_REPAIR){
                    FileUtil.saveBitmap(result, photoPath)
                    result.recycle()
                }else{
                    mLruCache.put(photoPath,result)
                }
            },
            {
                goSoloFindActivity()
            }
        )
    }

    /**
     * Reloads the photo from disk, so every earlier turn of the view's image is dropped; called by
     * the loader callback and the recover button.
     */
    private fun showCropBmp(){
        if (checkCv()){
            var bmp:Bitmap? = null
            requestIOLoad(
                {
                    bmp = photoPath?.let { path ->
                        getShowBmp(path)
                    }
                },
                {
                    val cropView = cropBinder.cropView
                    bmp?.let {
                        // The bitmap being replaced is recycled before the new one is set.
                        if (cropView.bitmap != null){
                            cropView.bitmap.recycle()
                        }
                        cropView.setImageToCrop(it)
                    }
                }
            )
        }
    }

    private fun startRotate(){
        // The loading dialog is up while the image loads or turns, so a tap then waits for it.
        if (!checkCv() || loadingDialog.isShowing)return
        val cropView = cropBinder.cropView
        val angle = rotate
        loadingDialog.show()
        lifecycleScope.launch (Dispatchers.IO+GlobalCoroutineExceptionHandler(-1, "", false)) {
            // The turned bitmap goes through getMat so nowMat matches it before the view shows it.
            val resultBmp = cropView.bitmap.let {
                BitmapUtil.rotate(angle,it)?.getMat()
            }
            // Launched with no dispatcher, this runs on lifecycleScope's main dispatcher, so the
            // view and dialog are touched on the main thread.
            lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
                if (resultBmp!=null){
                    cropView.setImageToCrop(resultBmp)
                }
                // The total wraps within (-360, 360). For example, 270 + 90 gives 0, and another
                // +90 gives 90.
                saveRotate += angle
                saveRotate %= 360
                loadingDialog.dismiss()
            }
        }
    }



    private fun goSoloFindActivity(){
        // ZPS_REPAIR returns to the caller with a result code; any other type opens
        // SoloFindActivity with the saved file path.
        if (mainType!= MainType.ZPS_REPAIR){
            val intent = Intent(mContext, SoloFindActivity::class.java)
            intent.apply {
                putStringArrayListExtra("FilePathKey",
                    arrayListOf(photoPath))
                putExtra("MainTypeKey",idStr)
            }
            startActivity(intent)
        }else{
            savePointF()
            setResult(ScanPhotoActivity.CropSucceedCode)
        }
        finish()
    }

    private fun checkCv():Boolean{
        if (!openCvLoadSuccess) {
            toast(this,"加载失败，请重试")
            finish()
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // initDebug tries the bundled library, and initAsync falls back to the manager; both end
        // in mLoaderCallback. Since this runs on each resume, the image reloads and the crop
        // resets whenever the screen comes back.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, mLoaderCallback)
        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS)
        }
    }

    private val mLoaderCallback: BaseLoaderCallback = object : BaseLoaderCallback(BaseApplication.context) {
        override fun onManagerConnected(status: Int) {
            super.onManagerConnected(status)
            // Statuses other than SUCCESS get only the base callback's handling.
            when (status) {
                LoaderCallbackInterface.SUCCESS->{
                    openCvLoadSuccess = true
                    showCropBmp()
                }
            }
        }
    }

    /**
     * The warp reads nowMat, which holds the screen-scaled copy, so the result has that copy's
     * scale, not the original file's.
     */
    private fun doPerspectiveTransform():Bitmap{
        val cropView = cropBinder.cropView
        val points = cropView.cropPoints
        val arraySrc = arrayOf(org.opencv.core.Point(),org.opencv.core.Point(),org.opencv.core.Point(),org.opencv.core.Point())
        arraySrc[0].x = points[0].x.toDouble()
        arraySrc[0].y = points[0].y.toDouble()
        arraySrc[1].x = points[1].x.toDouble()
        arraySrc[1].y = points[1].y.toDouble()
        // the last two crop corners are swapped for the transform
        arraySrc[2].x = points[3].x.toDouble()
        arraySrc[2].y = points[3].y.toDouble()
        arraySrc[3].x = points[2].x.toDouble()
        arraySrc[3].y = points[2].y.toDouble()
        return OpenCvUtils.getWarpPerspective(nowMat,arraySrc).let {
            showMat(it)
        }
    }

    private fun savePointF(){
        val cropView = cropBinder.cropView
        val points = cropView.cropPoints
        ScanPhotoActivity.pointArray = arrayOf(PointF(points[0]),PointF(points[1]),PointF(points[2]),PointF(points[3]))
        ScanPhotoActivity.bmpRorate = saveRotate
    }

    private fun getPoint():Array<Point>?{
        return ScanPhotoActivity.pointArray?.let {
            // Stored float corners are cut to ints, so 12.9 becomes 12.
            arrayOf(Point(it[0].x.toInt(),it[0].y.toInt()),
                    Point(it[1].x.toInt(),it[1].y.toInt()),
                    Point(it[2].x.toInt(),it[2].y.toInt()),
                    Point(it[3].x.toInt(),it[3].y.toInt()))
        }
    }

    private fun showMat(src:Mat):Bitmap{
        // matToBitmap needs a bitmap of the Mat's exact size, so it is made from src.width() and
        // src.height().
        val bmp = Bitmap.createBitmap(src.width(),src.height(),Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(src,bmp)
        return bmp
    }

    private fun getShowBmp(filePath:String):Bitmap?{
        // Limits are 95% of screen width and 80% of its height; a 1080x2400 screen gives
        // 1026x1920.
        val maxWidth = (imageSize[0]*0.95).toInt()
        val maxHeight = (imageSize[1]*0.8).toInt()
        val bitmapOptions = BitmapFactory.Options()
        // A bounds-only decode reads the file size without loading pixels; it is used only for the
        // logs below.
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath,bitmapOptions)
        val bmpW = bitmapOptions.outWidth
        val bmpH = bitmapOptions.outHeight
        LogUtils.d("bmpW=$bmpW,bmpH=$bmpH")

        val showImage = BitmapLoadUtil.getImageFromFile(File(filePath),maxWidth,maxHeight) ?: return null
        LogUtils.d("showImageW=${showImage.width},showImageH=${showImage.height}")
        // Integer division, so 4000 over a 1026-wide image logs 3.
        LogUtils.d("scaleW=${bmpW/showImage.width},scaleH=${bmpH/showImage.height}")
        return showImage.getMat()
    }

    private fun Bitmap.getMat():Bitmap?{
        // The old native Mat is released before the new one replaces it; the same bitmap is
        // returned so calls can chain.
        nowMat?.release()
        nowMat = Mat()
        Utils.bitmapToMat(this,nowMat)
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        nowMat?.release()
        nowMat = null
    }

}
