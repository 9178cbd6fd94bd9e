/*
 * Soft keyboard helpers for an Activity: hiding and showing the input method, guessing whether the
 * keyboard is open, and wiring a visibility listener. The guess compares the root view height with
 * the window's visible frame. The listener path attaches a KeyboardLayoutListener to the first
 * child of the content view. It then registers KeyboardLifecycleCallbacks on the application with
 * the same activity, container and listener.
 */
package com.ixvivan.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import keyboard.DimensionUtil
import keyboard.KeyboardLayoutListener
import keyboard.KeyboardLifecycleCallbacks
import keyboard.KeyboardUtils

object KeyBoardHelper {

    // 收起键盘
    fun hideKeyboard(activity: Activity) {
        // The as? cast skips the call when the service is not an InputMethodManager; the decor
        // view token targets the activity's whole window.
        with(activity.getSystemService(Context.INPUT_METHOD_SERVICE)) {
            (this as? InputMethodManager)?.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        }
    }

    // 返回是否是软件盘
    fun isKeyBoardVisible(activity: Activity): Boolean {
        val r = Rect()
        // Measures the first child of android.R.id.content, so the activity must already have set
        // its content view.
        val activityRoot = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        val visibleThreshold = Math.round(DimensionUtil.dpToPx(activity, 100))

        activityRoot.getWindowVisibleDisplayFrame(r)

        // Root height minus visible frame height, e.g. root 2400 px and frame 1500 px give 900,
        // which beats a 300 px threshold and reports the keyboard as visible.
        val heightDiff = activityRoot.rootView.height - r.height()

        return heightDiff > visibleThreshold
    }

    // 监听软键盘的显示状态
    fun setKeyBoardVisibilityListener(activity: Activity, listener: (visible: Boolean, height: Int) -> Unit) {
        // Adapts the caller's Unit listener to the Boolean form KeyboardLayoutListener takes,
        // returning false after every call.
        val helper: (Boolean, Int) -> Boolean = { visible, height ->
            listener(visible, height)
            false
        }

        val container = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        val layoutListener = KeyboardLayoutListener(activity, container, helper)
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        activity.application.registerActivityLifecycleCallbacks(
            KeyboardLifecycleCallbacks(
                activity,
                container,
                layoutListener,
            )
        )
    }

    fun showKeyboard(view: EditText, delay: Int = 200) {
        KeyboardUtils.showSoftInput(view, delay)
    }

    fun hideKeyboard(view: View): Boolean {
        val imm = view.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Returns what hideSoftInputFromWindow reports; HIDE_NOT_ALWAYS leaves a keyboard shown
        // with SHOW_FORCED open.
        return imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

}
