/*
 * Downloads a URL to a file with OkHttp on the IO dispatcher, writing into a sibling ".tmp" file
 * that is checked against an optional MD5 and then renamed over the target. downloadSuspend first
 * returns early through isDownloaded, then wraps a blocking call.execute in a cancellable
 * coroutine whose cancellation cancels the OkHttp call. Progress is posted to the main thread only
 * when the integer percent changes. The CoroutineScope and LifecycleOwner extensions run
 * downloadSuspend in launch, routing the result to onSuccess or onError while letting cancellation
 * propagate.
 */
package com.ixvivan.common.net

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError
import com.ixvivan.common.ktx.verifyMd5
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * OkHttp 文件下载器
 *
 * 提供挂起函数 [downloadSuspend]，支持已下载文件复用、MD5 校验、进度回调和协程取消。
 * 不依赖 Glide / Coil / Retrofit 等第三方库。
 *
 * ```
 * val file = FileDownloader.downloadSuspend(
 *     url = "https://cdn.example.com/model.pt",
 *     destFile = File(cacheDir, "model.pt"),
 * ) { percent, downloaded, total ->
 *     Log.d("Download", "$percent% ($downloaded/$total)")
 * }
 * ```
 */
object FileDownloader {

    /**
     * One lazily built client is shared by all downloads; read and write timeouts of zero mean no
     * limit, so a long transfer ends only on completion, error or cancellation.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)   // 0 表示无读超时
            .writeTimeout(0, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Bound to the main looper so that onProgress runs on the main thread whichever IO thread
     * reads the stream.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 在 IO 线程用 OkHttp 下载文件到 [destFile]。
     *
     * ### 行为说明
     * - 自动创建父目录；
     * - 下载到同目录 `.tmp` 临时文件，MD5 校验通过后重命名，防止半成品污染正式路径；
     * - 协程取消时中止网络请求并清理临时文件；
     * - 网络错误、MD5 不匹配均抛出异常。
     *
     * @param url          文件 URL
     * @param destFile     目标保存路径
     * @param forceReDownload 是否强制重新下载（忽略已下载的文件）
     * @param expectedMd5  可选 MD5 校验值
     * @param onProgress   进度回调（百分比 0–100，总长度未知时为 -1；已下载字节、总字节）；调用在主线程
     * @return 下载成功的文件
     * @throws CancellationException 协程被取消
     * @throws IOException           网络请求失败或 MD5 校验不通过
     */
    suspend fun downloadSuspend(
        url: String,
        destFile: File,
        forceReDownload: Boolean = false,
        expectedMd5: String? = null,
        onProgress: (percent: Int, downloaded: Long, total: Long) -> Unit = { _, _, _ -> }
    ): File {
        // isDownloaded may hash the whole file, so it runs on the IO dispatcher; with
        // forceReDownload the existing file is skipped here and replaced on success.
        if (!forceReDownload && withContext(Dispatchers.IO) { isDownloaded(destFile, expectedMd5) }) {
            logDebug("FileDownloader 文件已存在，跳过下载：${destFile.absolutePath}")
            return destFile
        }

        // When destFile has no parent, File(null, name) resolves the temp file against the working
        // directory.
        val tmpFile = File(destFile.parentFile, destFile.name + ".tmp")

        return withContext(Dispatchers.IO) {
            destFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
            suspendCancellableCoroutine { cont ->
                val request = Request.Builder().url(url).build()
                val call = client.newCall(request)
                // Cancelling the call makes the blocking execute or read throw an IOException,
                // which the catch below turns into a CancellationException.
                cont.invokeOnCancellation { call.cancel() }

                try {
                    // execute blocks this IO thread, so the continuation is resumed only after the
                    // whole body is written or an exception is thrown.
                    val response = call.execute()
                    if (!response.isSuccessful) {
                        response.close()
                        throw IOException("下载失败，HTTP ${response.code}")
                    }
                    val body = response.body ?: throw IOException("响应体为空")
                    val total = body.contentLength()
                    var downloaded = 0L
                    // Starting from Int.MIN_VALUE makes the first chunk always post progress,
                    // including when percent is -1.
                    var lastPercent = Int.MIN_VALUE

                    body.byteStream().use { input ->
                        FileOutputStream(tmpFile).use { output ->
                            val buf = ByteArray(BUFFER_SIZE)
                            var n: Int
                            while (input.read(buf).also { n = it } != -1) {
                                output.write(buf, 0, n)
                                downloaded += n
                                // Example: total 20000 and downloaded 8192 give 819200 / 20000 =
                                // 40; an unknown length (-1) gives -1 on every chunk, so it posts
                                // only once.
                                val percent = if (total > 0) (downloaded * 100 / total).toInt() else -1
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    // The posted lambda captures this copy, because the var
                                    // downloaded keeps changing before the main thread runs the
                                    // callback.
                                    val bytes = downloaded
                                    mainHandler.post { onProgress(percent, bytes, total) }
                                }
                            }
                        }
                    }

                    // MD5 校验
                    if (expectedMd5 != null && !tmpFile.verifyMd5(expectedMd5)) {
                        throw IOException("文件 MD5 校验失败")
                    }

                    // 重命名（覆盖旧文件）
                    if (destFile.exists()) destFile.delete()
                    // A failed rename becomes an IOException, so the catch deletes the temp file
                    // and reports the error.
                    if (!tmpFile.renameTo(destFile)) {
                        throw IOException("重命名下载文件失败：${destFile.absolutePath}")
                    }

                    // Resuming is skipped once the continuation is no longer active, for example
                    // after cancellation.
                    if (cont.isActive) cont.resume(destFile)
                } catch (e: IOException) {
                    tmpFile.delete()
                    // A canceled call means the IOException came from cancellation, so it is
                    // rethrown as a CancellationException and not logged as a failure.
                    val resultException: Exception = if (call.isCanceled()) {
                        CancellationException("下载已取消", e)
                    } else e
                    if (resultException !is CancellationException) {
                        logError("FileDownloader 下载失败：$url", e)
                    }
                    if (cont.isActive) cont.resumeWithException(resultException)
                } catch (e: Exception) {
                    // Any other exception raised inside the try also removes the partial temp
                    // file, but it is passed on without logging.
                    tmpFile.delete()
                    if (cont.isActive) cont.resumeWithException(e)
                }
            }
        }
    }

    /**
     * 检查目标文件是否已下载完成且 MD5 校验通过。
     *
     * @param destFile    目标文件
     * @param expectedMd5 期望 MD5；为 null 则仅检查文件存在且非空
     * @return 文件完整返回 true
     */
    fun isDownloaded(destFile: File, expectedMd5: String? = null): Boolean {
        // A missing or zero-length file never counts as downloaded, even when no MD5 is given.
        if (!destFile.exists() || destFile.length() <= 0L) return false
        return expectedMd5 == null || destFile.verifyMd5(expectedMd5)
    }
}

/**
 * Each read fills at most 8192 bytes, and a read that changes the percent posts one progress
 * callback.
 */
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
        // Runs in the launching scope's context; under lifecycleScope that is the main dispatcher.
        onSuccess(resultFile)
    } catch (e: CancellationException) {
        // 协程被取消时不调用错误回调，直接抛出以保证结构化并发的安全性
        throw e 
    } catch (e: Exception) {
        // HTTP status, empty body, MD5 and rename failures reach onError here without failing the
        // parent scope.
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
    // Uses lifecycleScope, so destroying the owner cancels the Job, which in turn cancels the
    // OkHttp call and deletes the temp file.
    return lifecycleScope.download(url, destFile, forceReDownload, expectedMd5, onProgress, onSuccess, onError)
}
