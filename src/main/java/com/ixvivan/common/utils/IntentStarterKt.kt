/*
 * Extension wrappers that let any object launch an Activity, or a fragment inside its host
 * activity, in one call by driving IntentStarter. The reified type parameter supplies the target
 * class, the vararg pairs become withData arguments, a non-zero flag goes to withFlag, and a
 * callback is registered only when given. The GlobalCallBack variants always register a callback,
 * so each return is first reported to GlobalPageReturnRegister before the optional onReturn runs.
 * The receiver must resolve to a Context inside IntentStarter, or the launch throws.
 */
@file:JvmName("IntentStarterKt")

package com.ixvivan.common.utils

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Any.startActivity(
    vararg params: Pair<String, Any?>,
    flag: Int = 0,
    callback: ActivityResultCallback<ActivityResult>? = null,
) {
    IntentStarter.create(this).also {
        if (params.isNotEmpty()) {
            // Flattens pairs into alternating keys and values, e.g. ("id" to 3, "tab" to null)
            // becomes ["id", 3, "tab", null]; obtainArg later drops the null value.
            it.withData(*params.flatMap { pair -> listOf(pair.first, pair.second) }.toTypedArray())
        }
        if (flag != 0) it.withFlag(flag)
        if (callback != null) it.withActivityResultCallback(callback)
    }.startActivity(T::class.java)
}

inline fun <reified T: Activity> Any.startActivityWithGlobalCallBack(
    vararg params: Pair<String, Any?>,
    flag: Int = 0,
    noinline onReturn: ((ActivityResult) -> Unit)? = null
) {
    IntentStarter.create(this).also {
        if (params.isNotEmpty()) {
            it.withData(*params.flatMap { pair -> listOf(pair.first, pair.second) }.toTypedArray())
        }
        if (flag != 0) it.withFlag(flag)
        // The global register is notified first, then the caller's own handler receives the same
        // result.
        it.withActivityResultCallback(ActivityResultCallback {
            GlobalPageReturnRegister.notifyPageReturn(it)
            onReturn?.invoke(it)
        })
    }.startActivity(T::class.java)
}

inline fun <reified T : Fragment> Any.startFragment(
    vararg params: Pair<String, Any?>,
    flag: Int = 0,
    callback: ActivityResultCallback<ActivityResult>? = null,
) {
    IntentStarter.create(this).also {
        if (params.isNotEmpty()) {
            it.withData(*params.flatMap { pair -> listOf(pair.first, pair.second) }.toTypedArray())
        }
        if (flag != 0) it.withFlag(flag)
        if (callback != null) it.withActivityResultCallback(callback)
    }.startFragment(T::class.java)
}

inline fun <reified T : Fragment> Any.startFragmentWithGlobalCallBack(
    vararg params: Pair<String, Any?>,
    flag: Int = 0,
    noinline onReturn: ((ActivityResult) -> Unit)? = null
) {
    IntentStarter.create(this).also {
        if (params.isNotEmpty()) {
            it.withData(*params.flatMap { pair -> listOf(pair.first, pair.second) }.toTypedArray())
        }
        if (flag != 0) it.withFlag(flag)
        it.withActivityResultCallback(ActivityResultCallback {
            GlobalPageReturnRegister.notifyPageReturn(it)
            onReturn?.invoke(it)
        })
    }.startFragment(T::class.java)
}
