/*
 * Builds the app's modal dialogs: several share panels, a share-link form, a star-rating form, a
 * two-option picker and an image preview with drawn rectangles. Each builder inflates a view
 * binding, wraps its root in a BoxDialog through getBoxDialog, wires click listeners and returns
 * the dialog; none of the builders calls show(), so the caller must. Listeners capture local
 * variables such as the star count or the chosen option, so each returned dialog keeps its own
 * state. Some buttons dismiss the dialog themselves, while others pass it to a callback that
 * decides when to close it.
 */
package com.cx.repair.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import com.cx.base.dialog.BoxDialog
import com.cx.base.dialog.BoxDialog.LocationView
import com.cx.base.dialog.BoxDialog.ShowAndDismiss
import com.cx.base.utils.LogUtils
import com.cx.base.utils.TextCopyUtils
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.base.utils.share.ShareManage
import com.cx.repair.R
import com.cx.repair.databinding.DialogAdviceBinding
import com.cx.repair.databinding.DialogSexBinding
import com.cx.repair.databinding.DialogShare1Binding
import com.cx.repair.databinding.DialogShare2Binding
import com.cx.repair.databinding.DialogShare3Binding
import com.cx.repair.databinding.DialogShareFirendBinding

object BasicDialogFactory {
    /**
     * Each callback receives the BoxDialog so the caller can dismiss it; the share dialogs that
     * use this interface never dismiss on item clicks themselves.
     */
    interface ItemClick{
        fun item1Click(boxDialog: BoxDialog)
        fun item2Click(boxDialog: BoxDialog)
        fun item3Click(boxDialog: BoxDialog)
    }


