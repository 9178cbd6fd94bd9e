/*
 * Keeps a FIFO cache of loaded embedded ads for one code id and gives them to containers that ask
 * for one, loading through the EmbeddedAdKind strategy when the cache runs short. A request from
 * show() either goes straight to showAd() on a cache hit or waits in pendingShowRequests. Each
 * load's onLoaded hands the fresh ad to the oldest live waiter, then calls doLoad() again to
 * refill the cache. Load failures and the timeout each drain one waiter through failHeadRequest().
 * adQueue, pendingShowRequests, activeAds, isLoading and loadGeneration are shared by all these
 * paths without locking, and preload() or show() must run first because doLoad() returns early
 * until appContext is set.
 */
package com.ixvivan.advertising.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import kotlin.math.max

/**
 * 内嵌广告的**统一加载与渲染调度器**。
 *
 * ## 核心语义
 * 1. **抢占式展示**：请求进来先看缓存，有就直接用（命中）；没了就登记到
 *    [pendingShowRequests] 并**立刻**触发 [doLoad]。
 * 2. **失败拿下一个**：load 失败时只 pop 头一个 pending 置失败，
 *    仍有等待者则再次 [doLoad]，按 FIFO 依次消化。
 * 3. **loading 单飞**：[isLoading] 守护 [doLoad]，load 回调与超时都会复位。
 * 4. **load 超时安全网**：[loadTimeoutRunnable] 在 [LOAD_TIMEOUT_MS] 后强制
 *    复位 [isLoading] 并把 pending 头部置失败。
 * 5. **生命周期兜底**：通过 [FragmentActivity.getLifecycle].addObserver 在
 *    ON_DESTROY 时清理该 activity 的 pending 请求与已渲染广告。
 */
