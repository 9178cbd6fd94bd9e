/*
 * Gathers a one-shot snapshot of device and environment signals (SIM, proxy, VPN, screen and
 * microphone recording, developer settings, emulator traits, Wi-Fi) into a RiskInfo. collect calls
 * the private collectors in turn and merges their small result classes into one RiskInfo. Screen
 * recording is the exception: collect only reads the volatile _isScreenRecording cache, which is
 * written by listeners that init installs, so it stays false until init has run. On API 35 and
 * later those listeners are per-activity callbacks invoked through reflection and tracked in
 * recordingCallbacks from start to stop; below that a DisplayManager listener updates the cache.
 */
package com.ixvivan.biz.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.WindowManager
import com.ixvivan.common.ktx.logError
import com.ixvivan.common.utils.NetworkUtils
import java.net.NetworkInterface
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.function.IntConsumer

/**
 * 风控信息采集工具类
 *
 * 提供SIM卡信息、网络代理、屏幕录制、录音、开发者模式等风控信息的采集和监听。
 *
 * 录屏检测策略：
 * 1. Android 15+（API 35）：WindowManager.addScreenRecordingCallback — 实时监听，使用反射调用
 * 2. Android 15 以下：通过 DisplayManager 检测 PRESENTATION 类型 display 的添加/移除
 */
object RiskInfoCollector {
    /** Android 15 (API 35) */
    private const val API_LEVEL_ANDROID_15 = 35

    /** WindowManager.SCREEN_RECORDING_STATE_VISIBLE = 1 */
    private const val SCREEN_RECORDING_STATE_VISIBLE = 1

    /** 全局录屏状态缓存，供主动查询使用 */
    @Volatile
    private var _isScreenRecording: Boolean = false

    // ==================== 反射缓存（仅 Android 15+ 使用）===================

    /** WindowManager.addScreenRecordingCallback 方法缓存 */
    private val addRecordingCallbackMethod: java.lang.reflect.Method? by lazy {
        // The lookup runs once, on first access; if the method cannot be found the cached value is
        // null and registerRecordingCallback returns without registering anything.
        try {
            WindowManager::class.java.getMethod(
                "addScreenRecordingCallback",
                Executor::class.java,
                IntConsumer::class.java
            )
        } catch (_: Exception) {
            null
        }
    }

    /** WindowManager.removeScreenRecordingCallback 方法缓存 */
    private val removeRecordingCallbackMethod: java.lang.reflect.Method? by lazy {
        // Cached the same way as the add method; a null here makes unregisterRecordingCallback
        // return before it touches recordingCallbacks.
        try {
            WindowManager::class.java.getMethod(
                "removeScreenRecordingCallback",
                IntConsumer::class.java
            )
        } catch (_: Exception) {
            null
        }
    }

    /** 已注册的 callback 映射（Activity -> callback），用于 unregister */
    private val recordingCallbacks = mutableMapOf<Activity, IntConsumer>()

    // ==================== 风控信息数据类 ====================

    /**
     * 风控综合信息
     */
    data class RiskInfo(
        // SIM卡信息
        val simCount: Int = 0,             // 插卡数量: 0-未插卡 1-单卡 2-双卡
        val simCarrier: String = "",       // 运营商名称
        val simMcc: String = "",           // 移动国家码
        val simMnc: String = "",           // 移动网络码
        val simState: Int = 0,             // SIM卡状态

        // 代理风险
        val isProxyEnabled: Boolean = false,  // 是否开启网络代理
        val proxyHost: String = "",           // 代理主机
        val proxyPort: String = "",           // 代理端口

        // VPN风险
        val isVpnEnabled: Boolean = false,    // 是否开启VPN

        // 屏幕录制风险
        val isScreenRecording: Boolean = false,  // 是否正在录屏

        // 录音风险
        val isMicRecording: Boolean = false,     // 是否正在录音

        // 运行环境
        val isDeveloperMode: Boolean = false,    // 开发者模式
        val isAdbEnabled: Boolean = false,       // ADB调试
        val isEmulator: Boolean = false,         // 模拟器
        val emulatorReasons: List<String> = emptyList(),  // 模拟器检测命中原因

        // 网络类型
        val isWifi: Boolean = false,             // 是否WIFI

        // 风险携带应用
        val installedPackages: List<AppInfo> = emptyList(),

        // 隐私政策点击记录
        val isPrivacyPolicyClicked: Boolean = false,
        val isUserAgreementClicked: Boolean = false,
        val privacyPolicyReadProgress: Int = 0,
        val userAgreementReadProgress: Int = 0
    )

