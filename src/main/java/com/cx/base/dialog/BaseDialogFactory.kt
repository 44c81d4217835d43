/*
 * Builds configured BoxDialog popups from inflated layouts. Each public builder inflates a layout,
 * wraps it with getBoxDialog, and routes its buttons to a caller-supplied DialogCase. The factory
 * keeps no state. The returned dialog is not shown yet, so the caller must call show(). Button
 * handlers receive the dialog, which leaves the dismiss decision to the callback.
 */
package com.cx.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.cx.base.R
import com.cx.base.data.UserBean

object BaseDialogFactory {

    fun getMsgDialog(
        context: Context,
        itemClick: DialogCase,
        title: String? = null
    ): Dialog {

        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_msg, null, false)
        // With outSide = true, back press and outside touches cancel this dialog directly, and
        // that path calls neither DialogCase callback.
        val dialog = getBoxDialog(context,view,outSide = true)

        view.findViewById<View>(R.id.confirm_btn).setOnClickListener {
            itemClick.confirmCase(dialog, it)
        }
        view.findViewById<View>(R.id.cancel_btn).setOnClickListener {
            itemClick.cancelCase(dialog)
        }

        // A null title keeps whatever text the layout already defines.
        title?.let {
            view.findViewById<TextView>(R.id.dialog_title).text = it
        }

        return dialog
    }


    fun getDeleteDialog(
        context: Context,
        itemClick: DialogCase,
        isShare: Boolean = false,
        title: String? = null
    ): Dialog {

        val view = LayoutInflater.from(context)
            .inflate(if (isShare) R.layout.dialog_cancel_share else R.layout.dialog_atlas_delete, null, false)
        val dialog = getBoxDialog(context,view,outSide = true,dpValue = 64f)

        view.findViewById<View>(R.id.delete_btn).setOnClickListener {
            itemClick.confirmCase(dialog, it)
        }
        view.findViewById<View>(R.id.cancel_btn).setOnClickListener {
            itemClick.cancelCase(dialog)
        }
        // The close icon only dismisses, so neither DialogCase callback fires.
        view.findViewById<View>(R.id.off_iv).setOnClickListener {
            dialog.dismiss()
        }

        title?.let {
            view.findViewById<TextView>(R.id.tv1).text = it
        }

        return dialog
    }

    fun crateGoldDialog(
        context: Context,
        useGold:Int,
        itemClick: DialogCase
    ): Dialog {


        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_spend_goldcoin, null, false)
        // The defaults leave this dialog closable neither by back press nor by outside touch, so
        // only its three buttons close it.
        val dialog = getBoxDialog(context,view)

        // The balance is read once, when the dialog is built, so it goes stale if the gold changes
        // before show(). If there is no user info, the template prints "null".
        view.findViewById<TextView>(R.id.tv2).text = "本次修复需要花费${useGold}个金币，\n当前剩余${UserBean.getUserInfo()?.user_usable_goldcoin}个金币"
        view.findViewById<View>(R.id.buy_gold).setOnClickListener {
            itemClick.confirmCase(dialog, it)
        }
        view.findViewById<View>(R.id.make_task).setOnClickListener {
            // The secondary button goes to cancelCase, not to a plain dismiss.
            itemClick.cancelCase(dialog)
        }
        view.findViewById<View>(R.id.off_iv).setOnClickListener {
            dialog.dismiss()
        }

        return dialog
    }

    /**
     * The dialog is returned as BoxDialog so the builders can pass it to DialogCase while exposing
     * it to callers as Dialog. The showListener argument is only attached when it is non-null.
     */
    private fun getBoxDialog(
        context: Context, root: View,
        showListener: BoxDialog.ShowAndDismiss? = null,
        outSide: Boolean = false,
        dpValue:Float = 36f,
    ): BoxDialog {
        val dialog = BoxDialog(context,root, BoxDialog.LocationView.CENTER_MATCH,dpValue)
        dialog.setCancelable(outSide)
        dialog.setCanceledOnTouchOutside(outSide)

        showListener?.let {
            dialog.setShowAndDismiss(it)
        }
        return dialog
    }
    /**
     * confirmCase also receives the clicked view. Neither callback dismisses the dialog
     * automatically.
     */
    interface DialogCase{
        fun cancelCase(boxDialog: BoxDialog)
        fun confirmCase(boxDialog: BoxDialog,inflate:View)
    }
}
