/*
 * Bottom-anchored exit confirmation dialog that can also hold an ad. "No" only dismisses the
 * dialog, while "yes" finishes the host activity and then dismisses. The ad controller, created
 * with the dialog, is given the frameAd container and shows an ad except for one distribution
 * channel value.
 */
package com.cx.restoration.dialog

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.cx.ad.AdManageController
import com.cx.base.utils.overall.getChannel
import com.cx.restoration.R

class ExitDialog(
    private val activity: FragmentActivity,
) : Dialog(activity, R.style.MyDialogStyle) {


    private val adController = AdManageController(activity, "exit_page")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_back)
        //设置window属性
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT   //宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT    //高度
        lp?.gravity = Gravity.BOTTOM
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.no).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.yes).setOnClickListener {
            activity.finish()
            dismiss()
        }
        // If the channel lookup throws NameNotFoundException, the channel is null. Null does not
        // equal the excluded value, so the ad is still shown.
        val channel = try {
            getChannel(activity)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        val view = findViewById<View>(R.id.frameAd) as FrameLayout
        adController.setContainer(view)
        if (channel!="_huawei")adController.showAd()

    }




}
