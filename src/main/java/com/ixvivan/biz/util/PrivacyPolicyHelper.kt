/*
 * Builds and shows a consent dialog whose message embeds two tappable links, one for the user
 * agreement and one for the privacy policy, each opening a web page. showPrivacyPolicyDialog
 * configures the dialog, and in its action callback it sets the title from the app label, fills
 * the message through initPrivacyTextView and wires both buttons. initPrivacyTextView joins plain
 * text with the spans made by generatePrivacyPolicySpan. Tapping a span records in OptionUtil
 * which document was opened before WebFragment starts. The context passed in must be a
 * FragmentActivity, because it is cast for show.
 */
package com.ixvivan.biz.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixvivan.biz.R
import com.ixvivan.biz.databinding.DialogPrivacyPolicyBinding
import com.ixvivan.biz.fragment.WebFragment
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.utils.AppUtils
import com.ixvivan.common.utils.CommonUtil

object PrivacyPolicyHelper {

    private fun initPrivacyTextView(textView: TextView) {
        textView.setLineSpacing(8f, 1f)
        // LinkMovementMethod routes taps to the ClickableSpan; without it the links render but
        // onClick never runs.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Assigning text clears earlier content, and the appends that follow keep their order, so
        // both links sit between the plain phrases.
        textView.text = "为了给您提供更全面的服务，我们将通过"

        // 用户协议
        val userAgreement = generatePrivacyPolicySpan(textView.context, "《用户协议》", OptionUtil.getUserAgreement())
        textView.append(userAgreement)

        textView.append("和")

        // 隐私政策
        val privacyPolicy = generatePrivacyPolicySpan(textView.context, "《隐私政策》", OptionUtil.getPrivacyPolicy())
        textView.append(privacyPolicy)

        textView.append("帮助您了解我们收集、使用、存储和共享个人信息的情况，特别是我们所采集的个人信息类型与用途的对应关系。此外，您还能了解到您所享有的相关权利及实现途径。如您同意，请点击下方按钮开始接受我们的服务。")
    }

    fun generatePrivacyPolicySpan(
        context: Context,
        name: String,
        url: String,
    ): SpannableString {

        val policySpan = SpannableString(name)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The url is compared with the current OptionUtil values to choose a flag; if both
                // return the same url, only the privacy flag is set, and a url matching neither
                // just opens the page.
                if (url == OptionUtil.getPrivacyPolicy()) {
                    OptionUtil.markPrivacyPolicyClicked()
                } else if (url == OptionUtil.getUserAgreement()) {
                    OptionUtil.markUserAgreementClicked()
                }

                WebFragment.start(context, url, name)
            }

            // Colors the link with the theme's colorPrimary, or green when the attribute is
            // missing, and drops the underline; a Throwable is caught and printed, leaving the
            // paint as it stood.
            override fun updateDrawState(ds: TextPaint) {
                try {
                    val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorPrimary))
                    ds.color = typedArray.getColor(0, Color.GREEN)
                    typedArray.recycle()
                    ds.isUnderlineText = false
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        // EXCLUSIVE_EXCLUSIVE keeps text appended beside the span from taking on the link.
        policySpan.setSpan(clickableSpan, 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return policySpan
    }

    @SuppressLint("SetTextI18n")
    fun showPrivacyPolicyDialog(
        context: Context,
        submitAction: () -> Unit,
        disAgree: () -> Unit,
    ) {
        bindDialog<DialogPrivacyPolicyBinding> {
            setLayout(R.layout.dialog_privacy_policy)
            setGravity(Gravity.CENTER)
            setWidthScale(1.0F)
            // With back and outside touches disabled, the dialog closes only through one of the
            // two buttons.
            setCanceledOnBackPressed(false)
            setCanceledOnTouchOutside(false)
            setAction { dialogBinding, dialog ->

                dialogBinding.tvTitle.text = "欢迎使用\n${AppUtils.getAppLabel(context)}"

                initPrivacyTextView(dialogBinding.tvMessage)

                dialogBinding.btnSubmit.setOnClickListener {
                    // A tap that CommonUtil.isFastClick flags within its 500 ms window is dropped;
                    // otherwise the dialog is dismissed before the caller's callback runs.
                    if (!CommonUtil.isFastClick(it, 500L)) {
                        dialog?.dismiss()
                        submitAction.invoke()
                    }
                }

                dialogBinding.tvDisagree.setOnClickListener {
                    if (!CommonUtil.isFastClick(it, 500L)) {
                        dialog?.dismiss()
                        disAgree.invoke()
                    }
                }
            }
        }.show(context as FragmentActivity)
    }
}
