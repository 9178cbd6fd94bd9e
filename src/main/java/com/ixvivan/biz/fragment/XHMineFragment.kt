/*
 * Base class for the "mine" screen: it fills a version label, handles cache clearing, update
 * checks and app-market links, and exposes click handlers that layouts can bind to.
 * onFragmentCreated attaches the view lifecycle to data-binding layouts and then writes the
 * version text into whatever view getVersionTextView returns. The order-list, user-info and VIP
 * handlers share one flow: check XHUserManager.isLogin, otherwise show loading, await ensureLogin,
 * dismiss loading in finally, then continue by result. Subclasses supply the real version view and
 * the VIP navigation.
 */
package com.ixvivan.biz.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.ixvivan.biz.XHUserManager
import com.ixvivan.biz.dialog.AppUpdateDialog
import com.ixvivan.biz.util.OptionUtil
import com.ixvivan.biz.viewmodel.XHMineViewModel
import com.ixvivan.common.base.BaseVmFragment
import com.ixvivan.common.ktx.internalCacheStorage
import com.ixvivan.common.ktx.logError
import com.ixvivan.common.ktx.sandboxCacheStorage
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.AppMarketUtil
import com.ixvivan.common.utils.AppUtils
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class XHMineFragment<VB : ViewBinding, VM : XHMineViewModel> : BaseVmFragment<VB, VM>() {

    @SuppressLint("SetTextI18n")
    private fun initVersionTextView() {
        val tvVersion = getVersionTextView()
        // The label is "v" plus the installed version name, so version name 2.3.1 shows as
        // "v2.3.1".
        tvVersion.text = "v${AppUtils.getVersionName(requireContext())}"
    }

    private fun showUpdateDialog() {
        // The lambda passed to show opens the market page for this app's own package; a false
        // return from openMarketSmart leads to the failure toast.
        AppUpdateDialog(this.requireContext()).show {
            val isSuccess = AppMarketUtil.openMarketSmart(
                this.requireContext(),
                AppUtils.getPackageName(this.requireContext())
            )
            if (!isSuccess) {
                toast("打开应用市场失败")
            }
        }
    }

    /**
     * Overrides must call super, or data-binding layouts lose their lifecycle owner and the
     * version label is never filled.
     */
    @CallSuper
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        (mViewBinding as? ViewDataBinding)?.setLifecycleOwner(viewLifecycleOwner)
        initVersionTextView()
    }

    /**
     * The default is a new TextView that is never attached, so the version text is invisible until
     * a subclass returns a view from its layout.
     */
    open fun getVersionTextView(): TextView {
        return TextView(requireContext())
    }

    /**
     * 关于我们
     */
    fun onClickAboutUs(view: View) {
        AboutUsFragment.start(requireContext())
    }

    /**
     * 清除缓存
     */
    fun onClickClearCache(view: View) {
        // This uses the fragment's lifecycleScope, which runs on the main dispatcher, so the toast
        // appears on the main thread only after both directories are cleared on IO.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                FileUtils.clearDir(requireContext().internalCacheStorage().dir())
                FileUtils.clearDir(requireContext().sandboxCacheStorage().dir())
            }
            toast("已清除")
        }
    }

    /**
     * 给我们评论
     */
    fun onClickComment(view: View) {
        val isSuccess = AppMarketUtil.openMarketForReview(
            requireContext(),
            AppUtils.getPackageName(requireContext())
        )
        if (!isSuccess) {
            toast("打开应用市场失败")
        }
    }

    /**
     * 联系我们
     */
    fun onClickContact(view: View) {
        CommonUtil.copyText(requireContext(), "contact@support.example")
        toast("已复制邮箱地址")
    }

    /**
     * 意见反馈
     */
    fun onClickFeedBack(view: View) {
        FeedBackFragment.start(requireContext())
    }

    /**
     * 登录
     */
    fun onClickLogin(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            var isLoginSuccess = false
            // The finally block hides the loading UI even if ensureLogin throws or the coroutine
            // is cancelled; a thrown exception still propagates and skips the failure toast.
            showLoading()
            try {
                isLoginSuccess = XHUserManager.ensureLogin()
            } finally {
                dismissLoading()
            }
            if (!isLoginSuccess) {
                toast("登录失败")
            }
        }
    }

    /**
     * 订单列表
     */
    fun onClickOrderList(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Logged-in users go straight to the page with no loading UI; a failed login here ends
            // silently with no toast.
            if (XHUserManager.isLogin()) {
                OrderListFragment.start(requireContext())
            } else {
                var isLoginSuccess = false
                showLoading()
                try {
                    isLoginSuccess = XHUserManager.ensureLogin()
                } finally {
                    dismissLoading()
                }
                if (isLoginSuccess) {
                    OrderListFragment.start(requireContext())
                }
            }
        }
    }

    /**
     * 个人信息列表
     */
    fun onClickPrivacyList(view: View) {
        PrivacyListFragment.start(requireContext())
    }

    //检查更新
    fun onClickUpdate(view: View) {
        try {
            // The remote code is a string; for example, "105" against installed 104 opens the
            // dialog, while "104" shows the up-to-date toast.
            if (OptionUtil.getLineVersionCode().toInt() > AppUtils.getVersionCode(requireContext())) {
                showUpdateDialog()
            } else {
                toast("当前已是最新版本")
            }
        } catch (e: Exception) {
            // Any exception, such as toInt failing on a non-numeric remote code, is logged and
            // reported to the user as already up to date.
            logError("线上versioncode.toInt转化异常 ${e.message}")
            toast("当前已是最新版本")
        }
    }

    /**
     * 设置用户信息
     */
    fun onClickUpdateUserInfo(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (XHUserManager.isLogin()) {
                UpdateUserInfoFragment.start(requireContext())
            } else {
                var isLoginSuccess = false
                showLoading()
                try {
                    isLoginSuccess = XHUserManager.ensureLogin()
                } finally {
                    dismissLoading()
                }
                if (isLoginSuccess) {
                    UpdateUserInfoFragment.start(requireContext())
                }
            }
        }
    }

    /**
     * vip会员页
     */
    fun onClickVip(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (XHUserManager.isLogin()) {
                goVipPage(true)
            } else {
                var isLoginSuccess = false
                showLoading()
                try {
                    isLoginSuccess = XHUserManager.ensureLogin()
                } finally {
                    dismissLoading()
                }
                // Unlike the other login-gated handlers, the VIP page is requested even when login
                // fails, with false passed so the subclass can decide what to show.
                goVipPage(isLoginSuccess)
            }
        }
    }

    /**
     * 投诉
     */
    fun onClickVipComplaint(view: View) {
        VipComplaintFragment.start(requireContext())
    }

    /**
     * 跳转会员页，由子类实现；已登录时 isLogin=true，否则为false
     */
    open fun goVipPage(isLogin: Boolean) {

    }
}
