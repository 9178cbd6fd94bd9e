/*
 * Gathers top-level helpers: MIME type and URL prefix checks, locale storage in SharedPreferences,
 * theme attribute resolution into ints, pixel sizes, colors and drawables, drawable loading with
 * fallbacks, thin builders of coroutine continuations, and a reflective cache of Function objects
 * keyed by vendor string. The attribute resolvers share one lazily created TypedValue that each
 * call overwrites, so a result must be read before the next resolve call. cacheVendorFunctions
 * fills the volatile vendor fields that getVendorFunction reads back, so a key yields null until
 * its cache call has succeeded. lastClickTime and themeApiAvailable hold further process-wide
 * state.
 */
package picture

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.PermissionClickListener
import com.lorradex.pz.cg
import text.NameJoiner
import storage.FileTextReader
import task.DelayedTask
import async.AsyncTaskRunner
import constants.FloatConstant
import constants.IntConstant
import java.util.Collections
import java.util.Locale
import java.util.function.Function
import java.util.regex.Pattern
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createSimpleCoroutineForSuspendFunction$1` as EmptyContextSimpleCoroutine
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createSimpleCoroutineForSuspendFunction$2` as SimpleCoroutine
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3` as EmptyContextFunctionCoroutine
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4` as FunctionCoroutine
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Scratch value shared by resolveDimensionPixelSize, resolveIntAttr, resolveColorStateList,
 * resolveDrawable and resolveFloat; created on first use and overwritten by each resolveAttribute
 * call.
 */
var typedValue: TypedValue? = null

@Volatile
var baiduFunction: Function<Any?, Any?>? = null

@Volatile
var gdtFunction: Function<Any?, Any?>? = null

@Volatile
var ksFunction: Function<Any?, Any?>? = null

@Volatile
var mintegralFunction: Function<Any?, Any?>? = null

@Volatile
var sigmobFunction: Function<Any?, Any?>? = null

@Volatile
var unityFunction: Function<Any?, Any?>? = null

@Volatile
var xiaomiFunction: Function<Any?, Any?>? = null

/**
 * While false, logDebug logs nothing.
 */
var debugEnabled: Boolean = false

const val defaultValue: Int = 0

/**
 * Elapsed-realtime stamp of the last click isFastClick accepted; starting at 0, the first call
 * passes unless it comes within 600 ms of boot.
 */
var lastClickTime = 0L

/**
 * Cleared by loadDrawable after a NoClassDefFoundError, so every later call skips
 * getThemedDrawable and goes straight to ResourcesCompat.
 */
@Volatile
var themeApiAvailable: Boolean = true

/**
 * The receiver must be a ListBuilder or the cast throws. When e is set this throws
 * IllegalStateException; otherwise it calls h, sets d_3 and returns the shared ListBuilder.g in
 * place of the builder when c is zero or less.
 */
fun List<*>.buildList(): List<*> {
    val builder = this as ListBuilder<*>
    if (builder.e != null) {
        throw IllegalStateException()
    }
    builder.h()
    builder.d_3 = true
    return if (builder.c <= 0) ListBuilder.g else builder
}

/**
 * 生成List
 */
fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

/**
 * 使用指定theme加载Drawable
 */
fun getThemedDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
    // With a null theme the drawable is loaded from context unchanged; otherwise a
    // ContextThemeWrapper carrying the theme and its resources' configuration is used, so theme
    // attributes inside the drawable resolve against that theme.
    var themedContext = context
    if (theme != null) {
        val wrapper = ContextThemeWrapper(context, theme)
        wrapper.applyOverrideConfiguration(theme.resources.configuration)
        themedContext = wrapper
    }
    return AppCompatResources.getDrawable(themedContext, resId)
}

/**
 * Uses the first non-negative of permission and notification as the index for
 * FileTextReader.localeOf and saves that locale; e.g. permission -1 and notification 2 saves
 * localeOf(2). When both are negative the configuration is reset to Locale.getDefault and nothing
 * is saved.
 */
