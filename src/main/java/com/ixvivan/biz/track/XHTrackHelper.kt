/*
 * Sends analytics events to the backend one request per event. The report method stamps each event
 * with a random UUID, the client time as epoch milliseconds and as second-precision text, and a
 * process-wide sequence number. It then wraps the event with the device model and OS version and
 * sends it from a background IO coroutine. The caller returns at once and never sees the outcome,
 * which only reaches the log.
 */
package com.ixvivan.biz.track

import com.ixvivan.biz.api.XHApi
import com.ixvivan.biz.data.request.TrackEventItem
import com.ixvivan.biz.data.request.TrackEventRequest
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError
import com.ixvivan.common.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * 埋点上报工具。
 *
 * 所有事件类型与属性使用字符串，不同事件类型通过 [report] 的 `properties` 参数传递自定义信息（Map）；
 * 请勿以数字存储事件类型或枚举。
 *
 * 每条数据均包含：客户端产生时间（毫秒）、序号（seq）；请求层包含：设备型号、OS版本。
 */
object XHTrackHelper {
    private const val TAG = "XHTrackHelper"

    /**
     * SupervisorJob keeps one failed child from cancelling the scope and the sends that follow it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Lives in memory only, so numbering restarts at 1 for the first event after each process
     * start.
     */
    private val seqGenerator = AtomicLong(0L)

    /**
     * The API is resolved on every send rather than cached. A missing Koin definition throws
     * inside runCatching and is logged as a failed send.
     */
    private fun getApi(): XHApi = KoinJavaComponent.get(XHApi::class.java)

    /**
     * 上报一条埋点事件。
     *
     * @param eventType 事件类型字符串（不要用数字）
     * @param properties 自定义属性 Map；不需要可传 null
     */
    fun report(eventType: String, properties: Map<String, Any>? = null) {
        val eventTimeMs = System.currentTimeMillis()
        val eventId = UUID.randomUUID().toString()
        // A new formatter is created per call because SimpleDateFormat is not thread-safe. The
        // text uses the device time zone, carries no offset and drops milliseconds.
        val eventTimeIso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(Date(eventTimeMs))
        // The sequence number is taken on the calling thread before launch, so it reflects call
        // order even if requests finish out of order.
        val seq = seqGenerator.incrementAndGet()
        val event = TrackEventItem(
            eventId = eventId,
            eventType = eventType,
            eventTime = eventTimeIso,
            eventTimeMs = eventTimeMs,
            seq = seq,
            properties = properties
        )
        logDebug(
            "$TAG >>> 上报: eventType=$eventType eventTimeMs=$eventTimeMs seq=$seq eventId=$eventId properties=$properties"
        )
        scope.launch {
            // Any failure, network or lookup, is only logged: the event is dropped and never
            // retried.
            runCatching {
                getApi().eventReport(
                    TrackEventRequest(
                        deviceModel = AppUtils.getModel(),
                        deviceOs = "Android ${AppUtils.getSystemVersion()}",
                        events = listOf(event)
                    )
                )
            }
                .onSuccess { result ->
                    logDebug("$TAG <<< 成功: eventType=$eventType accepted=${result.accepted} rejected=${result.rejected}")
                }
                .onFailure { e ->
                    logError("$TAG <<< 失败: eventType=$eventType ${e.message}")
                }
        }
    }
}
