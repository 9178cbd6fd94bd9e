/*
 * Builds the membership purchase page on XHVipViewModel from four parts: a goods list, a group of
 * pay-channel radio buttons, an agreement checkbox and a pay button. The payChannelList observer
 * rebuilds the buttons, and the selectedPayChannel observer checks the one whose tag matches. Each
 * click and checkbox change is reported to the view model. The observers and listeners are set up
 * before fetchGoodsList and fetchPayChannel start the loads.
 */
package com.weldevik.langjing.fragment

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvivan.biz.data.VipPayChannel
import com.ixvivan.biz.fragment.VipGoodsAdapter
import com.ixvivan.biz.viewmodel.XHVipViewModel
import com.ixvivan.common.base.BaseVmFragment
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.CommonUtil
import com.weldevik.langjing.R
import com.weldevik.langjing.databinding.FragmentVipBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 会员中心：会员商品、支付方式、协议勾选与支付
 */
class VipFragment : BaseVmFragment<FragmentVipBinding, XHVipViewModel>() {

    override val mViewModel: XHVipViewModel by viewModel()

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        mViewBinding.rvGoods.layoutManager = LinearLayoutManager(requireContext())
        mViewBinding.rvGoods.adapter = VipGoodsAdapter(R.layout.item_vip_goods, mViewModel, viewLifecycleOwner)

        // One radio button per channel the backend offers; the default is the first of them.
        mViewModel.payChannelList.observe(viewLifecycleOwner) { channels ->
            mViewBinding.rgPayChannel.removeAllViews()
            // Each button keeps its channel in tag, which the selection observer compares against.
            // Any channel other than WECHAT gets the second label.
            channels.forEach { channel ->
                mViewBinding.rgPayChannel.addView(RadioButton(requireContext()).apply {
                    tag = channel
                    text = if (channel == VipPayChannel.WECHAT) "微信支付" else "支付宝"
                    setOnClickListener { mViewModel.selectPayChannel(channel) }
                })
            }
            // Runs after the buttons are rebuilt, so the selection it triggers has a button to
            // check.
            mViewModel.applyDefaultPayChannel(null)
        }
        mViewModel.selectedPayChannel.observe(viewLifecycleOwner) { selected ->
            val group = mViewBinding.rgPayChannel
            // Sets checked on the button whose tag equals the selected channel and clears it on
            // every other child.
            for (i in 0 until group.childCount) {
                (group.getChildAt(i) as RadioButton).let { it.isChecked = it.tag == selected }
            }
        }
        // Every change of the checkbox is passed on to the view model as it happens.
        mViewBinding.cbAgreement.setOnCheckedChangeListener { _, checked -> mViewModel.setAgreementChecked(checked) }
        mViewBinding.btnPay.setOnClickListener {
            // Taps that CommonUtil.isFastClick flags for this button within a 500 ms window are
            // dropped.
            if (CommonUtil.isFastClick(it, 500L)) return@setOnClickListener
            // On success a toast is shown and the page is left through onToolbarBackPress; on
            // failure the message is shown as a toast.
            mViewModel.pay(
                requireActivity(),
                onSuccess = {
                    toast("会员开通成功")
                    onToolbarBackPress()
                },
                onFail = { message -> toast(message) }
            )
        }

        // The loads start after all observers are in place, so their results reach views that are
        // already wired.
        mViewModel.fetchGoodsList()
        mViewModel.fetchPayChannel()
    }
}