fun updateLocale(context: Context, permission: Int, notification: Int) {
    if (permission >= 0) {
        saveLocale(context, FileTextReader.localeOf(permission))
    } else {
        if (notification >= 0) {
            saveLocale(context, FileTextReader.localeOf(notification))
        } else {
            val resources = context.resources
            val configuration = resources.configuration
            val displayMetrics = resources.displayMetrics
            configuration.setLocale(Locale.getDefault())
            context.createConfigurationContext(configuration)
            // updateConfiguration changes the existing Resources in place, so strings loaded from
            // them afterwards use the new locale.
            resources.updateConfiguration(configuration, displayMetrics)
        }
    }
}

/**
 * 保存语言设置，并在与当前Context语言不同时更新Context的语言
 *
 * @param context 当前Context，一般是getApplicationContext
 */
fun saveLocale(context: Context, currentLocale: Locale) {
    // 存储为"zh$CN"
    val languageTag = NameJoiner.join(currentLocale.language, "\$", currentLocale.country)
    // The SharedPreferences handle is created on the first call and kept on FileTextReader for
    // later ones.
    if (FileTextReader.preferences == null) {
        FileTextReader.preferences = context.getSharedPreferences("PictureSpUtils", Context.MODE_PRIVATE)
    }
    // apply writes in the background, and the tag is stored even when the locale already matches
    // the context.
    FileTextReader.preferences.edit().putString("KEY_LOCALE", languageTag).apply()
    val resources = context.resources
    val configuration = resources.configuration
    val contextLocale = configuration.locale
    // Example: a context at zh/CN asked for zh/TW matches in language but differs in country, so
    // the configuration is updated.
    if (!isSameText(contextLocale.language, currentLocale.language) || !isSameText(contextLocale.country, currentLocale.country)) {  //存在一处差异即更新
        val displayMetrics = resources.displayMetrics
        configuration.setLocale(currentLocale)
        context.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, displayMetrics)
    }
}

/**
 * 按比例拆分为两段，前半段写入out[0]，后半段写入out[1]
 */
fun splitFraction(fraction: Float, out: FloatArray) {
    // Splits 0..1 into two ramps: below the midpoint out[0] falls from 1 to 0, above it out[1]
    // rises from 0 to 1, and the other slot is 0. E.g. 0.25 gives [0.5, 0], 0.75 gives [0, 0.5]
    // and 0.5 gives [0, 0].
    if (fraction <= 0.5f) {
        out[0] = 1.0f - fraction * 2.0f
        out[1] = 0.0f
    } else {
        out[0] = 0.0f
        out[1] = fraction * 2.0f - 1.0f
    }
}

/**
 * @return 是否是bmp格式
 */
fun isBmp(mimeType: String?): Boolean {
    // Null or empty input returns false before the !! dereference; the checks are prefix matches,
    // so a type followed by parameters still counts.
    if (TextUtils.isEmpty(mimeType)) {
        return false
    }
    return mimeType!!.startsWith("image/bmp") || mimeType.startsWith("image/x-ms-bmp") || mimeType.startsWith(
        "image/vnd.wap.wbmp"
    )
}

/**
 * @return 是否是gif格式
 */
fun isGif(mimeType: String?): Boolean {
    // Only these two exact spellings match; a type such as image/Gif returns false.
    return mimeType != null && (mimeType == "image/gif" || mimeType == "image/GIF")
}

/**
 * @return 是否是http请求
 */
fun isHttpUrl(url: String?): Boolean {
    if (TextUtils.isEmpty(url)) {
        return false
    }
    // A plain prefix test, so any string starting with http passes, https included.
    return url!!.startsWith("http") || url.startsWith("https")
}

/**
 * @return 是否是content://开头的地址
 */
fun isContent(url: String?): Boolean {
    if (TextUtils.isEmpty(url)) {
        return false
    }
    return url!!.startsWith("content://")
}

/**
 * 600ms内的重复点击视为快速点击
 */
