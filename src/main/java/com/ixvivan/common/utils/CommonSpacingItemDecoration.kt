/*
 * Computes per-item offsets for a RecyclerView so that the gaps between spans are equal while
 * every cell gives up the same total width. getItemOffsets asks the private helpers, each of which
 * branches on the layout manager type, for span count, orientation, the item's span index, its
 * group index and the total group count. It then splits the cross-axis spacing across the item's
 * two sides by span index and places the main-axis spacing at group boundaries. Edge spacing
 * matters only when includeEdge is true, because the non-edge branches use only the two base
 * spacings.
 */
package com.ixvivan.common.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * RecyclerView 通用间距装饰器
 * 支持 GridLayoutManager、LinearLayoutManager 和 StaggeredGridLayoutManager
 *
 * 工作原理：
 * 使用均分算法确保列宽适当缩小以腾出间距，但每列宽度保持一致
 * 通过调整每个item的左右边距来实现均分效果
 *
 * 以3列为例，使用Grid均分算法：
 * - 第一列：left=0，right=2
 * - 第二列：left=1，right=1
 * - 第三列：left=2，right=0
 * 每个item根据自己所在的列位置来决定左右边距
 *
 * @param horizontalSpacing 水平间距（列间距），默认0
 * @param verticalSpacing 垂直间距（行间距），默认0
 * @param includeEdge 是否包含边缘间距（左右上下），默认false
 * @param edgeHorizontalSpacing 边缘水平间距，如果为null则在[includeEdge]为true时使用[horizontalSpacing]，否则为0，默认null
 * @param edgeVerticalSpacing 边缘垂直间距，如果为null则在[includeEdge]为true时使用[verticalSpacing]，否则为0，默认null
 */
