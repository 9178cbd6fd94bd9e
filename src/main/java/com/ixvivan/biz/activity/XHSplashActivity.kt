/*
 * A base splash activity that gates app start on privacy consent and then tries to show splash ads
 * before handing off. A cold launch may first show a debug panel, then reads the stored consent
 * flag, showing the policy dialog if consent is missing. afterAgreePolicy then starts a progress
 * ticker, runs app initialisation and login on a cold launch only, waits for ad readiness, and
 * loads and shows each configured slot in order. Its finally block routes success, early returns
 * and errors into onSplashClosed. That method is guarded to run once, enters the app on a cold
 * launch, and finishes the activity.
 */
package com.ixvivan.biz.activity

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.ixvivan.advertising.topon.splash.AdSplashActivity
import com.ixvivan.advertising.topon.splash.SplashAdPreloader
import com.ixvivan.advertising.topon.splash.SplashLoadResult
import com.ixvivan.advertising.topon.splash.SplashShowResult
import com.ixvivan.biz.XHApplication
import com.ixvivan.biz.XHLib
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.data.XHDebugConfig
import com.ixvivan.biz.track.XHEventType
import com.ixvivan.biz.track.XHTrackHelper
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.biz.util.PrivacyPolicyHelper
import com.ixvivan.biz.viewmodel.XHSplashViewModel
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError
import com.ixvivan.common.utils.IntentStarter
import com.ixvivan.common.utils.MMKVUtil
import java.util.concurrent.CancellationException
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 开屏页基类：
 *  1. 检测隐私协议，未同意先弹窗
 *  2. 同意后冷启动执行 Application 的初始化与设备登录
 *  3. 等待广告 SDK 就绪，超时为 [getTimeOut]
 *  4. 按配置顺序加载并展示开屏广告
 *  5. 关闭开屏后，冷启动由 [enterApp] 决定跳转页面，热启动直接 finish
 *
 * 子类只需实现 [enterApp] 即可。
 */
abstract class XHSplashActivity<VB : ViewBinding> : AdSplashActivity<VB, XHSplashViewModel>() {

    /**
     * Resolved lazily through Koin, and exposed to the base class only through the mViewModel
     * override.
     */
    private val viewModelInstance by viewModel<XHSplashViewModel>()

    // 是否已触发过预加载，保证只触发一次
    private var mHasTriggeredPreload = false

