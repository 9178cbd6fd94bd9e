package com.ixvivan.common.net

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val BUFFER_SIZE = 8192

/**
 * 获取当前 CoroutineScope 的文件下载扩展
 * 协程的生命周期完全与当前 Scope 绑定。
 */
fun CoroutineScope.download(
    url: String,
    destFile: File,
    forceReDownload: Boolean = false,
    expectedMd5: String? = null,
    onProgress: (progress: Int, currentSize: Long, totalSize: Long) -> Unit = { _, _, _ -> },
    onSuccess: (File) -> Unit = {},
    onError: (Throwable) -> Unit = {}
): Job = launch {
    try {
        val resultFile = FileDownloader.downloadSuspend(
            url = url,
            destFile = destFile,
            forceReDownload = forceReDownload,
            expectedMd5 = expectedMd5,
            onProgress = onProgress
        )
        // onSuccess runs inside the try, so an exception it throws also reaches onError.
        onSuccess(resultFile)
    } catch (e: CancellationException) {
        // 协程被取消时不调用错误回调，直接抛出以保证结构化并发的安全性
        throw e 
    } catch (e: Exception) {
        onError(e)
    }
}

/**
 * 直接使用 LifecycleOwner 发起下载
 */
fun LifecycleOwner.download(
    url: String,
    destFile: File,
    forceReDownload: Boolean = false,
    expectedMd5: String? = null,
    onProgress: (progress: Int, currentSize: Long, totalSize: Long) -> Unit = { _, _, _ -> },
    onSuccess: (File) -> Unit = {},
    onError: (Throwable) -> Unit = {}
): Job {
    // Tied to lifecycleScope, so the download is cancelled when the owner is destroyed.
    return lifecycleScope.download(url, destFile, forceReDownload, expectedMd5, onProgress, onSuccess, onError)
}
