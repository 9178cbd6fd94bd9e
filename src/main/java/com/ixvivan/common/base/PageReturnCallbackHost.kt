package com.ixvivan.common.base

import androidx.activity.result.ActivityResult

/**
 * A page that is told when a page it started with a result callback returns.
 */
interface PageReturnCallbackHost {
    fun onPageReturnWithCallBack(result: ActivityResult) {}
}
