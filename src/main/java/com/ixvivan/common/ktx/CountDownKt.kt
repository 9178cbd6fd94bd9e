package com.ixvivan.common.ktx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * scope 中部署时间任务
 * @param totalSeconds 开启时间任务的参数
 * @param onTick  时间回调
 * @param onFinish 完成
 */
fun CoroutineScope.countDown(
    totalSeconds: Int,
    onTick: (Int) -> Unit, // 每秒回调当前剩余时间
    onFinish: () -> Unit
): Job {
    // Each tick is delivered before its delay, so the first call is immediate. For example, 3
    // gives ticks 3, 2, 1 and onFinish after about 3 s. Zero or a negative count skips the ticks,
    // and cancelling the Job skips onFinish.
    return launch(Dispatchers.Default) {
        var remaining = totalSeconds
        while (remaining > 0) {
            // 切换到主线程回调剩余时间
            withContext(Dispatchers.Main) { onTick(remaining) }
            delay(1000)
            remaining--
        }
        withContext(Dispatchers.Main) { onFinish() }
    }
}

/**
 * LifecycleOwner 里使用时间任务
 * @param totalSeconds 开启时间任务的参数
 * @param onTick  时间回调
 * @param onFinish 完成
 */
fun LifecycleOwner.countDown(
    totalSeconds: Int,
    onTick: (Int) -> Unit,
    onFinish: () -> Unit
): Job {
    // lifecycleScope is cancelled when the owner is destroyed, so a countdown still running then
    // never reaches onFinish.
    return lifecycleScope.countDown(totalSeconds, onTick, onFinish)
}
