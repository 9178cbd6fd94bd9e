/*
 * Routes a click to one of three TimerFragment actions by the index it was built with: 0 starts
 * from the wheel, 1 toggles pause, and any other value cancels. Clicks within 500 ms are ignored.
 */
package com.weldevik.langjing.fragment

import android.view.View
import com.ixvivan.common.utils.CommonUtil

internal class TimerClickListener(private val fragment: TimerFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> if (!CommonUtil.isFastClick(v, 500)) {
                fragment.startFromWheelExternal()
            }
            1 -> if (!CommonUtil.isFastClick(v, 500)) {
                fragment.togglePauseExternal()
            }
            else -> if (!CommonUtil.isFastClick(v, 500)) {
                fragment.cancelTimerExternal()
            }
        }
    }
}
