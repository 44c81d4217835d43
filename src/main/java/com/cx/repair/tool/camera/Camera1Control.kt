/*
 * Runs the back camera for preview, auto-focus, still capture and frame-by-frame detection. start
 * opens and configures the camera and begins the preview, which reaches the screen through
 * displayView's SurfaceView once its surface exists. stop releases everything and allows start to
 * run again. Each preview frame goes to onPreviewFrame, which passes at most one at a time to
 * CameraThreadPool, where it becomes a JPEG, is kept as lastFrame and is handed to the detect
 * callback. The preview size picked in start fills previewW and previewH, which updatePreviewFrame
 * uses to size and centre the surface.
 */
package com.cx.repair.tool.camera

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.View.MeasureSpec
import android.view.WindowManager
import android.widget.FrameLayout
import com.cx.base.utils.LogUtils
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The back camera through android.hardware.Camera, for the portrait screens of this app.
 */
@Suppress("DEPRECATION")
class Camera1Control(private val context: Context) : ICameraControl, Camera.PreviewCallback {
    /**
     * Non-null between a successful start and stop. start returns early while it is set, so a
     * second start does nothing.
     */
    private var camera: Camera? = null
    /**
     * The preview size as the sensor reports it, in landscape. It stays 0 until start sets it, and
     * until then updatePreviewFrame simply fills the view.
     */
    private var previewW = 0
    private var previewH = 0
    /**
     * Set while the surface exists. Both start and surfaceCreated attach the preview to it, so the
     * camera and the surface may become ready in either order.
     */
    private var surfaceHolder: SurfaceHolder? = null
    private var detectCallback: ICameraControl.OnDetectPictureCallback? = null
    private var noScanMode = false
    /**
     * True while a frame is being converted and checked. The finally block of that pool task
     * clears it.
     */
    private val detecting = AtomicBoolean(false)
    /**
     * Written on a pool thread and read in the picture callback, so it is volatile.
     */
    @Volatile
    private var lastFrame: ByteArray? = null

    override val previewFrame = Rect()

