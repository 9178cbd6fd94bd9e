/*
 * Wraps the app's integration points in one singleton: WeChat and Alipay bridges, remote options,
 * manifest metadata, the Umeng OAID, login-type lookup, file upload and ad-income reporting. Each
 * register call initialises a bridge before storing it, and the matching getter returns null until
 * that register call has run. Network work goes through the XHApi instance that Koin resolves in
 * getApi. getOaID looks in three places in order: the memory field, MMKV, and then Umeng, saving
 * any valid result back to the first two.
 */
package com.ixvivan.biz

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.umeng.commonsdk.UMConfigure
import com.ixvivan.biz.api.XHApi
import com.ixvivan.biz.data.FileUploadData
import com.ixvivan.biz.dialog.XHDebugDialog
import com.ixvivan.biz.fragment.WeChatLoginFragment
import com.ixvivan.biz.plugin.IXHAliBridge
import com.ixvivan.biz.plugin.IXHWxLoginPayBridge
import com.ixvivan.biz.plugin.IXHWxShareBridge
import com.ixvivan.biz.util.FileUploadHelper
import com.ixvivan.biz.util.MetaUtil
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError
import com.ixvivan.common.utils.MMKVUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.java.KoinJavaComponent

object XHLib {

    /**
     * Defaults to true, and showDebugPanel does nothing while it is false.
     */
    var isDebug : Boolean = true

    private val TAG = "XHLib"

    private var wxLoginPayBridge: IXHWxLoginPayBridge? = null
    private var wechatAppId: String? = null

    private var wxShareBridge: IXHWxShareBridge? = null

    private var aliBridge: IXHAliBridge? = null

    /**
     * If bridge.init throws, neither the bridge nor the app id is stored, so getWxLoginPayBridge
     * and getWechatAppId keep their previous values.
     */
    fun registerWxLoginPay(context: Context, bridge: IXHWxLoginPayBridge, wechatAppId: String) {
        bridge.init(context, wechatAppId)
        wxLoginPayBridge = bridge
        this.wechatAppId = wechatAppId
    }

    fun registerWxShare(context: Context, bridge: IXHWxShareBridge, wechatAppId: String) {
        bridge.init(context, wechatAppId)
        wxShareBridge = bridge
    }


    fun registerAliPay(context: Context, bridge: IXHAliBridge, alipayAppId: String) {
        bridge.init(context, alipayAppId)
        aliBridge = bridge
    }

    fun getWxLoginPayBridge() = wxLoginPayBridge

    fun getWxShareBridge() = wxShareBridge

    fun getAliBridge() = aliBridge

    fun getWechatAppId() = wechatAppId

    fun isAudit(): Boolean {
        return OptionUtil.isAudit()
    }

    fun isOnline(): Boolean {
        return OptionUtil.isOnline
    }

    fun extraValue(key: String): String {
        return OptionUtil.extraValue(key)
    }

    fun getChannel(context: Context): String {
        // Lowercased so that callers comparing channels see one casing whatever the manifest
        // holds.
        return MetaUtil.getChannel(context).lowercase()
    }

    fun getUmAppKey(context: Context): String {
        return MetaUtil.getUmAppKey(context)
    }

    fun getMetaValue(context: Context, metaKey: String): String {
        return MetaUtil.getMetaValue(context, metaKey)
    }

    /**
     * Memory cache for getOaID; it stays empty until a valid OAID is found.
     */
    private var mOaId: String = ""

    /**
     * Rethrows cancellation so a cancelled caller stays cancelled instead of getting null like any
     * other failure.
     */
    private inline fun <T> Result<T>.getOrNullKeepingCancellation(): T? {
        val exception = exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return getOrNull()
    }

