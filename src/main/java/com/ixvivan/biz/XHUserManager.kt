/*
 * Keeps the logged-in session and the cached user profile in MMKV under token, user id and user
 * JSON keys, and mirrors the user into a LiveData. Device login, membership queries and profile
 * refreshes run on one shared IO scope. Each network result is merged into the stored user: login
 * and profile refresh keep the cached membership, while a membership query replaces only that
 * field. Membership is queried after a successful device login, and tokenExpired clears the token
 * and the user together.
 */
package com.ixvivan.biz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.ixvivan.biz.api.XHApi
import com.ixvivan.biz.data.UserData
import com.ixvivan.common.ktx.logDebug
import com.ixvivan.common.ktx.logError
import com.ixvivan.common.ktx.removeMMKV
import com.ixvivan.common.utils.MMKVUtil
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

@OptIn(ExperimentalStdlibApi::class)
object XHUserManager {
    private const val TAG = "XHUserManager"
    private const val MEMBERSHIP_STATUS_VALID = "1"
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope or the other running
     * jobs.
     */
    private val accountScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val api: XHApi
        get() = KoinJavaComponent.get(XHApi::class.java)

    /**
     * The first read loads the stored user; after that, persistUser posts every change.
     */
    private val _userInfo: MutableLiveData<UserData?> by lazy { MutableLiveData(getUser()) }

    /**
     * Returns true only when the response carries a non-empty token; errors are logged and turn
     * into false.
     */
    private suspend fun doDeviceLogin(): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val result = runCatching { api.deviceLogin() }.getOrNullKeepingCancellation()
            val deviceToken = result?.token
            if (result == null || deviceToken.isNullOrEmpty()) return@runCatching false

            // The token is saved first, so isLogin reports true once the user is persisted.
            MMKVUtil.put("sp_token", deviceToken)
            // Carries the cached membership over, since the login response would otherwise replace
            // it.
            persistUser(result.copy(membership = getUser()?.membership))
            true
        }.getOrElse { error ->
            logError("$TAG 设备号登录异常: ${error.message}")
            false
        }
    }

    /**
     * Returns the value, or null on failure, but rethrows cancellation.
     */
    private fun <T> Result<T>.getOrNullKeepingCancellation(): T? {
        val error = exceptionOrNull()
        if (error is CancellationException) throw error
        return getOrNull()
    }

    fun deviceLogin() {
        accountScope.launch {
            if (doDeviceLogin()) {
                queryMembership()
            }
        }
    }

    /**
     * Returns at once when a token exists; the membership query is only launched, not awaited.
     */
    suspend fun ensureLogin(): Boolean {
        if (isLogin()) return true
        val loggedIn = doDeviceLogin()
        if (loggedIn) queryMembership()
        return loggedIn
    }

    val userInfo: LiveData<UserData?>
        get() = _userInfo

    fun getUserId(): String = MMKVUtil.get("sp_user_id", "")

    fun getToken(): String = MMKVUtil.get("sp_token", "")

    /**
     * Yields null when nothing is stored, the value is blank, or parsing throws.
     */
    fun getUser(): UserData? = MMKVUtil.get<String>("sp_user_info", "")
        .takeIf { it.isNotEmpty() }?.takeIf { it.trim().isNotEmpty() }
        ?.let {
            try {
                val moshi = KoinJavaComponent.get<Moshi>(Moshi::class.java)
                val clean = it.trim()
                // Stored JSON may be wrapped in quotes with escaped inner quotes
                val json = if (clean.startsWith("\"") && clean.endsWith("\""))
                    // For example, a stored "{\"id\":\"7\"}" with its outer quotes becomes
                    // {"id":"7"}.
                    clean.substring(1, clean.length - 1).replace("\\\"", "\"")
                else clean
                moshi.adapter<UserData>().fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    private fun persistUser(user: UserData?) {
        if (user == null) {
            removeMMKV("sp_user_id")
            removeMMKV("sp_user_info")
        } else {
            MMKVUtil.put("sp_user_id", user.id ?: "")
            val json = KoinJavaComponent.get<Moshi>(Moshi::class.java).adapter<UserData>().toJson(user)
            MMKVUtil.put("sp_user_info", json)
        }
        // postValue is used because callers run on IO threads.
        _userInfo.postValue(user)
    }

    fun isLogin(): Boolean = getToken().isNotEmpty()

    /**
     * VIP needs status "1" and an expiry later than now; a missing or unparsable expiry parses to
     * 0, so the result is false.
     */
    fun isVip(user: UserData? = getUser()): Boolean {
        val membership = user?.membership ?: return false
        return membership.status == MEMBERSHIP_STATUS_VALID &&
            parseExpireTimeGmt8(membership.expireTime) > System.currentTimeMillis()
    }

    private fun parseExpireTimeGmt8(expireTime: String?): Long {
        if (expireTime.isNullOrEmpty()) return 0L
        return runCatching {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            // The expiry string is read as GMT+8 wall-clock time, whatever the device time zone
            // is.
            format.timeZone = TimeZone.getTimeZone("GMT+8")
            format.parse(expireTime)?.time ?: 0L
        }.getOrElse { throwable ->
            logError("$TAG 会员到期时间解析失败: $expireTime, ${throwable.message}")
            0L
        }
    }

    fun queryMembership() {
        accountScope.launch {
            if (!isLogin()) return@launch
            val result = runCatching { api.queryMembership() }
            result.exceptionOrNull()?.let { error ->
                if (error is CancellationException && error !is TimeoutCancellationException) throw error
            }
            if (result.isFailure) {
                logError("$TAG queryMembership 失败，保留本地会员信息: ${result.exceptionOrNull()?.message}")
                return@launch
            }
            // A successful call replaces the membership even when the response is null, and
            // nothing is saved if no user is stored.
            getUser()?.let { persistUser(it.copy(membership = result.getOrNull())) }
        }
    }

    fun refreshUserInfo() {
        accountScope.launch {
            if (!isLogin()) return@launch
            // A failed or null response leaves the stored profile untouched.
            val userInfo = runCatching { api.getUserInfo(mapOf("userId" to getUserId())) }.getOrNullKeepingCancellation()
            if (userInfo != null) {
                persistUser(userInfo.copy(membership = getUser()?.membership))
            }
        }
    }

    fun tokenExpired() {
        logDebug("$TAG token 已过期，清理本地登录数据")
        removeMMKV("sp_token")
        // Removes the user id and info and posts null to observers.
        persistUser(null)
    }
}
