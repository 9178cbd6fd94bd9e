/*
 * Watches the alarm list's scroll state. When a drag begins, it clears the adapter's single swiped
 * position and rebinds the row that held it.
 */
package com.weldevik.langjing.fragment

import androidx.recyclerview.widget.RecyclerView

/**
 * 开始拖动列表时收起已滑开的条目
 */
internal class AlarmScrollListener(private val fragment: Tab1Fragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val adapter = fragment.alarmAdapter
            val swipedPos = adapter.swipedPosition
            // NO_POSITION means no row is swiped open, so there is nothing to reset or refresh.
            if (swipedPos != RecyclerView.NO_POSITION) {
                adapter.swipedPosition = RecyclerView.NO_POSITION
                adapter.notifyItemChanged(swipedPos)
            }
        }
    }
}
