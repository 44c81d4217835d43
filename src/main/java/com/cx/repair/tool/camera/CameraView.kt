/*
 * Combines a camera preview with a MaskView overlay that marks a document's four corners, then
 * straightens a captured photo along those corners. While the mask is scanning, each detected
 * frame is decoded and rotated. PointUtils then searches it for corners, which are scaled to the
 * mask's size and handed to the mask on the main handler. takePicture sends the captured bytes
 * through the inner callback onto CameraThreadPool, where cropImage turns the photo upright, maps
 * the mask's corners and rectangle into its pixels, warps it with OpenCV, caches it as a PNG and
 * reports the path and bitmap.
 */
package com.cx.repair.tool.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.cx.base.BaseActivity
import com.cx.base.BaseApplication
import com.cx.base.utils.BitmapUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.LogUtils
import com.cx.base.utils.TimeUtils
import com.cx.repair.tool.OpenCvUtils
import com.cx.repair.tool.PointUtils
import com.cx.repair.view.MaskView

import java.io.File
import java.io.IOException

import kotlin.math.max
import kotlin.math.min

import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.Point

class CameraView : FrameLayout {

    private lateinit var  displayView: View
    private lateinit var mCameraControl : ICameraControl
    private lateinit var cameraViewTakePictureCallback: CameraViewTakePictureCallback
    private lateinit var maskView : MaskView
    /**
     * Destination corners for the warp, reused and overwritten by every doPerspectiveTransform
     * call rather than allocated per picture.
     */
    private val pointList =  arrayOf(Point(),Point(),Point(),Point())

    constructor(context: Context) : super(context) {
        initCamera()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initCamera()
    }


    /**
     * When Camera1Control offers no display view, nothing is added and the lateinit mask and
     * picture callback stay unset, so a later takePicture throws
     * UninitializedPropertyAccessException.
     */
    private fun initCamera(){
        val camera1Control = Camera1Control(context)
        this.mCameraControl = camera1Control
        camera1Control.displayView?.let{
            this.displayView = it
            this.cameraViewTakePictureCallback = CameraViewTakePictureCallback()

            addView(displayView)
            maskView = MaskView(this.context,null)
            addView(maskView)

            camera1Control.setDetectCallback(object : ICameraControl.OnDetectPictureCallback{
                override fun onDetect(bytes: ByteArray?, displayOrientation: Int): Int {
                    // Frames are analysed only while the mask reports scanning, and bytes must
                    // then be non-null or !! throws; the result returned is always 1.
                    if(maskView.isScan())smartRect(bytes!!,displayOrientation)
                    return 1
                }
            })

            camera1Control.setNoScanMode(true)

        }

    }

    fun start(){
        mCameraControl.start()
        keepScreenOn = true
    }

    fun stop(){
        mCameraControl.stop()
        keepScreenOn = false
        // Stopping also cancels the autofocus timer kept by CameraThreadPool.
        CameraThreadPool.cancelAutoFocusTimer()

    }

    fun takePicture(callback : OnTakePictureCallback?){
        // The single callback object is reused, so a second takePicture before the first finishes
        // redirects both results to the newest listener.
        cameraViewTakePictureCallback.callback = callback
        mCameraControl.takePicture(cameraViewTakePictureCallback)
    }

    private fun smartRect(data : ByteArray ,displayOrientation : Int){

        // Turns the display orientation into the degrees the frame is rotated by: 0 gives 90, 270
        // gives 90*2 = 180, and anything else gives 0.
        val orientation = when (displayOrientation) {
            ORIENTATION_PORTRAIT -> ORIENTATION_HORIZONTAL

            ORIENTATION_INVERT -> ORIENTATION_HORIZONTAL * 2
            else -> {
                0
            }
        }

        val bitmap : Bitmap = BitmapFactory.decodeByteArray(data,0,data.size)
        val rotaBitmap : Bitmap = BitmapUtil.rotate(orientation,bitmap) ?: return

        try {
            val pointList = PointUtils.findMaxPoint(rotaBitmap)

            // Corners come back in rotated-bitmap pixels and are stretched per axis into mask view
            // pixels; for example, a 720-wide frame on a 1080-wide mask gives wScale 1.5, so x 100
            // becomes 150.
            val wScale = maskView.width*1.0f/rotaBitmap.width
            val hScale = maskView.height*1.0f/rotaBitmap.height

            pointList.forEach {
                it.x *=  wScale
                it.y *=  hScale
            }

            // The mask is updated only through the application handler, not on the camera
            // callback's thread.
            BaseApplication.mHandler.post {
                maskView.setPoint(pointList)
            }
        }catch (e : Exception){
            // Any failure in the corner search falls back to the mask's full rectangle.
            BaseApplication.mHandler.post {
                maskView.setMaxRect()
            }
            LogUtils.e("出现异常")
        }finally {
            rotaBitmap.recycle()
        }
    }

