/*
 * Keeps a stack of wrapped activities, each with its simple name and an optional tag; addActivity
 * pushes entries and removeActivity drops them. currentActivity returns the top live activity,
 * popping entries whose activity is null, finishing or destroyed along the way. getActivity looks
 * an entry up by tag.
 */
package com.ixvivan.common.utils

import android.app.Activity

import java.util.Stack

object PageManager {
    private val activityStack = Stack<ActivityStack>()

    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity, activityTag: String = "") {
        activityStack.add(
            ActivityStack(
                activity = activity,
                activityName = activity.javaClass.simpleName,
                tag = activityTag
            )
        )
    }

    /**
     * 获得当前栈顶Activity
     */
    fun currentActivity(): Activity? {
        if (activityStack.isEmpty()) return null
        try {
            val stack = activityStack.lastElement()
            //判断当前Activity是否被销毁了
            if (stack.activity?.isFinishing != false || stack.activity?.isDestroyed != false) {
                activityStack.removeAt(activityStack.size - 1)
                return currentActivity()
            }
            return stack.activity
        } catch (e: Exception) {
            MyLog.error(e.message.toString())
        }
        return null
    }

    fun getActivity(tag: String): Activity? {
        // find scans from the bottom, so duplicate tags return the oldest entry, and the default
        // empty tag matches the first untagged activity.
        val element = activityStack.find { it.tag ==tag } ?: return null
        return element.activity
    }


    /**
     * 从堆栈中移除Activity
     */
    fun removeActivity(activity: Activity) {
        // Only the first entry holding this activity is removed.
        val element = activityStack.find { it.activity == activity } ?: return
        activityStack.remove(element)
    }


    /**
     * 项目中的Activity堆栈
     */
    class ActivityStack(
        var activity: Activity? = null,
        var activityName: String = "",
        var tag: String = ""
    )


}
