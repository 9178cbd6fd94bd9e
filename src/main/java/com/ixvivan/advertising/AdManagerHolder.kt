/*
 * Initialises TTAdSdk from an app id, a debug flag and an AdCustomPolicy, and reports the outcome
 * through a Boolean callback. init calls TTAdSdk.init with the built config and then
 * TTAdSdk.start. Only start's callback invokes initCall. The policy is not copied into flags: each
 * controller method asks the policy when the SDK queries it. tTAdManager fetches the SDK's manager
 * on every access.
 */
package com.ixvivan.advertising

import android.content.Context
import android.os.SystemClock
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAdSdk.Callback
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.ixvivan.common.ktx.logDebug

object AdManagerHolder {
    private const val TAG = "AdManagerHolder"
    /**
     * The public field and the getter and setter below share this one slot; it stays null until
     * something sets it.
     */
    @JvmField var adGlobalCallBack: AdGlobalCallBack? = null

    /**
     * Not cached: getAdManager is called on every read.
     */
    val tTAdManager: TTAdManager
        get() = TTAdSdk.getAdManager()

    fun getAdGlobalCallBack(): AdGlobalCallBack? = adGlobalCallBack

    fun setAdGlobalCallBack(adGlobalCallBack: AdGlobalCallBack) {
        this.adGlobalCallBack = adGlobalCallBack
    }

    /**
     * 初始化穿山甲广告sdk
     * @param context 上下文
     * @param groMoreId gro more 的 app_id
     * @param isDebug 是否是debug 版本
     * @param policy 外部的隐私协议
     * @param initCall 初始化结果回调
     */
    fun init(context: Context, groMoreId: String, isDebug: Boolean, policy: AdCustomPolicy,initCall:(success:Boolean)->Unit) {
        logDebug("AdManagerHolder init  groMoreId=$groMoreId  isDebug=$isDebug")
        val config = buildConfig(groMoreId,isDebug,policy)
        TTAdSdk.init(context, config)
        val callback = object : Callback {
            // The failure code and msg are only logged; initCall receives just false.
            override fun fail(code: Int, msg: String) {
                logDebug("AdManagerHolder fail  code=$code  msg=$msg")
                initCall.invoke(false)
            }

            override fun success() {
                logDebug("AdManagerHolder success")
                initCall.invoke(true)
            }
        }
        // start's callback is the only path by which initCall runs, with true on success and false
        // on failure.
        TTAdSdk.start(callback)
    }

    private fun buildConfig(
        groMoreId: String,
        isDebug: Boolean,
        policy: AdCustomPolicy
    ): TTAdConfig {
        // Taken before the controller is built.
        val startTime = SystemClock.elapsedRealtime()
        val customController =getTTCustomController(policy)
        val normalParams = HashMap<String, Any>().apply {
            // The timestamp is elapsedRealtime, in milliseconds since boot, passed to the SDK
            // under the extras key csj_b_st_ts.
            put("csj_b_st_ts", startTime)
        }

        val buildTTConfig = TTAdConfig()
        buildTTConfig.appId = groMoreId
        buildTTConfig.useTextureView = true
        buildTTConfig.isDebug = isDebug
        buildTTConfig.supportMultiProcess = false
        buildTTConfig.customController = customController
        buildTTConfig.directDownloadNetworkType = 2
        buildTTConfig.useMediation = true
        buildTTConfig.extras = normalParams
        return buildTTConfig
    }
    /**
     * Returns an anonymous controller whose every answer is delegated to policy at call time. The
     * three mediation answers go through a new MediationPrivacyConfig, created on each
     * getMediationPrivacyConfig call.
     */
    private fun getTTCustomController(policy: AdCustomPolicy): TTCustomController {
        return object : TTCustomController() {
            override fun isCanUsePhoneState(): Boolean {
                return policy.canUsePhoneState()
            }

            override fun isCanUseWriteExternal(): Boolean {
                return policy.canUseWriteExternal()
            }

            override fun isCanUseLocation(): Boolean {
                return policy.canUseLocation()
            }

            override fun isCanUseWifiState(): Boolean {
                return policy.canUseWifiState()
            }

            override fun isCanUseAndroidId(): Boolean {
                return policy.canUseAndroidId()
            }

            override fun isCanUsePermissionRecordAudio(): Boolean {
                return policy.canUsePermissionRecordAudio()
            }

            override fun isCanUseMessage(): Boolean {
                return policy.canUseMessage()
            }

            override fun getMediationPrivacyConfig(): MediationPrivacyConfig = object : MediationPrivacyConfig() {
                override fun isCanUseOaid(): Boolean {
                    return policy.canUseOaid()
                }

                override fun isLimitPersonalAds(): Boolean {
                    return policy.isLimitPersonalAds()
                }

                override fun isProgrammaticRecommend(): Boolean {
                    return policy.isProgrammaticRecommend()
                }
            }
        }
    }



}
