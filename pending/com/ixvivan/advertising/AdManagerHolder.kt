package com.ixvivan.advertising

import android.content.Context
import android.os.SystemClock
import app.util.ClickListener
import app.util.PermissionClickListener
import app.util.TTAdConfig
import app.util.TTAdConfigHolder
import app.util.TTAdSdkEntry
import com.lorradex.ezq.u_2
import com.lorradex.pz.cg
import com.lorradex.pz.x
import com.lorradex.yl.ab
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk.Callback
import com.ixvivan.common.ktx.logDebug
import privacy.PrivacyConfig

object AdManagerHolder {
    private const val TAG = "AdManagerHolder"
    /**
     * Null until set. Setting a new callback replaces the old one.
     */
    private var adGlobalCallBack: AdGlobalCallBack? = null

    /**
     * Looked up on each access, not cached.
     */
    val tTAdManager: TTAdManager
        get() = TTAdSdkEntry.sdk.u()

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
        ab.b(context)
        var extras = config.extras
        if (extras != null) {
            // Both timestamps use elapsedRealtime, so wall-clock changes do not affect them.
            // Example: csj_b_st_ts 1000 and csj_c_i_ts 1012 are 12 ms apart.
            extras["csj_c_i_ts"] = SystemClock.elapsedRealtime()
        }
        TTAdConfigHolder.config = config
        val holderConfig = TTAdConfigHolder.config
        if (holderConfig != null && holderConfig.isDebug) {
            cg.b()
        }
        if (holderConfig == null) {
            throw IllegalArgumentException(
                "TTAdConfig is null, please check."
            )
        }
        // Runs before getInitParams is read at the SDK start call below.
        PermissionClickListener.attachContext(context)
        if (!x.b()) {
            extras = holderConfig.extras
            if (extras != null) {
                val liveInit = extras["live_init"]
                // Only a Map value is forwarded; other types are ignored. The cast is unchecked,
                // so key types are not verified.
                if (liveInit is Map<*, *>) {
                    u_2.instance().setLiveInitExtra(liveInit as MutableMap<String, Any?>?)
                }
            }
        }
        // initCall receives true on success and false on failure, together with the SDK's code and
        // message in the log.
        val callback = object : Callback {
            override fun fail(code: Int, msg: String) {
                logDebug("AdManagerHolder fail  code=$code  msg=$msg")
                initCall.invoke(false)
            }

            override fun success() {
                logDebug("AdManagerHolder success")
                initCall.invoke(true)
            }
        }
        val config2 = TTAdConfigHolder.config
        if (config2 == null) {
            throw IllegalArgumentException(
                "TTAdConfig is null, please exec TTAdSdk.init before TTAdSdk.start."
            )
        }
        // The config passed here is the instance stored in TTAdConfigHolder.
        TTAdSdkEntry.sdk.b(PermissionClickListener.getInitParams(), config2, callback)
    }

    private fun buildConfig(
        groMoreId: String,
        isDebug: Boolean,
        policy: AdCustomPolicy
    ): TTAdConfig {
        // Taken before the controller is built, so csj_b_st_ts is always earlier than csj_c_i_ts
        // set in init.
        val startTime = SystemClock.elapsedRealtime()
        val customController =getTTCustomController(policy)
        val normalParams = HashMap<String, Any>().apply {
            put("csj_b_st_ts", startTime)
        }

        val buildTTConfig = TTAdConfig()
        // The GroMore id is used as the app id. Mediation is on and multi-process support is off.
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
     * Each getter calls the policy on every query instead of copying values at init.
     */
    private fun getTTCustomController(policy: AdCustomPolicy): ClickListener {
        return object : ClickListener() {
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

            override fun getMediationPrivacyConfig(): PrivacyConfig = object : PrivacyConfig() {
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
