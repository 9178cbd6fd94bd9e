package com.ixvivan.common.ktx

import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.ixvivan.common.utils.CommonUtil

/**
 * 按圆角裁剪 View
 */
fun View.clipRadius(@FloatRange(from = 0.0) radius: Float) {
    // 1. 设置裁剪逻辑
    outlineProvider = object : ViewOutlineProvider() {
        // Called whenever the outline is needed, so it follows the view's current size; radius
        // goes through dp2px on every call.
        override fun getOutline(view: View, outline: Outline) {
            // view.width 和 view.height 是 View 当前的实际宽高
            outline.setRoundRect(0, 0, view.width, view.height, radius.dp2px)
        }
    }

    // 2. 开启裁剪（核心：让 View 强制按照 outline 的形状裁剪）
    clipToOutline = true
}

/**
 * 圆角 或者背景颜色
 * @param color view的背景色
 * @param radius 圆角的大小
 */
fun View.radius(
    @ColorInt color: Int? = null,
    @FloatRange(from = 0.0) radius: Float,
) {
    // Replaces any existing background. With a null color the shape has no fill.
    val drawable = GradientDrawable()
    drawable.cornerRadius = radius.dp2px
    if (color != null)
        drawable.setColor(color)
    background = drawable
}


/**
 * 圆角 或者背景颜色
 * @param color view的背景色
 * @param tl 左上角的圆角大小
 * @param tr 右上角的圆角大小
 * @param br 右下角的圆角大小
 * @param bl 左下角的圆角大小
 */
fun View.radius(
    @ColorInt color: Int? = null,
    @FloatRange(from = 0.0) tl: Float = 0F,
    @FloatRange(from = 0.0) tr: Float = 0F,
    @FloatRange(from = 0.0) br: Float = 0F,
    @FloatRange(from = 0.0) bl: Float = 0F,
) {
    val drawable = GradientDrawable()
    // cornerRadii needs 8 values, an x/y pair per corner in the order top-left, top-right,
    // bottom-right, bottom-left. Repeating each value keeps the corners circular.
    drawable.cornerRadii =
        floatArrayOf(tl, tl, tr, tr, br, br, bl, bl).map { it.dp2px }
            .toFloatArray()
    if (color != null)
        drawable.setColor(color)
    background = drawable
}

/**
 * 按圆角裁剪 View，等同于 clipRadius
 */
@Deprecated("Use clipRadius")
fun View.radius(@FloatRange(from = 0.0) radius: Float) {
    // Unlike the other radius overloads, this one clips the view and leaves the background
    // untouched.
    clipRadius(radius)
}

/**
 * Kotlin 风格的防误触点击扩展
 * @param interval 防抖间隔，默认 500ms
 * @param block 点击后的执行逻辑
 */
inline fun View.setOnSingleClickListener(
    interval: Long = 500L,
    crossinline block: (View) -> Unit
) {
    this.setOnClickListener { view ->
        if (!CommonUtil.isFastClick(view, interval)) {
            block(view)
        }
    }
}
