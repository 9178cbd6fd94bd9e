package com.ixvivan.common.base

import listadapter.FullSpanItemProvider
import listadapter.PermissionCompanion
import loadmore.LoadMoreAdapter
import loadmore.ScrollToLoadMoreRunnable
import loadmore.StaggeredLoadMoreRunnable
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import loadstate.LoadStateError
import loadstate.LoadStateLoading
import loadstate.LoadStateNotLoading
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixvivan.common.R

class ListPagerDelegate<T>(
    private val recyclerView: RecyclerView,
    val adapter: FullSpanItemProvider<T, *>,
    private val onLoadData: (nextPage: Int) -> Unit,
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(recyclerView.context),
    @param:LayoutRes private val emptyViewRes: Int = R.layout.base_layout_empty_default,
    val firstPage: Int = 1,
    val pageSize: Int = 20,
    val enableLoadMore: Boolean = false,
) {
    var onEmptyViewCreated: ((View) -> Unit)? = null

    private val rvContext = recyclerView.context
    /**
     * Keyed by view so removeHeaderView and removeFooterView can find the wrapping adapter.
     */
    private val headerAdapters = LinkedHashMap<View, SingleItemAdapter>()
    private val footerAdapters = LinkedHashMap<View, SingleItemAdapter>()

    var currentPage = firstPage
        private set

    private val mAdapterHelper: PermissionCompanion

    init {
        recyclerView.layoutManager = layoutManager
        mAdapterHelper = PermissionCompanion(
            adapter,
            if (enableLoadMore) {
                LoadMoreAdapter(true).apply {
                    listener = object : TrailingLoadStateAdapter.OnTrailingListener {
                        override fun isAllowLoading(): Boolean = true

                        override fun onLoad() {
                            // Loading more advances the page first, while a retry re-requests the
                            // same page.
                            currentPage += 1
                            onLoadData(currentPage)
                        }

                        override fun onFailRetry() {
                            onLoadData(currentPage)
                        }
                    }
                }
            } else {
                null
            },
            ConcatAdapter.Config.DEFAULT
        )
        recyclerView.adapter = mAdapterHelper.concatAdapter
    }

    fun addFooterView(view: View) {
        val footer = SingleItemAdapter(view)
        footerAdapters[view] = footer
        with(mAdapterHelper) {
            // The attach listener is moved from the previous last content adapter (the main
            // adapter, or else the newest footer) onto the new footer.
            attachListener?.let {
                if (footerList.isEmpty()) {
                    adapter.removeOnViewAttachStateChangeListener(it)
                } else {
                    footerList.last().removeOnViewAttachStateChangeListener(it)
                }
                footer.addOnViewAttachStateChangeListener(it)
            }
            if (if (loadMoreAdapter == null) {
                    concatAdapter.addAdapter(footer)
                } else {
                    // The load-more adapter sits last in the concat adapter, so footers are
                    // inserted just before it and the load-more row stays at the bottom.
                    concatAdapter.addAdapter(concatAdapter.adapters.size - 1, footer)
                }
            ) {
                footerList.add(footer)
            }
        }
    }

    fun addHeaderView(view: View) {
        val header = SingleItemAdapter(view)
        headerAdapters[view] = header
        with(mAdapterHelper) {
            // The index equals the header count, so new headers follow the existing ones and come
            // ahead of the main adapter.
            val index = headerList.size
            if (index < 0 || index > headerList.size) {
                throw IndexOutOfBoundsException("Index must be between 0 and ${headerList.size}. Given:$index")
            }
            if (concatAdapter.addAdapter(index, header)) {
                headerList.add(header)
            }
        }
    }

    fun loadMoreError() {
        if (enableLoadMore) {
            mAdapterHelper.loadMoreAdapter?.loadState = LoadStateError(RuntimeException())
        }
    }

    fun refreshList() {
        currentPage = firstPage
        // The empty view stays hidden while the first page loads, and setData turns it back on.
        adapter.isStateViewEnable = false
        if (enableLoadMore) {
            mAdapterHelper.loadMoreAdapter?.loadState = LoadStateLoading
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
     * A full page implies more may follow. With pageSize 20, 20 items gives true and 19 gives
     * false.
     */
    fun setData(list: List<T>, hasMore: Boolean = list.size >= pageSize) {
        // The first page replaces the list. Later pages append.
        if (currentPage == firstPage) {
            adapter.submitList(list)
            // A value of 0 means no empty view is shown.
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
            mAdapterHelper.loadMoreAdapter?.apply {
                // An empty first page sets Loading instead of an end-of-list state.
                loadState = if (currentPage == firstPage && list.isEmpty()) {
                    LoadStateLoading
                } else {
                    LoadStateNotLoading(!hasMore)
                }
                loadMoreTriggered = true
                // Posted so the check runs after the new items are laid out
                this.recyclerView?.let { list ->
                    when (val manager = list.layoutManager) {
                        is LinearLayoutManager -> list.post(ScrollToLoadMoreRunnable(this, 1))
                        is StaggeredGridLayoutManager -> list.post(StaggeredLoadMoreRunnable(manager, this, list))
                    }
                }
            }
        }
    }

    class SingleItemAdapter(
        private val view: View
    ) : FullSpanItemProvider<Unit, SingleItemAdapter.VH>() {

        init {
            // A single placeholder item, so this adapter always renders exactly one row.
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
