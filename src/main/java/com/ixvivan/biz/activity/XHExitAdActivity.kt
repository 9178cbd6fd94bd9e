/*
 * Runs an exit sequence: it shows each configured splash ad one after another, then runs an ad
 * cleanup, then shows up to two interstitials, then ends the process. Splash ads load
 * concurrently, and a channel hands them to a single loop that shows them in the order they finish
 * loading. A second coroutine keeps a dots animation running on the tip text for the whole
 * sequence. Both coroutines run in lifecycleScope, so they stop if the activity is destroyed
 * before the process exits.
 */
package com.ixvivan.biz.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.ixvivan.advertising.topon.splash.AdSplashActivity
import com.ixvivan.advertising.topon.splash.SplashAdPreloader
import com.ixvivan.advertising.topon.splash.SplashLoadResult
import com.ixvivan.biz.databinding.ActivityExitAdBinding
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.biz.viewmodel.XHExitAdViewModel
import com.ixvivan.common.ktx.logError
import com.ixvivan.common.utils.IntentStarter
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.system.exitProcess
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 退出应用广告页。
 * 依次展示多个开屏广告，全部播放完毕后展示2个插屏广告，然后直接退出应用。
 * 全程拦截返回键。
 *
 * 功能：
 * 1. 依次展示多个开屏广告（复用缓存、并发加载）
 * 2. "正在清除进程中..." 带动态省略号动画
 * 3. 全部播放完毕后展示2个插屏广告（20秒超时保护）
 * 4. 执行广告清理
 * 5. 销毁整个应用
 */
class XHExitAdActivity : AdSplashActivity<ActivityExitAdBinding, XHExitAdViewModel>() {

