package com.ixvivan.common.ktx

import android.content.Context
import com.ixvivan.common.utils.FilePathHelper

// 沙盒应用目录
fun Context.sandboxStorage(type: String? = null): FilePathHelper.StorageArea = FilePathHelper.sandbox(this,type)

// 沙盒缓存目录
fun Context.sandboxCacheStorage(): FilePathHelper.StorageArea = FilePathHelper.sandboxCache(this)

// 应用目录
fun Context.internalStorage(): FilePathHelper.StorageArea = FilePathHelper.internal(this)

// 应用缓存目录
fun Context.internalCacheStorage(): FilePathHelper.StorageArea = FilePathHelper.internalCache(this)
