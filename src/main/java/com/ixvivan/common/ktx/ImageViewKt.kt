package com.ixvivan.common.ktx

import android.graphics.Bitmap
import android.widget.ImageView
import com.ixvivan.common.utils.GlideUtils

/**
 * 使用Glide加载一个图片到ImageView中。
 *
 * @receiver 目标ImageView。
 * @param any 有效的图片链接地址/本地参数。
 * @param scaleType 图片展示类型。
 * @param onReady 当成功加载图片后的回调。
 */
fun ImageView.load(
    any: Any?,
    scaleType: GlideUtils.ScaleType = GlideUtils.ScaleType.CENTER_CROP,
    onReady: ((Bitmap) -> Unit)? = null
) {
    // Every argument, including a null any, is passed to GlideUtils unchanged. This extension only
    // adds the CENTER_CROP default.
    GlideUtils.load(this, any, scaleType, onReady)
}

/**
 * 使用Glide加载一个图片至ImageView中。
 *
 * @receiver 目标ImageView。
 * @param any 任意有效的图片地址。
 * @param scaleType 图片展示类型。
 * @param onReady 当成功加载图片后的回调。
 */
fun ImageView.loadCircle(
    any: Any?,
    scaleType: GlideUtils.ScaleType = GlideUtils.ScaleType.CENTER_CROP,
    onReady: ((Bitmap) -> Unit)? = null
) {
    GlideUtils.loadCircleImage(this, any, scaleType, onReady)
}

/**
 * 使用Glide加载一个图片至ImageView中。
 *
 * @receiver 目标ImageView。
 * @param any 任意有效的图片地址。
 * @param roundRadius 圆角值。
 * @param scaleType 图片展示类型。
 * @param onReady 当成功加载图片后的回调。
 */
fun ImageView.loadRound(
    any: Any?,
    roundRadius: Int,
    scaleType: GlideUtils.ScaleType = GlideUtils.ScaleType.CENTER_CROP,
    onReady: ((Bitmap) -> Unit)? = null
) {
    // Uses the GlideUtils.load overload that takes roundRadius. loadCircle uses loadCircleImage
    // instead.
    GlideUtils.load(this, any, roundRadius, scaleType, onReady)
}
