/*
 * Shows a centered, full-width loading dialog that back presses and outside taps cannot dismiss,
 * and exposes setProgress so the caller can move its progress bar.
 */
package com.cx.repair.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ProgressBar
import com.cx.repair.databinding.DialogSyntheticLoadingBinding

class SyntheticVideoDialog(context: Context): Dialog(context){
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogSyntheticLoadingBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        progressBar = binding.loadProgressBar

        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.CENTER
        setCancelable(false)
    }
    /**
     * progressBar is lateinit and assigned only in onCreate, so this must be called after the
     * dialog is shown, or it throws UninitializedPropertyAccessException.
     */
    fun setProgress(progress:Int) {progressBar.progress = progress}
}
