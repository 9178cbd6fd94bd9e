/*
 * Same list wiring as the plain list base, but built on BaseVmActivity with a view-model type
 * parameter. The final onActivityCreated builds the single ListPagerDelegate from the subclass's
 * settings, then calls onListCreated, and then calls refreshList if autoLoad is set. The public
 * list methods only forward to that delegate.
 */
package com.ixvivan.common.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixvivan.common.R

/**
 * VM 模式：以 BaseViewModel 为基类的同步列表 Activity
 */
abstract class BaseListVmActivity<VB : ViewBinding, VM : BaseViewModel, T : Any> :
    BaseVmActivity<VB, VM>() {

    /** 列表 RecyclerView（必须实现） */
    abstract val recyclerView: RecyclerView

    /** 列表适配器（必须实现） */
    abstract fun createAdapter(): BaseQuickAdapter<T, *>

    /** 首页页码，默认 1 */
    open val firstPage: Int get() = 1

    /** 每页条数，默认 20 */
    open val pageSize: Int get() = 20

    /** 是否开启加载更多 */
    open val enableLoadMore: Boolean get() = false

    /** 是否进入页面后自动刷新，默认 true */
    open val autoLoad: Boolean get() = true

    /**
     * 空视图布局资源 ID，子类可重写。
     * 默认展示通用空布局。
     */
    @LayoutRes
    open fun getEmptyViewRes(): Int = R.layout.base_layout_empty_default

    /**
     * 加载数据，由 [ListPagerDelegate] 调用；带参 loadData 用于分页。
     * @param page 当前页码，首次为 [firstPage]
     */
    abstract fun loadData(page: Int)
    /** 返回 LayoutManager，子类可重写以自定义布局管理器 */
    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    /**
     * 列表布局完成后回调，用于初始化布局、绑定事件
     */
    open fun onListCreated(savedInstanceState: Bundle?) {}

    /**
     * This is assigned only in onActivityCreated. Calling setData, refreshList or any other
     * forwarding method earlier throws UninitializedPropertyAccessException, because the lateinit
     * field is still unset.
     */
    private lateinit var mPager: ListPagerDelegate<T>

    /**
     * The adapter is created lazily on first access, so createAdapter runs once and the delegate
     * and subclass code share that one adapter.
     */
    val mAdapter by lazy { createAdapter() }

    /** 空布局创建后回调，子类可重写以自定义空布局 */
    open fun onEmptyViewCreated(view: View) {}

    // ── 初始化 ──────────────────────────────────────────────────────────────────

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The delegate receives the page, size and load-more values as they are at this moment.
        // The empty-view hook is passed by method reference, so a subclass override of
        // onEmptyViewCreated is the one invoked.
        mPager = ListPagerDelegate(
            recyclerView = recyclerView,
            adapter = mAdapter,
            onLoadData = ::loadData,
            layoutManager = createLayoutManager(),
            emptyViewRes = getEmptyViewRes(),
            firstPage = firstPage,
            pageSize = pageSize,
            enableLoadMore = enableLoadMore
        ).apply { onEmptyViewCreated = ::onEmptyViewCreated }
        onListCreated(savedInstanceState)
        // When autoLoad is false, nothing is requested until the subclass calls refreshList
        // itself.
        if (autoLoad) mPager.refreshList()
    }

    // ── 公开 API（委托 mPager）──────────────────────────────────────────────────

    /**
     * 设置列表数据
     * @param list    新数据列表
     * @param hasMore 是否还有下一页，传 false 则停止加载更多
     */
    fun setData(list: List<T>, hasMore: Boolean = list.size >= pageSize) =
        mPager.setData(list, hasMore)

    /** 下拉刷新 / 程序触发刷新 */
    fun refreshList() = mPager.refreshList()

    /** 通知加载更多失败 */
    fun loadMoreError() = mPager.loadMoreError()

    /** 添加头部视图 */
    fun addHeaderView(view: View) = mPager.addHeaderView(view)

    /** 移除头部视图 */
    fun removeHeaderView(view: View) = mPager.removeHeaderView(view)

    /** 添加底部视图 */
    fun addFooterView(view: View) = mPager.addFooterView(view)

    /** 移除底部视图 */
    fun removeFooterView(view: View) = mPager.removeFooterView(view)
}
