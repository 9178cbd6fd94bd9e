package com.ixvivan.common.ktx

import com.ixvivan.common.utils.MD5Utils
import java.io.File

/**
 * 计算字符串的 MD5
 */
inline fun String.md5(): String? = MD5Utils.encode(this)

/**
 * 计算文件的 MD5 并与预期值对比
 */
fun File.verifyMd5(expectedMd5: String): Boolean = MD5Utils.verify(this, expectedMd5)

// ================= 顶层扩展函数 =================

/**
 * 计算字节数组的 MD5
 */
inline fun ByteArray.md5(): String? = MD5Utils.encode(this)

/**
 * 计算文件的 MD5
 */
inline fun File.md5(): String? = MD5Utils.encode(this)
