/*
 * Fills the mine tab built on XHMineFragment with this app's layout. It supplies the view model,
 * status-bar inset view and version text view that the base class asks for. It then adds a native
 * ad, data binding and an entry to the permission page. The base setup runs first in
 * onFragmentCreated, and goVipPage opens the membership page.
 */
package com.weldevik.langjing.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixvivan.biz.fragment.XHMineFragment
import com.ixvivan.biz.util.AdUtils
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import com.weldevik.langjing.activity.InterAdResultCallback
import com.weldevik.langjing.activity.PermissionActivity
import com.weldevik.langjing.databinding.FragmentMineBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixvivan.biz.viewmodel.XHMineViewModel as MineViewModel

class TabMineFragment :
    XHMineFragment<FragmentMineBinding, MineViewModel>() {

    /**
     * Obtained through Koin and scoped to this fragment, unlike the activity-shared view model on
     * the notes tab.
     */
    private val viewModel: MineViewModel by viewModel()

    override val mViewModel: MineViewModel get() = viewModel

    override val statusBarInsetView: View get() = mViewBinding.llContent

    override fun getVersionTextView(): TextView = mViewBinding.tvVersion

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        super.onFragmentCreated(view, savedInstanceState)

        // 加载广告
        AdUtils.showNativeAd(requireContext(), mViewBinding.flAd)

        // 数据绑定
        mViewBinding.page = this

        // 个人权限信息页面
        mViewBinding.tvPermission.setOnClickListener {
            // Clicks for which isFastClick(it, 500L) returns true are dropped before any
            // navigation starts.
            if (CommonUtil.isFastClick(it, 500L)) return@setOnClickListener
            IntentStarter.create(requireContext())
                .withActivityResultCallback(InterAdResultCallback(requireContext(), 0))
                .startActivity(PermissionActivity::class.java)
        }
    }

    /** 会员中心；未登录时支付前会再次尝试登录 */
    override fun goVipPage(isLogin: Boolean) {
        // isLogin is not read here, so the membership page opens the same way whether or not the
        // user is logged in.
        IntentStarter.create(requireContext()).startFragment(VipFragment::class.java)
    }
}
