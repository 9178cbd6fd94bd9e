/*
 * Abstract Application base that sets up app-wide services when the process starts and drives ad
 * behaviour from the activity lifecycle. onCreate calls init, which pre-initializes UMConfigure,
 * starts Koin, prepares storage, toast, logging, network headers and risk collection, then
 * registers the lifecycle callbacks. Those callbacks time how long the app stays in the background
 * to decide on a hot-launch splash, and they start or pause the idle-ad timer as activities resume
 * and pause. Full analytics init, the device-ID header and the subclass hook wait for
 * afterAgreePolicy. The ad SDK is initialized on demand, and preloadAds fills the ad caches inside
 * applicationScope.
 */
package com.ixvivan.biz

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Base64

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity


import com.bytedance.sdk.openadsdk.TTAdSdk
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash
import com.ixvivan.advertising.AdCustomPolicy
import com.ixvivan.advertising.AdManagerHolder
import com.ixvivan.biz.activity.XHExitAdActivity
import com.ixvivan.biz.activity.XHSplashActivity
import com.ixvivan.biz.ad.XHAdGlobalCallback
import com.ixvivan.biz.ad.XHBannerAdHelper
import com.ixvivan.biz.ad.XHIdleAdConfig
import com.ixvivan.biz.ad.XHIdleAdManager
import com.ixvivan.biz.ad.XHInterAdHelper
import com.ixvivan.biz.ad.XHNativeAdHelper
import com.ixvivan.biz.ad.XHRewardAdHelper
import com.ixvivan.biz.crash.XHCrashHandler
import com.ixvivan.biz.di.XHAppModule
import com.ixvivan.biz.net.NetHeaderConfig
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.biz.util.RiskInfoCollector
import com.ixvivan.biz.util.XHDefaultAdPolicy
import com.ixvivan.common.base.BaseActivityLifeCycle
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError
import com.ixvivan.common.utils.AppUtils
import com.ixvivan.common.utils.DevicesUtils
import com.ixvivan.common.utils.MMKVUtil
import com.ixvivan.common.utils.MyLog
import com.ixvivan.common.utils.MyToast

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

abstract class XHApplication : Application() {

    abstract val groMoreId: String

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.Main means
     * the SDK init and all preload work launched here start on the UI thread.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    abstract val isDebug: Boolean

    abstract val appID: String

    /**
     * Time in ms of the last move to background, written by onBackground and read by onForeground.
     */
    private var mHotLaunchTime = 0L