    internal fun cropImage(
        outputFile: File,
        data: ByteArray?,
        rotation: Int
    ): Bitmap? {

        try {
            val previewRect = mCameraControl.previewFrame
            // Returns null without a preview size, which the divisions in getShiJRect need, or
            // without data.
            if(previewRect.width() == 0 || previewRect.height() == 0 || data == null)return null

            val mBitmapRegionDecoder = BitmapRegionDecoder.newInstance(data,0,data.size,true)

            // The decoder is used only to read the encoded size; for 90 or 270 degrees width and
            // height swap, so w and h describe the upright picture.
            val w = if (rotation%180==0) mBitmapRegionDecoder.width else mBitmapRegionDecoder.height
            val h = if (rotation%180==0) mBitmapRegionDecoder.height else mBitmapRegionDecoder.width

            val points = maskView.pointList

            // The region and the mask's corners are in the upright w/h space, so the picture is
            // turned upright before they are applied to it.
            val regionRect= getShiJRect(w,h)

            var bm : Bitmap = BitmapFactory.decodeByteArray(data,0,data.size)
            if(rotation != 0){
                //旋转图片
                val m = Matrix()
                m.postRotate(rotation.toFloat())
                val rotaBitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, false)
                if (bm != rotaBitmap) {
                    bm.recycle()
                }
                bm = rotaBitmap
            }
            // Corners are still in mask view pixels here; doPerspectiveTransform scales them by
            // the upright bitmap's size.
            val bmp :Bitmap = doPerspectiveTransform(points,bm,regionRect)
            bm.recycle()

            // An IOException, such as one from creating the region decoder, is printed and gives
            // null; other exceptions are not caught here.
            BaseActivity.diskCacheManage.saveFileCache(BitmapUtil.bitmapToInputStream(bmp),outputFile.absolutePath)

            LogUtils.d("照片保存成功，路径："+outputFile.absolutePath+"\t图片角度："+rotation)

            return bmp
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }


