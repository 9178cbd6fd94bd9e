/*
 * Runs three splash configuration requests from the view model at the same time in the caller's
 * scope and returns one Result per task, in list order.
 */
package com.ixvivan.biz.activity

import com.ixvivan.common.ktx.logError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

/**
 * XHSplashActivity 开屏配置并行任务
 */
internal class XHSplashActivityAfterAgreeParallelTasks(
    private val activity: XHSplashActivity<*>
) {
    private companion object {
        const val TASK_TIMEOUT_MS: Long = 5_000
    }

    suspend operator fun invoke(scope: CoroutineScope): List<Result<Unit?>> {
        val tasks = listOf<suspend () -> Unit>(
            { activity.mViewModel.getConfig() },
            { activity.mViewModel.queryAttribution() },
            { activity.mViewModel.reportRiskInfo() }
        )
        return tasks.map { task ->
            scope.async {
                // A timeout gives a success holding null rather than an error, and a thrown
                // exception becomes a logged failed Result, so awaitAll does not fail.
                runCatching { withTimeoutOrNull(TASK_TIMEOUT_MS) { task() } }
                    .onFailure { error ->
                        logError("XHSplashActivity 开屏配置并行任务异常: ${error.message}")
                    }
            }
        }.awaitAll()
    }
}
