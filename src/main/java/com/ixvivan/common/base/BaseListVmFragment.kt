/*
 * Builds a paged list page on top of the view-model fragment. When the fragment's view is created,
 * it hands the subclass's recycler view, adapter, layout manager, empty-view layout and paging
 * settings to a ListPagerDelegate, runs the onListCreated hook, and then refreshes if autoLoad is
 * on. The pager is given loadData to call with a page number, and the subclass reports back
 * through setData or loadMoreError. setData, refreshList and loadMoreError need onFragmentCreated
 * to have run first, because mPager is lateinit until then.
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
 * The paged list page of [BaseListFragment] on a [BaseVmFragment].
 */
abstract class BaseListVmFragment<VB : ViewBinding, VM : BaseViewModel, T : Any> :
    BaseVmFragment<VB, VM>() {
    /**
     * Read once, inside onFragmentCreated, so it must already resolve to the inflated view by
     * then.
     */
    abstract val recyclerView: RecyclerView

    abstract fun createAdapter(): BaseQuickAdapter<T, *>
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

    /**
     * Lazy, so createAdapter runs once, and the adapter given to the pager is the same instance
     * any later caller gets.
     */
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
        // Runs after the pager exists but before the first refresh, so setup done here is in place
        // when loading starts.
        onListCreated(view, savedInstanceState)
        if (autoLoad) mPager.refreshList()
    }

    /**
     * A full page counts as having more. With pageSize 20, a list of 20 gives true and a list of
     * 19 gives false.
     */
    fun setData(list: List<T>, hasMore: Boolean = list.size >= pageSize) =
        mPager.setData(list, hasMore)

    fun refreshList() = mPager.refreshList()

    fun loadMoreError() = mPager.loadMoreError()
}
