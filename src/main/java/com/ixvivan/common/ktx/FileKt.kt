/*
 * Thin extensions that forward each call to FileUtils, passing the Context along where FileUtils
 * takes one. They return FileUtils' result unchanged, including a nullable File or Uri. String
 * receivers are treated as file paths, and String.saveToAlbum wraps the string in a File before
 * forwarding. Both copyTo variants turn a FilePathHelper.StorageArea into a target directory with
 * dir() and pass that directory to the generic copy functions.
 */
package com.ixvivan.common.ktx

import android.content.Context
import android.net.Uri
import com.ixvivan.common.utils.FilePathHelper
import com.ixvivan.common.utils.FileUtils
import java.io.File

// 复制操作：统一到沙盒应用目录下
fun Uri.copyToSandbox(context: Context): File? = FileUtils.copyUriToSandbox(context, this)

// 获取 Uri 的 MIME 类型
fun Uri.getMimeType(context: Context): String? = FileUtils.getMimeType(context, this)

// 供应商：content provider uri 显示名
fun Uri.getFileName(context: Context): String? = FileUtils.getFileName(context, this)

// 供应商：content provider uri 文件的字节大小
fun Uri.getFileSize(context: Context): Long = FileUtils.getFileSize(context, this)

// 复制操作：统一到缓存目录下（临时）
fun Uri.copyToCache(context: Context): File? = context.let { FileUtils.copyUriToCache(it,this) }

// 图片写入系统相册（MediaStore）
fun String.saveToAlbum(context: Context, displayName: String): Uri? = FileUtils.saveToAlbum(context, File(this), displayName)

// 通用方法：将任意 Uri 复制到App的指定 FilePathHelper 下
fun Uri.copyTo(context: Context, area: FilePathHelper.StorageArea): File? {
    // Resolving the area first lets any StorageArea from FilePathKt, whether sandbox or internal
    // and cached or not, serve as the target.
    return FileUtils.copyUri(context, this, area.dir())
}

// 图片写入系统相册（MediaStore）
fun File.saveToAlbum(context: Context, displayName: String): Uri? = FileUtils.saveToAlbum(context, this, displayName)

// 路径→File→（复制到区）
fun String.copyToSandbox(context: Context): File? = FileUtils.copyPathToSandbox(context, this)

// 复制操作：统一到缓存目录下（临时）
fun String.copyToCache(context: Context): File? = FileUtils.copyPathToCache(context, this)

// 通用方法：将任意路径的文件复制到App的指定 FilePathHelper 下
fun String.copyTo(context: Context, area: FilePathHelper.StorageArea): File? {
    // FileUtils.copyPath receives only the source path string and the directory from area.dir().
    return FileUtils.copyPath(this, area.dir())
}

// 字节大小：B/KB/MB/GB
fun Long.formatSize(): String = FileUtils.formatSize(this)