    private fun isValidOaid(oaid: String?): Boolean {
        // Rejects null, empty and placeholder IDs made only of zeros and dashes: "0000-0000" is
        // invalid, while "00a1-0000" is valid.
        return !oaid.isNullOrEmpty() && oaid.any { it != '0' && it != '-' }
    }
    /**
     * 友盟OAID - 带缓存
     */
    suspend fun getOaID(context: Context): String {
        // The Umeng callback captures the application context, not the context passed in.
        val appContext = context.applicationContext

        // 1. 内存缓存
        if (isValidOaid(mOaId)) {
            return mOaId
        }

        // 2. MMKV 缓存
        val spOaid = MMKVUtil.mmkv.decodeString("sp_oaid", "") as String
        if (isValidOaid(spOaid)) {
            mOaId = spOaid
            return spOaid
        }

        // 3. 从友盟获取（最多 5 秒）
        return withTimeoutOrNull(5000L) {
            suspendCancellableCoroutine { continuation ->
                UMConfigure.getOaid(appContext) { oaid ->
                    logDebug("$TAG 友盟获取oaID: $oaid")
                    val safeOaid = oaid ?: ""
                    val isValid = isValidOaid(safeOaid)
                    if (isValid) {
                        mOaId = safeOaid
                        // Saving to MMKV lets the next process start return at the MMKV step
                        // without asking Umeng.
                        MMKVUtil.mmkv.encode("sp_oaid", safeOaid)
                    }
                    // The callback can arrive after the timeout has cancelled the wait, so it only
                    // resumes a continuation that is still active.
                    if (continuation.isActive) {
                        continuation.resume(if (isValid) safeOaid else "")
                    }
                }
            }
        } ?: run {
            // Returns an OAID that another call may have cached while this one waited, or ""
            // otherwise.
            if (isValidOaid(mOaId)) mOaId else ""
        }
    }

    fun adPersonalityRecommendIsOpen(): Boolean {
        val mmkv = MMKVUtil.mmkv
        // Reads as enabled when the key has never been written.
        return mmkv.decodeBool("sp_personality_recommend", true)
    }

    fun goWeChatLoginPage(context: Context) {
        WeChatLoginFragment.start(context)
    }

    suspend fun getLastLoginType(): String? {
        // Gives null on timeout and on any failure, but still lets cancellation propagate.
        return runCatching {
            withTimeoutOrNull(5000L) {
                getApi().getLoginType()
            }
        }.getOrNullKeepingCancellation()
    }

    internal fun getApi(): XHApi {
        // Looks up the instance in Koin on every call and does not cache it.
        return KoinJavaComponent.get(XHApi::class.java)
    }

    fun showDebugPanel(
        activity: FragmentActivity,
        splashCount: Int = 0,
        onDismiss: (() -> Unit)? = null
    ) {
        if (!isDebug) return
        XHDebugDialog.show(activity, splashCount, onDismiss)
    }

    /**
     * 上传文件
     * @param paths 文件路径列表
     * @param readTimeoutSeconds 读超时（秒）
     * @param writeTimeoutSeconds 写超时（秒）
     * @param onProgress 进度回调
     */
    suspend fun uploadFile(
        paths: List<String>,
        readTimeoutSeconds: Int = 60,
        writeTimeoutSeconds: Int = 60,
        onProgress: ((Float) -> Unit)? = null
    ): List<FileUploadData>? {
        // The helper takes onProgress before the two timeouts, so the arguments are reordered
        // here.
        return FileUploadHelper.uploadFile(getApi(), paths, onProgress, readTimeoutSeconds, writeTimeoutSeconds)
    }

    suspend fun uploadFilePublic(
        paths: List<String>,
        readTimeoutSeconds: Int = 60,
        writeTimeoutSeconds: Int = 60,
        onProgress: ((Float) -> Unit)? = null
    ): List<FileUploadData>? {
        return FileUploadHelper.uploadFilePublic(getApi(), paths, onProgress, readTimeoutSeconds, writeTimeoutSeconds)
    }

    /**
     * 广告收入上报
     * @param adType 广告类型
     * @param codeId 广告位 ID
     * @param sdkName 广告平台
     * @param slotId 广告位 ID
     * @param ecpm 广告 eCPM
     */
    suspend fun adIncomeReport(adType: String, codeId: String, sdkName: String, slotId: String, ecpm: String): Unit =
        withContext(Dispatchers.IO){
            try {
                // Treats ecpm as fen and converts it to yuan with four decimals, rounding half up:
                // "1234.567" gives 12.3457. Text that does not parse gives 0.0, but the raw ecpm
                // string is still sent.
                val fen = ecpm.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val amount = fen.divide(BigDecimal(100),4, RoundingMode.HALF_UP).toDouble()

                getApi().adIncomeReport(
                    mapOf(
                        "type" to adType,
                        "adPlacementId" to codeId,
                        "slotId" to slotId,
                        "ecpm" to ecpm,
                        "adShowId" to UUID.randomUUID().toString(),
                        "amount" to amount,
                        "adPlatform" to sdkName,
                        "eventTime" to System.currentTimeMillis()
                    ))
            } catch (e: Exception) {
                // Failures are only logged, so callers never learn whether the report reached the
                // server.
                logError("$TAG 广告上报网络异常: ${e.message}")
            }
        }
}
