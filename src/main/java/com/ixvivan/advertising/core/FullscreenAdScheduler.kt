/*
 * Queues fullscreen ad show requests and serves them from a small cache of preloaded ads, with new
 * ads loaded through `kind` whenever the cache is below its limit. Requests from show enter
 * pendingShowRequests. tryDispatch then picks the first request whose activity is RESUMED and
 * takes a usable cached ad. It claims the shared slot with FullscreenShowCoordinator.tryBeginShow
 * and runs showAndWait in a main-thread coroutine that ends the show in finally. Loading is
 * single-flight: isLoading, loadGeneration and a 15-second watchdog on the main handler separate
 * the current request's callbacks from older ones. All state is plain fields and lists with no
 * locking, and both the coroutine scope and the handler run on the main looper.
 */
package com.ixvivan.advertising.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvivan.advertising.AdGlobalCallBack
import com.ixvivan.advertising.AdManagerHolder
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo as EcpmInfo
import java.util.LinkedList
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * 全屏广告调度器：缓存预加载的广告，并按前台等待请求依次展示。
 */
class FullscreenAdScheduler<TAd : Any>(
    private val config: AdConfig,
    internal val kind: FullscreenAdKind<TAd>
) {
    private companion object {
        /** 单次预加载超过该时长未回调视为超时，强制复位并继续调度 */
        private const val LOAD_TIMEOUT_MS = 15_000L
        /** 连续多少次获取到不可用广告后放弃展示请求（防死循环） */
        private const val MAX_CONSECUTIVE_INVALID_CACHE = 3
    }

    // 直接从广告引擎的单例中获取
    internal val global: AdGlobalCallBack? get() = AdManagerHolder.getAdGlobalCallBack()
    internal val codeId: String get() = config.codeId

    /**
     * Set by preload and show; doLoad returns without loading until one of them has run.
     */
    private var appContext: Application? = null
    /**
     * Floored at 1, so a preloadCount of 0 or less still lets one ad be cached.
     */
    private val maxCacheSize = maxOf(1, config.preloadCount)
    private val expireMs = config.expireMs

    /**
     * FIFO of loaded ads. pollUsableCachedAd takes from the head, and tryDispatch puts a taken ad
     * back at the head if the coordinator refuses the show.
     */
    private val adQueue = LinkedList<CachedAd<TAd>>()
    /**
     * True from the moment doLoad issues a request until its success, its error or the watchdog
     * fires.
     */
    private var isLoading = false
    /**
     * Bumped once per request. Each load callback compares it with the value it captured, so
     * results from an older request can be recognised.
     */
    private var loadGeneration = 0

    // 连续获取不可用广告的计数器（防死循环）
    private var consecutiveInvalidCacheCount = 0

    /**
     * loadTime is the wall-clock millisecond value from now() when onLoaded ran, and expiry is
     * measured from it.
     */
    data class CachedAd<TAd>(val ad: TAd, val loadTime: Long)

    /**
     * SupervisorJob keeps one failed show coroutine from cancelling the scope. Main.immediate runs
     * the launched block at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Used only to post and remove the load watchdog.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 预加载看门狗：arm 时挂载，加载成功或失败回调时清除 */
    private val loadTimeoutRunnable = Runnable { onLoadTimeout() }
    /** 等待展示的请求队列 */
    private val pendingShowRequests = LinkedList<PendingRequest>()
    /** 已注册生命周期的 Activity，避免重复 addObserver */
    private val observedActivities = WeakHashMap<FragmentActivity, Boolean>()

    /**
     * Pairs the caller's activity with its callback. Requests are matched to activities by
     * equality when an activity is destroyed.
     */
    inner class PendingRequest(
        val activity: FragmentActivity,
        val callback: FullscreenShowCallback
    )

    init {
        // At construction, a lambda that reruns tryDispatch is registered with the shared
        // coordinator.
        FullscreenShowCoordinator.register { tryDispatch() }
    }

    private fun now() = System.currentTimeMillis()

    /**
     * 格式化 ECPM 信息用于日志输出。
     */
    internal fun fmtEcpm(info: EcpmInfo?): String {
        // A null info yields the fixed text. Otherwise the three fields are printed as they are.
        if (info == null) return "ecpm=null"
        val ecpm = info.ecpm
        val sdkName = info.sdkName
        val slotId = info.slotId
        return "ecpm=$ecpm sdk=$sdkName slot=$slotId"
    }

    /**
     * Activity 是否处于 RESUMED 状态（真正位于前台）。
     */
    private fun isForeground(activity: FragmentActivity): Boolean =
        activity.lifecycle.currentState == Lifecycle.State.RESUMED

    // ===================== 生命周期感知 =====================

    /**
     * Activity 是否可用：尚未销毁 且 未正在 finishing。
     */
    private fun isUsable(activity: FragmentActivity): Boolean =
        activity.lifecycle.currentState != Lifecycle.State.DESTROYED && !activity.isFinishing

    /**
     * 注册 Activity 生命周期观察者，仅处理 ON_RESUME / ON_DESTROY。
     * ON_RESUME  → tryDispatch()：Activity 回到前台，检查等待队列
     * ON_DESTROY → 移除观察者并清理该 Activity 的等待请求
     */
    private fun registerLifecycle(activity: FragmentActivity) {
        // WeakHashMap.put returns the previous value, so a non-null result means this activity
        // already has an observer. Weak keys let the entry vanish with the activity.
        if (observedActivities.put(activity, true) != null) return // 已注册过
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    // A request from a backgrounded activity is skipped by
                    // findForegroundRequestIndex, so resuming is what gives it another chance.
                    Lifecycle.Event.ON_RESUME -> {
                        // Activity 恢复前台，检查是否有等待中的展示请求
                        tryDispatch()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // Activity 销毁，清理等待请求
                        source.lifecycle.removeObserver(this)
                        observedActivities.remove(activity)
                        // 清理等待队列中该 Activity 的所有请求，通知回调
                        val destroyed = pendingShowRequests.filter { it.activity == activity }
                        pendingShowRequests.removeAll { it.activity == activity }
                        destroyed.forEach { it.callback.onError(-1, "activity destroyed") }
                    }
                    else -> {}
                }
            }
        })
    }

    // ===================== 核心调度逻辑 =====================

    /**
     * 尝试展示广告的核心调度入口
     */
    private fun tryDispatch() {
        // 1. 开屏全局被占用时，不做任何事，坐等
        if (FullscreenShowCoordinator.isShowing) return

        // Dead requests are failed first so they can neither be chosen nor block the scan.
        purgeDeadRequests()

        // 2. 判决逻辑：当前有等待展示的广告吗？
        // 🌟 服务前台等待请求：遍历选取处于 RESUMED 状态的 Activity 执行展示。
        // 不看队头直接服务：若队头 A 在后台、队列里 B 在前台，仍然让 B 先展示。
        // 处于后台但尚未销毁的 Activity 安静挂起等待，用户切回前台后会被服务。
        val foregroundIdx = findForegroundRequestIndex()
        if (foregroundIdx < 0) {
            // 无等待请求 / 所有活动 Activity 均在后台：不加载、不抢占、直接等
            return
        }
        // Captured before polling. pollUsableCachedAd never touches pendingShowRequests, so
        // foregroundIdx stays valid for the removeAt calls below.
        val targetRequest = pendingShowRequests[foregroundIdx]

        // 3. 有广告展示请求（前台 Activity），且开屏未被占用，立刻从缓存拿广告
        val cachedAd = pollUsableCachedAd()

        if (cachedAd == null) {
            // 连续获取不可用广告计数器检查（防死循环）
            if (consecutiveInvalidCacheCount >= MAX_CONSECUTIVE_INVALID_CACHE) {
                consecutiveInvalidCacheCount = 0
                logError("FullscreenAdScheduler(${kind.adType}): 连续${MAX_CONSECUTIVE_INVALID_CACHE}次获取到不可用广告，放弃展示 codeId=$codeId")
                pendingShowRequests.removeAt(foregroundIdx)
                targetRequest.callback.onError(-1, "ad repeatedly invalid after cache")
                global?.onAdError(kind.adType, codeId, "ad repeatedly invalid after cache")
                // The counter is back to 0, so the next foreground request polls again and
                // normally falls through to doLoad.
                tryDispatch()
                return
            }
            // 等待中且空闲 → 立即发起加载并展示（doLoad 内部会自动 arm 看门狗计时）
            doLoad()
            // If a load is already running, doLoad does nothing and the request stays queued until
            // onLoaded calls tryDispatch.
            return
        }

        // 4. 从缓存拿到可用广告了，立刻原子抢占开屏（必须在 removeAt 之前，否则抢占失败时请求永久丢失）
        consecutiveInvalidCacheCount = 0
        if (!FullscreenShowCoordinator.tryBeginShow()) {
            // 抢占失败：广告回缓存队头等待展示，请求保留在等待队列不动
            adQueue.addFirst(cachedAd)
            // The request stays queued, and one of the other triggers retries it later.
            return
        }

        // 5. 抢占成功后才从等待队列移除该请求，开始展示
        pendingShowRequests.removeAt(foregroundIdx)
        logDebug("FullscreenAdScheduler(${kind.adType}): 服务前台等待请求，开始展示 (队列剩余: ${pendingShowRequests.size}) codeId=$codeId")
        global?.onAdStart(kind.adType, codeId)

        // showAndWait suspends until close, timeout or exception, and finally ends the coordinator
        // slot even if the coroutine is cancelled.
        scope.launch {
            try {
                showAndWait(targetRequest.activity, cachedAd.ad, targetRequest.callback)
            } finally {
                FullscreenShowCoordinator.endShow()
            }
        }

        // 立即提前发起【下一轮】的预加载
        doLoad()
    }

    // ===================== 预加载看门狗 =====================

    /** 启动/重置加载超时计时（每次 doLoad 发起请求时调用） */
    private fun armLoadTimeout() {
        // Removing before posting means repeated arming restarts the 15-second window instead of
        // stacking timers.
        mainHandler.removeCallbacks(loadTimeoutRunnable)
        mainHandler.postDelayed(loadTimeoutRunnable, LOAD_TIMEOUT_MS)
    }

    /** 取消加载超时计时（成功/失败回调到达时清除） */
    private fun cancelLoadTimeout() {
        mainHandler.removeCallbacks(loadTimeoutRunnable)
    }

    /** 加载超时：强制复位 isLoading，若前台有等待请求则通知其失败 */
    private fun onLoadTimeout() {
        if (!isLoading) return
        // Only the flag is reset. The next doLoad bumps loadGeneration, after which late callbacks
        // from the timed-out request leave isLoading and the timer alone.
        isLoading = false
        logError("FullscreenAdScheduler(${kind.adType}): 预加载超时(${LOAD_TIMEOUT_MS}ms 未回调)，强制复位 codeId=$codeId")
        // 仅当前台存在等待展示的请求时才通知；无等待请求则静默返回，下次有请求再预加载
        failForegroundWaiterOnLoadFailure(-1, "load timeout")
    }

    /**
     * 移除等待队列中 Activity 已不可用的请求，并通知失败。
     */
    private fun purgeDeadRequests() {
        // An explicit iterator allows removal while walking the LinkedList.
        val iterator = pendingShowRequests.iterator()
        while (iterator.hasNext()) {
            val req = iterator.next()
            if (!isUsable(req.activity)) {
                iterator.remove()
                logDebug("FullscreenAdScheduler(${kind.adType}): 等待请求页面已销毁，移除 codeId=$codeId")
                req.callback.onError(-1, "activity destroyed")
                global?.onAdError(kind.adType, codeId, "activity destroyed")
            }
        }
    }

    /**
     * 在等待队列中找到首个 Activity 处于前台可见（RESUMED）的请求下标。
     * 处于后台但尚未销毁的 Activity 不参与展示（安静挂起等待）。
     * @return 可服务请求的下标；无可服务请求返回 -1。
     */
    private fun findForegroundRequestIndex(): Int {
        // A linear scan keeps FIFO order among foreground requests. For example, with [A paused, B
        // resumed, C resumed] it returns 1.
        for (i in pendingShowRequests.indices) {
            val req = pendingShowRequests[i]
            val alive = isUsable(req.activity)
            if (alive && isForeground(req.activity)) return i
        }
        return -1
    }

    // ===================== 广告下载逻辑 =====================

    /**
     * 无脑拉取广告，只有当缓存没满且当前没在加载时才执行
     */
    private fun doLoad() {
        val app = appContext ?: return
        // For example, with maxCacheSize 2 and two ads cached, no request is made.
        if (adQueue.size >= maxCacheSize || isLoading) return

        isLoading = true
        // Captured so the callbacks below can tell whether a newer request has replaced this one.
        val gen = ++loadGeneration
        armLoadTimeout()
        logDebug("FullscreenAdScheduler(${kind.adType}): 发起加载，当前缓存量: ${adQueue.size}/$maxCacheSize codeId=$codeId")

        kind.load(app, config, object : LoadCallback<TAd> {
            override fun onLoaded(ad: TAd) {
                // Only the current request clears the flag and the watchdog. The ad itself is
                // cached whatever its generation.
                if (gen == loadGeneration) {
                    isLoading = false
                    cancelLoadTimeout()
                }
                adQueue.add(CachedAd(ad, now()))
                logDebug("FullscreenAdScheduler(${kind.adType}): 加载成功入缓存 ${fmtEcpm(kind.ecpm(ad))}，当前缓存量: ${adQueue.size}/$maxCacheSize codeId=$codeId")

                // 加载成功，触发一次队列检查
                tryDispatch()

                // 闭环：加载完成后检查是否需要继续加载（缓存是否满）
                doLoad()
            }

            override fun onError(errCode: Int, errMsg: String) {
                // Stale errors are dropped entirely, so they neither fail a waiter nor disturb a
                // newer load.
                if (gen != loadGeneration) return
                isLoading = false
                cancelLoadTimeout()
                logError("FullscreenAdScheduler(${kind.adType}): 预加载失败 -> $errMsg codeId=$codeId")
                failForegroundWaiterOnLoadFailure(errCode, errMsg)
            }
        })
    }

    /**
     * 加载失败/超时：仅当前台存在等待展示的请求（RESUMED）时才通知其失败，并重新调度。
     * 无等待请求则静默返回，下次有展示请求时正常触发预加载。
     */
    private fun failForegroundWaiterOnLoadFailure(errCode: Int, errMsg: String) {
        val idx = findForegroundRequestIndex()
        // With no RESUMED waiter, background requests stay queued and no reload is attempted until
        // the next trigger.
        if (idx < 0) return
        // Only one waiter is failed per failure. The following tryDispatch lets the next
        // foreground waiter start a fresh load, since isLoading is now false.
        val waiter = pendingShowRequests.removeAt(idx)
        waiter.callback.onError(errCode, errMsg)
        global?.onAdError(kind.adType, codeId, errMsg)
        tryDispatch()
    }

    // ===================== 封装展示与等待 =====================

    /**
     * 将一次性回调转化为可挂起的协程，等待广告被关闭（或超时/异常提前结束）
     */
    private suspend fun showAndWait(activity: FragmentActivity, ad: TAd, callback: FullscreenShowCallback) {
        // 👇 防范排队等待期间 Activity 已被销毁
        if (!isUsable(activity)) {
            // The activity can be destroyed between dispatch and this coroutine running. The ad is
            // destroyed here because it has already left the cache.
            notifyActivityDestroyed(ad, callback)
            return
        }
        if (!isUsable(activity)) {
            notifyActivityDestroyed(ad, callback)
            return
        }

        // Set by whichever comes first: onClose, the timeout or an exception. After that every
        // adapter callback returns early, so the caller sees at most one terminal event.
        var isResolved = false
        // 展示状态窗口：追踪 onShow 是否已被触发，用于区分"从未展示"与"展示后未关闭"
        var hasShown = false

        try {
            // Returns null when kind.showTimeoutMs elapses, and that cancels the suspension below.
            val result = withTimeoutOrNull(kind.showTimeoutMs) {
                // Only onClose resumes this continuation. Every other callback just forwards the
                // event.
                suspendCancellableCoroutine<Unit> { cont ->
                    kind.bindAndShow(ad, activity, object : FullscreenShowCallback() {
                        override fun onShow() {
                            if (isResolved) return // 已被超时或异常提前释放，屏蔽迟来的回调
                            // 👇 标记已展示，配合超时处理区分「从未展示」与「展示后长时间未关闭」
                            hasShown = true
                            val showEcpm = kind.ecpm(ad)
                            logDebug("FullscreenAdScheduler(${kind.adType}): onAdShow ${fmtEcpm(showEcpm)} codeId=$codeId")
                            callback.onShow()
                            global?.onAdShow(kind.adType, codeId, showEcpm)
                        }
                        override fun onClose() {
                            if (isResolved) return // 同上
                            isResolved = true // 拿到关闭回调，确立合法的生命周期终点，释放协程
                            logDebug("FullscreenAdScheduler(${kind.adType}): onAdClose codeId=$codeId")
                            callback.onClose()
                            global?.onAdClose(kind.adType, codeId, kind.ecpm(ad))
                            kind.destroy(ad)
                            // The isActive check covers a continuation already cancelled by the
                            // timeout.
                            if (cont.isActive) cont.resume(Unit)
                        }
                        override fun onSkip() {
                            if (isResolved) return
                            logDebug("FullscreenAdScheduler(${kind.adType}): onSkip codeId=$codeId")
                            callback.onSkip()
                        }
                        override fun onClick() {
                            if (isResolved) return
                            logDebug("FullscreenAdScheduler(${kind.adType}): onAdClick codeId=$codeId")
                            callback.onClick()
                            global?.onAdClick(kind.adType, codeId, kind.ecpm(ad))
                        }
                        override fun onVideoComplete() {
                            if (isResolved) return
                            logDebug("FullscreenAdScheduler(${kind.adType}): onVideoComplete codeId=$codeId")
                            callback.onVideoComplete()
                            global?.onAdVideoEnd(kind.adType, codeId, kind.ecpm(ad))
                        }
                        override fun onVideoError() {
                            if (isResolved) return
                            logError("FullscreenAdScheduler(${kind.adType}): onVideoError codeId=$codeId")
                            callback.onVideoError()
                            global?.onAdVideoEnd(kind.adType, codeId, kind.ecpm(ad))
                        }
                        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                            if (isResolved) return
                            logDebug("FullscreenAdScheduler(${kind.adType}): onRewardArrived isValid=$isRewardValid type=$rewardType codeId=$codeId")
                            callback.onRewardArrived(isRewardValid, rewardType, extraInfo)
                            global?.onAdRewardArrived(kind.adType, codeId, kind.ecpm(ad))
                        }
                    })
                }
            }
            // 展示超时且尚未收到关闭回调
            if (result == null && !isResolved) {
                // Marking the show resolved here means an onClose arriving after the timeout is
                // ignored.
                isResolved = true
                // 👇 状态窗口区分：已展示未关闭 vs 从未展示
                if (hasShown) {
                    // 已 onShow 但未收到 onClose：按正常关闭处理（onClose + onAdClose），不走 onError。
                    logError("FullscreenAdScheduler(${kind.adType}): 展示超时未收到onClose，但已展示成功，按正常关闭处理 codeId=$codeId")
                    // Because hasShown is set, the caller gets the normal close pair rather than
                    // an error.
                    callback.onClose()
                    global?.onAdClose(kind.adType, codeId, kind.ecpm(ad))
                } else {
                    // 从未触发 onShow：广告从未成功展示，按异常通知
                    logError("FullscreenAdScheduler(${kind.adType}): 展示超时且从未展示成功，强制释放锁 codeId=$codeId")
                    callback.onError(-1, "show timeout: ad never shown")
                    global?.onAdError(kind.adType, codeId, "show timeout")
                }
                // 销毁超时未拿到关闭回调的广告
                kind.destroy(ad)
            }
        } catch (e: Exception) {
            // Covers exceptions from bindAndShow or the suspension. If onClose already resolved
            // the show, nothing more is reported or destroyed.
            if (!isResolved) {
                isResolved = true
                logError("FullscreenAdScheduler(${kind.adType}): 展示异常 codeId=$codeId, ${e.message}")
                callback.onError(-1, "show exception: ${e.message}")
                global?.onAdError(kind.adType, codeId, "show exception: ${e.message}")
                // 销毁未收到关闭回调的广告
                kind.destroy(ad)
            }
        }
    }

    /**
     * Activity 已销毁时统一通知失败并销毁广告。
     */
    private fun notifyActivityDestroyed(ad: TAd, callback: FullscreenShowCallback) {
        // Reports through both the caller and global, then frees the ad, which no longer sits in
        // any queue.
        callback.onError(-1, "activity destroyed")
        global?.onAdError(kind.adType, codeId, "activity destroyed")
        kind.destroy(ad)
    }

    /**
     * 从缓存队列中取出未过期且仍有效的广告。
     * 唯一失败出口返回 null，调用方负责处理等待或发起加载的分支。
     */
    private fun pollUsableCachedAd(): CachedAd<TAd>? {
        // One timestamp serves the whole poll. For example, with expireMs 60000, an ad loaded
        // exactly 60000 ms earlier counts as expired.
        val n = now()
        var sawInvalid = false
        while (adQueue.isNotEmpty()) {
            val item = adQueue.poll() ?: continue
            if (n - item.loadTime >= expireMs) {
                logError("FullscreenAdScheduler(${kind.adType}): 广告过期，直接销毁 codeId=$codeId")
                kind.destroy(item.ad)
                sawInvalid = true
                continue
            }
            // The returned item has already been removed from adQueue, so the caller must show it
            // or put it back.
            if (kind.isReady(item.ad)) return item
            // isReady 失效时也销毁，避免缓存泄露
            logError("FullscreenAdScheduler(${kind.adType}): 缓存广告已失效(isReady=false)，直接销毁 codeId=$codeId")
            kind.destroy(item.ad)
            sawInvalid = true
        }
        // Three expired ads discarded in one poll still add only 1.
        if (sawInvalid) consecutiveInvalidCacheCount++
        return null
    }

    /**
     * 暴露给外部主动调用的预加载接口
     */
    fun preload(activity: Activity) {
        // Only the application object is kept, so loads do not hold the activity.
        appContext = activity.application
        doLoad()
    }

    fun show(activity: FragmentActivity, callback: FullscreenShowCallback) {
        appContext = activity.application

        // 入口校验：只排除已销毁的 Activity
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            callback.onError(-1, "activity already destroyed")
            return
        }

        registerLifecycle(activity)
        // Appended at the tail, and the same activity may queue several requests.
        pendingShowRequests.add(PendingRequest(activity, callback))
        logDebug("FullscreenAdScheduler(${kind.adType}): 加入等待队列 (当前等待数: ${pendingShowRequests.size}) codeId=$codeId")
        tryDispatch()
    }

    /**
     * 释放资源，清理所有队列和缓存广告（安全销毁）
     */
    fun release() {
        // Queued callbacks are dropped without being notified, unlike in cancelPending.
        cancelLoadTimeout()
        pendingShowRequests.clear()
        // 安全清理缓存广告，防止内存泄漏
        adQueue.forEach { kind.destroy(it.ad) }
        adQueue.clear()
        isLoading = false
        consecutiveInvalidCacheCount = 0
    }

    /**
     * 清理等待展示的请求
     */
    fun cancelPending() {
        // Each request gets its own "canceled" error, both to its callback and to global. The
        // cache and any running load are left as they are.
        pendingShowRequests.forEach {
            it.callback.onError(-1, "canceled")
            global?.onAdError(kind.adType, codeId, "canceled")
        }
        pendingShowRequests.clear()
    }
}
