/*
 * Callbacks for feed-ad events with empty bodies, so subclasses override only the ones they need.
 */
package com.ixvivan.advertising.topon.native_

import android.view.View

/**
 * 简单信息流广告监听器。
 */
open class SimpleNativeListener {
    open fun onAdShow() {}
    open fun onAdClick() {}
    open fun onAdClose() {}
    open fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {}
    open fun onRenderFail(view: View?, msg: String?, code: Int) {}
    open fun onError(code: Int, msg: String?) {}
}
