package com.ixvivan.common.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Base of the view models: runs requests and tells the page, through [pageState], when to show
 * and hide its loading dialog.
 */
open class BaseViewModel(app: Application) : AndroidViewModel(app) {

    val pageState = MutableLiveData(PageState())

    val mContext: Context
        get() = getApplication()

    fun setStateLoading(loadingText: String = "") {
        pageState.value = PageState(PageStateType.LOADING, loadingText)
    }

    fun setStateNormal() {
        pageState.value = PageState(PageStateType.NORMAL)
    }

    /**
     * Runs [block] and wraps its value or its error; cancellation is passed on.
     */
    suspend fun <T> request(block: suspend () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * Starts [request] in the view model's scope, with the loading state around it when
     * [showLoading] is set, and hands the outcome to the returned [RequestAction].
     */
    fun <T> executeRequest(
        showLoading: Boolean = false,
        loadingText: String = "",
        request: suspend () -> T,
    ): RequestAction<T> {
        val action = RequestAction<T>()
        viewModelScope.launch {
            if (showLoading) setStateLoading(loadingText)
            val outcome = request(request)
            if (showLoading) setStateNormal()
            action.complete(outcome)
        }
        return action
    }
}
