/*
 * Grants fullscreen show rights with one process-wide flag: tryBeginShow claims it only when free,
 * and endShow clears it and then runs every registered rescheduler.
 */
package com.ixvivan.advertising.core

/**
 * 全屏展示协调器：保证**同一时刻只有一个**全屏广告在展示中。
 *
 * [endShow] 被调时通知所有注册的调度器"可以再探测一次"。
 */
object FullscreenShowCoordinator {

    private var showing = false
    private val reschedulers = mutableSetOf<() -> Unit>()

    /** 是否有全屏广告正在展示。 */
    val isShowing: Boolean get() = showing

    /** 注册一个在 [endShow] 时回调的重新调度函数。 */
    fun register(rescheduler: () -> Unit) {
        // Backed by a set, so registering the same function instance twice keeps one entry.
        reschedulers.add(rescheduler)
    }

    /**
     * 申请展示权；当前已有别的全屏在展返回 false。
     */
    fun tryBeginShow(): Boolean {
        if (showing) return false
        showing = true
        return true
    }

    /**
     * 释放展示权，并通知所有注册的调度器。
     */
    fun endShow() {
        // The flag is cleared before the callbacks run, so a rescheduler can call tryBeginShow and
        // succeed.
        showing = false
        // 通知所有注册的调度器重新调度
        reschedulers.toList().forEach { it() }
    }
}
