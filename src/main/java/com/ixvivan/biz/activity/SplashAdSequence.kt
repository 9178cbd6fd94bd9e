package com.ixvivan.biz.activity

import com.ixvivan.biz.activity.XHSplashActivity.SplashShowItem
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.common.ktx.logDebug
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 开屏广告串行调度核心：并行加载、串行展示。
 *
 * 方案：并行加载 + Channel 串行展示。
 *   ① async 并行加载所有开启且 codeId 非空的开屏广告；
 *   ② Channel.UNLIMITED 缓冲加载成功的 ShowItem；
 *   ③ 主循环依次消费并 suspend showOne 直至通道关闭，保证"一组展示完才下一组"。
 */
internal suspend fun XHSplashActivity<*>.runSplashAdSequence(splashSlots: List<OptionUtil.SplashSlot>) {
    // Returns only after all children finish; one failing child cancels the rest.
    coroutineScope {
        // ① 全量并行加载：每个开屏广告独立 async，互不等待；关闭或无 codeId 的广告位跳过。
        val tasks = splashSlots.mapIndexedNotNull { i, s ->
            if (s.available && s.codeId.isNotBlank()) {
                // i is the slot's position in splashSlots, counting skipped slots.
                async { loadOne(i, s.codeId) }
            } else {
                logDebug("XHSplashActivity 开屏广告[$i] 开关关闭，跳过: ${s.codeId}")
                null
            }
        }

        // ② 加载成功的结果发送到通道。
        val channel = Channel<SplashShowItem>(Channel.UNLIMITED)
        // Items enter the channel in load-completion order, not slot order.
        val senderJobs = tasks.map { t ->
            launch {
                sendSplashItem(t, channel)
            }
        }
        // 全部 sender 结束后关闭通道（不阻塞展示消费）。
        launch { closeAfterSenders(senderJobs, channel) }

        // ③ 串行展示消费：等 showOne 返回后，再处理通道中下一个加载成功的 ShowItem。
        for (item in channel) {
            logDebug("SPLASH_TRACE biz·循环取出待展示 开屏[${item.index}] codeId=${item.codeId}")
            // showOne suspends; items loaded meanwhile wait in the unlimited buffer, so senders
            // never block.
            showOne(item)
            logDebug("SPLASH_TRACE biz·开屏[${item.index}] 展示流程结束, 准备取下一个")
        }
        logDebug("SPLASH_TRACE biz·展示循环结束, 无更多开屏")
    }
}
