/*
 * Decides how many grid columns each RecyclerView position spans when the layout manager is a
 * QuickGridLayoutManager. When the adapter is a ConcatAdapter, the position is first resolved to
 * the wrapped adapter. A FullSpanAdapterType adapter takes the whole row, and a
 * FullSpanItemProvider decides per view type. Every other position goes to fallbackLookup, or gets
 * 1 span when that is null.
 */
package app.fullspan

import provider.FullSpanItemProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter4.fullspan.FullSpanAdapterType
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager

class FullSpanSpanSizeLookup(val layoutManager: QuickGridLayoutManager) :
    GridLayoutManager.SpanSizeLookup() {

    /**
     * Set this to keep custom span sizes for positions that are not full span; when it is null,
     * those positions get a single column.
     */
    var fallbackLookup: GridLayoutManager.SpanSizeLookup? = null

    override fun getSpanSize(position: Int): Int {
        var spanSize: Int
        // With no adapter attached there is nothing to inspect, so every position gets 1 span.
        val adapter = layoutManager.adapter ?: return 1
        if (adapter is ConcatAdapter) {
            // The first value is the child adapter that owns the global position, and the second
            // is the index inside that child; the full-span checks need the child's own view
            // types.
            val wrappedResult = adapter.getWrappedAdapterAndPosition(position)
            val wrappedAdapter = wrappedResult.first
            if (wrappedAdapter is FullSpanAdapterType) {
                // A child adapter marked FullSpanAdapterType spans the whole row for all of its
                // items, for example 3 columns when spanCount is 3.
                spanSize = layoutManager.spanCount
            } else if (wrappedAdapter is FullSpanItemProvider) {
                val index = wrappedResult.second
                val itemViewType = wrappedAdapter.getItemViewType(index)
                spanSize = if (wrappedAdapter.isFullSpanItem(itemViewType)) {
                    layoutManager.spanCount
                } else {
                    // The fallback receives the global position, not the child index, because it
                    // is a lookup for the whole grid.
                    fallbackLookup?.getSpanSize(position) ?: 1
                }
            } else {
                spanSize = fallbackLookup?.getSpanSize(position) ?: 1
            }
        } else {
            // Without a ConcatAdapter the position already belongs to this adapter, so the same
            // checks run with no translation.
            if (adapter is FullSpanAdapterType) {
                spanSize = layoutManager.spanCount
            } else if (adapter is FullSpanItemProvider) {
                val itemViewType = adapter.getItemViewType(position)
                spanSize = if (adapter.isFullSpanItem(itemViewType)) {
                    layoutManager.spanCount
                } else {
                    fallbackLookup?.getSpanSize(position) ?: 1
                }
            } else {
                spanSize = fallbackLookup?.getSpanSize(position) ?: 1
            }
        }
        return spanSize
    }
}
