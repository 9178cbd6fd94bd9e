/*
 * Does nothing when invoked; it is an empty callback for the agreement check.
 */
package com.ixvivan.biz.activity

/**
 * XHSplashActivity 协议检查的空回调
 */
internal object XHSplashActivityCheckAgreement {
    operator fun invoke() {
    }
}
