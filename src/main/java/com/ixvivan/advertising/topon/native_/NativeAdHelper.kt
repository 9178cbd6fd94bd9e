/*
 * Keeps one EmbeddedAdScheduler per codeId and routes feed-ad calls to it. preload and show both
 * go through scheduler, which creates the entry on first use. The sizes, expiry and preload count
 * of whichever call comes first therefore stay fixed for that codeId until releaseAll clears the
 * map. show wraps the caller's SimpleNativeListener in an EmbeddedShowCallback, while dismiss and
 * the no-argument cancelPending reach every scheduler.
 */
package com.ixvivan.advertising.topon.native_

import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.ixvivan.advertising.core.AdConfig
import com.ixvivan.advertising.core.EmbeddedAdScheduler
import com.ixvivan.advertising.core.EmbeddedShowCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * 用于加载和管理信息流广告的实例。每个 codeId 对应一个 [EmbeddedAdScheduler]。
 *
 *  - [preload]：在展示前预先请求广告。
 *  - [show]：在 activity 的广告容器中展示广告。
 *  - [cancelPending]：取消等待中的加载任务。
 *  - [dismiss]：移除广告容器中展示的广告。
 *  - [releaseAll]：释放所有广告资源并清空调度器。
 */
object NativeAdHelper {
    /**
     * One NativeAdKind shared by every scheduler created here.
     */
    internal val kind = NativeAdKind()
    /**
     * Keyed by codeId; computeIfAbsent on this concurrent map keeps one scheduler per key.
     */
    private val schedulers = ConcurrentHashMap<String, EmbeddedAdScheduler<TTFeedAd>>()

    /**
     * Forwards each scheduler event one-to-one to the matching listener method.
     */
    private fun adapt(listener: SimpleNativeListener) = object : EmbeddedShowCallback() {
        override fun onShow() = listener.onAdShow()
        override fun onClick() = listener.onAdClick()
        override fun onClose() = listener.onAdClose()
        override fun onRenderSuccess(view: android.view.View?, width: Float, height: Float, isExpress: Boolean) =
            listener.onRenderSuccess(view, width, height, isExpress)
        override fun onRenderFail(view: android.view.View?, msg: String, code: Int) = listener.onRenderFail(view, msg, code)
        override fun onError(code: Int, message: String) = listener.onError(code, message)
    }

    /** 预加载。 */
    fun preload(
        activity: Activity,
        codeId: String,
        widthDp: Float = 0f,
        heightDp: Float = 0f,
        expireTime: Long = 0L,
        preloadCount: Int = 1,
    ) {
        // A zero expireTime is turned into the default inside scheduler.
        scheduler(codeId, widthDp, heightDp, expireTime, preloadCount).preload(activity)
    }

    /**
     * 获取与给定codeId相关联的[EmbeddedAdScheduler]对象，不存在时创建。
     *
     * @param codeId 代表广告配置的唯一标识符
     * @param widthDp 广告的宽度（以dp为单位），0表示使用屏幕宽度。
     * @param heightDp 广告的高度（以dp为单位）
     * @param expireTime 过期时间，小于等于0时使用默认值
     * @param preloadCount 预加载的广告数量
     * @return 返回与给定codeId相关联的[EmbeddedAdScheduler]实例，如果尚不存在，则会创建并返回。
     *
     * 注：此方法为内部使用，不对外公开。
     */
    private fun scheduler(
        codeId: String,
        widthDp: Float = 0f,
        heightDp: Float = 0f,
        expireTime: Long = AdConfig.DEFAULT_EXPIRE_MS,
        preloadCount: Int = 1,
    ): EmbeddedAdScheduler<TTFeedAd> = schedulers.computeIfAbsent(codeId) {
        // Any non-positive value, such as 0 or -1, becomes AdConfig.DEFAULT_EXPIRE_MS.
        val expire =
            if (expireTime <= 0) AdConfig.DEFAULT_EXPIRE_MS else expireTime
        EmbeddedAdScheduler(
            config = AdConfig(codeId, preloadCount, expire, widthDp = widthDp, heightDp = heightDp),
            kind = kind,
        )
    }

    /** 取消正在运行的预加载任务。 */
    fun cancelPending(codeId: String) {
        // Does nothing for a codeId that has no scheduler yet.
        schedulers[codeId]?.cancelPending()
    }

    /** 取消所有正在运行的预加载任务。 */
    fun cancelPending() = schedulers.values.forEach { it.cancelPending() }

    /**
     * 在广告容器中展示codeId对应的信息流广告。
     */
    fun show(
        activity: FragmentActivity,
        codeId: String,
        adContainer: FrameLayout,
        listener: SimpleNativeListener,
    ) = scheduler(codeId).show(activity, adContainer, adapt(listener))

    /** 移除各调度器在此容器中展示的广告。 */
    fun dismiss(adContainer: FrameLayout) = schedulers.values.forEach { it.dismiss(adContainer) }

    /** 释放所有与此帮助器相关联的资源。 */
    internal fun releaseAll() {
        // Release before clearing, because once the map is cleared the schedulers are no longer
        // reachable here; later calls create fresh ones.
        schedulers.values.forEach { it.release() }
        schedulers.clear()
    }
}
