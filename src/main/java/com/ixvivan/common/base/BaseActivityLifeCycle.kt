/*
 * Turns process-wide start and stop events from ProcessLifecycleOwner into onForeground and
 * onBackground calls, passing the most recently resumed activity. onActivityResumed records that
 * activity, and subclasses overriding it must call super so the reference stays current. Until
 * some activity has resumed, neither callback fires.
 */
package com.ixvivan.common.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

abstract class BaseActivityLifeCycle : EmptyActivityLifecycleCallbacks() {
    var mCurrActivity: Activity? = null
    private val handler = Handler(Looper.getMainLooper())

    abstract fun onForeground(activity: Activity)

    abstract fun onBackground(activity: Activity)

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // Deferred so the resumed activity is already recorded
                handler.post {
                    mCurrActivity?.let {
                        this@BaseActivityLifeCycle.onForeground(it)
                    }
                }
            }

            // This runs synchronously, so the activity reported is the last one resumed, which may
            // itself be stopping.
            override fun onStop(owner: LifecycleOwner) {
                mCurrActivity?.let {
                    this@BaseActivityLifeCycle.onBackground(it)
                }
            }
        })
    }

    @CallSuper
    override fun onActivityResumed(activity: Activity) {
        mCurrActivity = activity
    }
}
