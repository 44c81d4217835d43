/*
 * Displays one image at screen width and 90% of screen height, with a button that copies it into
 * the device gallery. initData fills the shared path field from the "FilePathKey" intent extra and
 * keeps the empty default when the extra is missing. initView passes that path to the image loader
 * and wires the button. saveGallery reads the same path to build a bitmap.
 */
package com.cx.other.activity

import android.graphics.BitmapFactory
import com.cx.base.BaseActivity
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GalleryFileSaver
import com.cx.base.utils.LogUtils
import com.cx.base.utils.http.LocationNetworkUtil
import com.cx.base.utils.overall.loadMoreImage
import com.cx.base.utils.overall.toast
import com.cx.other.databinding.ActivityUseRecordDetailBinding
import java.io.File

class UseRecordDetailActivity : BaseActivity() {

    private val recordBinder by lazy { ActivityUseRecordDetailBinding.inflate(layoutInflater) }

    private var path = ""

    override fun initView() {
        super.initView()
        setContentView(recordBinder.root)

        // Index 0 is used as the width and index 1 as the height, so a 1080 by 2340 screen gives a
        // 1080 by 2106 target.
        val imageWH = DimensionUtil.getScreenSize(mContext)
        recordBinder.showIv.loadMoreImage(
            path,
            imageWH[0],
            (imageWH[1] * 0.9).toInt()
        )

        recordBinder.t1.setTitleText(mainType.typeName)
        recordBinder.saveBtn.setOnClickListener { saveGallery() }
    }

    override fun initData() {
        super.initData()

        path = intent.getStringExtra("FilePathKey") ?: path

    }

    private fun saveGallery() {
        // Both lambdas share this flag; it stays false, and the toast reports failure, unless the
        // gallery saver returned a non-null result.
        var saved = false
        requestIOLoad({
            // Paths that are not local files are loaded over the network
            val bitmap = if (!File(path).exists()) {
                LogUtils.d("网络加载图片...")
                LocationNetworkUtil.loadHttpImage(path)
            } else BitmapFactory.decodeFile(path)
            // A null bitmap from a failed download or decode is skipped, nothing is written to
            // the gallery, and the user is told the save failed.
            if (bitmap != null) {
                val fileName = FileUtil.getFileName(path, true)
                saved = GalleryFileSaver.saveBitmapToGallery(mContext, fileName, bitmap) != null
                // The bitmap is released right after the save, so nothing may touch it later.
                bitmap.recycle()
            }
        }, { toast(if (saved) "已保存至图库" else "保存失败") })

    }

}