class CommonSpacingItemDecoration(
    private val horizontalSpacing: Int = 0,
    private val verticalSpacing: Int = 0,
    private val includeEdge: Boolean = false,
    private val edgeHorizontalSpacing: Int? = null,
    private val edgeVerticalSpacing: Int? = null
) : RecyclerView.ItemDecoration() {

    /**
     * Items with no adapter position, or a parent with no layout manager, get no offsets. Sides
     * not assigned in a branch keep the value RecyclerView passed in.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val layoutManager = parent.layoutManager ?: return

        // 获取布局参数
        val spanCount = getSpanCount(layoutManager)
        val orientation = getOrientation(layoutManager)
        val spanIndex = getSpanIndex(layoutManager, position, spanCount)
        val groupIndex = getGroupIndex(layoutManager, position, spanCount)
        val groupCount = getGroupCount(layoutManager, state.itemCount, spanCount)

        // 确定边缘间距
        val actualEdgeHorizontalSpacing = edgeHorizontalSpacing ?: if (includeEdge) horizontalSpacing else 0
        val actualEdgeVerticalSpacing = edgeVerticalSpacing ?: if (includeEdge) verticalSpacing else 0

        if (orientation == RecyclerView.VERTICAL) {
            // 垂直方向（Grid 或 Vertical List）

            // 使用均分算法设置水平间距
            if (includeEdge) {
                // 包含边缘：每列的左右边距根据列位置计算，最后一列右侧为边缘间距
                outRect.left = actualEdgeHorizontalSpacing - spanIndex * (2 * actualEdgeHorizontalSpacing - horizontalSpacing) / spanCount
                // Each cell's left plus right totals (2e + (n-1)h)/n. Example with e = h = 30 and
                // n = 3: span 0 gets 30 and 10, span 1 gets 20 and 20, and span 2 gets 10 and 30.
                // The neighbouring gaps are 10+20 and 20+10, both 30, and every cell gives up 40.
                outRect.right = horizontalSpacing - actualEdgeHorizontalSpacing + (spanIndex + 1) * (2 * actualEdgeHorizontalSpacing - horizontalSpacing) / spanCount
                if (spanIndex == spanCount - 1) {
                    outRect.right = actualEdgeHorizontalSpacing
                }
            } else {
                // 不包含边缘：第一列为0，最后一列为0
                outRect.left = spanIndex * horizontalSpacing / spanCount
                // Example with h = 10 and n = 3: integer division gives left/right of 0/7, 3/4 and
                // 6/0. The neighbouring gaps are 7+3 and 4+6, both 10, and the outer sides stay 0.
                // A linear list has n = 1, so both sides become 0.
                outRect.right = horizontalSpacing - (spanIndex + 1) * horizontalSpacing / spanCount
            }

            // 设置垂直间距
            if (includeEdge) {
                // 包含边缘：第一组顶部和最后一组底部设置边缘间距
                if (groupIndex == 0) {
                    outRect.top = actualEdgeVerticalSpacing
                }
                // Rows other than the last get verticalSpacing below, which sets the row gap. With
                // zero items groupCount - 1 is -1, so no group counts as last.
                outRect.bottom = if (groupIndex == groupCount - 1) actualEdgeVerticalSpacing else verticalSpacing
            } else {
                // 不包含边缘：第一组顶部不添加间距
                if (groupIndex > 0) {
                    // Only later groups get a top, so gaps fall between groups but never above the
                    // first or below the last.
                    outRect.top = verticalSpacing
                }
            }
        } else {
            // 水平方向（Horizontal List）

            // 使用均分算法设置垂直间距
            if (includeEdge) {
                // 包含边缘：每行的上下边距根据行位置计算
                outRect.top = actualEdgeVerticalSpacing - spanIndex * (2 * actualEdgeVerticalSpacing - verticalSpacing) / spanCount
                // Uses the same split as the vertical case, applied across the rows of a
                // horizontal layout with the vertical spacings.
                outRect.bottom = verticalSpacing - actualEdgeVerticalSpacing + (spanIndex + 1) * (2 * actualEdgeVerticalSpacing - verticalSpacing) / spanCount
                if (spanIndex == spanCount - 1) {
                    outRect.bottom = actualEdgeVerticalSpacing
                }
            } else {
                // 不包含边缘：第一行为0，最后一行为0
                outRect.top = spanIndex * verticalSpacing / spanCount
                outRect.bottom = verticalSpacing - (spanIndex + 1) * verticalSpacing / spanCount
            }

            // 设置水平间距
            if (includeEdge) {
                // 包含边缘：第一组左侧和最后一组右侧设置边缘间距
                if (groupIndex == 0) {
                    outRect.left = actualEdgeHorizontalSpacing
                }
                // Mirrors the vertical case along the scroll axis, using the horizontal spacings.
                outRect.right = if (groupIndex == groupCount - 1) actualEdgeHorizontalSpacing else horizontalSpacing
            } else {
                // 不包含边缘：第一组左侧不添加间距
                if (groupIndex > 0) {
                    outRect.left = horizontalSpacing
                }
            }
        }
    }

    /**
     * 获取列数或行数
     */
    private fun getSpanCount(layoutManager: RecyclerView.LayoutManager): Int {
        // Linear managers count as one span, which makes spanIndex 0 and the cross-axis split
        // trivial.
        return when (layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> 1
        }
    }

    /**
     * 获取布局方向
     */
    private fun getOrientation(layoutManager: RecyclerView.LayoutManager): Int {
        // GridLayoutManager extends LinearLayoutManager, so it takes the first branch. Any other
        // manager is treated as vertical.
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.orientation
            is StaggeredGridLayoutManager -> layoutManager.orientation
            else -> RecyclerView.VERTICAL
        }
    }

    /**
     * 获取 item 所在的 span 索引（列或行）
     * 对于 Staggered 布局优先使用 LayoutParams 中的 spanIndex，否则使用 position % spanCount
     */
    private fun getSpanIndex(layoutManager: RecyclerView.LayoutManager, position: Int, spanCount: Int): Int {
        return when (layoutManager) {
            is GridLayoutManager -> {
                // The lookup accounts for span sizes, so an item covering several spans gets the
                // index of its first span.
                layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
            }

            is StaggeredGridLayoutManager -> {
                // Only an attached view carries the span chosen at layout. Before that, position
                // modulo span count is used; for example, position 7 with 3 spans gives 1.
                val params = layoutManager.findViewByPosition(position)
                    ?.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                params?.spanIndex ?: (position % spanCount)
            }

            else -> 0
        }
    }

    /**
     * 获取 item 所在的组索引（行或列）
     */
    private fun getGroupIndex(layoutManager: RecyclerView.LayoutManager, position: Int, spanCount: Int): Int {
        return when (layoutManager) {
            is GridLayoutManager -> {
                // Uses the same lookup, so wide items push later items into later groups.
                layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
            }

            is StaggeredGridLayoutManager -> position / spanCount
            else -> position / spanCount
        }
    }

    /**
     * 获取总组数
     */
    private fun getGroupCount(
        layoutManager: RecyclerView.LayoutManager,
        itemCount: Int,
        spanCount: Int
    ): Int {
        // Zero items give 0 groups. Grids use the last item's group index plus one. Other managers
        // use ceiling division; for example, 7 items in 3 spans give (7 + 2) / 3 = 3.
        if (itemCount <= 0) return 0
        return when (layoutManager) {
            is GridLayoutManager -> layoutManager.spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount) + 1
            else -> (itemCount + spanCount - 1) / spanCount
        }
    }
}
