package com.ixvivan.common.ktx

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.window.layout.WindowMetricsCalculator
import com.ixvivan.common.utils.StatusBarUtils

/**
 * 计算Activity当前窗口的宽和高
 * @return 第一个是当前窗口的宽度，第二个是当前窗口的高度
 */
fun Activity.currentWindowSize(): Pair<Int, Int> {
    // 获取窗口度量计算器
    val windowMetricsCalculator = WindowMetricsCalculator.getOrCreate()

    // 计算当前窗口度量
    val currentBounds = windowMetricsCalculator.computeCurrentWindowMetrics(this).bounds

    // 获取窗口宽度
    val windowWidth = currentBounds.width()

    // 获取窗口高度
    val windowHeight = currentBounds.height()

    // 返回宽度和高度的配对
    return Pair(windowWidth, windowHeight)
}

/**
 * 计算Activity最大窗口尺寸的宽和高
 * @return 第一个是最大窗口的宽度，第二个是最大窗口的高度
 */
fun Activity.maximumWindowSize(): Pair<Int, Int> {
    // 获取窗口度量计算器
    val windowMetricsCalculator = WindowMetricsCalculator.getOrCreate()

    // 计算最大窗口度量
    val maxBounds = windowMetricsCalculator.computeMaximumWindowMetrics(this).bounds

    // 获取最大窗口宽度
    val maxWindowWidth = maxBounds.width()

    // 获取最大窗口高度
    val maxWindowHeight = maxBounds.height()

    // 返回最大宽度和高度的配对
    return Pair(maxWindowWidth, maxWindowHeight)
}

/**
 * 将dp值转换为px值
 *
 * @return 转换后的px值
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * 将dp值转换为px值
 *
 * @return 转换后的px值
 */
val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * 将 Int 类型的 dp 值转换为 px 值。
 */
val Int.dp2px: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * 将 Float 类型的 dp 值转换为 px 值。
 */
val Float.dp2px: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

// 1. 获取屏幕尺寸扩展属性
/**
 * 获取屏幕宽度
 *
 * @return 屏幕宽度，单位为像素
 */
val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/**
 * 获取屏幕高度
 *
 * @return 屏幕高度，单位为像素
 */
val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

/**
 * 获取屏幕密度
 *
 * @return 屏幕密度（dp到px的缩放系数）
 */
val Context.density: Float
    get() = resources.displayMetrics.density

/**
 *  px转sp
 *
 *  @return 转换后的sp值
 */
val Int.px2sp: Int
    get() = (this / Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

/**
 *  px转dp
 *
 *  @return 转换后的dp值
 */
val Int.px2dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * 将sp值转换为px值
 *
 * @return 转换后的px值
 */
val Int.sp: Int
    get() = (this * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

/**
 * 将sp值转换为px值
 *
 * @return 转换后的px值
 */
val Int.sp2px: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * 将sp值转换为px值
 *
 * @return 转换后的px值
 */
val Float.sp: Int
    get() = (this * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

/**
 * 将sp值转换为px值
 *
 * @return 转换后的px值
 */
val Float.sp2px: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * 获取状态栏高度
 *
 * @return 状态栏高度，单位为像素
 */
val Context.statusBarHeight: Int
    get() = StatusBarUtils.getStatusBarHeight(this)
