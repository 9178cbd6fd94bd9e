package com.ixvivan.biz.ad

/**
 *空闲广告配置
 */
data class XHIdleAdConfig(
    // 空闲超时时间（毫秒）
    val idleTimeoutMs: Long = 5000L
)
