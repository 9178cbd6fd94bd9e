/*
 * Small stateless helpers that build text with StringBuilder and pass it to several loggers or to
 * c.d, plus a few map, SparseArray, flag and FqName helpers. No state is shared, so the methods
 * can be called in any order. Several append to the StringBuilder the caller passes in, so that
 * builder keeps the added text after the call. The file-level suppression lets this code reach
 * members Kotlin would otherwise hide as internal or invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bytedance.msdk.adapter.baidu

import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import com.bytedance.msdk.adapter.baidu.base.utils.MediationApiLog
import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo
import com.kwad.sdk.core.d.c
import com.kwad.sdk.i_2
import com.umeng.commonsdk.debug.UMLogUtils
import com.umeng.commonsdk.debug.UMRTLog
import com.ixvivan.common.utils.MyLog
import kotlin.KotlinNothingValueException
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlinx.coroutines.flow.noImpl
import picture.PictureUtils

object BaiduAdapterUtil {
    /**
     * Appends prefix to the caller's builder, then passes tag and the builder's whole text to c.d.
     */
    fun appendLogSecond(sb: StringBuilder, prefix: String, tag: String) {
        sb.append(prefix)
        c.d(tag, sb.toString())
    }

    /**
     * Appends a, b, c and d in that order; the parameter c shadows the imported c inside this
     * method.
     */
    fun appendFourParts(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
    }

    /**
     * A null throwable.message is appended as the text "null".
     */
    fun appendThrowableError(throwable: Throwable, sb: StringBuilder, tag: String) {
        sb.append(throwable.message)
        UMRTLog.e(tag, sb.toString())
    }

    /**
     * checkNotNullExpressionValue throws with message if get yields null, so callers receive a
     * plain Boolean.
     */
    fun getBooleanFlag(field: Flags.BooleanFlagField, flags: Int, message: String): Boolean {
        val value = field.get(flags)
        Intrinsics.checkNotNullExpressionValue(value, message)
        return value
    }

    /**
     * Example: seed 1, multiplier 31 and string "a" (hashCode 97) give (1 + 97) * 31 = 3038; Int
     * overflow wraps silently.
     */
    fun combineHash(seed: Int, multiplier: Int, string: String): Int {
        return (seed + string.hashCode()) * multiplier
    }

    fun createSplashMonitorInfo(status: Int): SplashMonitorInfo {
        return SplashMonitorInfo().setStatus(status)
    }

    /**
     * Logs prefix followed by value, but returns result, never value, boxed as a non-null Int?.
     */
    fun logAndBoxInt(value: Int, result: Int, prefix: String): Int? {
        PictureUtils.logDebug(StringBuilder(prefix).append(value).toString())
        return result
    }

    /**
     * Returns the builder's full text, including anything it held before this call.
     */
    fun makeUrlLog(id: String, sb: StringBuilder): String {
        sb.append(UMLogUtils.makeUrl(id))
        return sb.toString()
    }

    /**
     * Appends i_2.EU() and then sdkName, and returns the builder's whole text.
     */
    fun appendSdkInfo(sb: StringBuilder, sdkName: String): String {
        sb.append(i_2.EU())
        sb.append(sdkName)
        return sb.toString()

    }

    /**
     * Appends the KClass from getOrCreateKotlinClass, so the text is that KClass's toString.
     */
    fun appendKotlinClassName(reflection: ReflectionFactory, clz: Class<*>, sb: StringBuilder): String {
        sb.append(reflection.getOrCreateKotlinClass(clz))
        return sb.toString()
    }

    fun buildTypeString(prefix: String, type: SimpleTypeMarker, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(type).append(suffix)
    }

    fun newHashMapOf(key: String, value: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[key] = value
        return map
    }

    /**
     * The copy keeps the source map's iteration order, and the source is left unchanged.
     */
    fun copyToLinkedMap(map: Map<out Any?, Any?>): LinkedHashMap<Any?, Any?> {
        val target = LinkedHashMap<Any?, Any?>()
        target.putAll(map)
        return target
    }

    fun throwNoImpl(): KotlinNothingValueException {
        noImpl()
        return KotlinNothingValueException()
    }

    /**
     * If child returns null, the check throws with errorMessage.
     */
    fun childFqName(name: String, parent: FqName, errorMessage: String): FqName {
        val child = parent.child(Name.identifier(name))
        Intrinsics.checkNotNullExpressionValue(child, errorMessage)
        return child
    }

    /**
     * Note the argument order: values come before the sparse array and keys after it; if both keys
     * are equal, the second put wins.
     */
    fun putTwoSparse(firstValue: Int, sparse: SparseArray<Any>, firstKey: Int, secondValue: Int, secondKey: Int) {
        sparse.put(firstKey, firstValue)
        sparse.put(secondKey, secondValue)
    }

    /**
     * Stores the Int under firstKey and the Class object itself under secondKey.
     */
    fun putSparseClass(value: Int, sparse: SparseArray<Any>, firstKey: Int, secondKey: Int, type: Class<*>) {
        sparse.put(firstKey, value)
        sparse.put(secondKey, type)
    }

    /**
     * Example: 255 appends "ff"; negative values give two's-complement text, so -1 appends
     * "ffffffff".
     */
    fun appendHex(value: Int, sb: StringBuilder, tag: String) {
        sb.append(Integer.toHexString(value))
        c.d(tag, sb.toString())
    }

    /**
     * Accepts only null; any non-null Parcelable throws ClassCastException.
     */
    fun requireNullParcelable(parcelable: Parcelable?) {
        if (parcelable != null) {
            throw ClassCastException()
        }
    }

    fun logIntWithPrefix(prefix: String, value: Int, tag: String) {
        c.d(tag, StringBuilder(prefix).append(value).toString())
    }

    /**
     * A null value is appended as "null".
     */
    fun logBoolean(msg: String, value: Boolean?) {
        PictureUtils.logDebug(StringBuilder(msg).append(value).toString())
    }

    fun logException(msg: String, e: Exception, tag: String) {
        Log.e(tag, StringBuilder(msg).append(e).toString())
    }

    fun logString(prefix: String, value: String) {
        PictureUtils.logDebug(StringBuilder(prefix).append(value).toString())
    }

    fun logErrorTo(prefix: String, value: String, logger: MyLog) {
        logger.error(StringBuilder(prefix).append(value).toString())
    }

    fun logConcat(prefix: String, value: String, tag: String) {
        c.d(tag, StringBuilder(prefix).append(value).toString())
    }

    /**
     * The output order is prefix, flag, a, b, not the parameter order.
     */
    fun logMediationInfo(prefix: String, a: String, b: String, flag: Boolean) {
        MediationApiLog.i(StringBuilder(prefix).append(flag).append(a).append(b).toString())
    }

    /**
     * e is appended through toString, so its class name and message appear but not the stack
     * trace.
     */
    fun logThrowable(msg: String, tag: String, e: Throwable) {
        Log.e(tag, StringBuilder(msg).append(e).toString())
    }

    fun logBooleanWith(msg: String, tag: String, value: Boolean) {
        c.d(tag, StringBuilder(msg).append(value).toString())
    }

    fun logMap(prefix: String, map: Map<*, *>) {
        PictureUtils.logDebug(StringBuilder(prefix).append(map).toString())
    }

    /**
     * Mutates the caller's builder before passing its whole text to c.d.
     */
    fun appendIntLog(sb: StringBuilder, value: Int, tag: String) {
        sb.append(value)
        c.d(tag, sb.toString())
    }
}