fun isFastClick(): Boolean {
    val elapsedRealtime = SystemClock.elapsedRealtime()
    // Only accepted clicks move lastClickTime, so taps at 10000, 10400 and 10800 ms give false,
    // true, false: the last one is 800 ms after the last accepted tap.
    if (elapsedRealtime - lastClickTime < 600L) {
        return true
    }
    lastClickTime = elapsedRealtime
    return false
}

fun logDebug(str: String?) {
    if (debugEnabled) {
        // Each line carries the name of the calling thread ahead of the content.
        Log.i("GDT_ADN", "Thread name is：" + Thread.currentThread().name + "\nContent is：" + str)
    }
}

fun getFileName(path: String?): String {
    var filename = ""
    try {
        // Returns the text after the last slash, or an empty string when there is none; a null
        // path throws at !! and the catch also returns an empty string. E.g. /a/b.jpg gives b.jpg,
        // and a trailing slash gives an empty result.
        var pos = path!!.lastIndexOf("/")
        if (pos != -1) {
            filename = path.substring(pos + 1)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return filename
}

/**
 * Only a ContinuationImpl is intercepted through its context; any other continuation is returned
 * as is.
 */
fun interceptContinuation(continuation: Continuation<Any?>): Continuation<Any?> =
    (continuation as? ContinuationImpl)?.intercepted() ?: continuation

fun checkCoroutineSuspended() {
    COROUTINE_SUSPENDED
}

/**
 * 以包装后的completion直接调用挂起函数
 */
fun invokeCoroutine(
    function: Function2<Any?, Continuation<Any?>, Any?>,
    any: Any?,
    completion: Continuation<Any?>
): Any? {
    // The wrapper type depends on whether completion's context is EmptyCoroutineContext. The
    // function's return value is passed straight back, which is COROUTINE_SUSPENDED when the
    // function suspends.
    val context = completion.context
    val impl: BaseContinuationImpl = if (context === EmptyCoroutineContext) {
        EmptyContextSimpleCoroutine(completion)
    } else {
        SimpleCoroutine(completion, context)
    }
    return function.invoke(any, impl)
}

/**
 * 创建未拦截的协程
 */
fun createCoroutine(
    function: Function2<Any?, Continuation<Any?>, Any?>,
    any: Any?,
    completion: Continuation<Any?>
): Continuation<*> {
    val continuation: Continuation<*>
    // A suspend lambda that is itself a BaseContinuationImpl builds its own continuation through
    // create; any other function is wrapped, again by context type. Nothing runs until the
    // returned continuation is resumed.
    if (function is BaseContinuationImpl) {
        continuation = function.create(any, completion)
    } else {
        val context = completion.context
        continuation = if (context === EmptyCoroutineContext) {
            EmptyContextFunctionCoroutine(function, any, completion)
        } else {
            FunctionCoroutine(completion, context, function, any)
        }
    }
    return continuation
}

/**
 * 检测内容是否相等，其中（"a", "a"）  （null, null）  认为相等（"a", "b"） （null, "b"） 认为不相等
 *
 * @param content1 内容1
 * @param content2 内容2
 *
 * @return true内容相等；false内容不相等
 */
fun isSameText(content1: String?, content2: String?): Boolean {
    // The identity check covers two nulls and the same instance; the length check rejects unequal
    // lengths before the full comparison. E.g. (null, "b") fails both and returns false.
    if (content1 === content2) {
        return true
    }
    if (content1 != null && content2 != null && content1.length == content2.length) {
        return content1 == content2
    }
    return false
}

/**
 * Counts matches of a percent sign, then non-percent characters, then a digit. E.g. "%1$s and
 * %2$d" counts 2, while "%s" counts 0 because no digit follows.
 */
fun countFormatArgs(string: String): Int = Pattern.compile("%[^%]*\\d").matcher(string).let {
    var count = 0
    while (it.find()) {
        count++
    }
    count
}


/**
 * 从指定attr获取dimension的px值
 */
fun resolveDimensionPixelSize(attr: Int, context: Context): Int {
    // Returns 0 when the theme lacks the attribute. Otherwise data is read as a complex dimension
    // and scaled by the display metrics, e.g. 16dp at density 2.0 gives 32 px.
    val theme = context.theme
    if (typedValue == null) {
        typedValue = TypedValue()
    }
    if (!theme.resolveAttribute(attr, typedValue, true)) {
        return 0
    }
    val value = typedValue!!.data
    FloatConstant.value
    return TypedValue.complexToDimensionPixelSize(value, context.resources.displayMetrics)
}


/**
 * Attribute references are followed by recursion until a value is reached, and that value's raw
 * data is returned; an unresolved attribute gives 0.
 */
fun resolveIntAttr(attr: Int, themeRes: Resources.Theme): Int {
    if (typedValue == null) {
        typedValue = TypedValue()
    }
    if (!themeRes.resolveAttribute(attr, typedValue, true)) {
        return 0
    }

    val value = typedValue!!
    // Take care of themes referencing indirectly
    return if (value.type == TypedValue.TYPE_ATTRIBUTE) {
        resolveIntAttr(value.data, themeRes)
    } else value.data
}

/**
 * 从指定attr获取ColorStateList
 */
fun resolveColorStateList(context: Context, attr: Int, theme: Resources.Theme): ColorStateList? {
    // Id 0 is not a valid attribute, so it returns null at once. A color literal becomes a
    // single-color list, a reference recurses, and anything else is loaded by resource id, e.g. a
    // color selector XML; null when there is no id.
    if (attr == 0) {
        return null
    }
    if (typedValue == null) {
        typedValue = TypedValue()
    }
    if (!theme.resolveAttribute(attr, typedValue, true)) {
        return null
    }

    val tValue = typedValue!!
    val type = tValue.type
    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
        return ColorStateList.valueOf(tValue.data)
    }
    if (type == TypedValue.TYPE_ATTRIBUTE) {
        return resolveColorStateList(context, tValue.data, theme)
    }
    val resourceId = tValue.resourceId
    if (resourceId == 0) {
        return null
    }
    return ContextCompat.getColorStateList(context, resourceId)
}

/**
 * 从指定attr获取Drawable
 */
fun resolveDrawable(context: Context, attr: Int, theme: Resources.Theme): Drawable? {
    // Resolves in the same order as resolveColorStateList, except that a color literal becomes a
    // ColorDrawable.
    var drawable: Drawable? = null
    if (attr == 0) {
        return null
    }
    if (typedValue == null) {
        typedValue = TypedValue()
    }
    if (!theme.resolveAttribute(attr, typedValue, true)) {
        return null
    }

    val tValue = typedValue!!
    val type = tValue.type
    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
        return ColorDrawable(typedValue!!.data)
    }
    if (type == TypedValue.TYPE_ATTRIBUTE) {
        return resolveDrawable(context, tValue.data, theme)
    }
    val resourceId = tValue.resourceId
    if (resourceId != 0) {
        IntConstant.value
        // A failure in AppCompatResources is caught and leaves drawable null, so the method
        // returns null.
        try {
            drawable = AppCompatResources.getDrawable(context, resourceId)
        } catch (e: Exception) {
            context.resources.getResourceName(resourceId)
            e.message
        }
    }
    return drawable
}

