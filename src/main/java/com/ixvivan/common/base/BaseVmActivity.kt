package com.ixvivan.common.base

import androidx.viewbinding.ViewBinding

/**
 * An activity with a view model whose page state drives the loading dialog.
 */
abstract class BaseVmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>() {

    abstract val mViewModel: VM

    override fun initPageStateListener() {
        mViewModel.pageState.observe(this) {
            if (it.type == PageStateType.LOADING) showLoading(it.msg) else dismissLoading()
        }
    }
}
