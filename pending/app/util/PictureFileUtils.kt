/*
 * Gathers static helpers, reached through the companion with @JvmStatic, for media capture and UI
 * work: building target File objects or path strings for photos, videos and audio, turning
 * content, document and file URIs into paths through DocumentsContract and MediaStore, copying and
 * closing streams, lenient number parsing and range arithmetic, elevation syncing for z1.i_2
 * backgrounds, a circular reveal animator and a media strategy factory. getPathFromUri depends on
 * getDataColumn and toLongIntelligent. createCircularReveal needs the widget's RevealInfo to be
 * set before it is called. The only mutable shared state is debugEnabled, which gates logDebug and
 * logError before formatLogArgs runs. Subclasses must also implement the abstract scroll, offset,
 * fling, drag and margin methods.
 */
package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.circularreveal.CircularRevealWidget
import com.weldevik.langjing.activity.MainActivity
import com.weldevik.langjing.model.AlarmItem
import com.weldevik.langjing.receiver.AlarmReceiver
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Objects
import media.FileNameFactory
import media.MediaDirectories
import picture.MediaStrategy
import picture.PictureUtils
import reveal.RevealInfo
import reveal.RevealInfoEvaluator
import reveal.RevealInfoProperty
import shape.FallbackMediaStrategy
import shape.ShapeMediaStrategy
import storage.ScopedStorage

abstract class PictureFileUtils {

