/*
 * Shows, updates and dismisses a single reusable loading dialog. The dialog is built lazily on the
 * first showLoading call, and the binding is captured when its layout is bound. Later calls either
 * update the message in place or show the dialog again through the caller's showDialog.
 */
package com.ixvivan.common.base

import android.view.View
import com.ixvivan.common.R
import com.ixvivan.common.databinding.BaseLayoutLoadingBinding
import com.ixvivan.common.dialog.CommonBindDialog
import com.ixvivan.common.ktx.bindDialog

/** 通用的「显示 / 更新 / 关闭 Loading」逻辑 */
class LoadingDelegate(
    private val isAlive: () -> Boolean,
    private val showDialog: (CommonBindDialog<BaseLayoutLoadingBinding>) -> Unit,
    private val onBackPressedFallback: () -> Unit,
) {
    private var binding: BaseLayoutLoadingBinding? = null
    private var dialog: CommonBindDialog<BaseLayoutLoadingBinding>? = null
    /**
     * The latest requested message; the bind callback reads it, so text requested before the view
     * exists is still applied.
     */
    private var msg = ""

    private fun applyLoadingMsg(loadingBinding: BaseLayoutLoadingBinding, message: String) {
        // A blank message, including whitespace only, hides the text view instead of showing an
        // empty line.
        if (message.isBlank()) {
            loadingBinding.stateViewMsg.visibility = View.GONE
        } else {
            loadingBinding.stateViewMsg.visibility = View.VISIBLE
            loadingBinding.stateViewMsg.text = message
        }
    }

    fun dismissLoading() {
        // Keeps the dialog instance, so the next showLoading reuses it instead of building a new
        // one.
        dialog?.dismissAllowingStateLoss()
    }

    /** 关闭并释放 Loading 弹窗 */
    fun release() {
        // Any exception from dismissing is swallowed, and clearing both fields makes the next
        // showLoading build a fresh dialog.
        runCatching { dialog?.dismiss() }
        dialog = null
        binding = null
    }

    fun showLoading(loadingMsg: String = "") {
        // Does nothing once the host is no longer alive.
        if (!isAlive()) return
        msg = loadingMsg
        val d = dialog
            ?: bindDialog<BaseLayoutLoadingBinding> {
                setLayout(R.layout.base_layout_loading)
                setDimAmount(0.4f)
                setCanceledOnTouchOutside(false)
                setCanceledOnBackPressed(false)
                setBackPressed {
                    dismissLoading()
                    onBackPressedFallback()
                }
                setAction { loadingBinding, _ ->
                    binding = loadingBinding
                    applyLoadingMsg(loadingBinding, msg)
                }
            }.also { dialog = it }

        // When the dialog is already visible, only the text changes, so repeated calls don't show
        // it twice.
        if (d.isShowing()) {
            binding?.let { applyLoadingMsg(it, loadingMsg) }
        } else {
            showDialog(d)
        }
    }
}
