/*
 * Shows the crash trace passed in by XHCrashHandler and lets the user copy it. The log comes from
 * the EXTRA_CRASH_LOG extra, or a fixed placeholder text if the extra is absent.
 */
package com.ixvivan.biz.crash

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.ixvivan.biz.databinding.ActivityXhCrashLogBinding
import com.ixvivan.common.base.BaseActivity
import com.ixvivan.common.ktx.dp
import com.ixvivan.common.utils.CommonUtil

class XHCrashLogActivity : BaseActivity<ActivityXhCrashLogBinding>() {

    companion object {
        /**
         * XHCrashHandler writes the log under this same key, so both sides must use this constant.
         */
        const val EXTRA_CRASH_LOG = "extra_crash_log"
    }

    override fun getStatusBarInsetView(): Nothing? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val crashLog = this.intent.getStringExtra(EXTRA_CRASH_LOG) ?: "无崩溃信息"

        mViewBinding.title.setTitle("崩溃日志")
        mViewBinding.title.addCustomRightView(TextView(this).apply {
            text = "复制"
            textSize = 14F
            setTextColor(Color.WHITE)
            setPadding(0, 0, 16.dp, 0)
        })
        // The click copies the same string the text view shows, including the placeholder.
        mViewBinding.title.setOnRightClickListener {
            CommonUtil.copyText(this@XHCrashLogActivity, crashLog)
        }
        mViewBinding.tvCrashLog.text = crashLog
    }
}