    override val mViewModel: XHExitAdViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Each step waits for the one before it to finish. The interstitial step is capped at
        // INTERSTITIAL_TIMEOUT_MS for both ads together, so a hung ad callback still reaches
        // exitApp.
        lifecycleScope.launch {
            playAllSplash()
            cleanupAds(true)
            withTimeoutOrNull(INTERSTITIAL_TIMEOUT_MS){playInterstitialTwice()}
            exitApp()
        }
        // This runs in its own coroutine because its loop never ends and would otherwise block the
        // sequence above.
        lifecycleScope.launch {
            playClearingDotsAnim()
        }
    }

    /**
     * 播放全部开屏广告。
     * 使用 channel + 协程并发加载，按加载完成的先后依次展示；单个加载失败则跳过。
     */
    private suspend fun playAllSplash() {
        val splashCodeIds = OptionUtil.getSplashCodeIds()

        // supervisorScope returns only after all of its children finish, meaning every load, the
        // closer and the show loop, so cleanup cannot start early.
        supervisorScope {
            val ready = kotlinx.coroutines.channels.Channel<ExitSplashItem>(
                kotlinx.coroutines.channels.Channel.UNLIMITED
            )
            val loadJobs = ArrayList<Deferred<ExitSplashItem?>>()
            // Skipped slots keep their original index, so the indexes in the logs can have gaps,
            // for example 0 and 2.
            splashCodeIds.forEachIndexed { index, slot ->
                val adId = slot.codeId
                if (adId.isBlank() || !slot.available) return@forEachIndexed
                loadJobs.add(async { loadOne(index, adId) })
            }
            val producers = ArrayList<Job>(loadJobs.size)
            // Each producer waits for one load and forwards it only if it is non-null. Because the
            // channel is unlimited, send never waits on the show loop.
            loadJobs.forEach { deferred ->
                producers.add(launch {
                    deferred.await()?.let { ready.send(it) }
                })
            }
            // The channel is closed only after every producer is done, so the for loop below ends
            // exactly when no more ads can arrive.
            launch {
                producers.joinAll()
                ready.close()
            }
            for (item in ready) {
                showOne(item)
            }
        }
    }

    /**
     * 尝试获取单个开屏广告素材：优先复用 SplashAdPreloader 缓存，缺失则实时加载，
     * 两者皆失败返回 null（视为跳过）。
     */
    private suspend fun loadOne(index: Int, adId: String): ExitSplashItem? {
        // A cached ad is used without making a network load.
        SplashAdPreloader.take(adId)?.let { cached ->
            return ExitSplashItem(index, adId, cached)
        }
        return when (val result = loadSplashAd(adId)) {
            is SplashLoadResult.Success -> ExitSplashItem(index, adId, result.ad)
            is SplashLoadResult.Fail -> {
                logError("XHExitAdActivity 开屏[$index]加载失败，跳过: code=${result.code} msg=${result.msg}")
                null
            }
        }
    }

    /**
     * 展示单个开屏广告并挂起等待展示结束；展示异常时记录日志并跳过。
     */
    private suspend fun showOne(item: ExitSplashItem) {
        try {
            showAd(item.ad, item.codeId)
        } catch (ce: CancellationException) {
            // 协程被取消时必须继续抛出，不能当作普通异常吞掉
            throw ce
        } catch (e: Exception) {
            logError("XHExitAdActivity 开屏[${item.index}]展示异常: ${e.message}")
        }
    }

    /**
     * 开屏全部播完后连续展示两次插屏广告
     */
    private suspend fun playInterstitialTwice() {
        val interstitialCodeId = OptionUtil.getInterstitialCodeId()
        if (interstitialCodeId.isBlank()) return
        repeat(2) {
            showInterAdSuspend(interstitialCodeId)
        }
    }

    /**
     * 展示一个插屏广告并挂起，等待其关闭或展示失败的回调后恢复。
     * - 广告失败视本次“完成”，不抛异常。
     * - 超时由外层 INTERSTITIAL_TIMEOUT_MS 对 playInterstitialTwice 整体控制。
     */
    private suspend fun showInterAdSuspend(codeId: String) {
        // The isActive check stops a second callback, or a callback after the timeout cancels this
        // coroutine, from resuming the continuation again.
        suspendCancellableCoroutine { continuation ->
            AdUtils.showInterAd(
                context = this,
                codeId = codeId,
                closeAction = { if (continuation.isActive) continuation.resume(Unit) },
                errAction = { if (continuation.isActive) continuation.resume(Unit) }
            )
        }
    }

    /**
     * 循环播放省略号动画：1~3 个点依次可见，
     * 不可见的点用 ForegroundColorSpan(Color.TRANSPARENT) 隐藏，保持布局不变。
     */
    private suspend fun playClearingDotsAnim() {
        var dotCount = 0
        while (true) {
            // The count cycles 1, 2, 3, 1, and so on, so it never becomes 0.
            dotCount = (dotCount % CLEARING_TIP_DOTS_MAX) + 1
            mViewBinding.tvClearingTip.text = buildClearingDotsText(dotCount)
            delay(DOTS_ANIM_INTERVAL_MS)
        }
    }

    /** 构建固定前缀 + 动态点数的文字，只隐藏不展示的点（保持布局不变） */
    private fun buildClearingDotsText(dotCount: Int): SpannableString {
        val span = SpannableString(CLEARING_TIP_TEXT)
        // 不展示的点设为透明色，前缀文字始终可见
        for (i in dotCount until CLEARING_TIP_DOTS_MAX) {
            val start = CLEARING_TIP_TEXT.length - CLEARING_TIP_DOTS_MAX + i
            span.setSpan(
                ForegroundColorSpan(Color.TRANSPARENT),
                start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return span
    }

    /** 退出应用 */
    private fun exitApp() {
        // finishAffinity finishes this task's activities first, then exitProcess(0) ends the
        // process.
        finishAffinity()
        exitProcess(0)
    }

    /**
     * 禁止返回键
     * 退出广告页不允许用户点击返回
     */
    override fun onBackPressedCustom(): Boolean = true

    /**
     * 开屏队列项：索引位置 + 用于日志的 codeId + 已加载好的广告对象。
     */
    data class ExitSplashItem(
        val index: Int,
        val codeId: String,
        val ad: CSJSplashAd
    )

    companion object {
        private const val TAG = "XHExitAdActivity"

        /** 清理中提示文案 */
        private const val CLEARING_TIP_TEXT = "正在清除进程中..."

        /** 插屏广告整体超时时间（毫秒），超时后跳过剩余插屏，避免卡住 */
        private const val INTERSTITIAL_TIMEOUT_MS = 20_000L

        /** 省略号动画间隔（毫秒） */
        private const val DOTS_ANIM_INTERVAL_MS = 400L

        /** 省略号最大点数 */
        private const val CLEARING_TIP_DOTS_MAX = 3

        /**
         * Passes any to IntentStarter.create, which resolves it to the source for starting this
         * activity.
         */
        fun start(any: Any) {
            IntentStarter.create(any).startActivity(XHExitAdActivity::class.java)
        }
    }
}
