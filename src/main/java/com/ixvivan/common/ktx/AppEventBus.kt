/*
 * Process-wide event bus on one shared flow; subscribers filter events by class.
 */
package com.ixvivan.common.ktx

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlin.reflect.KClass

object AppEventBus {

    private val _events = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 64
    )

    fun emit(event: Any) {
        // Does not suspend; events sent with no subscriber, or beyond 64 buffered, are dropped.
        _events.tryEmit(event)
    }

    fun <T : Any> asFlow(clazz: KClass<T>): Flow<T> =
        _events.filterIsInstance(clazz)
}