    companion object {

    /**
     * Shared switch read by logDebug and logError. While it is false, both return at once, so
     * formatLogArgs never builds a message.
     */
    @JvmField
    var debugEnabled = false

    /**
     * 创建媒体文件
     *
     * @return 目标文件
     */
    @JvmStatic
    fun createMediaFile(context: Context, fileName: String?, suffix: String?, mediaType: Int, outputPath: String?): File {
        // Resolves a directory first and then a name inside it. Directories are created on disk,
        // but the returned File itself is not.
        val appContext = context.applicationContext
        // 未指定输出路径时使用默认目录
        val dir: File
        // An empty or null outputPath picks DCIM/Camera when external storage is mounted, and the
        // per-type MediaDirectories folder otherwise. A non-empty outputPath is used as the
        // directory itself.
        if (TextUtils.isEmpty(outputPath)) {
            // 使用公共目录
            val directory: File
            val outputDir: String = if (TextUtils.equals(Environment.MEDIA_MOUNTED,
                            Environment.getExternalStorageState())) {
                directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                val cameraFile = File(directory.absolutePath + File.separator + "Camera" + File.separator)
                cameraFile.absolutePath
            } else {
                directory = File(MediaDirectories.getPath(mediaType, appContext))
                directory.absolutePath + File.separator
            }
            dir = File(outputDir)
            // Only the parent (DCIM or the MediaDirectories folder) is created here. The Camera
            // subfolder is made by the dir.exists check further down.
            if (!directory.exists()) {
                directory.mkdirs()
            }
        } else {
            dir = File(outputPath)
            // 检查是否存在父目录
            val parentFile = dir.parentFile
            // Throws NullPointerException when outputPath has no parent, as with a bare relative
            // name such as "out".
            Objects.requireNonNull(parentFile)
            if (!parentFile.exists()) {
                dir.parentFile.mkdirs()
            }
        }
        // Runs after both branches, so the target directory exists before the File is built.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val isFilenameEmpty = TextUtils.isEmpty(fileName)

        // 2 为视频，3 为音频，其余为图片
        val destFile: File = when (mediaType) {
            2 -> {
                // A supplied fileName is used verbatim, so ".mp4" is added only to generated
                // names.
                val lastStr = if (isFilenameEmpty) {
                    FileNameFactory.create("VID_") + ".mp4"
                } else {
                    fileName
                }
                File(dir, lastStr)
            }
            3 -> {
                val lastStr: String? = if (isFilenameEmpty) {
                    FileNameFactory.create("AUD_") + ".amr"
                } else {
                    fileName
                }
                File(dir, lastStr)
            }
            else -> {
                // suffix is appended as given, so it must carry its dot. For example, suffix
                // ".png" with no fileName gives FileNameFactory.create("IMG_") followed by ".png".
                // An empty suffix falls back to ".jpg".
                val resultFileName = if (TextUtils.isEmpty(suffix)) {
                    ".jpg"
                } else {
                    suffix
                }
                val lastStr = if (isFilenameEmpty) {
                    FileNameFactory.create("IMG_") + resultFileName
                } else {
                    fileName
                }
                File(dir, lastStr)
            }
        }
        return destFile
    }

    /**
     * 根据类型构建输出路径
     *
     * @param type
     * *
     * @return
     */
    @JvmStatic
    fun buildOutputPath(context: Context, type: String?): String {
        // 从类型中取后缀，失败时使用 .jpg
        var fileSuffix: String? = null

        // For a MIME type such as "image/png", lastIndexOf finds the slash, substring keeps
        // "/png", and the replace turns it into ".png". A null type throws at the !!, and a type
        // without a slash throws at substring(-1). Both land in the catch and fall back to ".jpg".
        try {
            val index = type!!.lastIndexOf("/")
            val suffix = type.substring(index)
            fileSuffix = suffix.replace("/", ".")
        } catch (e: Exception) {
            e.printStackTrace()
            if (TextUtils.isEmpty(fileSuffix)) {
                fileSuffix = ".jpg"
            }
        }
        val directory: File
        val fileName: String
        // The same type string picks the directory and the name prefix: video uses
        // MediaDirectories path 2, audio path 3, and anything else path 1.
        if (PictureUtils.isVideo(type)) {
            val m = MediaDirectories.getPath(2, context)
            directory = File(m)
            fileName = "VID_"
        } else if (PictureUtils.isAudio(type)) {
            val m = MediaDirectories.getPath(3, context)
            directory = File(m)
            fileName = "AUD_"
        } else {
            val m = MediaDirectories.getPath(1, context)
            directory = File(m)
            fileName = "IMG_"
        }

        val generateFilename: String? = if (TextUtils.isEmpty("")) {
            FileNameFactory.create(fileName) + fileSuffix
        } else {
            ""
        }
        // Only a path string is built here, as directory, separator and generated name. Unlike
        // createMediaFile, no directory is created.
        return directory.path + File.separator + generateFilename
    }

    /**
     * 检查 context是否有效
     *
     * @param context
     * *
     * @return true 有效
     */
    @JvmStatic
    fun isContextAlive(context: Context?): Boolean {
        // Only an Activity, or a ContextWrapper whose direct base is an Activity, can be reported
        // dead. Any other context, including null and the application context, counts as alive.
        if (context is Activity) {
            // 判断 Activity 是否已经销毁
            return !isActivityDestroyed(context)
        }
        // Unwraps a single level, so a wrapper around another wrapper around an Activity returns
        // true without the Activity being checked.
        if (context is ContextWrapper) {
            val wrapper = context
            val baseContext = wrapper.baseContext
            if (baseContext is Activity) {
                return !isActivityDestroyed(baseContext)
            }
        }
        return true
    }

    /**
     * 判断 Activity 是否销毁或正在销毁
     *
     * @param activity
     * *
     * @return true 已销毁
     */
    @JvmStatic
    fun isActivityDestroyed(activity: Activity?): Boolean {
        // A null activity counts as destroyed, so callers can pass nullable references straight
        // in.
        if (activity == null) {
            return true
        }
        // isFinishing turns true once finish() has been called, before onDestroy, so an Activity
        // that is shutting down is also caught.
        return activity.isFinishing || activity.isDestroyed
    }

    /**
     * 检查指定的 Fragment 是否未添加
     *
     * @param activity
     * *
     * @param tag
     * *
     * @return true 未添加
     */
    @JvmStatic
    fun isFragmentNotAdded(activity: FragmentActivity?, tag: String?): Boolean {
        // A null or destroyed activity returns false ("treat as added"), so a caller that shows a
        // fragment only when this is true does nothing for a dead activity.
        if (isActivityDestroyed(activity)) {
            return false
        }
        // The !! cannot fail here, because isActivityDestroyed has already returned true for null.
        val fragmentManager = activity!!.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(tag)
        return fragment == null
    }

        /**
         * 根据Uri获取本地Path
         *
         * @param context
         * *
         * @param uri
         * *
         * @return
         */
        @JvmStatic
        fun getPathFromUri(context: Context, uri: Uri?): String? {
            // filePath stays empty and is the result for every case no branch recognises.
            var filePath = ""
            var selectionArgs: Array<String>
            var selection: String
            var uri: Uri? = uri
            val context1 = context.applicationContext
            if (DocumentsContract.isDocumentUri(context1, uri)) {
                if ("com.android.externalstorage.documents" == uri!!.authority) {
                    // External storage document ids have the form "volume:relative/path". The part
                    // before the colon is compared to "primary", and the part after it is appended
                    // to a root directory.
                    val split = DocumentsContract.getDocumentId(uri).split(":").toTypedArray()
                    // Any other volume id skips this block and ends at the empty-string return.
                    if ("primary".equals(split[0], ignoreCase = true)) {
                        // With ScopedStorage enabled, the relative path is rooted in the
                        // app-specific Pictures directory instead of the shared storage root.
                        if (ScopedStorage.isEnabled()) {
                            return context1.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + split[1]
                        }
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                } else if ("com.android.providers.downloads.documents" == uri.authority) {
                    // The download id goes through toLongIntelligent, so a non-numeric id becomes
                    // 0 and "12.0" becomes 12 before it is appended to the public downloads uri.
                    val id = DocumentsContract.getDocumentId(uri)
                    return getDataColumn(context1,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    id.toLongIntelligent()), null, null)
                } else if ("com.android.providers.media.documents" == uri.authority) {
                    // Media ids look like "image:42": the prefix picks the MediaStore table and
                    // the number after the colon is matched as the row id. An unknown prefix
                    // returns the empty path at once.
                    val split = DocumentsContract.getDocumentId(uri).split(":").toTypedArray()
                    uri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return filePath
                    }
                    // Images.Media._ID is the shared "_id" column name, so this one selection also
                    // works for the video and audio tables.
                    selection = MediaStore.Images.Media._ID + "=?"
                    selectionArgs = arrayOf(split[1])
                    return getDataColumn(context1, uri!!, selection, selectionArgs)
                }
            } else if ("content".equals(uri!!.scheme, ignoreCase = true)) {
                // Google Photos content URIs return their last path segment without a query. Every
                // other content uri is queried for the _data column.
                return if ("com.google.android.apps.photos.content" == uri.authority) {
                    uri.lastPathSegment
                } else {
                    getDataColumn(context1, uri, null, null)
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // file URIs already carry the filesystem path.
                return uri.path
            }
            return filePath
        }

        /**
         * 获取路径
         *
         * @param context
         * *
         * @param uri
         * *
         * @param selection
         * *
         * @param selectionArgs
         * *
         * @return
         */
        @JvmStatic
        fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
            // Starts empty, so an empty cursor or a caught IllegalArgumentException yields "",
            // while a matching row whose _data is null yields null.
            var path: String? = ""
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            var cursor: Cursor? = null
            try {
                // Only the first row is read, and any further matches are ignored. Exceptions
                // other than IllegalArgumentException, such as SecurityException, propagate to the
                // caller.
                cursor = context.contentResolver.query(uri, projection, selection,
                        selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the provider has
                    // no _data column. The catch below logs that and keeps the empty result.
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    path = cursor.getString(columnIndex)
                }
            } catch (e: IllegalArgumentException) {
                Log.i("PictureFileUtils", String.format(Locale.getDefault(),
                        "getDataColumn: _data - [%s]", e.message))
            } finally {
                // The cursor is closed on every path, including after a caught exception.
                if (cursor != null) {
                    cursor.close()
                }
            }
            return path
        }