    /**
     * 应用信息
     */
    data class AppInfo(
        val packageName: String = "",
        val appName: String = "",
        val versionName: String = "",
        val installTime: Long = 0L,
        val updateTime: Long = 0L
    )

    /**
     * 代理信息
     */
    data class ProxyInfo(
        val isEnabled: Boolean,
        val host: String,
        val port: String
    )

    /**
     * SIM 卡信息
     */
    data class SimInfo(
        val count: Int,
        val carrier: String,
        val mcc: String,
        val mnc: String,
        val state: Int
    )

    /**
     * 开发者模式信息
     */
    data class DevModeInfo(
        val isDeveloperMode: Boolean,
        val isAdbEnabled: Boolean
    )

    /**
     * 模拟器检测结果
     */
    data class EmulatorInfo(
        val isEmulator: Boolean,
        val reasons: List<String>
    )

    // ==================== 公共方法（主动查询）====================

    /**
     * 采集风控信息
     *
     * 收集核心风控字段，包括：
     * SIM卡信息、网络代理、VPN、录屏、录音、开发者模式、模拟器检测、网络类型等
     *
     * @param context 应用上下文
     * @return RiskInfo 风控综合信息
     */
    fun collect(context: Context): RiskInfo = try {
        // collectSimInfo, detectMicRecording and isVpnConnected catch their own errors, but any
        // exception that escapes a collector discards every field gathered so far and falls to the
        // catch below.
        val sim = collectSimInfo(context)
        val proxy = collectProxyInfo()
        val dev = collectDevModeInfo(context)
        // detectEmulator checks several file paths and starts a getprop child process, so collect
        // blocks until that process's first output line has been read.
        val emulator = detectEmulator()

        // isScreenRecording is the cached value, not a fresh probe; it reflects the last state
        // reported by the listeners installed in init.
        RiskInfo(
            // SIM卡信息
            simCount = sim.count,
            simCarrier = sim.carrier,
            simMcc = sim.mcc,
            simMnc = sim.mnc,
            simState = sim.state,
            // 代理风险
            isProxyEnabled = proxy.isEnabled,
            proxyHost = proxy.host,
            proxyPort = proxy.port,
            // VPN风险
            isVpnEnabled = isVpnConnected(),
            // 屏幕录制风险
            isScreenRecording = _isScreenRecording,
            // 录音风险
            isMicRecording = detectMicRecording(context),
            // 运行环境
            isDeveloperMode = dev.isDeveloperMode,
            isAdbEnabled = dev.isAdbEnabled,
            isEmulator = emulator.isEmulator,
            emulatorReasons = emulator.reasons,
            // 网络类型
            isWifi = NetworkUtils.isWifi(context),
            // 风险携带应用
            installedPackages = getInstalledPackages(context)
        )
    } catch (e: Exception) {
        logError("RiskInfoCollector collect error", e)
        // The fallback is an all-default RiskInfo: simCount 0 and every flag false, which cannot
        // be told apart from a device that reported no signals.
        RiskInfo()
    }

    /**
     * 获取已安装应用列表（当前始终返回空列表）
     */
    fun getInstalledPackages(context: Context): List<AppInfo> = emptyList()

    // ==================== 初始化方法 ====================

    /**
     * 初始化录屏监听
     *
     * Android 15+（API 35）：使用 WindowManager.addScreenRecordingCallback（实时监听，反射调用）
     * Android 15 以下：通过 DisplayManager 检测 PRESENTATION display 的添加/移除
     */
    fun init(application: Application) {
        // The detection path is chosen once here; calling init a second time installs a second set
        // of lifecycle callbacks or display listeners.
        if (android.os.Build.VERSION.SDK_INT >= API_LEVEL_ANDROID_15) {
            // Android 15+：使用录屏回调 API（反射调用）
            initScreenRecordingCallback(application)
        } else {
            // Android 15 以下：通过 DisplayManager 检测 PRESENTATION display
            initDisplayBasedDetection(application)
        }
    }