    /**
     * Each share option calls shareApp with a fixed index into ShareManage.shareTaskState, then
     * dismisses; the link option instead copies a fixed URL to the clipboard and shows a toast.
     */
    fun createShareFriendDialog(activity: Activity):Dialog{
        val inflate = DialogShareFirendBinding.inflate(LayoutInflater.from(activity))
        val dialog = getBoxDialog(activity, inflate.root)
        val share= ShareManage.instant
        val state = ShareManage.shareTaskState
        inflate.offIv.setOnClickListener {
            dialog.dismiss()
        }
        inflate.shareWxLayout.setOnClickListener {
            share.shareApp(activity,state[3])
            dialog.dismiss()
        }
        inflate.sharePyqLayout.setOnClickListener {
            share.shareApp(activity,state[4])
            dialog.dismiss()
        }
        inflate.shareQq.setOnClickListener {
            share.shareApp(activity,state[0])
            dialog.dismiss()
        }
        inflate.shareQqKj.setOnClickListener {
            share.shareApp(activity,state[2])
            dialog.dismiss()
        }
        inflate.shareLink.setOnClickListener {
            TextCopyUtils.copy("http://share.example/repairphoto/down/index.html",activity)
            toast("链接已复制，快去分享给好友吧")
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Only item1Click and item2Click are wired here; only the close icon dismisses the dialog.
     */
    fun getShareDialog(mContent: Context, itemClick: ItemClick): Dialog {
        val inflate = DialogShare1Binding.inflate(LayoutInflater.from(mContent))
        val dialog = getBoxDialog(mContent, inflate.root)
        inflate.linkShareLayout.setOnClickListener{
            itemClick.item1Click(dialog)
        }
        inflate.shareLayout.setOnClickListener{
            itemClick.item2Click(dialog)
        }
        inflate.offIv.setOnClickListener { dialog.dismiss() }
        return dialog
    }
    /**
     * Maps the three option rows to item1Click, item2Click and item3Click in that order.
     */
    fun getShare2Dialog(mContent: Context, itemClick: ItemClick): Dialog {
        val inflate = DialogShare2Binding.inflate(LayoutInflater.from(mContent))
        val dialog = getBoxDialog(mContent, inflate.root)
        inflate.shareWxLayout.setOnClickListener {
            itemClick.item1Click(dialog)
        }
        inflate.sharePyqLayout.setOnClickListener {
            itemClick.item2Click(dialog)
        }
        inflate.shareMoreLayout.setOnClickListener {
            itemClick.item3Click(dialog)
        }
        inflate.offIv.setOnClickListener {
            dialog.dismiss()
        }
        return dialog
    }
    interface ShareLinkCase{
        fun confirmCase(boxDialog: BoxDialog, title: String, expired: String)
    }


    /**
     * confirmCase receives the dialog, the typed title and the label text of the checked time
     * radio button; the dialog stays open until the callback closes it.
     */
    fun getShare3Dialog(mContent: Context, itemClick: ShareLinkCase): Dialog {
        val inflate = DialogShare3Binding.inflate(LayoutInflater.from(mContent))
        val dialog = getBoxDialog(mContent, inflate.root)
        inflate.shareLinkBtn.setOnClickListener {
            val checkedRadioButtonId = inflate.timeRg.checkedRadioButtonId
            // Some button is always checked here because time24 is checked before the dialog is
            // returned.
            val rb: RadioButton = inflate.root.findViewById(checkedRadioButtonId)
            val title = inflate.shareMsgEdit.text.toString()
            // The check is on the raw text, so a title made only of spaces is passed on.
            if (title.isEmpty()) {
                toast("标题不能为空")
            } else {
                itemClick.confirmCase(dialog,title,rb.text.toString())
            }
        }
        inflate.offIv.setOnClickListener { dialog.dismiss() }
        // The limit is only shown in the counter; this listener does not cut the text.
        val maxLength = mContent.resources.getInteger(R.integer.maxLimit2)
        inflate.shareMsgEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // With 12 characters typed the label reads 12/ followed by the limit value.
                val length = inflate.shareMsgEdit.text.length
                inflate.limitTextTv.text = "$length/$maxLength"
            }

        })
        // Checked last so the dialog opens with a default expiry choice.
        inflate.time24.isChecked = true
        return dialog
    }

    /**
     * itemClick receives the selected star count (1 to 5) and the dialog, and does not dismiss it.
     */
    fun getAdviceDialog(mContent: Context, itemClick: (Int, Dialog) -> Unit): Dialog {
        val inflate = DialogAdviceBinding.inflate(LayoutInflater.from(mContent))
        val dialog = getBoxDialog(mContent, inflate.root)
        // Starts at 1 to match star1 being selected at the end of this method.
        var starNum = 1
        val stars = arrayListOf(
            inflate.star1,
            inflate.star2,
            inflate.star3,
            inflate.star4,
            inflate.star5
        )
        inflate.shareLinkBtn.setOnClickListener {
            itemClick.invoke(starNum,dialog)
        }
        inflate.offIv.setOnClickListener { dialog.dismiss() }
        for (i in stars.indices){
            stars[i].setOnClickListener {
                // starNum holds the number of selected stars, so tapping the fifth star passes 5
                // to itemClick.
                starNum = i + 1
                // Select every star up to and including the clicked one
                for (index in stars.indices) {
                    // Tapping the third star (i = 2) selects indices 0 to 2 and clears 3 and 4, so
                    // tapping a lower star also deselects higher ones.
                    stars[index].isSelected = i >= index
                }
                // The message field is hidden only when the last star is chosen
                if (starNum>=stars.size){
                    hideView(inflate.repairMsgEdit)
                }else{
                    showView(inflate.repairMsgEdit)
                }
            }
        }
        stars[0].isSelected = true
        return dialog
    }


    /**
     * The callback receives true for the nvIv choice and false for the vnIv choice, and the dialog
     * is dismissed right after it returns.
     */
    fun getSexDialog(mContent: Context, itemClick: (sex: Boolean) -> Unit): Dialog {
        val inflate = DialogSexBinding.inflate(LayoutInflater.from(mContent))
        val dialog = getBoxDialog(mContent, inflate.root)
        var sex = true
        // Keeps the two selection marks opposite each other; it runs once at the end so the first
        // option is shown as selected on open.
        val state = {
            inflate.nVCb.isSelected = sex
            inflate.vNCb.isSelected = !sex
        }
        inflate.nvIv.setOnClickListener {
            sex = true
            state.invoke()
        }
        inflate.vnIv.setOnClickListener {
            sex = false
            state.invoke()
        }
        inflate.offIv.setOnClickListener {
            dialog.dismiss()
        }
        inflate.next.setOnClickListener {
            itemClick.invoke(sex)
            dialog.dismiss()
        }
        state.invoke()
        return dialog
    }

    /**
     * Draws each Rect in red 3px outlines over a copy of mBmp and shows the copy in an ImageView;
     * a null list yields just the copy.
     */
    fun getImageTestDialog(mContent: Context, rectList: MutableList<Rect>?, mBmp: Bitmap): Dialog {
        var iv = ImageView(mContent)
        // Drawing happens on this new ARGB_8888 bitmap because a Canvas needs a mutable bitmap,
        // and mBmp itself is left untouched.
        val bmp1: Bitmap = Bitmap.createBitmap(mBmp.width, mBmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp1)
        canvas.drawBitmap(mBmp, 0.0f, 0.0f, Paint())
        val paint = Paint()
        paint.setColor(Color.RED)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f
        rectList?.forEach {
            canvas.drawRect(it, paint)
        }
        iv.setImageBitmap(bmp1)
        LogUtils.d("测试结果W=${mBmp.width},H=${mBmp.height}")
        return getBoxDialog(mContent,iv)
    }


    /**
     * With the default outSide of false, neither the back key nor a touch outside closes the
     * dialog, so the close icon or a callback must dismiss it; every builder here uses the
     * defaults.
     */
    private fun getBoxDialog(mContent: Context, root: View, showListener: ShowAndDismiss? = null,outSide:Boolean=false): BoxDialog {
        return BoxDialog(mContent,root,LocationView.CENTER_MATCH).apply {
            setCancelable(outSide)
            setCanceledOnTouchOutside(outSide)
            showListener?.let { setShowAndDismiss(it) }
        }
    }

    interface DialogCase{
        fun cancelCase(boxDialog: BoxDialog)
        fun confirmCase(boxDialog: BoxDialog,inflate:View)
    }


}