        /**
         * 拷贝文件
         *
         * @param inputSteam
         * *
         * @param outputSteam
         * *
         * @return
         */
        @JvmStatic
        fun copyStream(inputSteam: InputStream?, outputSteam: OutputStream?): Boolean {
            // Returns false if either stream is null (the !! throws inside the try) or any read or
            // write fails, and true after a full copy. Whatever was wrapped gets closed in the
            // finally, so callers must not reuse either stream.
            var bis: BufferedInputStream? = null
            var bos: BufferedOutputStream? = null
            try {
                bis = inputSteam!!.buffered()
                bos = outputSteam!!.buffered()
                // Reads 1024-byte chunks until read returns -1 at end of stream. count can be
                // smaller than the buffer, so only the first count bytes are written.
                val bufferSize = 1024
                val buffer = ByteArray(bufferSize)
                while (true) {
                    val count = bis.read(buffer)
                    if (count == -1) {
                        break
                    }
                    outputSteam.write(buffer, 0, count)
                }
                outputSteam.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } finally {
                closeQuietly(bis)
                closeQuietly(bos)
            }
            return true
        }

        /**
         * 静默关闭
         *
         * @param closeable
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // Any exception from close is swallowed, so a close failure cannot replace the
            // caller's own result or exception.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Exception) {
                }
            }
        }

        /**
         * 关闭资源，若已有异常则把关闭时的异常附加到其上
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            // With no earlier failure, an exception from close propagates to the caller. With one,
            // the close exception is attached to cause and not thrown, and the caller still owns
            // throwing cause.
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        /********************************** Log *************************************/

