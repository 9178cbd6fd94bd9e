/*
 * Turns loose key/value arguments into a Bundle, and finishes an Activity or a Fragment's host
 * with a result. IntentStarter.withData uses obtainArg to fill its extras. result and its
 * success/fail shorthands pick RESULT_OK or RESULT_CANCELED, attach an optional bundle as Intent
 * extras and finish the host, so the result reaches the page that started it.
 */
package com.ixvivan.common.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

object IntentUtil {

    /**
     * Expects an even number of args, key then value; each key is turned into a string with
     * toString.
     */
    fun obtainArg(vararg args: Any?): Bundle {
        val bundle = Bundle()
        for (i in args.indices step 2) {
            val key = args[i]?.toString()
            val value = args[i + 1]
            when {
                // A pair with a null key or a null value is skipped, not stored as a null entry.
                key == null || value == null -> continue
                // Branch order decides the put method: a String is a CharSequence so it goes
                // through putString, and an Int is matched before the Parcelable and Serializable
                // checks.
                value is CharSequence -> bundle.putString(key, value.toString())
                value is Boolean -> bundle.putBoolean(key, value)
                value is Int -> bundle.putInt(key, value)
                value is Parcelable -> bundle.putParcelable(key, value)
                value is Serializable -> bundle.putSerializable(key, value)
                value.javaClass.isEnum -> bundle.putSerializable(key, value as Serializable)
                value is List<*> -> {
                    if (value.isNotEmpty()) {
                        when (value[0]) {
                            is String -> bundle.putStringArrayList(key, value as ArrayList<String>)
                            is Parcelable -> bundle.putParcelableArrayList(
                                key, value as ArrayList<Parcelable>
                            )
                        }
                    }
                }
                else -> {
                    // Values matching no branch are only logged and left out of the bundle.
                    MyLog.error("obtainArg  $value is not role")
                }
            }
        }
        return bundle
    }

    fun result(isSuccess: Boolean, contextObj: Any?, bundle: Bundle?) {
        if (contextObj == null) return
        // Any non-null object that is not a Fragment must be an Activity, since the cast throws
        // otherwise; a detached Fragment gives a null activity.
        val activity = if (contextObj is Fragment) contextObj.activity else contextObj as Activity
        // Leaves a host that is already finishing alone, so its result is not set again.
        if (activity == null || activity.isFinishing) {
            MyLog.error("IntentUtils activity is null or is finishing")
            return
        }
        val code = if (isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED
        if (bundle != null) {
            val intent = Intent()
            intent.putExtras(bundle)
            activity.setResult(code, intent)
        } else {
            activity.setResult(code)
        }
        // finish comes after setResult so the chosen code and extras go back with the closing
        // page.
        activity.finish()
    }

    fun success(atyOrFrag: Any?, bundle: Bundle?) {
        result(true, atyOrFrag, bundle)
    }

    fun fail(atyOrFrag: Any?, bundle: Bundle?) {
        result(false, atyOrFrag, bundle)
    }

    fun success(atyOrFrag: Any?) {
        result(true, atyOrFrag, null)
    }

    fun fail(atyOrFrag: Any?) {
        result(false, atyOrFrag, null)
    }
}
