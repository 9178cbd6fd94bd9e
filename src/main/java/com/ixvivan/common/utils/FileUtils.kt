/*
 * Copies files from absolute paths or content Uris into a target directory, or into a `temp_media`
 * directory under a cache root from FilePathHelper. It also saves images and videos to the public
 * gallery and reads a Uri's name, size and MIME type through ContentResolver. Uri copies take
 * their output name from resolveUriFileName, which sanitizes the provider's display name and may
 * add an extension derived from the Uri's MIME type. saveToAlbum picks the media collection from
 * the path-based getMimeType and writes through MediaStore on API 29+, or writes the file directly
 * and triggers a media scan below that. Failures are logged through MyLog and reported as null,
 * false or -1 instead of being thrown.
 */
package com.ixvivan.common.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale

/** 临时媒体子目录名 */
private const val TEMP_MEDIA_DIR = "temp_media"

/**
 * 文件工具（Kotlin）。
 *
 * - 拷贝（copyPath/copyUri）输出到指定目录；便捷方法输出到 [FilePathHelper.sandboxCache]/[FilePathHelper.internalCache]
 *   的 `temp_media` 目录；**不删除**源文件。
 * - `clearDir(dir)`：递归清空 [dir] 下的所有子目录/文件。
 * - 相册写：图片 → `DCIM/xhyc`，视频 → `Movies/xhyc`。
 * - 属性查询（getFileName/getFileSize/getMimeType）走 ContentResolver。
 */
object FileUtils {

    /**
     * 递归删除 [dir] 下所有子文件/子目录（不删 [dir] 本身）。
     *
     * [dir] 不是目录，或任一子项删除失败时返回 `false`。
     */
    fun clearDir(dir: File): Boolean {
        // A missing path is also not a directory, so it returns false before anything is deleted.
        if (!dir.isDirectory) return false
        // If listFiles yields null, nothing is deleted and the method returns true. Deletion stops
        // at the first child that fails, so earlier children are already gone and later ones are
        // left untouched.
        dir.listFiles()?.forEach { child ->
            if (!child.deleteRecursively()) return false
        }
        return true
    }

    /**
     * 拷贝绝对/沙盒文件路径到 [targetDir]，**不删除源文件**。
     *
     * 目标文件名：`copy_<时间戳>_<原文件名>`。
     *
     * @param srcPath  绝对文件路径
     * @param targetDir 输出目录
     * @return 输出文件；源不存在或拷贝失败返回 `null`
     */
    fun copyPath(srcPath: String, targetDir: File): File? {
        val src = File(srcPath)
        if (!src.exists()) {
            MyLog.error("copyPath 失败：源文件不存在 $srcPath")
            return null
        }
        // The millisecond prefix keeps repeated copies of the same source apart, e.g.
        // `copy_1700000000000_a.jpg`.
        val dst = File(targetDir, "copy_${System.currentTimeMillis()}_${src.name}")
        return try {
            // With the default overwrite=false, copyTo creates missing parent directories but
            // throws if dst already exists, for example two copies within the same millisecond.
            // That exception is caught below and yields null.
            src.copyTo(dst)
            MyLog.info("文件拷贝成功: ${dst.absolutePath}")
            dst
        } catch (e: Exception) {
            MyLog.error("Path 拷贝失败: ${e.message}")
            null
        }
    }

    /** 便捷：把 [srcPath] 拷贝到 App 内部缓存 `temp_media` 目录（不删源）。 */
    fun copyPathToCache(context: Context, srcPath: String): File? =
        copyPath(srcPath, FilePathHelper.internalCache(context).dir(TEMP_MEDIA_DIR))

    /** 便捷：把 [srcPath] 拷贝到沙盒缓存 `temp_media` 目录（不删源）。 */
    fun copyPathToSandbox(context: Context, srcPath: String): File? =
        copyPath(srcPath, FilePathHelper.sandboxCache(context).dir(TEMP_MEDIA_DIR))