/**
 * The receiver is the attribute id; the float is returned when the theme resolves it, otherwise
 * 0f.
 */
fun Int.resolveFloat(theme: Resources.Theme): Float {
    if (typedValue == null) {
        typedValue = TypedValue()
    }
    return if (theme.resolveAttribute(this, typedValue, true)) {
        typedValue!!.float
    } else {
        0f
    }
}

/**
 * 加载Drawable，失败时依次回退到ContextCompat或ResourcesCompat
 */
fun loadDrawable(context: Context, targetContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
    // Tries the themed AppCompat path while themeApiAvailable is set. NoClassDefFoundError turns
    // that path off for good; IllegalStateException is rethrown for the app's own package but
    // answered with ContextCompat for another one; NotFoundException falls through.
    try {
        if (themeApiAvailable) {
            return getThemedDrawable(targetContext, resId, theme)
        }
    } catch (e: NoClassDefFoundError) {
        themeApiAvailable = false
    } catch (e: IllegalStateException) {
        if (context.packageName == targetContext.packageName) {
            throw e
        }
        return ContextCompat.getDrawable(targetContext, resId)
    } catch (e: Resources.NotFoundException) {
        // 交由ResourcesCompat重新加载
    }
    // All fall-through cases end in ResourcesCompat, using the given theme or, when it is null,
    // targetContext's own.
    val resolvedTheme = theme ?: targetContext.theme
    return ResourcesCompat.getDrawable(targetContext.resources, resId, resolvedTheme)
}

