package com.ixvivan.common.base

import com.ixvivan.common.net.exception.CommonException

/**
 * The outcome of [BaseViewModel.executeRequest]. A handler registered after the request has
 * finished is called at once with the stored outcome.
 */
class RequestAction<T> {
    private var result: Result<T>? = null
    private var successBlock: ((T) -> Unit)? = null
    private var errorBlock: ((CommonException) -> Unit)? = null

    fun onSuccess(block: (T) -> Unit): RequestAction<T> {
        successBlock = block
        result?.onSuccess(block)
        return this
    }

    fun onError(block: (CommonException) -> Unit): RequestAction<T> {
        errorBlock = block
        result?.onFailure { block(it.toCommonException()) }
        return this
    }

    internal fun complete(outcome: Result<T>) {
        result = outcome
        outcome.onSuccess { successBlock?.invoke(it) }
            .onFailure { e -> errorBlock?.invoke(e.toCommonException()) }
    }

    private fun Throwable.toCommonException() =
        this as? CommonException ?: CommonException(-1, message ?: javaClass.simpleName)
}