    /**
     * 拷贝 `Uri` 文件到 [targetDir]，**不删除源文件**。
     *
     * @param context 上下文
     * @param uri      源文件 Uri
     * @param targetDir 输出目录
     * @return 输出文件；拷贝失败返回 `null`
     */
    fun copyUri(context: Context, uri: Uri, targetDir: File): File? {
        val cr = context.contentResolver
        val mime = cr.getType(uri)
        // The extension is used only when the resolved name has no dot. For example, `image/jpeg`
        // maps to `jpg`, so a display name `IMG_1` becomes `IMG_1.jpg`.
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
        val displayName = resolveUriFileName(context, uri, ext)
        val dst = File(targetDir, "copy_${System.currentTimeMillis()}_$displayName")
        return try {
            // `use` closes both streams even on failure. FileOutputStream does not create
            // targetDir, so a missing directory throws and ends in the catch.
            cr.openInputStream(uri)?.use { input ->
                FileOutputStream(dst).use { output -> input.copyTo(output) }
            } ?: run {
                MyLog.error("Uri 拷贝失败: openInputStream 返回 null")
                // This `return` leaves copyUri itself, not just the lambda, so the success log is
                // skipped.
                return null
            }
            MyLog.info("文件拷贝成功: ${dst.absolutePath}")
            dst
        } catch (e: Exception) {
            MyLog.error("Uri 拷贝失败: ${e.message}")
            null
        }
    }

    /** 便捷：把 [uri] 拷贝到 App 内部缓存 `temp_media` 目录（不删源）。 */
    fun copyUriToCache(context: Context, uri: Uri): File? =
        copyUri(context, uri, FilePathHelper.internalCache(context).dir(TEMP_MEDIA_DIR))

    /** 便捷：把 [uri] 拷贝到沙盒缓存 `temp_media` 目录（不删源）。 */
    fun copyUriToSandbox(context: Context, uri: Uri): File? =
        copyUri(context, uri, FilePathHelper.sandboxCache(context).dir(TEMP_MEDIA_DIR))

    /** 格式化文件大小 → B / KB / MB / GB。 */
    fun formatSize(bytes: Long): String {
        // Negative sizes, such as the -1 that getFileSize returns on failure, get the unknown
        // marker.
        if (bytes < 0) return "未知"
        if (bytes < 1024) return "$bytes B"
        val kb = bytes / 1024.0
        // 1536 bytes gives 1.5 KB, and 1048576 gives 1.0 MB. String.format uses the default
        // locale, so the decimal separator can be a comma.
        if (kb < 1024) return String.format("%.1f KB", kb)
        val mb = kb / 1024.0
        if (mb < 1024) return String.format("%.1f MB", mb)
        val gb = mb / 1024.0
        return String.format("%.2f GB", gb)
    }

