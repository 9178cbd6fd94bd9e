/*
 * Fragment counterpart of the list base. In the final onFragmentCreated it builds one
 * ListPagerDelegate from the subclass's settings, adapter and loadData, and every public list
 * method afterwards only forwards to that delegate.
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

abstract class BaseListFragment<VB : ViewBinding, T : Any> :
    BaseFragment<VB>() {
    abstract val recyclerView: RecyclerView

    abstract fun createAdapter(): BaseQuickAdapter<T, *>
    /**
     * firstPage, pageSize and enableLoadMore are read once, when the delegate is built, so later
     * changes to what these getters return do not reach it.
     */
    open val firstPage: Int get() = 1
    open val pageSize: Int get() = 20
    open val enableLoadMore: Boolean get() = false
    open val autoLoad: Boolean get() = true

    @LayoutRes
    open fun getEmptyViewRes(): Int = R.layout.base_layout_empty_default


    abstract fun loadData(page: Int)

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    open fun onListCreated(view: View, savedInstanceState: Bundle?) {}

    private lateinit var mPager: ListPagerDelegate<T>

    val mAdapter by lazy { createAdapter() }

    open fun onEmptyViewCreated(view: View) {}

    final override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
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
        // This runs after the delegate exists but before the first refresh, so headers or
        // listeners added here are in place when loading starts.
        onListCreated(view, savedInstanceState)
        if (autoLoad) mPager.refreshList()
    }

    /**
     * With pageSize 20, a 20-item page defaults hasMore to true, while a 12-item or empty page
     * gives false.
     */
    fun setData(list: List<T>, hasMore: Boolean = list.size >= pageSize) =
        mPager.setData(list, hasMore)

    fun refreshList() = mPager.refreshList()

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
