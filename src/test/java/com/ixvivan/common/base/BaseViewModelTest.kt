/*
 * Drives BaseViewModel.executeRequest with blocks the test controls. It checks the page state the
 * model publishes and how results and failures reach the onSuccess and onError callbacks. The main
 * looper is idled after each block finishes, so callbacks posted there run before the asserts.
 */
package com.ixvivan.common.base

import com.weldevik.langjing.AppTest
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.ixvivan.common.net.exception.CommonException
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BaseViewModelTest : AppTest() {
    private val vm = BaseViewModel(RuntimeEnvironment.getApplication())

    @Test
    fun executeRequest_showsLoadingWhileRunning_thenReportsSuccess() {
        // The CompletableDeferred holds the request open, so the loading state can be seen while
        // it runs.
        val reply = CompletableDeferred<String>()
        var got: String? = null
        vm.executeRequest(showLoading = true, loadingText = "保存中...") { reply.await() }
            .onSuccess { got = it }
        // LOADING and the given text are published before the block completes.
        assertEquals(PageStateType.LOADING, vm.pageState.value!!.type)
        assertEquals("保存中...", vm.pageState.value!!.msg)
        assertNull(got)

        reply.complete("done")
        // The result is delivered on the main looper. It must be idled before got is set and the
        // state returns to NORMAL.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("done", got)
        assertEquals(PageStateType.NORMAL, vm.pageState.value!!.type)
    }

    @Test
    fun executeRequest_reportsErrorsAsCommonException() {
        var server: CommonException? = null
        var other: CommonException? = null
        vm.executeRequest<Unit> { throw CommonException(401, "登录已过期") }.onError { server = it }
        // A failure that is not a CommonException is wrapped with code -1 and keeps its message,
        // here "boom".
        vm.executeRequest<Unit> { throw IllegalStateException("boom") }.onError { other = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(401, server!!.errCode)
        assertEquals("登录已过期", server!!.errMsg)
        assertEquals(-1, other!!.errCode)
        assertEquals("boom", other!!.errMsg)
    }
}
