/*
 * Lets the user crop one photo, given by the "FilePathKey" extra, and write the result back to the
 * disk cache. The photo is decoded in the first block passed to requestIOLoad, sized to the
 * screen, and shown in the second block. cropBmp holds that decoded bitmap for the crop view, the
 * reset action and onDestroy. Confirm crops and saves in a second requestIOLoad call, then returns
 * cropResultCode and finishes.
 */
package com.cx.repair.activity

import android.graphics.Bitmap
import android.media.ExifInterface
import android.os.Bundle
import com.cx.base.BaseActivity
import com.cx.base.utils.BitmapLoadUtil
import com.cx.base.utils.BitmapUtil
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.LogUtils
import com.cx.repair.R
import com.cx.repair.databinding.ActivityRectCropBinding
import java.io.File

class RectCropActivity : BaseActivity() {
    companion object{
        /**
         * Result code passed to setResult only after the cropped image has been saved.
         */
        const val cropResultCode = 5
    }
    /**
     * Holds the decoded source image so reset can show it again; it is recycled in onDestroy.
     */
    var cropBmp:Bitmap? = null
    private val rectCropBinding by lazy {
        ActivityRectCropBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rectCropBinding.root)
        val photoPath = intent.getStringExtra("FilePathKey") ?: ""
        //原图显示尺寸
        val imageSize = DimensionUtil.getScreenSize(mContext)

        requestIOLoad({
            //加载图片
            val w = (imageSize[0]*0.95).toInt()
            // Target box is 95% of screen width and 80% of screen height; a 1080x1920 screen gives
            // w=1026, h=1536.
            val h = (imageSize[1]*0.8).toInt()
            cropBmp = BitmapLoadUtil.getImageFromFile(File(photoPath),w,h)
            cropBmp?.run {
                //加载的图片比预期小的就增大
                if (width < w*0.8 && height < h*0.8){
                    LogUtils.d("加载大一点的图片...")
                    cropBmp = BitmapUtil.loadSizeBitmap(w,h,cropBmp!!)
                }
            }
        }) {
            rectCropBinding.run {
                cropView.setGuidelines(1)
                // The EXIF data from the same path is passed along with the bitmap.
                cropView.setImageBitmap(cropBmp, ExifInterface(photoPath))
            }
        }

        rectCropBinding.run {
            mActionBar.setRightImage(R.mipmap.rorate_ic){
                cropView.rotateImage(90)
            }

            confirmBtn.setOnClickListener {
                requestIOLoad({
                    val croppedImage = cropView.getCroppedImage()
                    // The cropped image is stored under the original photo path, and the bitmap is
                    // recycled once it has been written.
                    diskCacheManage.saveFileCache(BitmapUtil.bitmapToInputStream(croppedImage),photoPath)
                    croppedImage.recycle()
                }){
                    setResult(cropResultCode)
                    finish()
                }
            }
            cancelBtn.setOnClickListener {
                finish()
            }

            recoverTv.setOnClickListener {
                // Resets the crop view to the loaded bitmap, this time without the EXIF data.
                cropView.setImageBitmap(cropBmp)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cropBmp?.recycle()
    }
}