        @JvmStatic
        fun logDebug(tag: String, vararg message: Any?) {
            // The Log tag gets an "oauth_" prefix, so tag "net" logs under "oauth_net". The
            // unprefixed tag is passed to formatLogArgs for its own failure logging.
            if (!debugEnabled) return
            Log.d("oauth_$tag", formatLogArgs(tag, message))
        }

        /**
         * Same debugEnabled gate and tag prefix as logDebug, at error level.
         */
        @JvmStatic
        fun logError(tag: String, vararg message: Any?) {
            if (!debugEnabled) return
            Log.e("oauth_$tag", formatLogArgs(tag, message))
        }

        /**
         * Joins non-null arguments with "|", printing a Throwable as its full stack trace and
         * anything else with toString. An empty array gives "". A null array throws at the !!, is
         * reported under the raw tag, and then returns the fixed fallback text.
         */
        @JvmStatic
        fun formatLogArgs(tag: String, message: Array<out Any?>?): String {
            try {
                if (message!!.isEmpty()) return ""
                val stringBuffer = StringBuffer()
                val len = message.size
                for (i in 0 until len) {
                    if (message[i] == null) continue  // 忽略为空的参数
                    // The separator goes only after an earlier non-null element, and nulls are skipped, so
                    // ("a", null, "b") gives "a|b" and (null, "b") gives "b".
                    if ((0 until i).any { message[it] != null }) stringBuffer.append("|")
                    // If toString throws, the element is dropped but its separator has already
                    // been appended, so ("a", bad) gives "a|".
                    try {
                        if (message[i] is Throwable) {
                            stringBuffer.append(Log.getStackTraceString(message[i] as Throwable))
                        } else {
                            stringBuffer.append(message[i]!!.toString())
                        }
                    } catch (e: Exception) {
                    }
                }
                return stringBuffer.toString()
            } catch (t: Throwable) {
                Log.e(tag, "converArrayToString t: $t")
            }

            return "converArrayToString null"
        }

        @JvmStatic
        fun logException(tag: Throwable) {
            // The throwable is passed as the message, so formatLogArgs prints its stack trace.
            // logError adds its prefix again, giving the tag "oauth_oauth_", and the call does
            // nothing while debugEnabled is false.
            logError("oauth_", tag)
        }

        /**
         * Parses the trimmed toString of any value and drops everything from the last dot: 12.9
         * gives 12 and "-3.5" gives -3. "1.2.3" gives 0 because "1.2" is not an Int, and null,
         * blank, ".5" or overflowing text also give 0.
         */
        @JvmStatic
        fun Any?.toIntOrZero(): Int {
            if (this == null) return 0
            return try {
                val v = toString().trim()
                if (v.contains(".")) v.substring(0, v.lastIndexOf(".")).toInt() else v.toInt()
            } catch (e: Exception) {
                0
            }
        }

        /**
         * Same rule as toIntOrZero with the Long range, so "3000000000" parses instead of falling
         * back to 0.
         */
        @JvmStatic
        fun Any?.toLongIntelligent(): Long {
            if (this == null) return 0L
            return try {
                val v = toString().trim()
                if (v.contains(".")) v.substring(0, v.lastIndexOf(".")).toLong() else v.toLong()
            } catch (e: Exception) {
                0L
            }
        }

