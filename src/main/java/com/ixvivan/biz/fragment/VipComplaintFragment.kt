/*
 * Runs a complaint form where the user picks a complaint type from a bottom-sheet list, fills in
 * an order number, content and phone, and submits them through the view model. The picker's row
 * click writes the chosen type into selectedType and tvType. commit later reads that field
 * together with the trimmed text inputs. Validation stops at the first missing value with a toast.
 * On success it toasts and navigates back, and on failure it toasts the message handed to the
 * error callback.
 */
package com.ixvivan.biz.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvivan.biz.R
import com.ixvivan.biz.data.VipComplaintType
import com.ixvivan.biz.databinding.DialogVipComplaintTypeBinding
import com.ixvivan.biz.databinding.FragmentVipComplaintBinding
import com.ixvivan.biz.databinding.ItemVipComplaintTypeBinding
import com.ixvivan.biz.viewmodel.VipComplaintViewModel
import com.ixvivan.common.base.BaseBindingAdapter
import com.ixvivan.common.base.BaseVmFragment
import com.ixvivan.common.ktx.bottomDialog
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import com.ixvivan.common.utils.KeyBoardHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class VipComplaintFragment : BaseVmFragment<FragmentVipComplaintBinding, VipComplaintViewModel>() {

    override val mViewModel: VipComplaintViewModel by viewModel()
    /**
     * Stays null until a picker row is tapped, and commit refuses to submit while it is null.
     */
    private var selectedType: VipComplaintType? = null

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        mViewBinding.apply {
            baseTitle.title = "会员投诉"

            // 点击空白处收起键盘
            contentPanel.setOnTouchListener { view, event ->
                KeyBoardHelper.hideKeyboard(requireActivity())
                // Returning false leaves the touch unconsumed, so the panel's own touch handling
                // still runs after the keyboard is hidden.
                false
            }

            // 防止快速重复点击
            tvType.setOnClickListener {
                if (!CommonUtil.isFastClick(it, 500L)) {
                    showTypePicker()
                }
            }

            tvCommit.setOnClickListener {
                if (!CommonUtil.isFastClick(it, 500L)) {
                    commit()
                }
            }
        }
    }

    private fun showTypePicker() {
        bottomDialog<DialogVipComplaintTypeBinding> {
            setLayout(R.layout.dialog_vip_complaint_type)
            setAction { binding, dialog ->
                binding.rvType.layoutManager = LinearLayoutManager(requireContext())
                binding.rvType.adapter = object : BaseBindingAdapter<VipComplaintType, ItemVipComplaintTypeBinding>(
                    ItemVipComplaintTypeBinding::inflate,
                ) {
                    override fun ItemVipComplaintTypeBinding.onBind(
                        position: Int,
                        item: VipComplaintType?
                    ) {
                        // A null item leaves the row unbound, with no label and no click listener.
                        item ?: return
                        tvLabel.text = item.label
                        root.setOnClickListener {
                            if (!CommonUtil.isFastClick(it, 500L)) {
                                // The field and the visible label are updated together so that
                                // what commit submits matches what the screen shows.
                                selectedType = item
                                mViewBinding.tvType.text = item.label
                                // Because dialog is nullable, a missing instance still records the
                                // choice but closes nothing.
                                dialog?.dismiss()
                            }
                        }
                    }
                }.apply {
                    // Offers every enum constant, in declaration order.
                    submitList(VipComplaintType.entries)
                }
            }
        }.show(this)
    }

    private fun commit() {
        // Copying the property into a local lets the null check below smart-cast it for
        // submitComplaint.
        val type = selectedType
        val orderNo = mViewBinding.etOrderNo.text.toString().trim()
        val content = mViewBinding.etContent.text.toString().trim()
        val phone = mViewBinding.etPhone.text.toString().trim()

        // The checks run in a fixed order: type, order number, content, then phone. Because the
        // inputs were trimmed, whitespace-only text counts as empty.
        if (type == null) {
            toast("请选择投诉类型")
            return
        }
        if (orderNo.isEmpty()) {
            toast("请输入您的订单号")
            return
        }
        if (content.isEmpty()) {
            toast("请输入您的投诉内容")
            return
        }
        if (phone.isEmpty()) {
            toast("请输入您的联系方式")
            return
        }

        mViewModel.submitComplaint(
            type,
            orderNo,
            content,
            phone,
            {
                toast("提交成功")
                // The screen closes only after a successful submit, so the entered data stays in
                // place when the request fails.
                onToolbarBackPress()
            },
            { message -> toast(message) },
        )
    }

    companion object {
        /**
         * Opens this fragment through IntentStarter, passing the caller's any argument straight to
         * create.
         */
        fun start(any: Any) {
            IntentStarter.create(any).startFragment(VipComplaintFragment::class.java)
        }
    }
}
