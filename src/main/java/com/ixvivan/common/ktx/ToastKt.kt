/*
 * Top-level toast shortcuts that pass a text or a string resource id to MyToast for a short or
 * long display.
 */
package com.ixvivan.common.ktx

import androidx.annotation.StringRes
import com.ixvivan.common.utils.MyToast

fun toast(message: String) {
    MyToast.show(message)
}

fun longToast(message: String) {
    MyToast.longToast(message)
}

fun toast(@StringRes messageId: Int) {
    MyToast.show(messageId)
}

fun longToast(@StringRes messageId: Int) {
    MyToast.longToast(messageId)
}
