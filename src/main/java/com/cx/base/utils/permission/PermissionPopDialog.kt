/*
 * A dialog that shows one message in a white strip across the top of the screen and leaves the
 * screen behind it undimmed. setMsg sets the text and returns the dialog, so a caller can chain
 * show().
 */
package com.cx.base.utils.permission

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.cx.base.utils.DimensionUtil

/**
 * Explains, at the top of the screen, why a permission is asked while the system prompt shows.
 */
class PermissionPopDialog(context: Context) : Dialog(context) {
    private val msgTv = TextView(context).apply {
        val padding = DimensionUtil.dip2px(context, 16f)
        setPadding(padding, padding, padding, padding)
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.WHITE)
    }

    init {
        setContentView(msgTv)
        window?.apply {
            // A transparent window background, so only the TextView's white background shows.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.TOP)
            // Makes the strip span the full width and only as tall as the text with its 16dp
            // padding.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // Clearing FLAG_DIM_BEHIND leaves the rest of the screen, including the system prompt,
            // at full brightness.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    fun setMsg(msg: String): PermissionPopDialog {
        msgTv.text = msg
        return this
    }
}
