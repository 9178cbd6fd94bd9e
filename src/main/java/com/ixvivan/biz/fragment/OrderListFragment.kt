/*
 * Paged list of orders. The base list fragment calls loadData with a page number, and each result
 * is handed back through setData together with a flag for whether more pages may exist. The
 * adapter binds each OrderData to a row: it colours the status text, shows or hides the refund
 * label, and copies the order number when the row is tapped.
 */
package com.ixvivan.biz.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvivan.biz.data.OrderData
import com.ixvivan.biz.databinding.FragmentOrderListBinding
import com.ixvivan.biz.databinding.ItemOrderListBinding
import com.ixvivan.biz.viewmodel.OrderListViewModel
import com.ixvivan.common.base.BaseBindingAdapter
import com.ixvivan.common.base.BaseListVmFragment
import com.ixvivan.common.ktx.toast
import com.ixvivan.common.utils.CommonUtil
import com.ixvivan.common.utils.IntentStarter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 订单列表
 */
class OrderListFragment : BaseListVmFragment<FragmentOrderListBinding, OrderListViewModel, OrderData>() {

    companion object {
        fun start(any: Any) {
            IntentStarter.create(any).startFragment(OrderListFragment::class.java)
        }
    }

    /**
     * Supplies the base class with the list view it pages into.
     */
    override val recyclerView: RecyclerView
        get() = mViewBinding.rvOrder

    /**
     * Turns on loading of further pages, so loadData is called with pages after firstPage.
     */
    override val enableLoadMore: Boolean = true

    override val mViewModel: OrderListViewModel by viewModel()

    override fun onListCreated(view: View, savedInstanceState: Bundle?) {
        mViewBinding.baseTitle.setTitle("交易明细")
    }

    override fun loadData(page: Int) {
        mViewModel.fetchRecords(page, pageSize)
            .onSuccess {
                // The more-pages flag is true when a full page arrived. With pageSize 20, 20
                // records means another page may exist, while 7 records means this is the last
                // page. Null records count as an empty page with no more to load.
                setData(it.records ?: emptyList(), (it.records?.size?:0)>=pageSize)
            }
            .onError {
                // A failure on a later page keeps the rows already loaded and only reports the
                // load-more error. A failure on the first page replaces the list with an empty
                // one.
                if (page > firstPage) {
                    loadMoreError()
                } else {
                    setData(emptyList())
                }
            }
    }

    override fun createAdapter(): BaseBindingAdapter<OrderData, ItemOrderListBinding> {
        return object : BaseBindingAdapter<OrderData, ItemOrderListBinding>(ItemOrderListBinding::inflate) {
            @SuppressLint("SetTextI18n")
            override fun ItemOrderListBinding.onBind(position: Int, item: OrderData?) {
                // A null item returns before any view is set, so the row keeps whatever it showed
                // last.
                if (item == null) return
                tvProductName.text = item.productName ?: ""
                tvOrderNo.text = "订单号：${item.orderNo ?: ""}"
                tvTime.text = item.createTime ?: ""
                tvMoney.text = item.money.toString()
                tvStatus.text = item.statusDesc ?: ""
                // Only a status of exactly "0" gets the orange colour; any other value, including
                // null, gets grey.
                tvStatus.setTextColor(Color.parseColor(if (item.status == "0") "#FF9500" else "#999999"))
                tvRefund.text = item.refundStatusDesc ?: ""
                // The refund label is hidden only when refundStatus is exactly "0"; null or any
                // other value shows it.
                tvRefund.visibility = if (item.refundStatus == "0") View.GONE else View.VISIBLE
                // Tapping an item copies its order number, ignoring repeated taps within 500 ms
                root.setOnClickListener {
                    if (CommonUtil.isFastClick(it, 500L)) return@setOnClickListener
                    val orderNo = item.orderNo ?: ""
                    // A missing or empty order number ends the tap with no copy and no toast.
                    if (orderNo.isEmpty()) return@setOnClickListener
                    CommonUtil.copyText(root.context, orderNo)
                    toast("订单号已复制")
                }
            }
        }
    }

}
