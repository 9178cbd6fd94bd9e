/*
 * Describes one launcher shortcut and builds one from an Activity class and string extras.
 */
package com.ixvivan.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

data class ShortcutItemBean(
    val id: String,
    val shortLabel: String,
    val longLabel: String = shortLabel,
    val iconRes: Int? = null,
    val intent: Intent,
) {
    companion object {
        /**
         * NEW_TASK lets the intent start from the launcher, outside any existing task, and
         * SINGLE_TOP reuses the target activity if it is already on top.
         */
        const val DEFAULT_FLAGS =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

        /**
         * 便捷构造：通过 Activity 类直接生成 Intent
         */
        inline fun <reified T : Activity> of(
            vararg extras: Pair<String, String?>,
            context: Context,
            id: String,
            shortLabel: String,
            iconRes: Int? = null,
            longLabel: String = shortLabel,
            action: String = Intent.ACTION_VIEW,
            flags: Int = DEFAULT_FLAGS,
        ): ShortcutItemBean {
            // The vararg extras come first, so every other argument has to be passed by name. T
            // must be reified so that T::class.java can name the target activity.
            return ShortcutItemBean(
                id = id,
                shortLabel = shortLabel,
                longLabel = longLabel,
                iconRes = iconRes,
                intent = Intent(context, T::class.java).apply {
                    // Inside apply, the bare name refers to the parameter, so this. is needed to
                    // set the Intent property.
                    this.action = action
                    // Assigning replaces the intent's flags rather than adding to them.
                    this.flags = flags
                    for ((key, value) in extras) {
                        // A null value is still stored as an extra under its key.
                        putExtra(key, value)
                    }
                },
            )
        }
    }
}
