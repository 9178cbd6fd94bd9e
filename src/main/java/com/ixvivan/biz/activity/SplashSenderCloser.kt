/*
 * Closes the channel only after every sender job has finished, so the consumer's for-loop over the
 * channel can end.
 */
package com.ixvivan.biz.activity

import com.ixvivan.biz.activity.XHSplashActivity.SplashShowItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.joinAll

/**
 * 等所有开屏广告加载协程发送完毕后关闭通道。
 */
internal suspend fun closeAfterSenders(
    senderJobs: List<Job>,
    channel: Channel<SplashShowItem>,
) {
    senderJobs.joinAll()
    channel.close()
}
