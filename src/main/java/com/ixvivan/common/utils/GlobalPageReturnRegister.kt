/*
 * Keeps a process-wide list of hooks, and notifyPageReturn passes each ActivityResult to them in
 * registration order.
 */
package com.ixvivan.common.utils

import androidx.activity.result.ActivityResult

object GlobalPageReturnRegister {

    private val hooks = mutableListOf<(activityResult: ActivityResult) -> Unit>()

    fun notifyPageReturn(result: ActivityResult) {
        // A copy is iterated, so hooks may unregister during dispatch.
        hooks.toList().forEach { it(result) }
    }

    fun register(hook: (activityResult: ActivityResult) -> Unit) {
        hooks.add(hook)
    }

    fun unregister(hook: (activityResult: ActivityResult) -> Unit) {
        hooks.remove(hook)
    }
}
