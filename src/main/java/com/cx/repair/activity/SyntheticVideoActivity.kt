/*
 * Turns two photos into a narrated clip and saves it as an MP4 in the gallery. initData reads both
 * photo paths, and initView then decodes the photos off the click path and hands them to
 * SyntheticVideoView. The music path lives in mMusicUri, which is seeded on first use and reread
 * in onResume, and it plays alongside the preview. When saving, each frame arrives through
 * syntheticBitmap as a numbered JPEG. syntheticBitmapEnd then runs FFmpeg twice, first frames to
 * AVI and then AVI plus music to MP4, before clearing the frame folder and copying the MP4 into
 * the gallery.
 */
package com.cx.repair.activity

import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.cx.base.BaseActivity
import com.cx.base.utils.BitmapLoadUtil
import com.cx.base.utils.BitmapUtil
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GalleryFileSaver
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.LogUtils
import com.cx.base.utils.SPUtil
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.toast
import com.cx.repair.R
import com.cx.repair.databinding.ActivitySyntheticVideoBinding
import com.cx.repair.dialog.SyntheticVideoDialog
import com.cx.repair.tool.ffmpeg.ffmpegCommandCentre
import com.cx.repair.tool.music.MediaPlayerHolder
import com.cx.repair.view.SyntheticVideoView
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyntheticVideoActivity : BaseActivity(), SyntheticVideoView.AnimListener {

    private lateinit var photoPath: String
    private lateinit var newPhotoPath: String
    /**
     * Both child screens are opened with this one code, so onActivityResult tells them apart only
     * by resultCode; a new music choice is picked up in onResume instead.
     */
    private val mRequestCode = 22
    private val videoBinding by lazy { ActivitySyntheticVideoBinding.inflate(layoutInflater) }
    /**
     * Only the key's presence is checked, so the false stored under it still marks first use as
     * done.
     */
    private val firstUseKey = "firstUseKey"
    private val deStr = ""
    private var mMusicUri = deStr
    private val syntheticLoadDialog by lazy { SyntheticVideoDialog(mContext) }
    private val playerHolder = MediaPlayerHolder.getMediaPlayerHolder()

    override fun initView() {
        super.initView()
        // The bundled music and the finished video are written into these folders.
        FileUtil.createInitDir()
        setContentView(videoBinding.root)
        videoBinding.run {
            playVideoBtn.setOnClickListener {
                syntheticVideoView.startAnim()
            }
            logoBtn.setOnClickListener {
                // The label is read back from the view rather than from isSelected, so the text
                // follows the view's own logo state.
                it.isSelected = !it.isSelected
                syntheticVideoView.setLogo()
                logoBtn.text = if (syntheticVideoView.getIsShowLogo()) "隐藏logo" else "显示logo"
            }
            editMsgBtn.setOnClickListener {
                syntheticVideoView.stopAnim()
                basicStartActivity(EditSyntheticContentActivity::class.java, requestCode = mRequestCode)
            }
            changeMusicBtn.setOnClickListener {
                syntheticVideoView.stopAnim()
                basicStartActivity(UpdateMusicActivity::class.java, requestCode = mRequestCode)
            }
            // Saving goes through the view, and the frames it produces come back through the
            // syntheticBitmap callbacks below.
            mActionBar.setRightText(content = "保存") { syntheticVideoView.startSaveBitmap() }

            // These captured vars carry the decoded bitmaps from the loading block to the block
            // that hands them to the view.
            var bmp: Bitmap? = null
            var bmpNew: Bitmap? = null
            val size = DimensionUtil.getScreenSize(mContext)
            requestIOLoad({
                // Decoding is bounded to 80% of screen width and 50% of height, e.g. 1080x2340
                // gives a 864x1170 limit.
                bmp = BitmapLoadUtil.getImageFromFile(File(photoPath), (size[0] * 0.8).toInt(), (size[1] * 0.5).toInt())
                bmpNew = BitmapLoadUtil.getImageFromFile(File(newPhotoPath), (size[0] * 0.8).toInt(), (size[1] * 0.5).toInt())
                LogUtils.d("压缩后的图片大小：${BitmapUtil.getBitmapSize(bmp)}")
                LogUtils.d("压缩后的图片大小：${BitmapUtil.getBitmapSize(bmpNew)}")
                saveMusicToLocal()
            }, {
                syntheticVideoView.setBitmap(bmp, bmpNew)
                syntheticVideoView.setOnAnimListener(this@SyntheticVideoActivity)
            })
        }

    }

    override fun onResume() {
        super.onResume()
        // Rereading here, not only in initView, picks up a track saved under useMusicKey while
        // another screen was in front.
        mMusicUri = SPUtil.getInstance().getString("useMusicKey", deStr) ?: deStr
        LogUtils.d("合成的音频路径：$mMusicUri")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == mRequestCode && resultCode == EditSyntheticContentActivity.MsgCode) {
            val msg = data?.getStringExtra("MsgKey") ?: deStr
            videoBinding.syntheticVideoView.setVideoMsg(msg)
        }
    }

    /**
     * 第一次使用保存数据
     */
    private fun saveMusicToLocal() {
        SPUtil.getInstance().apply {
            // Runs once per install, and it both stores the bundled track's path and sets
            // mMusicUri directly, so playback works before onResume runs again.
            if (!exists(firstUseKey)) {
                mMusicUri = getFromRaw()
                putString("useMusicKey", mMusicUri)
                putBoolean(firstUseKey, false)
                LogUtils.d("首次使用，保存数据")
            }
        }
    }

    private fun getFromRaw(): String {
        val name = "二货日常.mp3"
        val musicSavePath = FileUtil.mMusicSaveFile.absolutePath + File.separator + name
        val file = File(musicSavePath)
        // A file already copied is reused, so the raw resource is written out only once.
        if (file.exists()) {
            return musicSavePath
        }
        try {
            val stream = resources.openRawResource(R.raw.music)
            val fileSavePath = FileUtil.mMusicSaveFile
            GalleryFileSaver.saveFile(File(fileSavePath, name), stream)
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return musicSavePath
    }


    override fun initData() {
        super.initData()
        photoPath = intent.getStringExtra("FilePathKey") ?: deStr
        newPhotoPath = intent.getStringExtra("FileNewPathKey") ?: deStr
    }

    override fun onDestroy() {
        super.onDestroy()
        videoBinding.syntheticVideoView.close()
        playerHolder.release()
    }

    override fun playing(isPlay: Boolean) {
        // Callbacks may come from off the main thread, so UI changes are posted to lifecycleScope;
        // only a pause stops the music, and a play only updates the button.
        lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
            videoBinding.playVideoBtn.apply {
                isSelected = isPlay
                text = if (isPlay) "暂停" else "播放"
                if (!isPlay) {
                    playerHolder.pause()
                    LogUtils.d("用户手动暂停")
                }
            }
        }
    }

    override fun playStart() {
        lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
            if (mMusicUri.isNotEmpty()) {
                playerHolder.apply {
                    // Pausing before loadMedia stops the current track before the chosen one is
                    // loaded and started from the top.
                    pause()
                    loadMedia(mMusicUri) //加载音乐
                    play()
                }
            }
        }
    }

    override fun playEnd() {
        lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
            playerHolder.pause()
            videoBinding.playVideoBtn.apply {
                isSelected = false
                text = "播放"
            }
        }
    }

    /**
     * 创建FFmpeg合成 avi 用的txt
     */
    private fun saveSyntheticTxt(maxIndex: Int, root: String): String {
        val builder = StringBuilder()
        // For maxIndex 1 this writes: file img0, duration 0.01, file img1, duration 0.01, then
        // file img1 again, so the last frame is listed once more after its duration. A negative
        // maxIndex gives an empty list.
        if (maxIndex >= 0) {
            for (index in 0..maxIndex) {
                //路径要有斜杠，否则找不到文件
                val fileName = "$root/video_img${index}.jpg"
                builder.append("file '${fileName}'")
                builder.append("\n")
                builder.append("duration 0.01")
                builder.append("\n")
                if (index >= maxIndex) {
                    builder.append("file '${fileName}'")
                }
            }
        }
        val txtPath = "$root/video_admin.txt"
        // FileWriter without append truncates, so a list left by an earlier save is replaced.
        val writer = FileWriter(txtPath)
        writer.flush()
        //重新写入新的数据
        writer.write(builder.toString())
        writer.close()
        return txtPath
    }

    override fun syntheticBitmap(bmp: Bitmap, index: Int, progress: Int) {
        // The name must match the video_img pattern that saveSyntheticTxt lists, and index is the
        // number that maxIndex later counts up to.
        val fileName = "video_img$index"
        val path = FileUtil.mVideoMakeFile.absolutePath
        val rootPath = FileUtil.createSavePath(fileName, path, ".jpg")
        //创建文件资源
        FileUtil.saveBitmap(bmp, rootPath)
        // The bitmap is recycled once written, so the caller must not draw it again.
        bmp.recycle()
        lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
            syntheticLoadDialog.setProgress(progress)
        }
        LogUtils.d("图片保存进度$progress")
    }

    override fun syntheticBitmapEnd(maxIndex: Int) {
        LogUtils.d("准备合成视频maxIndex=$maxIndex")
        lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
            val outputRoot = FileUtil.mVideoSaveFile.absolutePath //合成的视频路径
            val dir = FileUtil.mVideoMakeFile
            val root = dir.absolutePath //AVI路径

            // maxIndex has to be the highest frame index saved, or the list names missing or extra
            // files.
            val adminPath = saveSyntheticTxt(maxIndex, root)
            val saveName = TimeUtils.getSaveName("老照片修复视频")
            val aviPath = FileUtil.createSavePath(saveName, root, ".avi")
            val mp4Path = FileUtil.createSavePath(saveName, outputRoot, ".mp4")
            // FFmpeg is blocking work, so it runs on IO while the outer coroutine waits with join.
            val aviJob = lifecycleScope.launch(Dispatchers.IO + GlobalCoroutineExceptionHandler(-1, "", false)) {
                //合成avi文件
                LogUtils.d("执行FFmpeg AVI合成完毕=${RxFFmpegInvoke.getInstance().runCommand(ffmpegCommandCentre.concatVideo(adminPath, aviPath), null)}")
            }
            // The MP4 step reads aviPath, so the AVI command must finish before it starts.
            aviJob.join()
            syntheticLoadDialog.setProgress(90)
            val mp4Job = lifecycleScope.launch(Dispatchers.IO + GlobalCoroutineExceptionHandler(-1, "", false)) {
                //图视频+声音合成 MP4
                if (mMusicUri.isNotEmpty()) {
                    val command = ffmpegCommandCentre.addMusic(mMusicUri, aviPath, mp4Path)
                    LogUtils.d("执行FFmpeg MP4合成完毕=${RxFFmpegInvoke.getInstance().runCommand(command, null)}")
                } else {
                    LogUtils.d("执行FFmpeg MP4合成完毕=${RxFFmpegInvoke.getInstance().runCommand(ffmpegCommandCentre.addMusic(mMusicUri, aviPath, mp4Path), null)}")
                    // When no music was set, the bundled track becomes mMusicUri for later plays
                    // and saves.
                    mMusicUri = getFromRaw()
                    LogUtils.d("资源文件下载完毕")
                }

                //清理图片缓存
                FileUtil.deleteAllFiles(dir)
                LogUtils.d("清空目录")
                //将合成的视频保存到图库
                val stream = FileInputStream(File(mp4Path))
                LogUtils.d("保存图库:${GalleryFileSaver.saveVideoToGallery(mContext, "${saveName}.mp4", stream)}")
            }
            mp4Job.join()
            // Progress moves in steps: frame saves report their own values, the AVI step reaches
            // 90, and the finished MP4 reaches 100.
            syntheticLoadDialog.setProgress(100)
            syntheticLoadDialog.dismiss()
            // A failed mp4Job (no MP4 made, or the gallery refused it) is cancelled.
            toast(if (mp4Job.isCancelled) "视频保存失败" else "视频已保存至图库")
        }
    }

    override fun syntheticBitmapStart(maxIndex: Int) {
        lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
            // Showing the dialog before any frame arrives lets setProgress update a visible
            // dialog.
            syntheticLoadDialog.show()
        }
    }
}
