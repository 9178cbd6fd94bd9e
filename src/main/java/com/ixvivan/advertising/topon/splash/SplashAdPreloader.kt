/*
 * Preloads splash ads on the main dispatcher and keeps at most one cached ad per code id, along
 * with its load time and lifetime. preload skips blank ids, ids already loading and ids whose
 * entry is still fresh. It then requests the ad and stores it, destroying any ad it replaces. The
 * loading set is cleared in finally, so a failed or throwing request can be retried. take removes
 * the entry and returns the ad only if it is still within its lifetime; a stale ad is destroyed
 * instead.
 */
package com.ixvivan.advertising.topon.splash

import android.app.Activity
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.ixvivan.common.ktx.currentWindowSize
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** 开屏广告预加载器，预先拉取广告并缓存，通过 [take] 取用。 */
object SplashAdPreloader {

    private const val TAG = "SplashAdPreloader"
    private const val DEFAULT_TIMEOUT_MS = 7000
    /**
     * 3,000,000 ms is 50 minutes.
     */
    const val DEFAULT_EXPIRE_MS = 3_000_000L

    data class CachedSplash(val ad: CSJSplashAd, val loadedAt: Long, val expireMs: Long)

    private val cache = ConcurrentHashMap<String, CachedSplash>()
    private val loadingCodeIds = ConcurrentHashMap.newKeySet<String>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private fun isExpired(codeId: String, expireMs: Long): Boolean {
        val entry = cache[codeId] ?: return true
        /**
         * The check uses >=, so an entry exactly expireMs old counts as expired; a missing entry
         * also counts as expired.
         */
        return System.currentTimeMillis() - entry.loadedAt >= expireMs
    }

    /** 预加载 codeId，已加载命中或加载中命中时忽略。 */
    fun preload(
        activity: Activity,
        codeId: String,
        expireMs: Long = DEFAULT_EXPIRE_MS,
    ) {
        if (codeId.isBlank()) return
        if (loadingCodeIds.contains(codeId)) return
        // Freshness is judged with the caller's expireMs, not the one stored in the entry, while
        // take uses the stored value.
        if (!isExpired(codeId, expireMs)) return
        // add returns false if another caller added the id after the check above, so only one
        // request runs per id.
        if (!loadingCodeIds.add(codeId)) return
        // The window size is read before launching; only the application context goes into the
        // coroutine.
        val (widthPx, heightPx) = activity.currentWindowSize()
        val appContext = activity.applicationContext
        scope.launch {
            try {
                when (val result = requestSplashAd(appContext, codeId, widthPx, heightPx, DEFAULT_TIMEOUT_MS)) {
                    is SplashLoadResult.Success -> {
                        // put returns the previous entry, whose ad is destroyed when it is
                        // overwritten.
                        cache.put(codeId, CachedSplash(result.ad, System.currentTimeMillis(), expireMs))?.ad?.mediationManager?.destroy()
                        logDebug("$TAG 预加载成功并缓存 codeId=$codeId")
                    }
                    is SplashLoadResult.Fail -> logError("$TAG 预加载失败 codeId=$codeId code=${result.code} msg=${result.msg}")
                }
            } finally {
                loadingCodeIds.remove(codeId)
            }
        }
    }

    /**
     * 取走已缓存的开屏广告（若有则从缓存移除并返回，未过期），无则返回 null。
     */
    fun take(codeId: String): CSJSplashAd? {
        // Removing first means each cached ad is handed out at most once, even when it turns out
        // to be expired.
        val entry = cache.remove(codeId) ?: return null
        if (System.currentTimeMillis() - entry.loadedAt >= entry.expireMs) {
            entry.ad.mediationManager?.destroy()
            logError("$TAG 缓存已过期，丢弃 codeId=$codeId")
            return null
        }
        return entry.ad
    }
}
