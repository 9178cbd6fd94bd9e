/*
 * Builds multipart parts from local file paths and sends them through one of two XHApi upload
 * calls on the IO dispatcher, optionally reporting combined progress. buildParts drops paths whose
 * file does not exist, sums the sizes of the remaining files, and can wrap each body in
 * ProgressRequestBody, which counts the bytes written to the network sink into one shared counter.
 * The fraction is posted to the main thread. uploadFile and uploadFilePublic differ only in the
 * API method they call.
 */
package com.ixvivan.biz.util

import android.os.Handler
import android.os.Looper
import com.ixvivan.biz.api.XHApi
import com.ixvivan.biz.data.FileUploadData
import com.ixvivan.common.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.io.File
import java.util.concurrent.atomic.AtomicLong

object FileUploadHelper {

    /**
     * Bound to the main looper, so progress callbacks run on the UI thread whichever thread OkHttp
     * uses to write the bodies.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun buildParts(
        paths: List<String>,
        onProgress: ((percent: Float) -> Unit)?,
    ): List<MultipartBody.Part> {
        // Only existing files count toward totalSize, matching the parts that are actually built
        // below.
        val files = paths.map { File(it) }.filter { it.exists() }

        val totalSize = files.sumOf { it.length() }
        // Shared by every part built in one call, so progress is a running total over all files,
        // not per file.
        val uploadedBytes = AtomicLong(0)

        return paths.mapNotNull { filePath ->
            val file = File(filePath)
            if (!file.exists()) return@mapNotNull null

            // Falls back to a generic binary type when FileUtils returns no MIME type.
            val mimeType = FileUtils.getMimeType(filePath) ?: "application/octet-stream"
            val requestBody = file.asRequestBody(mimeType.toMediaTypeOrNull())

            val body: RequestBody =
                if (onProgress != null) {
                    ProgressRequestBody(requestBody) { bytes ->
                        val uploaded = uploadedBytes.addAndGet(bytes)
                        // Avoids dividing by zero when every existing file is empty; in that case
                        // no progress is ever reported.
                        if (totalSize > 0) {
                            // Example: files of 300 and 700 bytes give totalSize 1000, so after
                            // 500 bytes have been written in total the value is 0.5.
                            val progress = uploaded.toFloat() / totalSize
                            // Progress is reported on the main thread, capped at 1
                            mainHandler.post {
                                onProgress(if (progress > 1f) 1f else progress)
                            }
                        }
                    }
                } else requestBody

            // Every part uses the form field name "files" and sends the file's own name as the
            // filename.
            MultipartBody.Part.createFormData(
                "files",
                file.name,
                body,
            )
        }
    }

    suspend fun uploadFile(
        api: XHApi,
        paths: List<String>,
        onProgress: ((percent: Float) -> Unit)? = null,
        readTimeoutSeconds: Int = 60,
        writeTimeoutSeconds: Int = 60,
    ): List<FileUploadData> = withContext(Dispatchers.IO) {
        val parts = buildParts(paths, onProgress)
        // With no existing files the API is not called and an empty list is returned.
        if (parts.isEmpty()) return@withContext emptyList<FileUploadData>()

        api.uploadFiles(
            parts,
            readTimeoutSeconds = readTimeoutSeconds,
            writeTimeoutSeconds = writeTimeoutSeconds,
        )
    }

    suspend fun uploadFilePublic(
        api: XHApi,
        paths: List<String>,
        onProgress: ((percent: Float) -> Unit)? = null,
        readTimeoutSeconds: Int = 60,
        writeTimeoutSeconds: Int = 60,
    ): List<FileUploadData> = withContext(Dispatchers.IO) {
        val parts = buildParts(paths, onProgress)
        if (parts.isEmpty()) return@withContext emptyList<FileUploadData>()

        api.uploadFilePublic(
            parts,
            readTimeoutSeconds = readTimeoutSeconds,
            writeTimeoutSeconds = writeTimeoutSeconds,
        )
    }

    /**
     * Keeps the wrapped body's content type and length, and passes the size of each chunk to the
     * listener as it is written.
     */
    class ProgressRequestBody(
        private val delegate: RequestBody,
        private val listener: (Long) -> Unit,
    ) : RequestBody() {
        override fun contentType(): MediaType? = delegate.contentType()

        override fun contentLength(): Long = delegate.contentLength()

        override fun writeTo(sink: BufferedSink) {
            val bufferedSink = object : ForwardingSink(sink) {
                // The listener runs after the chunk has been passed downstream and receives that
                // chunk's size, not a running total.
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    listener(byteCount)
                }
            }.buffer()
            delegate.writeTo(bufferedSink)
            // Pushes bytes still held in the wrapper's buffer through the counting sink before
            // writeTo returns, so they are both sent and counted.
            bufferedSink.flush()
        }
    }
}
