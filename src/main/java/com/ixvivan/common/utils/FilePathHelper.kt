package com.ixvivan.common.utils

import android.content.Context
import java.io.File

/**
 * The app's storage areas: the sandbox (app-specific external storage, falling back to internal
 * storage when there is none) and internal storage, each with its cache.
 */
object FilePathHelper {

    class StorageArea(private val root: File) {
        /** The area's root, or the named directory inside it; created when missing. */
        fun dir(name: String? = null): File =
            (if (name.isNullOrEmpty()) root else File(root, name)).apply { mkdirs() }
    }

    fun sandbox(context: Context, type: String? = null) =
        StorageArea(context.getExternalFilesDir(type) ?: File(context.filesDir, type ?: ""))

    fun sandboxCache(context: Context) = StorageArea(context.externalCacheDir ?: context.cacheDir)

    fun internal(context: Context) = StorageArea(context.filesDir)

    fun internalCache(context: Context) = StorageArea(context.cacheDir)
}
