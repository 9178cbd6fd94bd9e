/*
 * Counts ads on screen in a shared atomic counter that isAnyAdActive checks; onAdBegin and onAdEnd
 * move it up and down.
 */
package com.ixvivan.biz.ad

import java.util.concurrent.atomic.AtomicInteger

/**
 * 广告状态管理
 */
object XHAdState {
    private val activeCount = AtomicInteger(0)

    /**
     * 当前是否有广告正在展示
     */
    fun isAnyAdActive(): Boolean = activeCount.get() > 0

    /**
     * 广告开始展示时调用
     */
    fun onAdBegin() {
        activeCount.incrementAndGet()
    }

    /**
     * 广告结束或关闭时调用
     */
    fun onAdEnd() {
        // An extra end call clamps back to zero, so the next begin still makes isAnyAdActive true.
        if (activeCount.decrementAndGet() < 0) {
            activeCount.set(0)
        }
    }
}