        /**
         * Null throws at the !! and is caught, giving "". Any other number uses its own toString,
         * so 2.0 gives "2.0".
         */
        @JvmStatic
        fun Number?.numberToString(): String {
            return try {
                this!!.toString()
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * 按指定步长返回数列，步长方向与原数列一致
         */
        @JvmStatic
        fun j3.f.withStep(step: Int): j3.d {
            // Only a positive step is accepted. It is negated when the receiver's c is zero or
            // below, and the receiver's a and b pass unchanged as first and last into j3.d.
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            val first: Int
            val last: Int
            val step = if (this.c > 0) step else -step
            first = this.a
            last = this.b
            return j3.d(first, last, step)
        }

        /**
         * 解析为 double，失败返回 0
         */
        @JvmStatic
        fun String?.toDoubleOrZero(): Double {
            // Whitespace is trimmed first, so " 2.5 " gives 2.5. Null, blank or non-numeric text
            // gives 0.0.
            return try {
                this!!.toString().trim().toDouble()
            } catch (e: Exception) {
                0.0
            }
        }

        /**
         * 计算从 start 到 end、以 step 为步长的数列的最后一个元素
         */
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // When the range is empty in the step's direction (start >= end for a positive step,
            // start <= end for a negative one), end is returned unchanged.
            var last = end
            if (step > 0) {
                if (start < end) {
                    // Pulls end back to the nearest value reachable from start. With start 1, end
                    // 10 and step 4, endMod 2 and startMod 1 give difference 1, so the last
                    // element is 9 (1, 5, 9).
                    var endMod = end % step
                    // Kotlin's % keeps the dividend's sign, so each remainder is shifted into [0,
                    // step). For example, -3 % 4 is -3 and becomes 1.
                    if (endMod < 0) endMod += step
                    var startMod = start % step
                    if (startMod < 0) startMod += step
                    var difference = (endMod - startMod) % step
                    if (difference < 0) difference += step
                    last -= difference
                }
            } else {
                // Reached only when step <= 0, so this rejects exactly zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // Mirror case that moves end upward. With start 10, end 1 and step -4, startMod 2
                // and endMod 1 give difference 1, so end becomes 2 (10, 6, 2).
                if (start > end) {
                    val positiveStep = -step
                    var startMod = start % positiveStep
                    if (startMod < 0) startMod += positiveStep
                    var endMod = end % positiveStep
                    if (endMod < 0) endMod += positiveStep
                    var difference = (startMod - endMod) % positiveStep
                    if (difference < 0) difference += positiveStep
                    last += difference
                }
            }
            return last
        }

        /**
         * 不含 to 的区间
         */
        @JvmStatic
        fun exclusiveRange(from: Int, to: Int): j3.f {
            // to - 1 would overflow for Int.MIN_VALUE, so that case returns j3.f.d instead.
            // Otherwise (0, 5) builds j3.f(0, 4, 1).
            if (to <= Int.MIN_VALUE) {
                return j3.f.d
            }
            return j3.f(from, to - 1, 1)
        }

        @JvmStatic
        fun coerceInRange(value: Int, minimum: Int, maximum: Int): Int {
            // An inverted range throws before any comparison. Equal bounds are allowed and always
            // return that bound, so (7, 3, 3) gives 3.
            if (minimum > maximum) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                        + " is less than minimum " + minimum + ".")
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        @JvmStatic
        fun clampLong(value: Long): Long {
            // Clamps to the same constant magnitude on both sides. Values inside the bound pass
            // through unchanged.
            if (value < -4611686018427387903L) {
                return -4611686018427387903L
            }
            if (value > 4611686018427387903L) {
                return 4611686018427387903L
            }
            return value
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            // Throws with no message, so a failure carries no detail beyond its stack trace.
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun singletonSetOf(element: Any?): Set<Any?> {
            // Collections.singleton gives an immutable one-element set and accepts null as that
            // element.
            return Collections.singleton(element)
        }

        @JvmStatic
        fun isEditable(text: EditText): Boolean {
            // An inputType of 0 is InputType.TYPE_NULL, which requests no text input, so such a
            // field reports false.
            return text.inputType != 0
        }

        @JvmStatic
        fun setElevation(view: View, elevation: Float) {
            // Only a z1.i_2 background receives the value. Any other background, or none, is left
            // alone.
            val background = view.background
            if (background is z1.i_2) {
                background.n(elevation)
            }
        }

        @JvmStatic
        fun updateParentElevation(view: View) {
            // Calls the two-argument overload only when the background is a z1.i_2.
            val background = view.background
            if (background is z1.i_2) {
                updateParentElevation(view, background)
            }
        }

        /**
         * 累加所有父 View 的高度值并同步到背景
         */
        @JvmStatic
        fun updateParentElevation(view: View, drawable: z1.i_2) {
            // Does nothing unless shadowCompatInfo exists and is enabled, in which case the stored
            // parentElevation is left as it was.
            val shadowCompatInfo = drawable.a.shadowCompatInfo
            if (shadowCompatInfo != null && shadowCompatInfo.enabled) {
                // Sums the elevation of every ancestor up to the first parent that is not a View,
                // so ancestors at 4 and 2 give 6.
                var parent: ViewParent? = view.parent
                var elevation = 0.0f
                while (parent is View) {
                    elevation += ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                val state = drawable.a
                // drawable.x() runs only when the sum changes, so calling this again with an
                // unchanged hierarchy has no further effect.
                if (state.parentElevation != elevation) {
                    state.parentElevation = elevation
                    drawable.x()
                }
            }
        }

        @JvmStatic
        fun createCircularReveal(widget: CircularRevealWidget, centerX: Float, centerY: Float, endRadius: Float): AnimatorSet {
            // Builds two animators that run together. One moves the widget's RevealInfo toward the
            // target center and radius through RevealInfoEvaluator. The other is the platform
            // circular clip reveal.
            val revealInfo = RevealInfo()
            revealInfo.centerX = centerX
            revealInfo.centerY = centerY
            revealInfo.radius = endRadius
            val revealInfoAnimator = ObjectAnimator.ofObject(widget, RevealInfoProperty.REVEAL_INFO,
                    RevealInfoEvaluator.INSTANCE, revealInfo)
            // Read after the ObjectAnimator is built and before anything starts. A null value
            // throws, so the caller must set a RevealInfo first, and its radius becomes the clip's
            // start radius.
            val currentRevealInfo = widget.revealInfo
                    ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
            val startRadius = currentRevealInfo.radius
            // The cast requires the widget to be a View. The centers are truncated to whole
            // pixels, so 10.8 becomes 10.
            val circularRevealAnimator = ViewAnimationUtils.createCircularReveal(widget as View,
                    centerX.toInt(), centerY.toInt(), startRadius, endRadius)
            val set = AnimatorSet()
            set.playTogether(revealInfoAnimator, circularRevealAnimator)
            return set
        }

        @JvmStatic
        fun createMediaStrategy(type: Int): MediaStrategy {
            // Type 1 gets ShapeMediaStrategy. Every other value, including 0 and negatives, gets
            // FallbackMediaStrategy built with 0.
            return when (type) {
                1 -> ShapeMediaStrategy()
                else -> FallbackMediaStrategy(0)
            }
        }

    }

    /**
     * No companion helper calls these abstract members. Each subclass defines their behaviour,
     * including how the margin setters treat a null params.
     */
    abstract fun getScrollRange(): Int

    abstract fun getMaxOffset(): Int

    abstract fun getMinOffset(): Int

    abstract fun getBottomOffset(): Int

    abstract fun getTopOffset(): Int

    abstract fun getViewOffset(view: View): Int

    abstract fun getScrollOffset(nestedScrollView: CoordinatorLayout): Int

    abstract fun getScaleFactor(viewTotalHeight: Int): Float

    abstract fun shouldStopFling(range: View, dy: Float): Boolean

    abstract fun canFling(velocityX: Float, velocityY: Float): Boolean

    abstract fun getMarginValue(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getMarginBottom(view: ViewGroup.MarginLayoutParams): Int

    abstract fun setVerticalMargins(params: ViewGroup.MarginLayoutParams?, top: Int, bottom: Int)

    abstract fun setStartMargin(params: ViewGroup.MarginLayoutParams?, start: Int)

    abstract fun canDragView(range: View): Boolean

    abstract fun canDragAt(x: Float): Boolean
}
