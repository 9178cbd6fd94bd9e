/*
 * Result of showing a splash ad: Shown is a single object, and NotShown carries a reason string,
 * with constants for a missing view, a timeout and closing before showing.
 */
package com.ixvivan.advertising.topon.splash

/** 开屏广告展示结果。 */
sealed interface SplashShowResult {
    /** 已成功展示。 */
    object Shown : SplashShowResult
    /** 未展示：缺 View、超时或未展示即关闭。 */
    data class NotShown(val reason: String) : SplashShowResult {
        companion object {
            const val REASON_NULL_VIEW = "splash_view_null"
            const val REASON_TIMEOUT = "show_timeout"
            const val REASON_CLOSED_WITHOUT_SHOW = "closed_without_show"
        }
    }
}
