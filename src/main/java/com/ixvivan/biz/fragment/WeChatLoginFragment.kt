/*
 * WeChat login screen that holds privacy consent in the view model's isAgreePrivacy LiveData. The
 * check view flips that value, and an observer redraws the check background from it. Login goes
 * ahead directly only when consent is true; otherwise a tip dialog that, once agreed, sets consent
 * and then logs in. A successful login callback closes the screen through onToolbarBackPress.
 * Setup order matters: the observer must exist before the initial false is posted, so that the
 * first state gets drawn.
 */
package com.ixvivan.biz.fragment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import com.ixvivan.biz.R
import com.ixvivan.biz.databinding.FragmentWechatLoginBinding
import com.ixvivan.biz.dialog.PrivacyNotAgreeTipDialog
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.biz.util.PrivacyPolicyHelper
import com.ixvivan.biz.viewmodel.WeChatLoginViewModel
import com.ixvivan.common.base.BaseVmFragment
import com.ixvivan.common.ktx.dp
import com.ixvivan.common.utils.AppUtils
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import org.koin.androidx.viewmodel.ext.android.viewModel

class WeChatLoginFragment : BaseVmFragment<FragmentWechatLoginBinding, WeChatLoginViewModel>(){

    companion object {
        fun start(any: Any) {
            IntentStarter.create(any)
                .startFragment(WeChatLoginFragment::class.java)
        }
    }

    /**
     * The view model is supplied by Koin and keeps the consent value that this fragment both reads
     * and writes.
     */
    override val mViewModel: WeChatLoginViewModel by viewModel()

    private fun addObserve() {
        mViewModel.isAgreePrivacy.observe(this){
            resetCheckState()
        }
    }

    private fun getCheckDrawable(): Drawable {

        // Reads the theme's colorPrimary; the array is recycled once the inner dot's color has
        // been taken.
        val typedArray = this.requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.colorPrimary))
        // Layer 0 is a 12dp grey ring with a transparent fill, and layer 1 is a 7.5dp dot in
        // colorPrimary, falling back to green when the attribute is missing.
        val drawables = listOf(
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setSize(12.dp, 12.dp)
                setStroke(0.75f.dp, "#A3A3A3".let(Color::parseColor))
                setColor(Color.TRANSPARENT)
            },
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setSize(7.5f.dp, 7.5f.dp)
                setColor(typedArray.getColor(0, Color.GREEN))
            }
        )
        val drawable = LayerDrawable(drawables.toTypedArray())
        // Centers the smaller dot (index 1) inside the ring instead of stretching it to the
        // layer's bounds.
        drawable.setLayerGravity(1, Gravity.CENTER)
        typedArray.recycle()
        return drawable
    }
    private fun initPrivacyText() {
        val binding = mViewBinding
        binding.tvPrivacy.run {
            // Without LinkMovementMethod the clickable policy spans would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
            // Clearing first means a repeated call rebuilds the sentence instead of appending a
            // second copy.
            text = ""
            append("我已阅读并同意")

            append(PrivacyPolicyHelper.generatePrivacyPolicySpan(
                requireContext(),
                "《用户协议》",
                OptionUtil.getUserAgreement()
            ))
            append("和")
            append(PrivacyPolicyHelper.generatePrivacyPolicySpan(
                requireContext(),
                "《隐私政策》",
                OptionUtil.getPrivacyPolicy()
            ))
        }
    }

    private fun initView() {
        val binding = mViewBinding
        binding.ivLogo.setImageDrawable(AppUtils.getAppIcon(requireContext()))
        binding.tvLogin.setOnClickListener {
            if (!CommonUtil.isFastClick(it, 500L)) {
                login()
            }
        }
        binding.vCheck.setOnClickListener {
            if(!CommonUtil.isFastClick(it, 500L)){
                // A null value counts as not agreed, so the first tap sets consent to true.
                mViewModel.isAgreePrivacy.value = !(mViewModel.isAgreePrivacy.value ?: false)
            }
        }
    }

    internal fun login() {
        // Only an explicit true skips the dialog; null or false both route through it.
        if (mViewModel.isAgreePrivacy.value == true) {
            wechatLogin()
        } else {
            // wechatLogin runs only from the dialog's agree path; dismissing the dialog does
            // nothing.
            showNotAgreeDialog {
                wechatLogin()
            }
        }

    }

    private fun resetCheckState() {
        val binding = mViewBinding
        if (mViewModel.isAgreePrivacy.value == true) {
            // A new layered drawable is built on every checked redraw.
            binding.vCheck.background = getCheckDrawable()
        } else {
            binding.vCheck.setBackgroundResource(R.drawable.background_login_wechat_privacy_check_normal)
        }
    }

    private fun showNotAgreeDialog(agreeCall: () -> Unit) {
        PrivacyNotAgreeTipDialog(requireContext())
            .show {
                // Setting consent before the callback lets the observer redraw the check as agreed
                // before login starts.
                mViewModel.isAgreePrivacy.value = true
                agreeCall()
            }
    }

    private fun wechatLogin() {
        // The view model decides when this callback fires; when it does, the fragment leaves
        // through the toolbar back path.
        mViewModel.weChatLogin{
            onToolbarBackPress()
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initPrivacyText()
        initView()
        addObserve()
        //需要在addObserve之后
        mViewModel.isAgreePrivacy.value = false
    }

}
