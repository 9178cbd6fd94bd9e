/*
 * Subclass of BaseBottomSheetDialog that inflates the data-binding layout given to setLayout in
 * its onCreateContentView override and passes the binding and dialog to the setAction callback in
 * onViewCreated.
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

class CommonBottomDialog<T : ViewDataBinding> : BaseBottomSheetDialog() {
    @LayoutRes
    private var layoutId: Int = 0
    private lateinit var binding: T
    private var action: ((binding: T, dialog: Dialog?) -> Unit)? = null

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {

        // layoutId is passed to DataBindingUtil.inflate as is, so setLayout must be called before
        // the view is created.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the lateinit binding assigned in onCreateContentView; the callback runs after the
        // superclass's onViewCreated.
        action?.invoke(binding, dialog)
    }

    fun setLayout(@LayoutRes layoutId: Int) {
        this.layoutId = layoutId
    }

    fun setAction(action: ((binding: T, dialog: Dialog?) -> Unit)) {
        this.action = action
    }
}
