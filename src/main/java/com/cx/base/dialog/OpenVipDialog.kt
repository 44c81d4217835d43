/*
 * Shows a centered dialog prompting the user to open VIP membership. Cancel just closes it.
 * Confirm starts the activity returned by MConstant.getOpenVipActivity and then closes it.
 */
package com.cx.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.cx.base.R
import com.cx.base.utils.MConstant
import com.cx.base.utils.overall.basicStartActivity

class OpenVipDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_vip)
        // A fully transparent window background means only the layout's own drawing is visible.
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        val layoutParams = window?.attributes
        // The width fills the window horizontally, while the height follows the layout's content.
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.CENTER
        findViewById<View>(R.id.cancel_btn).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.confirm_btn).setOnClickListener {
            context.basicStartActivity(MConstant.getOpenVipActivity())
            dismiss()
        }
    }

}
