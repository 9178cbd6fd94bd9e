/*
 * Builder helpers that create a popup window object, run the caller's configuration block on it
 * through apply, and return the configured instance.
 */
package com.ixvivan.common.ktx

import androidx.databinding.ViewDataBinding
import com.ixvivan.common.popup.CommonBindPopupWindow
import com.ixvivan.common.popup.CommonPopupWindow

inline fun <T : ViewDataBinding> bindPopup(
    config: CommonBindPopupWindow<T>.() -> Unit
): CommonBindPopupWindow<T> {
    return CommonBindPopupWindow<T>().apply(config)
}

inline fun popupWindow(
    config: CommonPopupWindow.() -> Unit
): CommonPopupWindow {
    return CommonPopupWindow().apply(config)
}