    /**
     * Android 15+：使用 WindowManager.addScreenRecordingCallback 实时监听录屏状态
     * 通过反射调用
     */
    private fun initScreenRecordingCallback(application: Application) {
        // One single-thread executor is shared by every activity's callback, so the platform's
        // state updates arrive one at a time, off the main thread.
        val executor = Executors.newSingleThreadExecutor()
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                // Tying registration to start and stop keeps a callback only while the activity is
                // started; each started activity gets its own callback and map entry.
                override fun onActivityStarted(activity: Activity) {
                    registerRecordingCallback(activity, executor)
                }
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {
                    // Unregistering does not reset _isScreenRecording, so the last reported state
                    // persists after every activity has stopped.
                    unregisterRecordingCallback(activity)
                }
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            }
        )
    }

    /**
     * Android 15 以下：通过 DisplayManager 检测 PRESENTATION 类型 display
     *
     * 存在 presentation display 时视为正在录屏。
     */
    private fun initDisplayBasedDetection(application: Application) {
        // Without a DisplayManager the method returns early, leaving the cache false and no
        // listener installed.
        val dm = application.getSystemService(DisplayManager::class.java) ?: return
        // 初始检测
        _isScreenRecording = hasPresentationDisplay(dm)
        // 监听变化
        dm.registerDisplayListener(object : android.hardware.display.DisplayManager.DisplayListener {
            // Each event recomputes the answer from the full current display list instead of using
            // displayId, so removing the last presentation display sets the cache back to false.
            // The listener is registered with a null Handler, so it is called on the looper of the
            // thread that calls init.
            override fun onDisplayAdded(displayId: Int) { _isScreenRecording = hasPresentationDisplay(dm) }
            override fun onDisplayChanged(displayId: Int) { _isScreenRecording = hasPresentationDisplay(dm) }
            override fun onDisplayRemoved(displayId: Int) { _isScreenRecording = hasPresentationDisplay(dm) }
        }, null)
    }

    /** 检测是否存在 PRESENTATION 类型 display */
    internal fun hasPresentationDisplay(dm: android.hardware.display.DisplayManager): Boolean {
        return try {
            // Any non-empty result for the presentation category counts as recording; a query
            // error counts as not recording.
            dm.getDisplays(android.hardware.display.DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
                .isNotEmpty()
        } catch (e: Exception) {
            logError("RiskInfoCollector hasPresentationDisplay error", e)
            false
        }
    }

    /**
     * 通过反射调用 WindowManager.addScreenRecordingCallback（API 35+）
     */
    internal fun registerRecordingCallback(activity: Activity, executor: Executor) {
        // Without the cached method nothing is registered and the cache is left unchanged.
        val method = addRecordingCallbackMethod ?: return
        try {
            // Only state 1 maps to true; every other value the platform reports sets the cache to
            // false.
            val callback = IntConsumer { state ->
                _isScreenRecording = state == SCREEN_RECORDING_STATE_VISIBLE
            }
            // The add call returns the current state; as? Int gives null for a non-Int result, and
            // since null never equals 1 the cache becomes false. The map entry is written only
            // after a successful invoke, so a failed registration leaves nothing for unregister to
            // find.
            val initialState = method.invoke(activity.windowManager, executor, callback) as? Int
            _isScreenRecording = initialState == SCREEN_RECORDING_STATE_VISIBLE
            recordingCallbacks[activity] = callback
        } catch (e: Exception) {
            logError("RiskInfoCollector registerRecordingCallback error", e)
        }
    }

    /**
     * 通过反射调用 WindowManager.removeScreenRecordingCallback（API 35+）
     */
    internal fun unregisterRecordingCallback(activity: Activity) {
        val method = removeRecordingCallbackMethod ?: return
        // The entry is removed before invoke, so even if the reflective call throws, the activity
        // no longer appears in recordingCallbacks.
        val callback = recordingCallbacks.remove(activity) ?: return
        try {
            method.invoke(activity.windowManager, callback)
        } catch (e: Exception) {
            logError("RiskInfoCollector unregisterRecordingCallback error", e)
        }
    }

    // ==================== 内部采集方法 ====================

    private fun collectSimInfo(context: Context): SimInfo = try {
        // A missing telephony service or any other failure in this block lands in the catch, which
        // returns count 0, empty strings and state 0.
        val tm = context.getSystemService(TelephonyManager::class.java)
        val networkOperator = tm.networkOperator ?: ""
        // networkOperator holds MCC followed by MNC: "12345" gives mcc "123" and mnc "45"; exactly
        // three characters give an empty mnc; fewer than three leave both empty.
        val mcc = if (networkOperator.length >= 3) networkOperator.take(3) else ""
        val mnc = if (networkOperator.length > 3) networkOperator.drop(3) else ""
        SimInfo(
            count = countSimSlots(tm),
            carrier = tm.networkOperatorName ?: "",
            mcc = mcc,
            mnc = mnc,
            state = tm.simState
        )
    } catch (e: Exception) {
        logError("RiskInfoCollector collectSimInfo error", e)
        SimInfo(0, "", "", "", 0)
    }

    /**
     * 统计插卡数量（0-未插卡 1-单卡 2-双卡）
     *
     * 仅当 TelephonyManager.simState 为 SIM_STATE_READY(5) 时视为有卡，
     * 在此基础上检查是否双卡；其他状态 → 0
     */
    private fun countSimSlots(tm: TelephonyManager): Int {
        // Only the default SIM state is checked first, so a ready card in slot 1 alone still
        // yields 0. When the default is ready, slot 1 ready gives 2; otherwise, or if
        // getSimState(int) throws, the result is 1. That call needs API 26, hence the version
        // guard.
        return when (tm.simState) {
            TelephonyManager.SIM_STATE_READY -> {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    try {
                        if (tm.getSimState(1) == TelephonyManager.SIM_STATE_READY) 2 else 1
                    } catch (e: Exception) {
                        1
                    }
                } else {
                    1
                }
            }
            else -> 0
        }
    }

    private fun collectProxyInfo(): ProxyInfo {
        // The host is taken from http first, then https, and an empty value counts as unset; only
        // a non-empty host turns the proxy on.
        val proxyHost = System.getProperty("http.proxyHost")?.takeIf { it.isNotEmpty() }
            ?: System.getProperty("https.proxyHost")?.takeIf { it.isNotEmpty() }
            ?: ""
        // The port is chosen on its own, taking http.proxyPort whenever it is set, even if the
        // host came from the https property; it is dropped when no host was found.
        val proxyPort = System.getProperty("http.proxyPort") ?: System.getProperty("https.proxyPort") ?: ""
        return if (proxyHost.isNotEmpty()) {
            ProxyInfo(true, proxyHost, proxyPort)
        } else {
            ProxyInfo(false, "", "")
        }
    }

    /**
     * 检测当前是否正在进行录音（麦克风占用）
     *
     * 使用 AudioManager.activeRecordingConfigurations，
     * 检测是否有活跃的录音配置。
     *
     * @return true 表示当前正在录音
     */
    private fun detectMicRecording(context: Context): Boolean {
        // A missing AudioManager returns false straight from the try body without logging.
        return try {
            val audioManager = context.getSystemService(AudioManager::class.java)
                ?: return false
            // 通话中不视为录音
            if (audioManager.mode == android.media.AudioManager.MODE_IN_CALL ||
                audioManager.mode == android.media.AudioManager.MODE_IN_COMMUNICATION) {
                return false
            }
            // True as soon as any active recording configuration exists, whatever app or source
            // holds it.
            audioManager.activeRecordingConfigurations.isNotEmpty()
        } catch (e: Exception) {
            logError("RiskInfoCollector detectMicRecording error", e)
            false
        }
    }

    private fun collectDevModeInfo(context: Context): DevModeInfo {
        // Both settings default to 0, so a missing key counts as disabled and any non-zero value
        // counts as enabled.
        val developerMode = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
            0
        ) != 0
        val adbEnabled = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.ADB_ENABLED,
            0
        ) != 0
        return DevModeInfo(developerMode, adbEnabled)
    }

    /**
     * 检测当前是否为模拟器环境
     *
     * 使用多种方式综合判断：
     * 1. Build 属性（FINGERPRINT、MODEL、MANUFACTURER、BRAND、DEVICE、PRODUCT、HARDWARE）
     * 2. 文件特征（/system/lib/libc_malloc_debug_qemu.so 等 QEMU 特征文件）
     * 3. 系统属性 ro.kernel.qemu
     */
    private fun detectEmulator(): EmulatorInfo {
        // Every check that matches appends a reason, with no weighting, so a single hit such as a
        // fingerprint containing "test-keys" is enough to set isEmulator.
        val reasons = mutableListOf<String>()

        // 1. 检查 Build 指纹和关键属性
        val fingerprint = Build.FINGERPRINT
        if (fingerprint.startsWith("generic")) reasons.add("fingerprint:generic")
        if (fingerprint.startsWith("unknown")) reasons.add("fingerprint:unknown")
        if (fingerprint.contains("vbox")) reasons.add("fingerprint:vbox")
        if (fingerprint.contains("test-keys")) reasons.add("fingerprint:test-keys")

        val model = Build.MODEL
        if (model.contains("google_sdk", true)) reasons.add("model:google_sdk")
        if (model.contains("Emulator", true)) reasons.add("model:emulator")
        if (model.contains("Android SDK Built", true)) reasons.add("model:sdk")

        if (Build.MANUFACTURER.contains("Genymotion", true)) reasons.add("manufacturer:genymotion")
        if (Build.BRAND.startsWith("generic", true)) reasons.add("brand:generic")
        if (Build.DEVICE.startsWith("generic", true)) reasons.add("device:generic")

        val product = Build.PRODUCT
        if (product == "google_sdk" || product == "sdk_gphone64_x86_64") reasons.add("product:sdk")

        val hardware = Build.HARDWARE
        if (hardware == "ranchu" || hardware == "goldfish") reasons.add("hardware:$hardware")

        // 2. 检查 QEMU 模拟器特征文件
        val qemuFiles = arrayOf(
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/qemud",
            "/dev/qemu_pipe"
        )

        // The recorded reason keeps only the file name, e.g. "/dev/qemu_pipe" becomes
        // "file:qemu_pipe".
        for (path in qemuFiles) {
            if (java.io.File(path).exists()) {
                reasons.add("file:${path.substringAfterLast('/')}")
            }
        }

        // 3. 检查 QEMU 属性（通过 "getprop ro.kernel.qemu"）
        try {
            // getprop runs as a child process and only its first output line is read; destroy in
            // the finally ends the process even when reading throws. Any failure, including a
            // missing command, adds no reason.
            val process = Runtime.getRuntime().exec(arrayOf("getprop", "ro.kernel.qemu"))
            val qemuProp = try {
                process.inputStream.bufferedReader().use { it.readLine() }?.trim()
            } finally {
                process.destroy()
            }
            // Only the exact trimmed value "1" counts; an empty or absent line (null) adds
            // nothing.
            if (qemuProp == "1") {
                reasons.add("prop:ro.kernel.qemu=1")
            }
        } catch (e: Exception) {
            // 读取失败时忽略
        }

        // isEmulator is just whether the reasons list is non-empty, so the two fields always
        // agree.
        return EmulatorInfo(
            isEmulator = reasons.isNotEmpty(),
            reasons = reasons
        )
    }

    private fun isVpnConnected(): Boolean {
        return try {
            // A VPN is inferred from interface names alone: any interface that is up, not loopback
            // and named with a "tun" or "ppp" prefix (e.g. "tun0") gives true. A null enumeration
            // or any exception gives false.
            NetworkInterface.getNetworkInterfaces()?.let { interfaces ->
                Collections.list(interfaces).any { intf ->
                    intf.isUp
                    && !intf.isLoopback
                    && (intf.name.startsWith("tun") || intf.name.startsWith("ppp"))
                }
            } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