    private fun getMaxOptions(decoder : BitmapRegionDecoder):BitmapFactory.Options{
        val options = BitmapFactory.Options()
        val scaleSize = min(decoder.width,decoder.height)
        val scale = min(scaleSize,3560)
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options,scale,scale)
        options.inScaled = true
        options.inDensity = max(options.outWidth,options.outHeight)
        options.inTargetDensity = scale
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        return options
    }

    /**
     * Scales the mask rectangle from mask view pixels to the w by h image, so left 100 on a
     * 1080-wide mask with w 3240 gives 300. When the preview overflows vertically (top below 0),
     * top and bottom are recomputed as a band of the mask's height centred in the preview. A
     * 1080x2400 preview with maskW 1080, mask height 600 and h 4000 gives fenZi 2400, tt 900, bb
     * 1500, top 1500 and bottom 2500. Horizontal overflow treats left and right the same way. All
     * the math is Int and truncates at each step, left to right.
     */
    private fun getShiJRect(w : Int,h : Int):Rect{
        val previewRect = mCameraControl.previewFrame
        val maskRect = maskView.rect
        val maskW = maskView.width
        val maskH = maskView.height

        var left = maskRect.left*w/maskW
        var top = maskRect.top*h/maskH
        var right = maskRect.right*w/maskW
        var bottom  =  maskRect.bottom*h/maskH
        if(previewRect.top<0){
            val fenZi = previewRect.height()*maskW/previewRect.width()
            val tt = (fenZi-maskRect.height())/2*maskW/previewRect.width()
            val bb = (fenZi+maskRect.height())/2*maskW/previewRect.width()
            top = tt*h/previewRect.height()
            bottom = bb*h/previewRect.height()
        }else if(previewRect.left<0){
            val fenZi = previewRect.width() * maskH /previewRect.height()

            val ll = (fenZi-maskRect.width())/2*maskH/previewRect.height()
            val rr = (fenZi+maskRect.width())/2*maskH/previewRect.height()
            left = ll*w/previewRect.width()
            right = rr*w/previewRect.width()
        }
        return Rect().apply {
            this.left = left
            this.top = top
            this.right = right
            this.bottom = bottom
        }.also {
            LogUtils.d("regionRect=$it")
        }
    }



    private fun doPerspectiveTransform( choicePoint: Array<PointF>, bmp: Bitmap,region : Rect): Bitmap {
        val showWidth = bmp.width
        val showHeight = bmp.height
        var left = 0
        var top = 0
        var bottom = 0
        var right = 0
        //具体可以自己推算
        //第一步将文档图片所有的点坐标和裁剪的选框点坐标放在一个坐标系上
        //第二步变换，大部分情况是都在图片范围内50%,有小部分进入失败可以做判断
        val rect = maskView.rect
        val rectW = rect.width()
        val rectH = rect.height()
        var k = 0
        // k is 1 only when the mask rectangle covers the whole mask view; otherwise every region
        // offset is multiplied down to 0 and the corners map by plain scaling.
        if(rectW>=maskView.width&&rectH>=maskView.height){

            k = 1
            LogUtils.e("全屏拍摄")
        }

        // 只有全屏拍摄时才加上裁剪区域的偏移

        left = region.left*k
        top = region.top*k
        bottom = (showHeight - region.bottom)*k
        right = (showWidth - region.right)*k
        // choicePoint runs top-left, top-right, bottom-right, bottom-left, while the warp receives
        // top-left, top-right, bottom-left, bottom-right per the logged labels, hence indices 3
        // and 2 trade places below; right and bottom offsets pull corners inward.
        pointList[0].x = left + getXLocation(showWidth, choicePoint[0].x)
        pointList[0].y = top + getYLocation(showHeight, choicePoint[0].y)
        LogUtils.d("左上=" + pointList[0])

        pointList[1].x = -right + getXLocation(showWidth, choicePoint[1].x)
        pointList[1].y = top + getYLocation(showHeight, choicePoint[1].y)
        LogUtils.d("右上=" + pointList[1])

        pointList[2].x = left + getXLocation(showWidth, choicePoint[3].x)
        pointList[2].y = -bottom + getYLocation(showHeight, choicePoint[3].y)
        LogUtils.d("左下=" + pointList[2])

        pointList[3].x = -right + getXLocation(showWidth, choicePoint[2].x)
        pointList[3].y = -bottom + getYLocation(showHeight, choicePoint[2].y)
        LogUtils.d("右下=" + pointList[3])
        // The Mat and the input bitmap are released here, and showMat releases the warp result,
        // leaving only the returned bitmap to the caller.
        val imageSource: Mat = getMat(bmp)
        val result = OpenCvUtils.getWarpPerspective(imageSource,pointList)
        imageSource.release()
        bmp.recycle()
        return showMat(result)
    }

    private fun getMat(bmp: Bitmap): Mat{
        val mat = Mat()
        Utils.bitmapToMat(bmp, mat)
        return mat
    }
    private fun showMat(source: Mat): Bitmap{
        val bitmap = Bitmap.createBitmap(source.width(), source.height(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(source, bitmap)
        source.release()
        return bitmap
    }

    /**
     * Maps a mask view x to bitmap pixels: width 3000, mask width 1000 and x 250 give 750.0.
     */
    private fun getXLocation( width:Int, x: Float): Double {
        return (width * x / maskView.width).toDouble()
    }

    private fun getYLocation(height:Int, y: Float): Double {
        return (height * y / maskView.height).toDouble()
    }

    inner class CameraViewTakePictureCallback : ICameraControl.OnTakePictureCallback{
        var callback : OnTakePictureCallback? = null

        override fun onPictureTaken(data: ByteArray?) {

            // Decoding, cropping and saving run on CameraThreadPool, so the listener is called on
            // that thread and receives a null bitmap when cropping fails.
            CameraThreadPool.execute {

                // This rotation drives both the width and height swap and the rotate step in
                // cropImage.
                val displayOrientation = ImageUtil.getOrientation(data)

                // Each picture gets a cache file named from TimeUtils.getSaveName with a .png
                // suffix.
                val outFile =  File(FileUtil.mCacheFile.absolutePath,TimeUtils.getSaveName()+".png")
                val newBitmap = cropImage(outFile,data,displayOrientation)
                callback?.onPictureTaken(outFile.path,newBitmap)
            }
        }

        override fun onPictureError() {
            callback?.onPictureTakenError()
        }
    }

    interface OnTakePictureCallback{
        fun onPictureTaken(imagePath :String,bmp: Bitmap?)
        fun onPictureTakenError()
    }


    companion object{
        /**
         * Display orientations in degrees; smartRect rotates frames only for 0 and 270.
         */
        const val ORIENTATION_PORTRAIT = 0 //竖屏
        const val ORIENTATION_HORIZONTAL = 90 //横屏
        const val ORIENTATION_INVERT = 270
    }
}
