/*
 * BaseDialog subclass that inflates the data-binding layout chosen by setLayout and, once the view
 * exists, hands the binding and dialog to the callback from setAction; both setters must be called
 * before showing.
 */
package com.ixvivan.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * @Description binding弹框模式
 */
class CommonBindDialog<T : ViewDataBinding> : BaseDialog() {
    @LayoutRes
    private var layoutId: Int = 0
    private lateinit var binding: T
    private var action: ((binding: T, dialog: Dialog?) -> Unit)? = null

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        // With no layout set, returning null makes BaseDialog.onCreateView return null, so no view
        // is created and onViewCreated, which reads binding, does not run.
        return if (layoutId != 0) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            return binding.root
        } else {
            return null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback runs after BaseDialog's own onViewCreated, so its changes come after
        // clipping and cancel settings.
        action?.invoke(binding, dialog)
    }

    fun setLayout(@LayoutRes layoutId: Int) {
        this.layoutId = layoutId
    }

    fun setAction(action: ((binding: T, dialog: Dialog?) -> Unit)) {
        this.action = action
    }
}
