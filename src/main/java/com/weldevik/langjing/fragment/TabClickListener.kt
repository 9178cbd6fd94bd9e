/*
 * Handles taps on the TabsFragment header. Index 0 or 1 switches to that tab, and any other index
 * opens TimerAddActivity, but only while tab 0 is current. Taps within 500 ms of the last are
 * dropped.
 */
package com.weldevik.langjing.fragment

import android.view.View
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import com.weldevik.langjing.activity.InterAdResultCallback
import com.weldevik.langjing.activity.TimerAddActivity

internal class TabClickListener(private val fragment: TabsFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> if (!CommonUtil.isFastClick(v, 500)) fragment.selectTab(0)
            1 -> if (!CommonUtil.isFastClick(v, 500)) fragment.selectTab(1)
            else -> {
                // updateTabUi hides the add button off tab 0, and this check also refuses the
                // action whenever currentTab is not 0.
                if (!CommonUtil.isFastClick(v, 500) && fragment.currentTab == 0) {
                    IntentStarter.create(fragment)
                        // On return an interstitial shows, whatever the result.
                        .withActivityResultCallback(InterAdResultCallback(fragment.requireContext(), 2))
                        .startActivity(TimerAddActivity::class.java)
                }
            }
        }
    }
}
