/*
 * Puts text on the system clipboard as a plain-text clip labeled text, replacing the current
 * primary clip.
 */
package com.cx.base.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object TextCopyUtils {
    @JvmStatic
    fun copy(text: String, context: Context) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
