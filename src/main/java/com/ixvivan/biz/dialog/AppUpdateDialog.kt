/*
 * Shows a full-width, centered update prompt in which cancel only dismisses, and sure runs
 * sureCall before dismissing. No cancel flags are set here, so back press and outside touch keep
 * whatever bindDialog uses by default.
 */
package com.ixvivan.biz.dialog

import android.content.Context
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.ixvivan.biz.R
import com.ixvivan.biz.databinding.DialogAppUpdateBinding
import com.ixvivan.common.ktx.bindDialog
import com.ixvivan.common.utils.CommonUtil

class AppUpdateDialog(private val mContext: Context) {

    fun show(sureCall: () -> Unit) {
        bindDialog<DialogAppUpdateBinding> {
            setLayout(R.layout.dialog_app_update)
            setWidthScale(1f)
            setGravity(Gravity.CENTER)
            setAction { binding, dialog ->
                binding.tvCancel.setOnClickListener {
                    if (!CommonUtil.isFastClick(it, 500L)) {
                        dialog?.dismiss()
                    }
                }
                binding.tvSure.setOnClickListener {
                    // As with cancel, a click that isFastClick flags within 500L does nothing, so
                    // each accepted tap runs sureCall once.
                    if (!CommonUtil.isFastClick(it, 500L)) {
                        sureCall.invoke()
                        dialog?.dismiss()
                    }
                }
            }
        }.show(mContext as FragmentActivity)
    }
}
