/*
 * Shows the agreement and privacy links and a personalised-recommendation switch whose state is
 * kept in MMKV under "sp_personality_recommend". Each link opens its page in WebFragment, and each
 * switch change is saved and confirmed with a toast.
 */
package com.ixvivan.biz.fragment

import android.os.Bundle
import android.view.View
import com.ixvivan.biz.databinding.FragmentPriacyListBinding
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.common.base.BaseFragment
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import com.ixvivan.common.utils.MMKVUtil

class PrivacyListFragment : BaseFragment<FragmentPriacyListBinding>() {
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            // Restored before the change listener is attached, so loading the saved value neither
            // re-saves it nor shows a toast. It defaults to on when nothing is stored.
            swRecommend.isChecked = MMKVUtil.get("sp_personality_recommend", true)
            // The children's policy link is hidden when OptionUtil returns an empty value for it.
            tvChildPrivacy.visibility = if (OptionUtil.getChildrenPrivacyPolicy().isEmpty()) View.GONE else View.VISIBLE
            tvUser.setOnClickListener {
                // Taps that isFastClick flags within 500 ms are ignored, so a quick double tap
                // does not open two pages.
                if (!CommonUtil.isFastClick(it, 500L)) {
                    WebFragment.start(requireContext(), OptionUtil.getUserAgreement(), "用户协议")
                }
            }
            tvPrivacy.setOnClickListener {
                if (!CommonUtil.isFastClick(it, 500L)) {
                    WebFragment.start(requireContext(), OptionUtil.getPrivacyPolicy(), "隐私政策")
                }
            }
            tvChildPrivacy.setOnClickListener {
                if (!CommonUtil.isFastClick(it, 500L)) {
                    WebFragment.start(requireContext(), OptionUtil.getChildrenPrivacyPolicy(), "儿童隐私政策")
                }
            }
            // Persist the personalised recommendation choice and confirm it to the user
            swRecommend.setOnCheckedChangeListener { _, isChecked ->
                MMKVUtil.put("sp_personality_recommend", isChecked)
                toast(if (isChecked) "个性化推荐已开启" else "个性化推荐已关闭")
            }
        }
    }

    companion object {
        /**
         * Hands the caller to IntentStarter, which opens this fragment.
         */
        fun start(any: Any) {
            IntentStarter.create(any)
                .startFragment(PrivacyListFragment::class.java)
        }
    }

}
