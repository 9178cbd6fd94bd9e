/*
 * Calls AdUtils.showInterAd with the stored context whenever an activity result arrives. Every
 * type value leads to the same call, and the ActivityResult itself is never read, so the result
 * code makes no difference.
 */
package com.weldevik.langjing.activity

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ixvivan.biz.util.AdUtils

class InterAdResultCallback(val context: Context, val type: Int): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(type) {
            0 -> {
                AdUtils.showInterAd(context)
            }
            1 -> {
                AdUtils.showInterAd(context)
            }
            else -> {
                AdUtils.showInterAd(context)
            }
        }
    }
}
