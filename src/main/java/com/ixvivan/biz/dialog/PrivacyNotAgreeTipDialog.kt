/*
 * Shows a bottom dialog that restates the user agreement and privacy policy as tappable links. It
 * runs the caller's callback only when the user confirms. The show method builds the dialog
 * through bindDialog, and its setAction block fills the text and wires both buttons once the
 * binding exists.
 */
package com.ixvivan.biz.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixvivan.biz.R
import com.ixvivan.biz.databinding.DialogPrivacyNotAgreeTipBinding
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.biz.util.PrivacyPolicyHelper
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.utils.CommonUtil

class PrivacyNotAgreeTipDialog(private val mContext: Context) {


    /**
     * 初始化内容文本（添加可点击的协议链接）
     */
    private fun initContentText(tvContent: TextView) {
        // 1. 为TextView设置可移动属性（启用点击事件）
        tvContent.setMovementMethod(LinkMovementMethod.getInstance())
        // Clearing the text first stops a repeated call from adding a second copy of the sentence
        // after the appends below.
        tvContent.text = ""
        // 2. 依次追加文本和可点击的协议链接
        tvContent.append("我已阅读并同意")
        // 添加用户协议可点击项
        tvContent.append(
            PrivacyPolicyHelper.generatePrivacyPolicySpan(
                mContext,
                name = "《用户协议》",
                url = OptionUtil.getUserAgreement()
            )
        )
        // Both link spans come from PrivacyPolicyHelper, and their URLs are read from OptionUtil
        // each time the text is built.
        tvContent.append("和")
        // 添加隐私协议可点击项
        tvContent.append(
            PrivacyPolicyHelper.generatePrivacyPolicySpan(
                mContext,
                name = "《隐私政策》",
                url = OptionUtil.getPrivacyPolicy()
            )
        )
    }

    fun show(agreeCall:(() -> Unit)) {
        bindDialog<DialogPrivacyNotAgreeTipBinding> {
            setLayout(R.layout.dialog_privacy_not_agree_tip)
            setWidthScale(1f)
            setBottomShowAnimation()

            setAction { bd, alertDialog ->
                initContentText(bd.tvContent)

                bd.tvCancel.setOnClickListener {
                    if (CommonUtil.isFastClick(it, 500L)) return@setOnClickListener
                    alertDialog?.dismiss()
                }


                bd.tvSure.setOnClickListener {
                    // Taps that come within 500 ms of the previous tap on this button are ignored,
                    // so a double tap cannot run agreeCall twice.
                    if (CommonUtil.isFastClick(it, 500L)) return@setOnClickListener
                    agreeCall.invoke()
                    alertDialog?.dismiss()
                }
            }
        }.show(mContext as FragmentActivity)
    }
}
