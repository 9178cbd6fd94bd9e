/*
 * Three builders each create a dialog, apply a fixed set of defaults inside apply, then run the
 * caller's DSL block through also. Because the block runs after the defaults, any setting it makes
 * replaces the default. Every call also tags the dialog with a fresh random UUID string.
 */
package com.ixvivan.common.ktx

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import com.ixvivan.common.dialog.CommonBindDialog
import com.ixvivan.common.dialog.CommonBottomDialog
import com.ixvivan.common.dialog.CommonDialog
import java.util.UUID

/**
 * 创建 CommonBindDialog 并设置默认属性
 * @param dialog 配置dialog属性的DSL块
 */
inline fun <T : ViewDataBinding> bindDialog(
    crossinline dialog: CommonBindDialog<T>.() -> Unit // DSL 块
): CommonBindDialog<T> =
    CommonBindDialog<T>().apply {
        // Full opacity with a 0.6 dim behind the dialog, and both back press and outside touch
        // cancel it; the DSL block can change any of these.
        setAlpha(1.0f)
        setDimAmount(0.6f)
        setCanceledOnBackPressed(true)
        setCanceledOnTouchOutside(true)
        setTag(UUID.randomUUID().toString())
    }.also { dialog(it) }

/**
 * 创建 CommonBottomDialog 并设置默认属性
 * @param dialog 配置dialog属性的DSL块
 */
inline fun <T : ViewDataBinding> bottomDialog(
    crossinline dialog: CommonBottomDialog<T>.() -> Unit
): CommonBottomDialog<T> =
    CommonBottomDialog<T>().apply {
        setAlpha(1.0f)
        setDimAmount(0.6f)
        setCanceledOnBackPressed(true)
        setCanceledOnTouchOutside(true)
        // Unlike the other builders, the bottom dialog also starts with the soft input off and
        // dragging on.
        setShowSoftInput(false)
        setDraggable(true) // 是否可以拖动
        setTag(UUID.randomUUID().toString())
    }.also { dialog(it) }

/**
 * 创建 CommonDialog 并设置默认属性（圆角、宽度比例、居中）
 * @param dialog 配置dialog属性的DSL块
 */
inline fun commonDialog(
    crossinline dialog: CommonDialog.() -> Unit // DSL 块
): CommonDialog =
    CommonDialog().apply {
        // Only this builder sets a corner radius, a 0.8 width scale and centered gravity.
        setRadius(15.0f)
        setAlpha(1.0f)
        setDimAmount(0.6f)
        setWidthScale(0.8f)
        setGravity(Gravity.CENTER)
        setCanceledOnBackPressed(true)
        setCanceledOnTouchOutside(true)
        setTag(UUID.randomUUID().toString())
    }.also { dialog(it) }
