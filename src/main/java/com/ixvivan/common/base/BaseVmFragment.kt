package com.ixvivan.common.base

import androidx.viewbinding.ViewBinding

/**
 * A fragment with a view model whose page state drives the loading dialog.
 */
abstract class BaseVmFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    abstract val mViewModel: VM

    override fun initPageStateListener() {
        mViewModel.pageState.observe(viewLifecycleOwner) {
            if (it.type == PageStateType.LOADING) showLoading(it.msg) else dismissLoading()
        }
    }
}
