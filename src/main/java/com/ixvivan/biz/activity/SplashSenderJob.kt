/*
 * Awaits one splash load and sends its item to the channel only when non-null, so failed loads
 * never reach display.
 */
package com.ixvivan.biz.activity

import com.ixvivan.biz.activity.XHSplashActivity.SplashShowItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel

/**
 * 等待单个开屏广告加载完成，成功则放入通道。
 * 执行流程：等待 Deferred task 完成，有结果则放入 Channel，失败则不发送。
 */
internal suspend fun sendSplashItem(
    task: Deferred<SplashShowItem?>,
    channel: Channel<SplashShowItem>,
) {
    val item = task.await()
    if (item != null) {
        channel.send(item)
    }
}
