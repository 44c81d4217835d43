/*
 * Zooms the image by switching to a MATRIX scale type on the first pinch and then scaling a
 * private matrix around each pinch focus. scale tracks the total zoom so each step can be clamped,
 * and releasing at 1x goes back to FIT_CENTER.
 */
package com.cx.base.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that zooms with two fingers (1x to 4x, around the pinch centre) and returns to
 * fit-centre when released at 1x.
 */
class PinchImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var scale = 1f
    private val zoomMatrix = Matrix()

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // On the first pinch the current fitted matrix is copied, so zooming starts from the
            // image as it is shown.
            if (scaleType != ScaleType.MATRIX) {
                zoomMatrix.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamps the total zoom to 1 to 4. At scale 3.5, a detector factor of 1.5 would give
            // 5.25, so the factor becomes 4 / 3.5, about 1.14, and scale ends at 4.
            val factor = (scale * detector.scaleFactor).coerceIn(1f, 4f) / scale
            scale *= factor
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            // Reassigned after every step so the view applies the updated matrix.
            imageMatrix = zoomMatrix
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // Resets only at 1x. A zoomed image stays in MATRIX mode, and scale and zoomMatrix carry
        // over to the next pinch.
        if (event.actionMasked == MotionEvent.ACTION_UP && scale <= 1f) {
            scaleType = ScaleType.FIT_CENTER
        }
        // Consumes every touch so the detector receives whole gestures.
        return true
    }
}
