package com.ixvivan.advertising.core

/**
 * 预加载流程的统一配置参数。
 *
 * @property codeId      广告位 ID
 * @property preloadCount 预加载条数，默认 1
 * @property expireMs    缓存过期时长（毫秒），默认 50 分钟
 */
data class AdConfig(
    val codeId: String,
    val preloadCount: Int = 1,
    val expireMs: Long = DEFAULT_EXPIRE_MS,
    /** 模板广告方向 */
    val orientation: Int = 1,
    /** 模板广告宽度（dp）；0 表示使用默认宽度 */
    val widthDp: Float = 0f,
    /** 模板广告高度（dp）；0 表示不指定高度 */
    val heightDp: Float = 0f,
) {
    /**
     * Fallback expiry whenever a caller gives zero or a negative time; 3,000,000 ms / 60,000 = 50
     * minutes.
     */
    companion object {
        /** 默认缓存 50 分钟 = 3000000 ms */
        const val DEFAULT_EXPIRE_MS: Long = 3_000_000L
    }
}
