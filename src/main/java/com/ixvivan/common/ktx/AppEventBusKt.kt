/*
 * Each call launches a coroutine that collects T events and runs block with the event as receiver,
 * cancelled with its scope.
 */
package com.ixvivan.common.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

inline fun <reified T : Any> AppEventBus.on(
    owner: LifecycleOwner,
    noinline block: suspend T.() -> Unit
) {
    owner.lifecycleScope.launch {
        asFlow(T::class).collect { block(it) }
    }
}

inline fun <reified T : Any> AppEventBus.on(
    fragment: Fragment,
    noinline block: suspend T.() -> Unit
) {
    // Needs the fragment's view to exist; collection stops when the view is destroyed.
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        asFlow(T::class).collect { block(it) }
    }
}
