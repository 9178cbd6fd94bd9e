package com.weldevik.langjing.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixvivan.biz.fragment.XHMineFragment
import com.ixvivan.biz.util.AdUtils
import com.weldevik.langjing.databinding.FragmentMineBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixvivan.biz.viewmodel.XHMineViewModel as MineViewModel

class TabMineFragment :
    XHMineFragment<com.weldevik.langjing.databinding.FragmentMineBinding, MineViewModel>() {

    /**
     * Fragment-scoped through Koin, unlike Tab3Fragment's activity-scoped NoteViewModel.
     */
    private val viewModel: MineViewModel by viewModel()

    override fun getMViewModel(): MineViewModel = viewModel

    override fun getStatusBarInsetView(): View = mViewBinding.llContent

    override fun getVersionTextView(): TextView = mViewBinding.tvVersion

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Base setup runs first, before the ad, binding and click handler below are added.
        super.onFragmentCreated(view, savedInstanceState)

        // 加载广告
        AdUtils.showNativeAd(requireContext(), mViewBinding.flAd)

        // 数据绑定
        mViewBinding.page = this

        // 个人权限信息页面
        mViewBinding.tvPermission.setOnClickListener {
            startActivity(PermissionInfoAct::class.java)
        }
    }
}
