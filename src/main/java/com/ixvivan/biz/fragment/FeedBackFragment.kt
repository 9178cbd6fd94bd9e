/*
 * Feedback screen that requires non-empty text before submitting. Submitting runs a coroutine that
 * shows a loading indicator for two seconds, then shows a toast and leaves the screen. The typed
 * text is only checked for emptiness here and is not read further.
 */
package com.ixvivan.biz.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ixvivan.biz.databinding.FragmentFeedBackBinding
import com.ixvivan.common.base.BaseFragment
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedBackFragment : BaseFragment<FragmentFeedBackBinding>() {

    companion object {
        fun start(any: Any) {
            IntentStarter.create(any).startFragment(FeedBackFragment::class.java)
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            baseTitle.setTitle("意见反馈")
            // Ignore repeated taps within 500 ms
            tvCommit.setOnClickListener { v ->
                if (CommonUtil.isFastClick(v, 500L)) return@setOnClickListener
                commit()
            }
        }
    }

    private fun commit() {
        val content = mViewBinding.etContent.text
        // Uses isEmpty rather than isBlank, so input made only of spaces passes this check and is
        // submitted.
        if (content.isEmpty()) {
            toast("请输入您的建议或意见")
            return
        }
        // Because the coroutine runs in lifecycleScope, it is cancelled if the fragment is
        // destroyed during the two-second delay, and the later steps then do not run.
        lifecycleScope.launch {
            showLoading("提交中...")
            delay(2000)
            dismissLoading()
            toast("已提交")
            onToolbarBackPress()
        }
    }
}
