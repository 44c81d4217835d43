/*
 * Shows a confirmation dialog styled as a bottom sheet: the No button only closes it, while the
 * Yes button finishes the host activity and then closes the dialog.
 */
package com.cx.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.cx.base.R

class ExitDialog(private val activity: FragmentActivity):Dialog(activity, R.style.MyDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_back)
        // Attributes can be null when no window exists, and the safe calls then skip the sizing.
        val attr = this.window?.attributes
        // With BOTTOM gravity the dialog spans the full width as a bottom sheet.
        attr?.width=WindowManager.LayoutParams.MATCH_PARENT
        attr?.height=WindowManager.LayoutParams.WRAP_CONTENT
        attr?.gravity=Gravity.BOTTOM
        initView()
    }

    private fun initView(){
        findViewById<View>(R.id.no).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.yes).setOnClickListener{
            // The activity is finished before dismiss, so the dialog closes along with the screen
            // it was shown over.
            activity.finish()
            dismiss()
        }

        val nativeAd:FrameLayout = findViewById(R.id.frameAd)
    }
}