    /**
     * 从 `Uri` 获取文件名（通过 ContentResolver 查询）。
     */
    fun getFileName(context: Context, uri: Uri): String? {
        return try {
            // Only the first row is read. A null cursor, an empty cursor or a missing DISPLAY_NAME
            // column all give null.
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (idx != -1 && cursor.moveToFirst()) cursor.getString(idx) else null
            }
        } catch (e: Exception) {
            MyLog.error("getFileName 失败: ${e.message}")
            null
        }
    }

    /**
     * 从 `Uri` 获取文件字节数（通过 ContentResolver 查询）。
     */
    fun getFileSize(context: Context, uri: Uri): Long {
        return try {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val idx = cursor.getColumnIndex(OpenableColumns.SIZE)
                // The inner -1 covers a missing column or an empty cursor. The outer `?: -1L`
                // covers a null cursor.
                if (idx != -1 && cursor.moveToFirst()) cursor.getLong(idx) else -1L
            } ?: -1L
        } catch (e: Exception) {
            MyLog.error("getFileSize 失败: ${e.message}")
            -1L
        }
    }

    /**
     * 从 `Uri` 获取 MIME 类型。
     */
    fun getMimeType(context: Context, uri: Uri): String? = context.contentResolver.getType(uri)

    /**
     * 把沙盒文件保存到公共相册。
     *
     * 图片 → `DCIM/xhyc`，视频 → `Movies/xhyc`。
     *
     * - `file` 不存在 → `null`
     * - MIME 不支持 → `null`
     * - Android Q 以下降级 `File` 写入
     *
     * @param context   上下文
     * @param file      源文件（应在 App 沙盒内）
     * @param displayName 目标显示名（不含扩展名）
     * @return 插入或写入的 `Uri`，失败返回 `null`
     */
    fun saveToAlbum(
        context: Context,
        file: File,
        displayName: String,
    ): android.net.Uri? {
        if (!file.exists()) {
            MyLog.error("saveToAlbum 失败：源文件不存在 ${file.absolutePath}")
            return null
        }
        // The type comes from the file extension, not the content. For example, `clip.MP4` is
        // lowercased to `mp4`, maps to `video/mp4` and goes to the Movies collection.
        val mime = getMimeType(file.absolutePath)
        // relDir is used only by the MediaStore branch, and desDir only by the direct-write
        // branch.
        val (baseUri: android.net.Uri, relDir: String, desDir: String) = when {
            mime != null && mime.startsWith("image/") -> Triple(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "DCIM/xhyc",
                Environment.DIRECTORY_DCIM,
            )
            mime != null && mime.startsWith("video/") -> Triple(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "Movies/xhyc",
                Environment.DIRECTORY_MOVIES,
            )
            else -> {
                MyLog.error(
                    "saveToAlbum 失败：不支持的 MIME 类型 ${mime}，仅支持图片/视频 (${file.absolutePath})",
                )
                return null
            }
        }
        // The source extension is kept: displayName `share` with file `x.jpg` gives `share.jpg`. A
        // source name without a dot leaves a trailing dot, `share.`.
        val targetName = "$displayName.${file.name.substringAfterLast('.', "")}"
        val contentResolver = context.contentResolver

        // Android Q+ (API 29+) 优先走 MediaStore 插入
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, targetName)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relDir)
            }
            // A thrown insert ends with null. A null result skips the copy and is returned as null
            // at the end of this branch.
            val insertedUri = try {
                contentResolver.insert(baseUri, values)
            } catch (e: Exception) {
                MyLog.error(e)
                return null
            }
            if (insertedUri != null) {
                try {
                    // A null stream is turned into an exception so it takes the same cleanup path
                    // as a failed copy.
                    contentResolver.openOutputStream(insertedUri)?.use { os ->
                        FileInputStream(file).use { fis ->
                            fis.copyTo(os)
                        }
                    } ?: throw java.io.IOException("openOutputStream 返回 null: $insertedUri")
                } catch (e: Exception) {
                    MyLog.error(e)
                    // Removes the row that was just inserted so no empty gallery entry remains. A
                    // failure here is swallowed by runCatching.
                    runCatching { contentResolver.delete(insertedUri, null, null) }
                    return null
                }
            }
            return insertedUri
        }

        // 旧版 Android (API 28-): 走 File 直写打底
        val outFile = try {
            val picDirCompat = Environment.getExternalStoragePublicDirectory(desDir)
            val albumDirCompat = File(picDirCompat, "xhyc")
            // The mkdirs result is not checked. If the directory cannot be made, the
            // FileOutputStream below throws and the method returns null.
            if (!albumDirCompat.exists()) albumDirCompat.mkdirs()
            val target = File(albumDirCompat, targetName)
            FileInputStream(file).use { fis ->
                FileOutputStream(target).use { fos ->
                    fis.copyTo(fos)
                }
            }
            target
        } catch (e: Exception) {
            MyLog.error(e)
            return null
        }

        val fileUri = android.net.Uri.fromFile(outFile)
        // A scan failure is only logged, and the saved file's Uri is still returned.
        try {
            // 触发系统媒体扫描
            ImageUtils.notifyMediaScanner(context, outFile, mime)
        } catch (e: Exception) {
            MyLog.error(e)
        }
        return fileUri
    }

    /**
     * 根据路径后缀推断 MIME 类型。
     *
     * @param path 文件路径或文件名
     * @return MIME 类型字符串，无法识别时返回 `null`
     */
    fun getMimeType(path: String): String? {
        // A path with no dot gives an empty suffix and null. `dir.v1/file` gives `v1/file`, which
        // the map does not know, so the result is also null.
        val ext = path.substringAfterLast('.', "").takeIf { it.isNotEmpty() } ?: return null
        val map = MimeTypeMap.getSingleton()
        // Locale.US lowercasing makes `JPG` match `jpg` whatever the device's locale rules are.
        return map.getMimeTypeFromExtension(ext.lowercase(Locale.US))
    }

    /** 从 `ContentResolver` 解析 Uri 的显示文件名；失败时用时间戳兜底。 */
    private fun resolveUriFileName(context: Context, uri: Uri, ext: String?): String {
        var name: String? = null
        try {
            context.contentResolver.query(uri, null, null, null, null)?.use { c ->
                val idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (idx != -1 && c.moveToFirst()) {
                    val n = c.getString(idx)
                    if (!n.isNullOrEmpty()) name = n
                }
            }
        } catch (e: Exception) {
            MyLog.error("resolveUriFileName 失败: ${e.message}")
        }
        // Path separators and reserved characters become underscores so the name stays inside
        // targetDir, e.g. `a/b:c.png` gives `a_b_c.png`. With no usable name, `temp_<millis>` is
        // used.
        val safe = name?.replace(Regex("[\\\\/:*?\"<>|]"), "_") ?: "temp_${System.currentTimeMillis()}"
        // The extension is appended only when the name contains no dot at all.
        if ('.' !in safe && !ext.isNullOrEmpty()) return "$safe.$ext"
        return safe
    }
}