    private val surfaceView = SurfaceView(context).apply {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceHolder = holder
                try {
                    // If the camera is not open yet, start attaches this holder later.
                    camera?.setPreviewDisplay(holder)
                } catch (e: Exception) {
                    LogUtils.e("预览显示失败:${e.message}")
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceHolder = null
            }
        })
    }

    /**
     * Holds the preview surface, laid out over previewFrame: the preview fills the view and keeps
     * its aspect.
     */
    val displayView: View = object : FrameLayout(context) {
        // The surface is placed by hand over previewFrame rather than by FrameLayout's own rules,
        // so it can extend past the view's edges.
        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            updatePreviewFrame(right - left, bottom - top)
            surfaceView.measure(
                MeasureSpec.makeMeasureSpec(previewFrame.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(previewFrame.height(), MeasureSpec.EXACTLY)
            )
            surfaceView.layout(previewFrame.left, previewFrame.top, previewFrame.right, previewFrame.bottom)
        }
    }.apply { addView(surfaceView) }

    private fun updatePreviewFrame(w: Int, h: Int) {
        if (previewW == 0 || previewH == 0 || w == 0 || h == 0) {
            previewFrame.set(0, 0, w, h)
            return
        }
        // The sensor is landscape; shown at 90 degrees its width is the preview's height.
        val scale = maxOf(w.toFloat() / previewH, h.toFloat() / previewW)
        val fw = (previewH * scale).toInt()
        val fh = (previewW * scale).toInt()
        previewFrame.set((w - fw) / 2, (h - fh) / 2, (w - fw) / 2 + fw, (h - fh) / 2 + fh)
    }

    fun setDetectCallback(callback: ICameraControl.OnDetectPictureCallback) {
        detectCallback = callback
    }

    /**
     * With no-scan mode on, frames keep going to the detect callback whatever it returns.
     */
    fun setNoScanMode(noScanMode: Boolean) {
        this.noScanMode = noScanMode
    }

    override fun start() {
        if (camera != null) return
        val cam = try {
            Camera.open()
        } catch (e: RuntimeException) {
            LogUtils.e("打开相机失败:${e.message}")
            null
        } ?: return
        camera = cam
        val params = cam.parameters
        // Picks the largest-area preview size no wider than 1920 px. If none qualifies or the list
        // is null, the camera's default size stays.
        params.supportedPreviewSizes?.filter { it.width <= 1920 }?.maxByOrNull { it.width * it.height }
            ?.let { params.setPreviewSize(it.width, it.height) }
        // Stills use the largest picture size by area.
        params.supportedPictureSizes?.maxByOrNull { it.width * it.height }
            ?.let { params.setPictureSize(it.width, it.height) }
        // Portrait only: the JPEG carries a 90 degree EXIF rotation.
        params.setRotation(90)
        val autoFocus = params.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_AUTO) == true
        if (autoFocus) params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        cam.parameters = params
        // Read back after the parameters are applied, so previewW and previewH hold the size in
        // effect, whether chosen above or the default.
        params.previewSize?.let {
            previewW = it.width
            previewH = it.height
        }
        // This rotates only the on-screen preview; the bytes given to onPreviewFrame stay in
        // sensor orientation.
        cam.setDisplayOrientation(90)
        surfaceHolder?.let { cam.setPreviewDisplay(it) }
        cam.setPreviewCallback(this)
        cam.startPreview()
        // Focus is requested at once and then every 2 s on the timer thread. The field is read
        // each time, so once stop has nulled it the call is skipped.
        if (autoFocus) CameraThreadPool.createAutoFocusTimer(2000) {
            try {
                camera?.autoFocus { _, _ -> }
            } catch (e: RuntimeException) {
                LogUtils.e("对焦失败:${e.message}")
            }
        }
        // The new preview size changes previewFrame, so the view has to be laid out again.
        displayView.requestLayout()
    }

    /**
     * The timer is cancelled and the preview callback cleared before release, so no focus call or
     * frame reaches a released camera through this object. camera is then set to null so start can
     * reopen it.
     */
    override fun stop() {
        CameraThreadPool.cancelAutoFocusTimer()
        camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun takePicture(callback: ICameraControl.OnTakePictureCallback) {
        // With no open camera the caller gets onPictureError instead of a picture.
        val cam = camera ?: return callback.onPictureError()
        try {
            cam.takePicture(null, null) { data, c ->
                // Taking a picture stops the preview.
                c.setPreviewCallback(this)
                c.startPreview()
                // A camera that gives no bytes (Robolectric's) is answered with the last frame.
                callback.onPictureTaken(if (data != null && data.isNotEmpty()) data else lastFrame)
            }
        } catch (e: RuntimeException) {
            LogUtils.e("拍照失败:${e.message}")
            callback.onPictureError()
        }
    }

    /**
     * Frames arrive only while setPreviewCallback(this) is in force. Once onDetect returns 0
     * outside no-scan mode, that callback is removed and frames stop until takePicture or a new
     * start sets it again.
     */
    override fun onPreviewFrame(data: ByteArray?, cam: Camera?) {
        val callback = detectCallback ?: return
        // One frame at a time; frames that come while one is being handled are dropped.
        if (data == null || !detecting.compareAndSet(false, true)) return
        // The size is copied into locals before the task is queued, so the task encodes with the
        // size current when the frame arrived.
        val w = previewW
        val h = previewH
        CameraThreadPool.execute {
            try {
                val jpeg = toJpeg(data, w, h)
                lastFrame = jpeg
                if (callback.onDetect(jpeg, displayOrientation()) == 0 && !noScanMode) {
                    camera?.setPreviewCallback(null)
                }
            } catch (e: Exception) {
                LogUtils.e("预览帧处理失败:${e.message}")
            } finally {
                detecting.set(false)
            }
        }
    }

    /**
     * Any other frame is taken as NV21, the default preview format, which start leaves unchanged.
     * It is compressed whole at quality 80.
     */
    private fun toJpeg(data: ByteArray, w: Int, h: Int): ByteArray {
        // A frame that already is a JPEG is passed on as it is.
        if (data.size > 1 && data[0] == 0xFF.toByte() && data[1] == 0xD8.toByte()) return data
        val out = ByteArrayOutputStream()
        YuvImage(data, ImageFormat.NV21, w, h, null).compressToJpeg(Rect(0, 0, w, h), 80, out)
        return out.toByteArray()
    }

    /**
     * Maps the screen rotation to CameraView's constants: 90 gives horizontal, 270 gives inverted,
     * and 0 or 180 give portrait.
     */
    private fun displayOrientation(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> CameraView.ORIENTATION_HORIZONTAL
            Surface.ROTATION_270 -> CameraView.ORIENTATION_INVERT
            else -> CameraView.ORIENTATION_PORTRAIT
        }
    }
}