    // 是否热启
    private var mIsHotLaunch: Boolean = false
    // 开屏是否已关闭
    private var mSplashClosed = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A missing extra counts as a cold launch; only hotLaunch in the companion sets it to
        // true.
        mIsHotLaunch = intent.getBooleanExtra(INTENT_IS_HOT_LAUNCH, false)
        // A hot launch skips the debug panel and, later, the initialisation, login and event
        // reporting.
        if (mIsHotLaunch) {
            // 热启也需要做协议检查
            checkAgreement()
        } else {
            coldLaunch()
        }
    }

    private fun coldLaunch() {
        // The debug panel appears only in debug builds and only while hasShownPanel is false; the
        // consent check then waits for the panel's completion callback.
        if (XHLib.isDebug) {
            // 检查是否显示调试面板
            if (!XHDebugConfig.hasShownPanel) {
                // 未显示过面板,显示完成后再继续流程
                XHLib.showDebugPanel(this, 2) {
                    XHDebugConfig.hasShownPanel = true
                    checkAgreement()
                }
            } else {
                checkAgreement()
            }
        } else {
            checkAgreement()
        }
    }

    // region 开屏主流程 ----------------------

    /** 开屏进度条任务 */
    private var progressJob: Job? = null
    open var mProgress: MutableLiveData<Int> = MutableLiveData(0)
    private fun startProgress() {
        // This runs on Dispatchers.Default, so it must use postValue; LiveData.setValue is only
        // allowed on the main thread.
        progressJob = lifecycleScope.launch(Dispatchers.Default) {
            val timeout = getTimeOut().toLong()
            // With a zero or negative timeout no progress value is ever posted.
            if (timeout <= 0) return@launch
            // 每 20ms 前进一个刻度
            val tickCount = timeout / 20L
            var currentTick = 0L

            // With the default 10000 ms, tickCount is 500, so ticks 0 to 500 post 501 values with
            // 500 delays of 20 ms, about ten seconds.
            while (currentTick <= tickCount) {
                val progress = ((currentTick / tickCount.toFloat()) * 100).toInt()
                // Any value above 90 is reported as 95, so the bar never reaches 100 from here;
                // for example, tick 455 of 500 computes 91 and posts 95.
                mProgress.postValue(if (progress > 90) 95 else progress)

                // The final tick posts its value without waiting another 20 ms.
                if (currentTick < tickCount) {
                    delay(20)
                }
                currentTick++
            }
        }
    }

    /**
     * This timeout drives three things: the progress bar length, the ad-readiness wait, and, plus
     * one second, each slot load.
     */
    override fun getTimeOut() = 10000

    override val mViewModel: XHSplashViewModel
        get() = viewModelInstance

    /**
     * Reached from checkAgreement when consent is already stored, or from the dialog's agree
     * callback.
     */
    open fun afterAgreePolicy() {
        startProgress()
        lifecycleScope.launch {
            try {
                // 同意协议后，热启不再执行初始化
                if (!mIsHotLaunch) {
                    try {
                        // A failing Application initialisation is only logged, and the splash flow
                        // still continues.
                        xhApp.afterAgreePolicy()
                    } catch (e: Exception) {
                        logError("XHSplashActivity afterAgreePolicy 执行异常: ${e.message}")
                    }
                    // The activation report runs beside the rest; config, attribution and risk
                    // report run in parallel and are awaited before the audit check.
                    lifecycleScope.launch { XHSplashActivityAfterAgreeActivateReport(this@XHSplashActivity)() }
                    // supervisorScope suspends until its children finish, and a failing child does
                    // not cancel its siblings. deviceLogin therefore starts only after these tasks
                    // complete.
                    supervisorScope { XHSplashActivityAfterAgreeParallelTasks(this@XHSplashActivity)(this) }
                    // 登陆
                    XHUserManager.deviceLogin()
                }

                // 审核模式，直接跳过
                if (OptionUtil.isAudit()) {
                    // Returning from the launch still runs the outer finally, so audit mode goes
                    // straight to onSplashClosed.
                    logDebug("XHSplashActivity 审核模式，跳过")
                    return@launch
                }

                // 没有可用的广告，直接跳过
                if (!OptionUtil.isAnyAdAvailable()) {
                    logDebug("XHSplashActivity 跳过广告 SDK 初始化：\n${OptionUtil.logAllAdDebugInfo()}")
                    return@launch
                }

                // 超时返回 null
                val adReady = withTimeoutOrNull(getTimeOut().toLong()) {
                    // Only an exact true proceeds: a timeout gives null, and a false result is
                    // treated the same way.
                    XHSplashActivityAdReady(this@XHSplashActivity)()
                }
                if (adReady != true) {
                    logDebug("XHSplashActivity 广告 SDK 初始化失败或超时")
                    return@launch
                }
                try {
                    // This suspends while every available slot is loaded and shown in turn.
                    showSplashAd()
                } finally {
                    // 开屏广告已展示完毕(或展示过程异常)，触发预加载
                    if (!isFinishing && !isDestroyed) {
                        // Preloading is skipped if the activity is already finishing or destroyed.
                        triggerPreloadOnce()
                    }
                }
            } catch (e: Exception) {
                // Errors are logged and not rethrown, so closing the splash still happens below.
                logError("XHSplashActivity 开屏主流程异常: ${e.message}")
            } finally {
                // 无论正常还是异常，都关闭开屏
                onSplashClosed()
            }
        }
    }
    // endregion ------------------------------

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticker so it posts no more progress after destruction.
        progressJob?.cancel()
    }

    /**
     * 开屏关闭的统一落地点，只执行一次。
     */
    open fun onSplashClosed() {
        // 避免重复执行该方法
        if (mSplashClosed) return
        // The flag is set before any work, so a second call returns at once instead of navigating
        // twice.
        mSplashClosed = true
        logDebug("SPLASH_TRACE biz·onSplashClosed(结束开屏, 进入App/finish)")
        cleanupAds()
        // A hot launch only finishes, which uncovers the screen that was already running.
        if (!mIsHotLaunch) {
            enterApp()
        }
        finish()
    }

    /** 子类指定关闭开屏后跳转的目标页面 */
    abstract fun enterApp()

    companion object {
        private const val TAG = "XHSplashActivity"

        private const val SPLASH_TRACE = "SPLASH_TRACE"

        /** 服务端配置请求兜底超时 */
        private const val CONFIG_REQUEST_TIMEOUT = 5000L

        // 是否热启
        private const val INTENT_IS_HOT_LAUNCH = "intent_is_hot_launch"
        // Relaunches the given splash class with the hot-launch extra set to true.
        fun hotLaunch(any: Any, splashActivityClass: Class<XHSplashActivity<*>>) {
            IntentStarter.create(any).withData(INTENT_IS_HOT_LAUNCH, true).startActivity(splashActivityClass)
        }
    }

    /**
     * Splash ad clicks are ignored at this level.
     */
    override fun onSplashClick(csjSplashAd: CSJSplashAd?) {}

    // region 隐私协议 ----------------------
    /**
     * 检测隐私政策弹窗
     */
    private fun checkAgreement() {
        // 是否已经同意协议
        val isAgreement = MMKVUtil.mmkv.decodeBool("sp_is_agreement", false)
        // The flag is read under "sp_is_agreement" and defaults to false, so a fresh install shows
        // the dialog.
        if (!isAgreement) {
            //  先获取协议内容，再展示隐私政策弹窗
            mViewModel.getProtocol { showPrivacyPolicyDialog() }
        } else {
            if (!mIsHotLaunch) {
                // A cold launch with prior consent still requests the protocol, but does not wait
                // for it.
                mViewModel.getProtocol {}
            }
            afterAgreePolicy()
        }
    }

    /**
     * 展示隐私政策弹窗
     */
    private fun showPrivacyPolicyDialog() {
        // The first lambda handles agreement and the second handles refusal.
        PrivacyPolicyHelper.showPrivacyPolicyDialog(this, {
            // 上报隐私政策同意事件
            XHTrackHelper.report("privacy_policy_agree")

            // 点击同意
            MMKVUtil.mmkv.run {
                // Consent is stored before the flow starts, so later launches skip the dialog.
                encode("sp_is_agreement", true)
            }
            afterAgreePolicy()
        }, {
            // 用户点击不同意，直接退出整个任务栈
            finishAffinity()
            // 完全退出应用
            exitProcess(0)
        })
    }
    // endregion ----------------------

    // region Application 与预加载 --------------------
    /** 把上下文转换为XHApplication */
    internal val xhApp: XHApplication
        get() = applicationContext as? XHApplication
            ?: error("Application 必须继承 XHApplication")

    /** 只触发一次 Application 的广告预加载和开屏代码位预加载 */
    internal fun triggerPreloadOnce() {
        // Guards against running twice, because both preload calls below must happen only once per
        // activity.
        if (mHasTriggeredPreload) return
        mHasTriggeredPreload = true
        xhApp.preloadAds()
        preloadExitSplashAds()
    }

    private fun preloadExitSplashAds() {
        // Uses the same filter as showSplashAd: non-blank code IDs that are marked available.
        for (slot in OptionUtil.getSplashCodeIds()) {
            if (!slot.codeId.isBlank() && slot.available) {
                SplashAdPreloader.preload(this, slot.codeId)
            }
        }
    }
    // endregion ----------------------

    // region 开屏多 codeId 串行展示 ----------------------
    /**
     * 单个开屏代码位加载结果
     *
     * @param index  该开屏代码位在 splashCodeIds 中的下标（用于打点上报）
     * @param codeId 开屏代码位 ID
     * @param ad     加载返回的 CSJSplashAd（驱动展示）
     */
    data class SplashShowItem(val index: Int, val codeId: String, val ad: CSJSplashAd)

    /** 开屏打点上报，热启不上报 */
    internal fun reportSplashEvent(index: Int, suffix: String, properties: Map<String, Any>? = null) {
        /**
         * Hot launches produce no splash tracking events.
         */
        if (mIsHotLaunch) return
        XHTrackHelper.report(XHEventType.splashEventType(index, suffix), properties)
    }

    /**
     * 加载一个开屏代码位，超时为 [getTimeOut] 再加 1 秒。
     *
     * @param index 代码位下标（用于打点上报区分）
     * @param adId 待加载的开屏代码位 ID
     * @return 加载成功为 [SplashShowItem]；加载失败/超时返回 null
     */
    internal suspend fun loadOne(index: Int, adId: String): SplashShowItem? {
        logDebug("SPLASH_TRACE biz·开始请求加载 开屏[$index] codeId=$adId")
        reportSplashEvent(index, "ad_request")

        // With the default timeout each load may take up to 11000 ms before it counts as a
        // timeout.
        val result = withTimeoutOrNull(getTimeOut().toLong() + 1000) {
            try {
                loadSplashAd(adId)
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so the timeout can yield null and outer cancellation
                // still propagates.
                throw e
            } catch (e: Exception) {
                // Other load exceptions become a Fail with code 0, so they are reported like an
                // ordinary load failure.
                SplashLoadResult.Fail(0, e.message ?: "load_exception")
            }
        }

        // Three outcomes are possible: Success yields an item, while Fail and a timeout (null)
        // both return null after reporting ad_load_fail.
        return when (result) {
            is SplashLoadResult.Success -> {
                logDebug("SPLASH_TRACE biz·加载成功 开屏[$index] codeId=$adId")
                reportSplashEvent(index, "ad_load_success")
                SplashShowItem(index, adId, result.ad)
            }

            is SplashLoadResult.Fail -> {
                logDebug("SPLASH_TRACE biz·加载失败 开屏[$index] reason=${result.msg} code=${result.code}")
                reportSplashEvent(
                    index, "ad_load_fail", mapOf("reason" to result.msg, "code" to result.code)
                )
                null
            }

            null -> {
                logDebug("SPLASH_TRACE biz·加载超时 开屏[$index] codeId=$adId")
                reportSplashEvent(index, "ad_load_fail", mapOf("reason" to "load_timeout"))
                null
            }
        }
    }

    /**
     * 展示一个已加载成功的开屏代码位，展示失败时上报。
     *
     * @param currentAd 当前加载成功的开屏代码位
     */
    internal suspend fun showOne(currentAd: SplashShowItem) {
        val index = currentAd.index // 当前代码位在配置数组里的下标，用于打点上报区分
        val result: SplashShowResult = try {
            // The onShown callback carries the slot index, which is used for this slot's
            // reporting.
            showAd(currentAd.ad, currentAd.codeId, onShown = XHSplashActivityShowOneResult(index, this))
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in loadOne: swallowing it would hide cancellation.
            throw e
        } catch (e: Exception) {
            logError("XHSplashActivity 开屏广告show异常: ${e.message}")
            SplashShowResult.NotShown(e.message ?: "show_exception")
        }
        // Only NotShown is reported here; other results need no extra event.
        if (result is SplashShowResult.NotShown) {
            logDebug("SPLASH_TRACE biz·上报展示失败 开屏[$index] reason=${result.reason}")
            reportSplashEvent(index, "ad_show_fail", mapOf("reason" to result.reason))
        }
    }

    /**
     * 按配置顺序逐个加载并展示开屏广告。
     */
    private suspend fun showSplashAd() {
        val splashCodeIds = OptionUtil.getSplashCodeIds()
        // Suspends until the whole loop finishes, so the caller's preload and close run only after
        // every slot has been tried.
        supervisorScope {
            splashCodeIds.forEachIndexed { index, slot ->
                if (slot.codeId.isBlank() || !slot.available) {
                    return@forEachIndexed
                }
                // A failed load moves on to the next slot. For example, with slots [blank,
                // failing, working], index 0 is skipped, index 1 reports a failure, and index 2 is
                // shown.
                val item = loadOne(index, slot.codeId) ?: return@forEachIndexed
                showOne(item)
            }
        }
    }
    // endregion ----------------------
}
