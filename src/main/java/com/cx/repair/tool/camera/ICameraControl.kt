package com.cx.repair.tool.camera

import android.graphics.Rect

interface ICameraControl {

    fun start()

    fun stop()

    fun takePicture(callback: OnTakePictureCallback)

    /**
     * Where the preview is drawn inside the display view; it overflows the view (negative left or
     * top) when the preview's aspect differs from the view's.
     */
    val previewFrame: Rect

    interface OnDetectPictureCallback {
        /**
         * bytes is one preview frame as JPEG. A return of 0 ends detection unless no-scan mode is
         * on.
         */
        fun onDetect(bytes: ByteArray?, displayOrientation: Int): Int
    }

    interface OnTakePictureCallback {
        fun onPictureTaken(data: ByteArray?)
        fun onPictureError()
    }
}
