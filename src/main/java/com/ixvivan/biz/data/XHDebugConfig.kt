/*
 * Keeps debug overrides as strings in MMKV and writes them onto an AppConfigData when asked. Each
 * property reads or writes its own key directly, and a stored "" means no override. applyTo first
 * sets appStatus from the audit override, then forces organicStatus and paidStatus on ad switches
 * matched by operation name. Last, it writes each splash slot's value onto the splash_ad entries
 * by their position in the list.
 */
package com.ixvivan.biz.data

import com.ixvivan.common.utils.MMKVUtil

/**
 * 调试态配置覆盖 —— 持久化到 MMKV, 通过 [applyTo] 写入传入的配置。
 */
object XHDebugConfig {

    private const val KEY_AUDIT = "dbg_audit"
    private const val KEY_SPLASH_PRE = "dbg_splash_"          // slot 序号 (1..MAX_SPLASH_SLOTS)
    private const val KEY_ALL = "dbg_ad_all"
    private const val KEY_INTER = "dbg_ad_inter"
    private const val KEY_BANNER = "dbg_ad_banner"
    private const val KEY_REWARD = "dbg_ad_reward"
    private const val KEY_NATIVE = "dbg_ad_native"
    private const val KEY_CHANNEL = "dbg_channel"
    private const val KEY_PANEL_SHOWN = "dbg_panel_shown"

    // 可覆盖的开屏槽位上限。
    const val MAX_SPLASH_SLOTS = 2

    // ===== 审核开关: "" 无覆盖, "1"=过审态, 其余非空=审核态 =====
    var auditOverride: String
        get() = MMKVUtil.mmkv.getString(KEY_AUDIT, "") as String
        set(v) { MMKVUtil.mmkv.putString(KEY_AUDIT, v) }

    // ===== 开屏开关: index 0..MAX_SPLASH_SLOTS-1, "" = 该槽不覆盖 (保留默认) =====
    fun getSplashOverride(index: Int): String =
        MMKVUtil.mmkv.getString("$KEY_SPLASH_PRE${index + 1}", "") as String

    /**
     * Stores under a one-based key, so index 1 writes the key ending in 2; applyTo and reset only
     * visit indices 0 until MAX_SPLASH_SLOTS.
     */
    fun setSplashOverride(index: Int, value: String) {
        MMKVUtil.mmkv.putString("$KEY_SPLASH_PRE${index + 1}", value)
    }

    // ===== 全局广告开关: "" 无覆盖 =====
    var allAdOverride: String
        get() = MMKVUtil.mmkv.getString(KEY_ALL, "") as String
        set(v) { MMKVUtil.mmkv.putString(KEY_ALL, v) }

    // ===== 各类广告开关 =====
    var interAdOverride: String
        get() = MMKVUtil.mmkv.getString(KEY_INTER, "") as String
        set(v) { MMKVUtil.mmkv.putString(KEY_INTER, v) }

    var bannerAdOverride: String
        get() = MMKVUtil.mmkv.getString(KEY_BANNER, "") as String
        set(v) { MMKVUtil.mmkv.putString(KEY_BANNER, v) }

    var rewardAdOverride: String
        get() = MMKVUtil.mmkv.getString(KEY_REWARD, "") as String
        set(v) { MMKVUtil.mmkv.putString(KEY_REWARD, v) }

    var nativeAdOverride: String
        get() = MMKVUtil.mmkv.getString(KEY_NATIVE, "") as String
        set(v) { MMKVUtil.mmkv.putString(KEY_NATIVE, v) }

    // ===== 渠道号 =====
    var channelOverride: String
        get() = MMKVUtil.mmkv.getString(KEY_CHANNEL, "") as String
        set(v) { MMKVUtil.mmkv.putString(KEY_CHANNEL, v) }

    // ===== 是否已弹出过调试面板 =====
    var hasShownPanel: Boolean
        get() = MMKVUtil.mmkv.getBoolean(KEY_PANEL_SHOWN, false)
        set(v) { MMKVUtil.mmkv.putBoolean(KEY_PANEL_SHOWN, v) }

    // 是否有任何覆盖 (开屏槽位不计入)
    fun hasAnyOverride(): Boolean {
        // hasShownPanel is also left out, so a stored panel flag alone returns false.
        return listOf(auditOverride, allAdOverride, interAdOverride, bannerAdOverride, rewardAdOverride, nativeAdOverride, channelOverride).any { it.isNotEmpty() }
    }

    // 全部清空
    fun reset() {
        auditOverride = ""
        allAdOverride = ""
        interAdOverride = ""
        bannerAdOverride = ""
        rewardAdOverride = ""
        nativeAdOverride = ""
        channelOverride = ""
        // hasShownPanel is not cleared here, so the panel-shown flag survives a reset.
        for (i in 0 until MAX_SPLASH_SLOTS) setSplashOverride(i, "")
    }

    /**
     * 把当前覆盖应用到传入的 [config]。
     * 只有非空才生效; 空串视为"不覆盖"保留默认。
     */
    fun applyTo(config: AppConfigData) {
        // 0. 审核开关: "1"=ONLINE, 其余非空=AUDITING
        if (auditOverride.isNotEmpty()) {
            // For example, "1" gives ONLINE, while "0" or any other non-empty text gives AUDITING.
            config.appStatus = if (auditOverride == "1") "ONLINE" else "AUDITING"
        }

        // 1. 类型开关: 直接作用在 config.adSwitches 上
        //    覆盖值直接写入 organicStatus/paidStatus, ""=不覆盖
        applyForce(config, "ad_all", allAdOverride)
        // Each call matches only entries whose operation equals that exact name, so an ad_all
        // override does not change interstitial or other per-type entries.
        applyForce(config, "interstitial", interAdOverride)
        applyForce(config, "banner", bannerAdOverride)
        applyForce(config, "rewarded_video", rewardAdOverride)
        applyForce(config, "native", nativeAdOverride)

        // 2. 开屏多槽位: 按槽位序号写到对应的 splash_ad 条目
        //    ""=保留默认
        val splashSwitches = config.adSwitches.filter { it.operation == "splash_ad" }
        // Slots map to splash_ad entries in list order: with two such entries and slot 1 set to
        // "x", only the second entry gets "x"; if fewer entries exist, getOrNull returns null and
        // the slot is skipped.
        for (i in 0 until MAX_SPLASH_SLOTS) {
            val v = getSplashOverride(i)
            if (v.isEmpty()) continue
            splashSwitches.getOrNull(i)?.apply {
                organicStatus = v
                paidStatus = v
            }
        }
    }

    /** 强制设值到该 operation 的所有条目, ""=跳过 */
    private fun applyForce(config: AppConfigData, operation: String, status: String) {
        if (status.isEmpty()) return
        // Matching entries are changed in place, so several entries under one operation all get
        // the same status; with no match nothing changes.
        config.adSwitches.filter { it.operation == operation }.forEach {
            it.organicStatus = status
            it.paidStatus = status
        }
    }
}