class EmbeddedAdScheduler<TAd : Any>(
    private val config: AdConfig,
    private val kind: EmbeddedAdKind<TAd>,
) {

    private companion object {
        /** load 超时上限。 */
        private const val LOAD_TIMEOUT_MS = 15 * 1000L
    }

    private val codeId: String get() = config.codeId
    /**
     * Never below 1, so a preloadCount of 0 or a negative one still lets one ad load, while a
     * preloadCount of 3 allows three cached ads before doLoad() stops.
     */
    private val maxCacheSize: Int = max(1, config.preloadCount)
    /**
     * An ad is reused only while now - loadTime < expireMs; with expireMs 60000, an ad loaded at
     * t=0 is still shown at t=59999 but is destroyed at t=60000.
     */
    private val expireMs: Long = config.expireMs

    /**
     * Set by preload() and show() and stays null until one of them runs; doLoad() does nothing
     * while it is null.
     */
    private var appContext: Application? = null
    private var isLoading = false
    /** 每次 doLoad 递增；回调只在与当前一致时复位 isLoading 与超时。 */
    private var loadGeneration = 0

    /** 队列保存 load-time 以便过期校验。 */
    private val adQueue = LinkedList<CachedAd<TAd>>()

    /**
     * Bound to the main looper, so the load timeout always runs on the main thread whatever thread
     * armed it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Load 请求兜底超时：强制复位 isLoading 并走失败回调。 */
    private val loadTimeoutRunnable = Runnable {
        // A load callback may already have reset isLoading, and in that case the timeout has
        // nothing to undo.
        if (!isLoading) return@Runnable
        isLoading = false
        logError("EmbeddedAdScheduler(${kind.adType}): 预加载超时(${LOAD_TIMEOUT_MS}ms 未回调)，强制复位 codeId=$codeId")
        // 走和 load failure 完全同一条链，让等待者知道“超时了”。
        failHeadRequest(-1, "load timeout")
    }

    /** 等待展示的请求队列（FIFO 有序 LinkedHashMap）。 */
    private val pendingShowRequests =
        LinkedHashMap<FrameLayout, PendingRequest>()

    /** 当前已渲染到 container 的广告，便于 dismiss 清理。 */
    private val activeAds: HashMap<FrameLayout, ActiveAd> = HashMap()

    /** 每个已 lifecycle 绑定的 FragmentActivity 只绑一次。 */
    private val observedActivities = WeakHashMap<FragmentActivity, Boolean>()

    /**
     * Read on every use, so a callback set in AdManagerHolder later is picked up; every report
     * goes through ?. and is skipped while it is null.
     */
    private val global: AdGlobalCallBack? get() = AdManagerHolder.adGlobalCallBack

    // ─── Public API ────────────────────────────────────────────────────────────

    /** 预热：提前把广告加载入缓存。 */
    fun preload(activity: Activity) {
        // Only the Application is kept for loading, so loads hold no reference to the activity.
        appContext = activity.application
        doLoad()
    }

    /**
     * 请求展示一条广告。`activity` 作为生命周期宿主会注册一次；`adContainer`
     * 作为最终渲染宿主。命中缓存直接渲染；没命中登记 pending，**并立刻
     * doLoad() 驱动 SDK 加载**。
     */
    fun show(
        activity: FragmentActivity,
        adContainer: FrameLayout,
        callback: EmbeddedShowCallback,
    ) {
        appContext = activity.application
        // Fails at once for a destroyed host, before any observer, cache lookup or load happens
        // for it.
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            callback.onError(-1, "activity already destroyed")
            return
        }
        // 同一 adContainer 重复调用 show() 只打一行错误日志提醒，不硬拒绝。
        if (adContainer in activeAds || adContainer in pendingShowRequests) {
            logError("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} show() 被重复调用，该容器已存在 activeAd=${adContainer in activeAds} pendingRequest=${adContainer in pendingShowRequests}")
        }
        registerLifecycle(activity)
        // 抢占式：先查缓存。跳过过期。
        val now = now()
        var cached: CachedAd<TAd>? = null
        // Pops from the head and destroys each expired ad until a fresh one is found or the queue
        // is empty; with two stale ads followed by one fresh ad, the two stale ones are destroyed
        // and the third is shown.
        while (adQueue.isNotEmpty()) {
            val c = adQueue.poll() ?: continue
            if (now - c.loadTime < expireMs) { cached = c; break }
            logError("EmbeddedAdScheduler(${kind.adType}): 发现过期广告，直接销毁 codeId=$codeId")
            kind.destroy(c.ad)
        }
        val hit = cached?.ad
        if (hit != null) {
            logDebug("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} 命中缓存，直接展示")
            global?.onAdStart(kind.adType, codeId)
            // 命中缓存后立刻发起后台 load 补位。
            doLoad()
            showAd(activity, hit, adContainer, callback)
            return
        }
        logDebug("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} 缓存没了，加入等待队列 (当前等待数: ${pendingShowRequests.size + 1})")
        // Keyed by container, so a second request for the same container replaces the first while
        // keeping its original FIFO position in the LinkedHashMap.
        pendingShowRequests[adContainer] = PendingRequest(activity, adContainer, callback)
        // 关键点：注册等待即驱动加载。
        doLoad()
    }

    /** 取消全部等待请求。缓存广告保持。 */
    fun cancelPending() {
        // Every waiter gets onError before the map is cleared; a load already in flight still
        // lands in adQueue later.
        for (request in pendingShowRequests.values) {
            request.callback.onError(-1, "canceled")
            global?.onAdError(kind.adType, codeId, "canceled")
        }
        pendingShowRequests.clear()
    }

    /** 取消指定容器的等待请求，并销毁其上已渲染的广告、清广告视图 + 回调。 */
    fun dismiss(adContainer: FrameLayout) {
        // Both maps are checked because a container can be pending and active at once after show()
        // is called again on it.
        pendingShowRequests.remove(adContainer)?.callback?.run {
            onError(-1, "canceled")
            global?.onAdError(kind.adType, codeId, "canceled")
        }
        // Hides the container and sends onClose on the caller's callback, as a dislike does, but
        // without the global onAdClose.
        activeAds.remove(adContainer)?.let {
            adContainer.removeAllViews()
            adContainer.visibility = View.GONE
            kind.destroy(it.ad)
            it.callback.onClose()
        }
    }

    /** 销毁调度器持有的全部广告。 */
    fun release() {
        // Pending callbacks are dropped here without onError, unlike in cancelPending().
        mainHandler.removeCallbacks(loadTimeoutRunnable)
        pendingShowRequests.clear()
        for (wrapper in activeAds.values) {
            kind.destroy(wrapper.ad)
        }
        activeAds.clear()
        for (cached in adQueue) {
            kind.destroy(cached.ad)
        }
        adQueue.clear()
        // Resetting isLoading lets the next preload() or show() start a load at once.
        isLoading = false
    }

    // ─── 核心：预加载 + 渲染 ────────────────────────

    /**
     * 无声地拉下一条广告入缓存。单飞：由 `isLoading` 守护。
     * 失败时走 [failHeadRequest] 失败链。
     */
    private fun doLoad() {
        val app = appContext ?: return
        // Returns when the cache already holds maxCacheSize ads or a load is running; with
        // maxCacheSize 2 and two cached ads, no request goes out.
        if (adQueue.size >= maxCacheSize || isLoading) return
        isLoading = true
        // Captured per call so callbacks can tell whether they belong to the latest load. After a
        // timeout and a new doLoad(), a late onLoaded from generation 1 sees loadGeneration 2 and
        // leaves isLoading and the new timeout alone.
        val generation = ++loadGeneration
        armLoadTimeout()
        logDebug("EmbeddedAdScheduler(${kind.adType}): 发起加载，当前缓存量: ${adQueue.size}/$maxCacheSize codeId=$codeId")

        kind.load(app, config, object : LoadCallback<TAd> {
            override fun onLoaded(ad: TAd) {
                // A stale load's ad is still appended below; only the isLoading reset and the
                // timeout cancel depend on the generation.
                if (generation == loadGeneration) {
                    isLoading = false
                    cancelLoadTimeout()
                }
                // Stamped on arrival, and show() measures expireMs against this time.
                adQueue.add(CachedAd(ad, now()))
                logDebug("EmbeddedAdScheduler(${kind.adType}): 加载成功入缓存 ${fmtEcpm(kind.ecpm(ad))}，当前缓存量: ${adQueue.size}/$maxCacheSize codeId=$codeId")

                // 加载完成瞬间若已有 pending 请求，直接拦截渲染。
                purgeDeadPendingRequests()
                val entry = pendingShowRequests.entries.firstOrNull()
                if (entry != null) {
                    pendingShowRequests.remove(entry.key)
                    val pend = entry.value
                    // Removed by identity on the ad just appended, so the size check in doLoad()
                    // counts only unclaimed ads.
                    adQueue.removeIf { it.ad === ad }   // 直接交给等待者，移出缓存
                    logDebug("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(pend.adContainer)} 拦截到等待用户，开始渲染 (队列剩余: ${pendingShowRequests.size})")
                    global?.onAdStart(kind.adType, codeId)
                    showAd(pend.activity, ad, pend.adContainer, pend.callback)
                }
                // Runs after the hand-off so the slot the waiter took is refilled; it stops once
                // adQueue reaches maxCacheSize.
                doLoad()   // 继续补位，保持 preloadCount
            }

            override fun onError(errCode: Int, errMsg: String) {
                // A stale generation's error is dropped because the timeout or a newer load has
                // already taken over its role.
                if (generation != loadGeneration) return
                isLoading = false
                cancelLoadTimeout()
                logError("EmbeddedAdScheduler(${kind.adType}): 预加载失败 -> $errMsg codeId=$codeId")
                failHeadRequest(errCode, errMsg)
            }
        })
    }

    private fun armLoadTimeout() {
        // Removing first keeps only one timeout queued, so each doLoad() gets a full 15000 ms
        // window.
        mainHandler.removeCallbacks(loadTimeoutRunnable)
        mainHandler.postDelayed(loadTimeoutRunnable, LOAD_TIMEOUT_MS)
    }

    private fun cancelLoadTimeout() {
        mainHandler.removeCallbacks(loadTimeoutRunnable)
    }

    /**
     * 失败时只走头一个 pending：pop → 置失败回调 → 仍有等待者则再 doLoad() 驱动下一个。
     */
    private fun failHeadRequest(errCode: Int, errMsg: String) {
        // Dead entries are purged first so the failure reaches a waiter that can still act on it.
        purgeDeadPendingRequests()
        val entry = pendingShowRequests.entries.firstOrNull() ?: return
        pendingShowRequests.remove(entry.key)
        entry.value.callback.onError(errCode, errMsg)
        global?.onAdError(kind.adType, codeId, errMsg)
        // Retries only while someone still waits; with three waiters and three failures in a row,
        // each failure pops one waiter and loading stops after the third.
        if (pendingShowRequests.isNotEmpty()) doLoad()
    }

    /**
     * 展示广告。不可渲染的广告直接丢弃并销毁。
     */
    private fun showAd(
        activity: FragmentActivity,
        ad: TAd,
        adContainer: FrameLayout,
        callback: EmbeddedShowCallback,
    ) {
        // The ad is consumed here, and the request fails instead of taking another ad from
        // adQueue.
        if (!kind.isRenderable(ad)) {
            logError("EmbeddedAdScheduler(${kind.adType}): 广告不支持渲染(非 Express)，丢弃 codeId=$codeId")
            callback.onError(-1, "non-express ad not supported")
            global?.onAdError(kind.adType, codeId, "non-express ad not supported")
            kind.destroy(ad)
            return
        }
        // 渲染前销毁同容器上的旧广告。
        activeAds.remove(adContainer)?.let { kind.destroy(it.ad) }
        activeAds[adContainer] = ActiveAd(ad, callback)

        // 渲染成功后 addView(WRAP_CONTENT, 居中) + setVisibility(VISIBLE)。
        // 回调里校验 activeAds 中该容器仍是本广告才处理；过期回调跳过。
        kind.render(ad, activity, adContainer, object : EmbeddedShowCallback() {
            override fun onShow() {
                // Identity check against activeAds: after dismiss(), a dislike, a render failure
                // or a newer showAd() on this container, this ad is no longer current.
                if (activeAds[adContainer]?.ad !== ad) {
                    logError("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} onShow 命中过期回调，忽略")
                    return
                }
                logDebug("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} onShow width=${adContainer.width} height=${adContainer.height} isShown=${adContainer.isShown}")
                callback.onShow()
                global?.onAdShow(kind.adType, codeId, kind.ecpm(ad))
            }

            override fun onClick() {
                if (activeAds[adContainer]?.ad !== ad) {
                    logError("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} onClick 命中过期回调，忽略")
                    return
                }
                logDebug("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} onAdClick codeId=$codeId")
                callback.onClick()
                global?.onAdClick(kind.adType, codeId, kind.ecpm(ad))
            }

            override fun onClose() {
                if (activeAds[adContainer]?.ad !== ad) {
                    logError("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} onClose(dislike) 命中过期回调，仅销毁旧广告")
                    // A stale close still destroys its own ad but leaves the container and the
                    // current ad's callback untouched.
                    kind.destroy(ad)
                    return
                }
                logDebug("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} onAdClose(dislike) codeId=$codeId")
                // Read before destroy(), since the ad is released right after.
                val ecpm = kind.ecpm(ad)
                activeAds.remove(adContainer)
                adContainer.removeAllViews()
                adContainer.visibility = View.GONE
                kind.destroy(ad)
                callback.onClose()
                global?.onAdClose(kind.adType, codeId, ecpm)
            }

            override fun onRenderSuccess(adView: View?, width: Float, height: Float, isExpress: Boolean) {
                if (activeAds[adContainer]?.ad !== ad) {
                    logError("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} onRenderSuccess 命中过期回调，丢弃并销毁")
                    // A stale render is destroyed instead of being attached, so it cannot replace
                    // the current ad's view.
                    kind.destroy(ad)
                    return
                }
                // The view is first detached from any previous parent, because addView() throws
                // for a child that already has one.
                adView?.let { child ->
                    (child.parent as? ViewGroup)?.removeView(child)
                    // 清掉容器内旧视图。
                    adContainer.removeAllViews()
                    logDebug("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} onRenderSuccess w(dp)=$width h(dp)=$height attached=${adContainer.isAttachedToWindow}")
                    adContainer.visibility = View.VISIBLE
                    adContainer.addView(child, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER })
                }
                // Called even when adView is null, in which case nothing is added to the
                // container.
                callback.onRenderSuccess(adView, width, height, isExpress)
                val ecpm = kind.ecpm(ad)
                logDebug("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} 渲染成功 ${fmtEcpm(ecpm)} w(dp)=$width h(dp)=$height codeId=$codeId")
                // The global onAdLoad is reported at render success, not when the SDK load
                // finished.
                global?.onAdLoad(kind.adType, codeId, ecpm)
            }

            override fun onRenderFail(adView: View?, errMsg: String, errCode: Int) {
                if (activeAds[adContainer]?.ad !== ad) {
                    logError("EmbeddedAdScheduler(${kind.adType}): container=${System.identityHashCode(adContainer)} onRenderFail 命中过期回调，仅销毁旧广告 errCode=$errCode errMsg=$errMsg")
                    kind.destroy(ad)
                    return
                }
                val containerId = System.identityHashCode(adContainer)
                logError("EmbeddedAdScheduler(${kind.adType}): container=$containerId onRenderFail errCode=$errCode errMsg=$errMsg")
                // Only the bookkeeping and the ad are dropped; the container's views and
                // visibility stay as they are.
                activeAds.remove(adContainer)
                callback.onRenderFail(adView, errMsg, errCode)
                global?.onAdError(kind.adType, codeId, errMsg)
                kind.destroy(ad)
            }
        })
    }

    // ─── Lifecycle & 工具 ─────────────────────────────────────────────────────

    private fun registerLifecycle(activity: FragmentActivity) {
        // put() returns the old value, so a non-null result means this activity already has an
        // observer; the WeakHashMap lets a destroyed activity be collected.
        if (observedActivities.put(activity, true) != null) return
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_DESTROY) return
                // Removed first so the cleanup runs once per activity.
                source.lifecycle.removeObserver(this)
                observedActivities.remove(activity)
                // 仅清“此 activity”相关 pending / active，不动其他并存 activity 的广告与缓存。
                val targetPending = pendingShowRequests.filter { it.value.activity == activity }.keys.toList()
                for (ac in targetPending) pendingShowRequests.remove(ac)
                val targetContainers = activeAds.keys.filter { c ->
                    var ctx: Context? = c.context
                    // A container belongs to the activity if walking its context's ContextWrapper
                    // chain reaches that activity, which also covers themed wrappers around it.
                    while (ctx is ContextWrapper) {
                        if (ctx === activity) return@filter true
                        ctx = ctx.baseContext
                    }
                    false
                }
                for (ac in targetContainers) {
                    // Only the ad is destroyed; the container is not cleared and no onClose is
                    // sent.
                    activeAds.remove(ac)?.let { kind.destroy(it.ad) }
                }
            }
        })
    }

    /** 移除所属页面已销毁的 pending 请求并回调失败。 */
    private fun purgeDeadPendingRequests() {
        // An explicit iterator lets entries be removed during the walk without a
        // ConcurrentModificationException.
        val iterator = pendingShowRequests.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val pend = entry.value
            if (!isUsable(pend.activity)) {
                iterator.remove()
                logDebug("EmbeddedAdScheduler(${kind.adType}): 等待请求页面已销毁，移除 codeId=$codeId")
                pend.callback.onError(-1, "activity destroyed")
                global?.onAdError(kind.adType, codeId, "activity destroyed")
            }
        }
    }

    /**
     * A finishing activity counts as unusable even before its lifecycle reaches DESTROYED.
     */
    private fun isUsable(activity: FragmentActivity): Boolean =
        activity.lifecycle.currentState != Lifecycle.State.DESTROYED && !activity.isFinishing

    private fun now(): Long = System.currentTimeMillis()

    /**
     * Used only for logging; null info prints ecpm=null.
     */
    private fun fmtEcpm(info: EcpmInfo?): String = when (info) {
        null -> "ecpm=null"
        else -> "ecpm=${info.ecpm} sdk=${info.sdkName} slot=${info.slotId}"
    }

    // ─── 内部数据类 ────────────────────────────────────────────────────────────

    data class CachedAd<TAd>(val ad: TAd, val loadTime: Long)

    /**
     * Holds the activity strongly until the request gets an ad, fails, is cancelled or is removed
     * on ON_DESTROY.
     */
    inner class PendingRequest(
        val activity: FragmentActivity,
        val adContainer: FrameLayout,
        val callback: EmbeddedShowCallback,
    )

    /**
     * Keeps the caller's callback so dismiss() can send onClose to it.
     */
    inner class ActiveAd(val ad: TAd, val callback: EmbeddedShowCallback)

}
