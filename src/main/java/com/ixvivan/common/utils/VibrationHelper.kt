/*
 * Drives the device vibrator for single pulses, timed patterns and cancellation, and reports
 * whether a vibrator exists. Every call first resolves the Vibrator through getVibrator, which
 * uses VibratorManager on Android 12 and later and the older service below that, so callers never
 * branch on API level. vibrate and vibratePattern also check the VIBRATE permission at runtime and
 * return false when the vibrator or the permission is missing. They then use VibrationEffect on
 * Android 8.0 and later, or the deprecated overloads on older versions.
 */
package com.ixvivan.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat

/**
 * 震动工具类
 *
 * 用法:
 * ```
 * // 简单震动
 * VibrationHelper.vibrate(context, 50)
 *
 * // 组合震动
 * VibrationHelper.vibratePattern(context, longArrayOf(0, 100, 100, 100), 0)
 *
 * // 取消震动
 * VibrationHelper.cancel(context)
 * ```
 */
object VibrationHelper {

    /**
     * 获取 Vibrator 实例
     */
    @Suppress("DEPRECATION")
    private fun getVibrator(context: Context): Vibrator? {
        // Returns null if the system service is absent or not of the expected type, which every
        // caller treats as having no vibrator.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibratorManager?.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
    }

    /**
     * 简单震动（单次）
     * @param context 上下文
     * @param durationMs 震动时长（毫秒）
     * @return 是否成功震动
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission("android.permission.VIBRATE")
    fun vibrate(context: Context, durationMs: Long): Boolean {
        val vibrator = getVibrator(context) ?: return false
        // The vibrator is resolved before the permission check, so a missing vibrator and a
        // missing permission give the same false result.
        if (!hasVibratePermission(context)) return false

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @Suppress("MissingPermission")
            vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
            // true only means the request was handed to the vibrator; the platform call returns
            // nothing, so playback itself is not confirmed.
            true
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(durationMs)
            true
        }
    }

    /**
     * 组合震动模式
     * @param context 上下文
     * @param pattern 震动时长数组 [delay, vibrate, sleep, vibrate, sleep...]
     * @param repeat 从 pattern 的该下标开始重复，-1 表示不重复
     * @return 是否成功震动
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission("android.permission.VIBRATE")
    fun vibratePattern(context: Context, pattern: LongArray, repeat: Int = -1): Boolean {
        val vibrator = getVibrator(context) ?: return false
        if (!hasVibratePermission(context)) return false

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @Suppress("MissingPermission")
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat))
            true
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, repeat)
            true
        }
    }

    /**
     * 取消震动
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission("android.permission.VIBRATE")
    fun cancel(context: Context) {
        // There is no permission check here, and with no vibrator the call does nothing.
        getVibrator(context)?.cancel()
    }

    /**
     * 检查是否有震动权限
     */
    private fun hasVibratePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查设备是否支持震动
     */
    fun hasVibrator(context: Context): Boolean {
        // A missing service reports false, the same as hardware without a vibrator.
        return getVibrator(context)?.hasVibrator() ?: false
    }
}
