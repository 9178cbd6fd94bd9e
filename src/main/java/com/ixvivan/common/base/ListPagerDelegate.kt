/*
 * Pages a RecyclerView list by wrapping the caller's adapter in a QuickAdapterHelper concat
 * adapter, with optional header and footer views and, when enabled, a trailing load-more row.
 * Control starts in refreshList or the trailing listener, which pass a page number to onLoadData.
 * The caller then answers with setData on success or loadMoreError on failure. currentPage is the
 * shared state that decides whether setData replaces the list or appends to it, and which load
 * state the trailing row shows. Each header or footer view gets its own single-item adapter, kept
 * in a map so it can be removed later.
 */
package com.ixvivan.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixvivan.common.R

class ListPagerDelegate<T : Any>(
    private val recyclerView: RecyclerView,
    val adapter: BaseQuickAdapter<T, *>,
    private val onLoadData: (nextPage: Int) -> Unit,
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(recyclerView.context),
    @param:LayoutRes private val emptyViewRes: Int = R.layout.base_layout_empty_default,
    val firstPage: Int = 1,
    val pageSize: Int = 20,
    val enableLoadMore: Boolean = false,
) {
    /**
     * Called with each freshly inflated empty view before it is installed, so callers can fill in
     * text or listeners.
     */
    var onEmptyViewCreated: ((View) -> Unit)? = null

    private val rvContext = recyclerView.context
    /**
     * Keyed by the view so that removeHeaderView can find its wrapper adapter; LinkedHashMap keeps
     * the order in which views were added.
     */
    private val headerAdapters = LinkedHashMap<View, SingleItemAdapter>()
    private val footerAdapters = LinkedHashMap<View, SingleItemAdapter>()

    /**
     * Only setData's first-page branch and the load-state choice read this; it moves forward in
     * onLoad and back to firstPage in refreshList.
     */
    var currentPage = firstPage
        private set

    private val mAdapterHelper: QuickAdapterHelper

    init {
        recyclerView.layoutManager = layoutManager
        mAdapterHelper = QuickAdapterHelper.Builder(adapter).apply {
            if (enableLoadMore) {
                setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                    // Always allowed, so the trailing adapter alone decides when to fire onLoad
                    // from its load state.
                    override fun isAllowLoading(): Boolean = true

                    override fun onLoad() {
                        // The page is advanced before the request is made, so a failed load leaves
                        // currentPage on the failed page, and onFailRetry asks for that same page
                        // again.
                        currentPage += 1
                        onLoadData(currentPage)
                    }

                    override fun onFailRetry() {
                        onLoadData(currentPage)
                    }
                })
            }
        }.setConfig(ConcatAdapter.Config.DEFAULT).build()
        // Installs the helper's concat adapter, not the bare adapter, so headers, footers and the
        // load-more row are all shown.
        recyclerView.adapter = mAdapterHelper.adapter
    }

    fun addFooterView(view: View) {
        val footer = SingleItemAdapter(view)
        footerAdapters[view] = footer
        // Footers follow the main adapter and stay above the load-more row.
        mAdapterHelper.addAfterAdapter(footer)
    }

    fun addHeaderView(view: View) {
        val header = SingleItemAdapter(view)
        headerAdapters[view] = header
        // New headers follow the existing ones and come ahead of the main adapter.
        mAdapterHelper.addBeforeAdapter(header)
    }

    fun loadMoreError() {
        if (enableLoadMore) {
            // Puts the trailing row into its error state, from which a retry calls onFailRetry.
            mAdapterHelper.trailingLoadState = LoadState.Error(RuntimeException())
        }
    }

    fun refreshList() {
        currentPage = firstPage
        // Hides any previous empty view while the first page loads; setData turns it back on once
        // data arrives.
        adapter.isStateViewEnable = false
        if (enableLoadMore) {
            mAdapterHelper.trailingLoadState = LoadState.Loading
        }
        onLoadData(currentPage)
    }

    fun removeFooterView(view: View) {
        footerAdapters.remove(view)?.let {
            mAdapterHelper.removeAdapter(it)
        }
    }

    fun removeHeaderView(view: View) {
        headerAdapters.remove(view)?.let {
            mAdapterHelper.removeAdapter(it)
        }
    }

    /**
     * With the default pageSize of 20, a 20-item page gives hasMore true, while a 15-item page
     * gives false, which becomes NotLoading(true), the end-of-list state.
     */
    fun setData(list: List<T>, hasMore: Boolean = list.size >= pageSize) {
        // On the first page the list is replaced; every later page is appended with addAll.
        if (currentPage == firstPage) {
            adapter.submitList(list)
            // A resource id of 0 skips the empty view entirely.
            if (emptyViewRes != 0) {
                adapter.stateView = LayoutInflater.from(rvContext)
                    .inflate(emptyViewRes, recyclerView, false)
                    .also { onEmptyViewCreated?.invoke(it) }
                adapter.isStateViewEnable = true
            }
        } else {
            adapter.addAll(list)
        }
        if (enableLoadMore) {
            // An empty first page hides the load-more row instead of showing an end-of-list state.
            mAdapterHelper.trailingLoadState = if (currentPage == firstPage && list.isEmpty()) {
                LoadState.None
            } else {
                LoadState.NotLoading(!hasMore)
            }
            // Posted so the check runs after the new items are laid out
            recyclerView.post { mAdapterHelper.trailingLoadStateAdapter?.checkDisableLoadMoreIfNotFullPage() }
        }
    }

    /**
     * Wraps a single view as a one-row adapter so it can sit in the concat chain as a header or
     * footer.
     */
    class SingleItemAdapter(
        private val view: View
    ) : BaseQuickAdapter<Unit, SingleItemAdapter.VH>() {

        init {
            // A single Unit item gives exactly one row, and that row is bound to the wrapped view.
            submitList(listOf(Unit))
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: Unit?) {
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            (view.parent as? ViewGroup)?.removeView(view)
            return VH(view)
        }

        class VH(view: View) : RecyclerView.ViewHolder(view)
    }
}
