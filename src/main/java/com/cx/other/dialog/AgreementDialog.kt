/*
 * Shows a consent dialog whose text holds two tappable agreement titles, each opening
 * WebViewActivity, and passes the yes and no button taps to lambdas the caller supplies. The
 * layout is inflated in the initializer, so the buttons exist before show() and callers can
 * register handlers right after construction. The rich text is built later, in onCreate.
 */
package com.cx.other.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.cx.other.R
import com.cx.other.activity.WebViewActivity

class AgreementDialog(context: Context) : Dialog(context) {

    private var agreementContent: TextView
    private var yes: TextView
    private var no: TextView

    /**
     * Runs at construction, before onCreate, and assigns the three non-null view fields, which
     * Kotlin requires before the constructor finishes.
     */
    init {
        setContentView(R.layout.dialog_agreement)
        agreementContent = findViewById(R.id.agreementContent)
        yes = findViewById(R.id.yes)
        no = findViewById(R.id.no)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's own label, inserted into the greeting text.
        val name = context.applicationInfo.loadLabel(context.packageManager)
        val serviceProtocol = SpannableString("《用户服务协议》")
        val privacyPolicyProtocol = SpannableString("《隐私政策》")
        // Each span covers its whole title, so a tap anywhere on it opens WebViewActivity: the
        // first title with index 0, the second with index 1.
        serviceProtocol.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(WebViewActivity.getIntent(context, 0))
            }
        }, 0, serviceProtocol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyPolicyProtocol.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                context.startActivity(WebViewActivity.getIntent(context, 1))
            }
        }, 0, privacyPolicyProtocol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spannableStringBuilder = SpannableStringBuilder()
            .append("""尊敬的用户欢迎使用“$name“
在您使用前请仔细阅读""")
            .append(serviceProtocol)
            .append("和")
            .append(privacyPolicyProtocol)
            .append(",包括将严格遵守您同意的各项条款使用您的信息,以便为您提供更好的服务。\n点击“同意”意味着您以阅读并同意。")

        //SpannableStringBuilder设置给TextView
        agreementContent.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan text.
        agreementContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Replaces any earlier handler for this button. The lambda receives this dialog so it can
     * dismiss it, because the button never dismisses on its own.
     */
    fun setOnPositiveClick(unit: (dialog: Dialog) -> Unit) {
        yes.setOnClickListener {
            unit(this@AgreementDialog)
        }
    }

    fun setOnNegativeClick(unit: (dialog: Dialog) -> Unit) {
        no.setOnClickListener {
            unit(this@AgreementDialog)
        }
    }
}
