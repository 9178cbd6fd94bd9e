/*
 * Turns ad-show events from the global ad callback into income reports and ignores every other ad
 * event. Each show launches a coroutine on the constructor's scope, so the callback returns at
 * once and a report is dropped if that scope is already cancelled.
 */
package com.ixvivan.biz.ad

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo as EcpmInfo
import com.ixvivan.advertising.AdGlobalCallBack
import com.ixvivan.biz.XHLib
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class XHAdGlobalCallback(private val scope: CoroutineScope) : AdGlobalCallBack { // 使用传入的协程作用域
    override fun onAdLoad(adType: AdGlobalCallBack.AdType, codeId: String, adInfo: EcpmInfo?) {}

    override fun onAdShow(adType: AdGlobalCallBack.AdType, codeId: String, adInfo: EcpmInfo?) {
        // scope.launch 会在 XHAdGlobalCallback 创建时传入的外部作用域上执行
        scope.launch {
            // A missing adInfo or field is sent as an empty string rather than skipping the
            // report, and the ad type is sent as its enum name.
            XHLib.adIncomeReport(
                adType.name,
                codeId,
                adInfo?.sdkName ?: "",
                adInfo?.slotId ?: "",
                adInfo?.ecpm ?: ""
            )
        }
    }

    /**
     * These callbacks have empty bodies, so start, error, click, video end, close and reward
     * events send no report.
     */
    override fun onAdStart(adType: AdGlobalCallBack.AdType, codeId: String) {}
    override fun onAdError(adType: AdGlobalCallBack.AdType, codeId: String, errorMsg: String) {}
    override fun onAdClick(adType: AdGlobalCallBack.AdType, codeId: String, adInfo: EcpmInfo?) {}
    override fun onAdVideoEnd(adType: AdGlobalCallBack.AdType, codeId: String, adInfo: EcpmInfo?) {}
    override fun onAdClose(adType: AdGlobalCallBack.AdType, codeId: String, adInfo: EcpmInfo?) {}
    override fun onAdRewardArrived(adType: AdGlobalCallBack.AdType, codeId: String, adInfo: EcpmInfo?) {}
}
