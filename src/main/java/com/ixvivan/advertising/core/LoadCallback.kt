/*
 * Receives a load result: the ad object, or an error code and message.
 */
package com.ixvivan.advertising.core

/**
 * 加载回调。
 */
interface LoadCallback<TAd : Any> {
    fun onLoaded(ad: TAd)
    fun onError(errCode: Int, errMsg: String)
}
