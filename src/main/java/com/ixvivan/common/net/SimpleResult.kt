/*
 * Holds an outcome as Success with data or Error with a code and message. onSuccess and onFailure
 * run only on the matching case and return this, so they can be chained.
 */
package com.ixvivan.common.net

sealed class SimpleResult<out T> {
    data class Success<T>(val data: T) : SimpleResult<T>()
    data class Error(val code: Int, val msg: String) : SimpleResult<Nothing>()

    fun getOrNull(): T? = (this as? Success)?.data

    fun isSuccess(): Boolean = this is Success

    fun onFailure(block: (code: Int, msg: String) -> Unit): SimpleResult<T> {
        if (this is Error) block(code, msg)
        return this
    }

    fun onSuccess(block: (T) -> Unit): SimpleResult<T> {
        if (this is Success) block(data)
        return this
    }
}