    private val activityLifecycleCallbacks = object : BaseActivityLifeCycle() {
        override fun onBackground(activity: Activity) {
            mHotLaunchTime = System.currentTimeMillis()
        }

        override fun onForeground(activity: Activity) {
            // Example with the default hotLaunchTime of 500: backgrounded at 10000 and
            // foregrounded at 10600 gives 600 > 500, so the splash is shown; foregrounded at 10400
            // gives 400, so it is not.
            if (isHotEligible() && (System.currentTimeMillis() - mHotLaunchTime) > hotLaunchTime) {
                XHSplashActivity.hotLaunch(activity, splashActivityClass)
            }
        }

        /**
         * Activity Resume 时启动/恢复空闲广告计时
         */
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            // The config is fetched on every resume, so a null config or a failed eligibility
            // check pauses the timer instead of starting it.
            val config = getIdleAdConfig()
            if (config != null && isIdleAdEligible(activity)) {
                idleAdManager.onActivityResumed(activity, config)
            } else {
                // 不满足条件时暂停计时
                idleAdManager.onActivityPaused(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
            // Pausing on every pause stops the idle timer from running while the activity is not
            // in front.
            idleAdManager.onActivityPaused(activity)
        }
    }

    private val idleAdManager = XHIdleAdManager()

    /** 全局广告事件回调 */
    internal val adGlobalCallBack = XHAdGlobalCallback(applicationScope)

    /**
     * 广告 SDK 完整初始化
     * @param  callback 初始化回调，会给出初始化是否成功
     *         初始化成功后为 AdManagerHolder 注入全局广告事件回调
     */
    private fun initAdSdk(callback: (isInitSuccess: Boolean) -> Unit) {
        // When the SDK is already ready, the callback runs synchronously with true and
        // adGlobalCallBack is not assigned again.
        if (TTAdSdk.isSdkReady()) {
            callback(true)
            return
        }
        applicationScope.launch {
            // On success the global callback is installed before the caller is notified, so ads
            // requested from inside the callback already report events.
            AdManagerHolder.init(this@XHApplication, groMoreId, isDebug, getAdCustomPolicy()) { isInitSuccess ->
                if (isInitSuccess) {
                    AdManagerHolder.adGlobalCallBack = adGlobalCallBack
                }
                callback(isInitSuccess)
            }
        }
    }

    /**
     * 广告 SDK 完整初始化（协程版本）
     * @return true 初始化成功，false 初始化失败
     */
    suspend fun initAdSdkSuspend(): Boolean = suspendCancellableCoroutine { cont ->
        initAdSdk { success ->
            if (cont.isActive) cont.resume(success)
        }
    }

    /**
     * 是否启用被kill后重启进程，默认启用
     */
    open val isEnableKillProcessAfterCrash: Boolean
        get() = true

    /**
     * 用户同意隐私协议后的回调，子类可覆写
     */
    open suspend fun onAfterAgreePolicy() {
        // do nothing
    }

    /**
     * 初始化
     */
    @CallSuper
    open fun init() {
        // preInitUm runs first; the callbacks are registered only after initOther, because the
        // eligibility checks read MMKV and XHLib.isDebug, which initOther sets up.
        preInitUm()
        initKoin()
        initOther()
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        if (isDebug) {
            // The crash handler is installed only in debug builds.
            XHCrashHandler.install(this)
        }
    }

    private fun initKoin() {
        startKoin {
            androidContext(this@XHApplication)
            modules(XHAppModule.viewModule, XHAppModule.netModule)
        }
    }

    private fun initOther() {
        MMKVUtil.init(this)
        MyToast.init(this)
        MyLog.init(isDebug)
        // isHotEligible reads XHLib.isDebug, so it must be set before any activity reaches the
        // foreground.
        XHLib.isDebug = isDebug
        initNetHeaderConfig()
        RiskInfoCollector.init(this)
    }

    private fun initNetHeaderConfig() {
        NetHeaderConfig.instance.apply {
            appId = appID
            channel = XHLib.getChannel(this@XHApplication)
            // For example, if getAndroidVersion returns "13", the header becomes "Android 13";
            // appVersion is the numeric version code as text.
            system = "Android ${AppUtils.getAndroidVersion()}"
            appVersion = AppUtils.getVersionCode(this@XHApplication).toString()
        }
    }

    override fun onCreate() {
        super.onCreate()
        init()
    }

    /**
     * Only afterAgreePolicy calls this, which is why the policy grant is submitted as true; the
     * isInit guard makes repeated calls a no-op.
     */
    private fun initUm() {
        // 配置友盟
        if (UMConfigure.isInit) {
            return
        }
        val appKey = XHLib.getUmAppKey(this)
        val channelId = XHLib.getChannel(this)
        UMConfigure.submitPolicyGrantResult(this, true)
        UMConfigure.init(this, appKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, "")
        // 是否启用被kill后重启进程
        UMCrash.enableKillProcessAfterCrash(isEnableKillProcessAfterCrash)
        logDebug("XHApplication 友盟初始化完成")
    }

    /**
     * 预初始化友盟统计
     */
    private fun preInitUm() {
        // 配置友盟
        val appKey = XHLib.getUmAppKey(this)
        val channelId = XHLib.getChannel(this)

        // 调试断言：确保传入的 appKey 不为空
        if (isDebug && appKey.isEmpty()) {
            // This check runs only in debug, so a release build passes an empty key straight to
            // preInit.
            throw IllegalArgumentException("UM APP_KEY is empty")
        }

        UMConfigure.preInit(this, appKey, channelId)
    }

    /**
     * 冷启动广告的启动Activity，热启动使用
     */
    abstract val splashActivityClass: Class<XHSplashActivity<*>>

    /**
     * 是否切入后台足够长时间，热启动
     */
    open val hotLaunchTime
        get() = 500L

    /**
     * Taken from the lifecycle tracker, so it is null until an activity has been recorded.
     */
    open val currentActivity: Activity?
        get() = activityLifecycleCallbacks.mCurrActivity

    private fun isHotEligible(): Boolean {
        // Returns false in debug, when offline, before the agreement flag "sp_is_agreement" is
        // stored, when splash ads are unavailable, or when the splash activity is already in
        // front.
        return !XHLib.isDebug && OptionUtil.isOnline && MMKVUtil.mmkv.decodeBool("sp_is_agreement", false)
                && OptionUtil.isSplashAdAvailable() && currentActivity?.javaClass != splashActivityClass
    }

    /**
     * The default size of 0×0 is passed unchanged to the banner preload unless a subclass
     * overrides it.
     */
    open fun getBannerAdSize(codeId: String): Pair<Float, Float> {
        return Pair(0f, 0f)
    }

    open fun getNativeAdSize(codeId: String): Pair<Float, Float> {
        return Pair(0f, 0f)
    }

    // ========================= 广告配置 =========================

    /**
     * 广告自定义策略抽象，子类可以通过覆写该方法进行个性化广告逻辑处理替换
     *
     * 可选操作、默认实现使用 [XHDefaultAdPolicy]
     *
     *@see AdCustomPolicy
     *@see XHDefaultAdPolicy
     */
    open fun getAdCustomPolicy(): AdCustomPolicy = XHDefaultAdPolicy()

    /**
     * 用户同意隐私声明后，初始化 SDK 预加载
     */
    open fun preloadAds() {
        // 审核模式或广告 SDK 未初始化时跳过预加载
        if (OptionUtil.isAudit() || !TTAdSdk.isSdkReady()) {
            // Both conditions are evaluated again here only for the log message.
            logDebug("$TAG 预加载跳过：审核模式=${OptionUtil.isAudit()} 广告SDK是否初始化=${TTAdSdk.isSdkReady()}")
            return
        }

        applicationScope.launch {
            try {
                // 获取 Activity（预加载需要）
                val activity = currentActivity as? FragmentActivity
                // Preloading needs a FragmentActivity, so it does nothing when the current
                // activity is null or is a plain Activity.
                if (activity == null) {
                    logError("$TAG 预加载失败：当前没有活跃的 Activity")
                    return@launch
                }
                // 预加载插屏广告
                for (codeId in OptionUtil.getInterstitialCodeIds()) {
                    // Empty IDs and IDs whose switch is off are skipped; the later loops pass true
                    // to fetch the landscape ID lists.
                    if (codeId.isNotEmpty() && OptionUtil.isInterAdOpen(codeId)) {
                        XHInterAdHelper.preload(activity, codeId)
                    }
                }

                // 预加载横屏插屏广告
                for (codeId in OptionUtil.getInterstitialCodeIds(true)) {
                    if (codeId.isNotEmpty() && OptionUtil.isInterAdOpen(codeId)) {
                        XHInterAdHelper.preloadLandscape(activity, codeId)
                    }
                }

                // 预加载激励视频广告
                for (codeId in OptionUtil.getRewardCodeIds()) {
                    if (codeId.isNotEmpty() && OptionUtil.isRewardAdOpen(codeId)) {
                        XHRewardAdHelper.preload(activity, codeId)
                    }
                }

                // 预加载横屏激励视频广告
                for (codeId in OptionUtil.getRewardCodeIds(true)) {
                    if (codeId.isNotEmpty() && OptionUtil.isRewardAdOpen(codeId)) {
                        XHRewardAdHelper.preloadLandscape(activity, codeId)
                    }
                }

                // 预加载横幅广告
                for (codeId in OptionUtil.getBannerCodeIds()) {
                    if (codeId.isNotEmpty() && OptionUtil.isBannerAdOpen(codeId)) {
                        // Each code ID gets its own size from the overridable getBannerAdSize.
                        val (width, height) = getBannerAdSize(codeId)
                        XHBannerAdHelper.preload(activity, codeId, width, height)
                    }
                }

                // 预加载原生广告
                for (codeId in OptionUtil.getNativeCodeIds()) {
                    if (codeId.isNotEmpty() && OptionUtil.isNativeAdOpen(codeId)) {
                        val (width, height) = getNativeAdSize(codeId)
                        XHNativeAdHelper.preload(activity, codeId, width, height)
                    }
                }
            } catch (e: Exception) {
                // This catches only exceptions thrown directly by the helper calls; a failure in
                // one format stops the formats after it.
                logError("$TAG 预加载广告异常: ${e.message}")
            }
        }
    }

    /**
     * 空闲广告配置（子类覆写以启用空闲广告）
     */
    open fun getIdleAdConfig(): XHIdleAdConfig? = null

    /**
     * 是否满足空闲广告条件
     */
    private fun isIdleAdEligible(activity: Activity): Boolean {
        // isInterAdOpen is called here without a code ID, unlike in preloadAds.
        return OptionUtil.isOnline
                && MMKVUtil.mmkv.decodeBool("sp_is_agreement", false)
                && activity.javaClass != splashActivityClass
                && activity !is XHExitAdActivity
                && OptionUtil.isInterAdOpen()
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    private fun tryGetImeiWithoutPermission(): String {
        // Returns an empty string when the service is missing, the ID is null, or any exception is
        // thrown, such as a SecurityException when the phone-state permission is absent; API 26
        // and later read imei, older versions read deviceId.
        return try {
            val tm = getSystemService(TelephonyManager::class.java) ?: return ""
            val imei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tm.imei
            } else {
                @Suppress("DEPRECATION")
                tm.deviceId
            }
            imei ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    suspend fun afterAgreePolicy() {
        initUm()
        if (isDebug) XHCrashHandler.install(this)

        val oaid = XHLib.getOaID(this)
        // Each fallback is queried only when the earlier sources are empty, so an available OAID
        // means the IMEI and Android ID are never read.
        val imei = if (oaid.isEmpty()) tryGetImeiWithoutPermission() else ""
        val androidId = if (oaid.isEmpty() && imei.isEmpty()) DevicesUtils.getAndroidId(this) else ""

        // Example: with an empty OAID and IMEI and an Android ID of "abc", the result is "abc"
        // with type "androidId", and device becomes the Base64 text "YWJj".
        val (id, idType) = when {
            oaid.isNotEmpty() -> oaid to "oaid"
            imei.isNotEmpty() -> imei to "imei"
            else -> androidId to "androidId"
        }

        // When all three sources are empty, the header values stay as they were.
        if (id.isNotEmpty()) {
            NetHeaderConfig.instance.apply {
                device = Base64.encodeToString(id.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                deviceType = idType
            }
        }
        // The subclass hook runs last, after analytics init and the device header, so it can rely
        // on both.
        onAfterAgreePolicy()
    }

    companion object {
        private const val TAG = "XHApplication"
    }
}
