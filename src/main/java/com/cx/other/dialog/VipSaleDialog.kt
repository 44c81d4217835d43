package com.cx.other.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.cx.base.utils.http.Hosts
import com.cx.other.R
import com.cx.other.databinding.DialogVipSaleBinding

class VipSaleDialog(
    val mContext: Context,
    private val key: String,
    val policies: SpannableStringBuilder,
    val toDo: (isVipAutomatic: Boolean) -> Unit
) : Dialog(mContext, R.style.VipSaleDialogStyle) {

    /**
     * Inflated on first access in onCreate, so the views don't exist before the dialog is created.
     */
    private val binding: DialogVipSaleBinding by lazy { DialogVipSaleBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Makes the window fill the screen, with its content centered.
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.gravity = Gravity.CENTER

        Glide.with(mContext)
            .load(Hosts.url("https://cdn.example/vip_dialog_img/1.0/vip_sale.png"))
            .signature(ObjectKey(key))
            .into(binding.img)
        binding.tvPolicies.apply {
            text = policies
            movementMethod = LinkMovementMethod()
        }
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.btn.setOnClickListener {
            // Dismisses first, then passes whether the checkbox is ticked at the moment of the
            // tap.
            dismiss()
            toDo(binding.checkbox.isChecked)
        }
    }
}
