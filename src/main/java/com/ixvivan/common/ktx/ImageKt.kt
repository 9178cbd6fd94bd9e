package com.ixvivan.common.ktx

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import com.ixvivan.common.utils.ImageUtils

/**
 * Base64转bitmap。
 *
 * @receiver Base64字符串。
 * @return Base64对应的位图。
 */
fun String.base64ToBitmap(flags: Int = 0): Bitmap? =
    ImageUtils.base64ToBitmap(this, flags)

/**
 * 是Base64图片吗？
 *
 * @receiver Base64字符串。
 * @return 若是Base64图片，则返回true，否则，返回false。
 */
fun String?.isBase64Image(): Boolean =
    !this.isNullOrEmpty() && this.startsWith("data:image")

/**
 * 相对于中心旋转指定角度。
 *
 * @receiver 位图。
 * @param degrees 正数，顺时针旋转角度。
 * @return 旋转后的Bitmap。
 */
fun Bitmap.rotate(degrees: Float): Bitmap = ImageUtils.rotateBitmap(this, degrees)

/**
 * 将某张位图保存到相册中去。
 *
 * @receiver 位图。
 * @param context 场景。
 * @param displayName 保存后的文件名，不带地址和扩展名。
 * @return 相册Uri。
 */
fun Bitmap.saveToAlbum(context: Context, displayName: String): Uri? =
    ImageUtils.saveToAlbum(context, this, displayName)

/**
 * 对位图进行缩放。
 *
 * @receiver 位图。
 * @param newWidth 指定的新宽。
 * @param newHeight 指定的新高。
 * @return Bitmap。
 */
fun Bitmap.scale(newWidth: Int, newHeight: Int): Bitmap =
    ImageUtils.scale(this, newWidth, newHeight)

/**
 * Bitmap转Base64。
 *
 * @receiver Bitmap实例。
 * @return Base64字符串。
 */
fun Bitmap.toBase64(flags: Int = 0): String = ImageUtils.bitmapToBase64(this, flags)

/**
 * 将某个View转换为位图。
 *
 * @receiver 控件。
 * @return 位图。
 */
fun View.toBitmap(): Bitmap = ImageUtils.viewToBitmap(this)

/**
 * Bitmap转换为二进制数组。
 *
 * @receiver 源bitmap。
 * @param format 压缩格式。
 * @return 二进制数组。
 */
fun Bitmap.toBytes(format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): ByteArray =
    ImageUtils.bitmapToBytes(this, format)

/**
 * 将位图素描化（灰色化）。
 *
 * @receiver 位图。
 * @return Bitmap。
 */
fun Bitmap.toGray(): Bitmap = ImageUtils.toGray(this)

/**
 * 将位图转换为圆形位图。
 *
 * @receiver 位图。
 * @return Bitmap。
 */
fun Bitmap.toRound(): Bitmap = ImageUtils.toRound(this)

/**
 * 按比例缩放。
 *
 * @receiver 位图。
 * @param scaleRatio >0的缩放比例。
 * @return Bitmap。
 */
fun Bitmap.scale(scaleRatio: Float): Bitmap =
    ImageUtils.scale(this, scaleRatio)

/**
 * Drawable转Bitmap。
 *
 * @receiver Drawable实例。
 * @return Bitmap实例。
 */
fun Drawable.toBitmap(): Bitmap = ImageUtils.drawableToBitmap(this)

/**
 * 图片地址转位图。
 *
 * @receiver 图片地址。
 * @param maxWidth 宽度上限。小于0，则不限制宽度。
 * @param maxHeight 高度上限。小于0，则不限制高度。
 * @return 图片地址对应的位图（缩放后的）。
 */
fun String.toBitmap(maxWidth: Int = 0, maxHeight: Int = 0): Bitmap? =
    ImageUtils.pathToBitmap(this, maxWidth, maxHeight)

/**
 * 图片缩小计划。
 *
 * @receiver 原位图。
 * @param maxSize 图片像素长宽度的最大值。
 * @return 压缩后的Bitmap。
 */
fun Bitmap.scale(maxSize: Int): Bitmap = ImageUtils.scale(this,maxSize)

/**
 * Uri转bitmap。
 *
 * @receiver 图片Uri。
 * @param context 场景。
 * @param maxWidth 宽度上限。小于0，则不限制宽度。
 * @param maxHeight 高度上限。小于0，则不限制高度。
 * @return 图片地址对应的位图（缩放后的）。
 */
fun Uri.toBitmap(context: Context, maxWidth: Int = 0, maxHeight: Int = 0): Bitmap? =
    ImageUtils.uriToBitmap(context, this, maxWidth, maxHeight)

/**
 * 二进制数组转位图。
 *
 * @receiver 二进制数组。
 * @return Bitmap（nullable）。
 */
fun ByteArray.toBitmap(): Bitmap? = ImageUtils.bytesToBitmap(this)
