package com.ixvivan.common.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 从Activity collect Flow数据。
 *
 * @receiver 需要收集的目标Flow。
 * @param owner 被观察的LifecycleOwner实例。
 * @param block 目标Flow发射消息后的回调block代码块。
 */
fun <T> Flow<T>.collectWhenResumed(owner: LifecycleOwner, block: suspend (T) -> Unit) {
    owner.lifecycleScope.launch {
        // repeatOnLifecycle cancels collection when the owner drops below RESUMED and restarts it
        // on resume, so the flow is collected again from its start each time.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            collect { block(it) }
        }
    }
}

/**
 * 从Activity collect Flow数据。
 *
 * @receiver 需要收集的目标Flow。
 * @param owner 被观察的LifecycleOwner实例。
 * @param block 目标Flow发射消息后的回调block代码块。
 */
fun <T> Flow<T>.collectWhenStarted(owner: LifecycleOwner, block: suspend (T) -> Unit) {
    owner.lifecycleScope.launch {
        // Same as above, but collection runs only while the owner is at least STARTED.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { block(it) }
        }
    }
}

/**
 * 从Fragment collect Flow数据。
 *
 * @receiver 需要收集的目标Flow。
 * @param fragment 被观察的Fragment实例。
 * @param block 目标Flow发射消息后的回调block代码块。
 */
fun <T> Flow<T>.collectWhenResumed(fragment: Fragment,block: suspend (T) -> Unit) {
    // viewLifecycleOwner throws before onCreateView or after onDestroyView, and collection stops
    // with the view rather than the Fragment.
    collectWhenResumed(fragment.viewLifecycleOwner, block)
}

/**
 * 从Fragment collect Flow数据。
 *
 * @receiver 需要收集的目标Flow。
 * @param fragment 被观察的Fragment实例。
 * @param block 目标Flow发射消息后的回调block代码块。
 */
fun <T> Flow<T>.collectWhenStarted(fragment: Fragment, block: suspend (T) -> Unit) {
    collectWhenStarted(fragment.viewLifecycleOwner, block)
}