/**
 * 通过反射创建各广告平台的Function并按平台缓存
 */
fun cacheVendorFunctions(className: String?, key: String?): Boolean {
    // Builds className with its no-argument constructor, applies it once to a SparseArray of two
    // fixed entries and caches the Function it returns under key. Returns true only when both the
    // instance and its output are Functions; an unrecognised key still returns true but caches
    // nothing. Any throwable, such as a missing class or a null key at !!, goes to cg.b and yields
    // false.
    var result = false
    try {
        val t = Class.forName(className).newInstance()
        if (t is Function<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val function = t as Function<Any?, Any?>
            val input = SparseArray<Any?>()
            input.put(-99999987, 9000)
            input.put(-99999985, Any::class.java)

            val output = function.apply(input)
            if (output is Function<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val fn = output as Function<Any?, Any?>

                when (key!!) {
                    "sigmob" -> sigmobFunction = fn
                    "xiaomi" -> xiaomiFunction = fn
                    "ks" -> ksFunction = fn
                    "gdt" -> gdtFunction = fn
                    "baidu" -> baiduFunction = fn
                    "unity" -> unityFunction = fn
                    "mintegral" -> mintegralFunction = fn
                }
                result = true
            }
        }
    } catch (e: Throwable) {
        cg.b(e)
    }
    return result
}

/**
 * Hands a DelayedTask with code 4 to an AsyncTaskRunner as its callback, then executes it with a
 * single argument built from an empty string.
 */
fun executeTask(permissionClickListener: PermissionClickListener?) {
    val args = arrayOf(PermissionClickListener.prepareArgument(""))
    val func = DelayedTask(permissionClickListener, 4)
    val asyncTask = AsyncTaskRunner()
    asyncTask.callback = func
    asyncTask.execute(*args)
}

/**
 * Returns null for a null or unknown key and for a known key whose cacheVendorFunctions call has
 * not yet succeeded.
 */
fun getVendorFunction(vendor: String?): Function<Any?, Any?>? {
    return when (vendor) {
        "sigmob" -> sigmobFunction
        "xiaomi" -> xiaomiFunction
        "ks" -> ksFunction
        "gdt" -> gdtFunction
        "baidu" -> baiduFunction
        "unity" -> unityFunction
        "mintegral" -> mintegralFunction
        else -> null
    }
}

fun isAudio(mimeType: String?): Boolean {
    // A case-sensitive prefix test, so audio/mpeg matches and Audio/mpeg does not; the same holds
    // for isVideo and isImage.
    return mimeType != null && mimeType.startsWith("audio")
}

/**
 * True only for a non-null string with at least one character.
 */
fun isNotEmpty(input: String?): Boolean = !input.isNullOrEmpty()

/**
 * 是否是视频
 */
fun isVideo(mimeType: String?): Boolean {
    return mimeType != null && mimeType.startsWith("video")
}

/**
 * 是否是图片
 */
fun isImage(mimeType: String?): Boolean {
    // Any type starting with image matches, gif and bmp included.
    return mimeType != null && mimeType.startsWith("image")
}
