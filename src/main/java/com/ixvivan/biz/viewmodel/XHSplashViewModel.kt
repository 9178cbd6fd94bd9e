/*
 * Fetches startup data from the remote API during the splash stage and saves the results through
 * OptionUtil. Each call goes through request, and a failed result becomes a default data object or
 * null, so a value is still saved when the network fails. getProtocol launches its own coroutine
 * in viewModelScope, while the other methods suspend in the caller's coroutine. reportRiskInfo
 * reads the click and read-progress values from OptionUtil, so those should be set before it runs.
 */
package com.ixvivan.biz.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixvivan.biz.XHLib
import com.ixvivan.biz.api.XHApi
import com.ixvivan.biz.data.AppConfigData
import com.ixvivan.biz.data.AttributionCheckData
import com.ixvivan.biz.data.ProtocolData
import com.ixvivan.biz.data.XHDebugConfig
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.biz.util.RiskInfoCollector
import com.ixvivan.biz.data.request.RiskReportRequest
import com.ixvivan.common.base.BaseViewModel
import com.ixvivan.common.utils.MMKVUtil
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 启动页 VM: 启动页面的接口调用
 */
class XHSplashViewModel(
    app: Application,
    private val api: XHApi
) : BaseViewModel(app) {
    suspend fun getConfig() {
        val config = request {
            api.getConfig()
        }.getOrNull() ?: AppConfigData()
        // Debug 模式下，用本地调试配置覆盖
        if (XHLib.isDebug) {
            XHDebugConfig.applyTo(config)
        }
        // 保存获取到的配置
        OptionUtil.setAppConfigData(config)
    }

    /**
     * 拉取协议数据并保存，完成后回调
     */
    fun getProtocol(onComplete: () -> Unit) {
        // The callback runs after saving, even on failure. It is skipped if the ViewModel is
        // cleared first, because that cancels viewModelScope.
        viewModelScope.launch {
            val protocolBean = request {
                api.getProtocols()
            }.getOrNull() ?: ProtocolData()
            OptionUtil.setProtocolData(protocolBean)
            onComplete()
        }
    }

    /**
     * 渠道流量用户检测：
     * 请求检测接口，根据响应设置是否为渠道流量用户
     */
    suspend fun queryAttribution() {
        val userBean = request {
            api.checkAttribution()
        }.getOrNull() ?: AttributionCheckData()
        // 按 userType 判定渠道流量用户：PROMOTION 视为渠道流量用户
        OptionUtil.isTrafficUser = userBean.userType == "PROMOTION"
    }

    /**
     * 风控数据上报：
     * 采集设备环境信息（含隐私/协议读取进度）后上报，
     * 并根据响应保存风控命中状态。
     */
    suspend fun reportRiskInfo() {
        // 采集在 IO 线程，避免阻塞主线程
        val riskInfo = withContext(Dispatchers.IO) {
            RiskInfoCollector.collect(mContext)
        }.copy(
            isPrivacyPolicyClicked = OptionUtil.isPrivacyPolicyClicked,
            isUserAgreementClicked = OptionUtil.isUserAgreementClicked,
            privacyPolicyReadProgress = OptionUtil.privacyPolicyReadProgress,
            userAgreementReadProgress = OptionUtil.userAgreementReadProgress
        )
        val response = request {
            api.reportRiskInfo(RiskReportRequest.from(riskInfo))
        }.getOrNull()
        // 命中黑名单 或 广告风控中，都表示风控命中
        val riskHit = (response?.blacklisted == true) || (response?.adSuppressed == true)
        OptionUtil.isRiskHit = riskHit
    }

    /**
     *  ================= 激活上报 ============================================
     */
    suspend fun activateReport() {
        val mmkv = MMKVUtil.getMMKV()
        // The flag is persisted, so once it is true this method returns without calling the API.
        val isReported = mmkv.decodeBool("sp_is_activated", false)
        if (isReported) return
        val result = request {
            val channel = XHLib.getChannel(mContext)
            val body = mapOf(
                "eventType" to "ACTIVATION",
                "clientEventId" to UUID.randomUUID().toString(),
                "eventTime" to System.currentTimeMillis()
            )
            api.reportAdEvent(channel, body)
        }
        // The flag is written only on success, so a failed report is sent again on the next call.
        if (result.isSuccess) {
            mmkv.encode("sp_is_activated", true)
        }
    }



}
