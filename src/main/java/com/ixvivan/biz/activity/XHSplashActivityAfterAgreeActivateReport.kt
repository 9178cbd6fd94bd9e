/*
 * Sends the first activation report through the splash view model, logging any thrown error
 * instead of passing it on.
 */
package com.ixvivan.biz.activity

import com.ixvivan.common.ktx.logError

/**
 * XHSplashActivity 首次激活上报
 */
internal class XHSplashActivityAfterAgreeActivateReport(
    private val activity: XHSplashActivity<*>
) {
    suspend operator fun invoke() {
        try {
            activity.mViewModel.activateReport()
        } catch (t: Throwable) {
            logError("XHSplashActivity 首次激活上报异常: ${t.message}")
        }
    }
}
