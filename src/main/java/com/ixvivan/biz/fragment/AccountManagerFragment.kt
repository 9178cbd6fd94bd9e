/*
 * Offers a delete-account button and a logout button. Both end in the view model's logOut, whose
 * callback leaves the page through the toolbar back action. Deletion first shows
 * AccountDestroyDialog, and only that dialog's callback reaches logOut, while logout calls logOut
 * directly.
 */
package com.ixvivan.biz.fragment

import android.os.Bundle
import android.view.View
import com.ixvivan.biz.databinding.FragmentAccountManagerBinding
import com.ixvivan.biz.dialog.AccountDestroyDialog
import com.ixvivan.biz.viewmodel.AccountManagerViewModel
import com.ixvivan.common.base.BaseVmFragment
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountManagerFragment : BaseVmFragment<FragmentAccountManagerBinding, AccountManagerViewModel>() {

    companion object {
        fun start(any: Any) {
            IntentStarter.create(any)
                .startFragment(AccountManagerFragment::class.java)
        }
    }

    /**
     * The view model is resolved lazily through Koin's viewModel delegate.
     */
    override val mViewModel: AccountManagerViewModel by viewModel()

    //退出登录或注销成功后退出当前页面
    private fun outSuccess() {
        // This runs only from logOut's callback, so the page stays open if that callback never
        // fires.
        onToolbarBackPress()
    }

    private fun logout() {
        mViewModel.logOut {
            outSuccess()
        }

    }

    private fun showAccountDestroyDialog() {
        AccountDestroyDialog(requireContext()).show {
            mViewModel.logOut {
                outSuccess()
            }
        }
    }


    //注销
    private fun zx() {
        showAccountDestroyDialog()
    }

    //--------------------onCreate start-------------------------------
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        mViewBinding.tvZx.setOnClickListener {
            // Clicks that come within 500 ms of the previous click on the same view are dropped,
            // which stops a double tap from opening two dialogs or logging out twice.
            if (CommonUtil.isFastClick(it, 500L)) return@setOnClickListener
            zx()
        }
        mViewBinding.tvLogout.setOnClickListener {
            if (CommonUtil.isFastClick(it, 500L)) return@setOnClickListener
            logout()
        }


    }

    //--------------------onCreate end----------------------------------
}
