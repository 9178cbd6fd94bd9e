/*
 * Mixes content items with ad slots in one RecyclerView adapter built on BaseMultiItemAdapter.
 * setData and addData expand content into Row.Content entries and insert a Row.Ad after every
 * adInterval items, numbering slots from zero. The ad listener gives each holder a FrameLayout
 * container. On bind it either reattaches views cached for that slot or calls loadAd; on recycle
 * it detaches loaded views and caches them by slot until the adapter is detached from the
 * RecyclerView. Content registrations wrap a T-typed listener, so it receives the item and its
 * content index instead of the Row.
 */
package com.ixvivan.biz.ad

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener

/**
 * 混排（内容 + 广告）基类：父类 BaseMultiItemAdapter，items 是 List<Row<T>>
 *
 * 子类只需：
 * 1. 把业务内容以具体 viewType 注册到对应分支
 * 2. 重写 [loadAd] 把广告 View add 到 container，加载结果通过 onAdLoaded 回报
 */
abstract class XHAdMixAdapter<T : Any>(
    /**每 N 条内容后插一个广告位；<=0 不插 */
    private val adInterval: Int = 6,
) : BaseMultiItemAdapter<XHAdMixAdapter.Row<T>>() {

    /** 内容项行的 viewType（默认 0，可重写） */
    open fun getContentViewType(data: T): Int = SINGLE_CONTENT_TYPE

    sealed class Row<out T> {
        /**
         * index counts content rows only, ignoring ads: with adInterval 6, the seventh item sits
         * at adapter position 7 but has index 6.
         */
        data class Content<T>(val data: T, val index: Int) : Row<T>()
        /**
         * slotIndex numbers ad rows in list order starting at 0, and is the key used by
         * adViewCache.
         */
        data class Ad(val slotIndex: Int) : Row<Nothing>()
    }

    /** 子类把广告 View 添加到 [container]，加载结果通过 [onAdLoaded] 回报 */
    abstract fun loadAd(container: FrameLayout, adSlotIndex: Int, onAdLoaded: (Boolean) -> Unit)

    /** 内容 VH：持有 ViewBinding，子类拿到自己类型的 binding */
    class ContentHolder<VB : ViewBinding>(
        val binding: VB,
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    /** 广告 VH：自带广告容器，loadAd 往里添加广告 View */
    class AdHolder(
        val container: FrameLayout,
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(container) {
        // Slot this holder was last bound to. It stays null until the first bind, and recycling
        // skips the holder while it is null.
        var boundSlotIndex: Int? = null
        // True only after cached views are reattached or loadAd reports success for the
        // still-bound slot. Recycling caches views only when this is true.
        var loaded: Boolean = false
    }

    init {
        // View type follows the row kind: content rows ask getContentViewType, and ad rows always
        // get the reserved VIEW_TYPE_AD.
        onItemViewType { position, list ->
            when (val row = list[position]) {
                is Row.Content -> getContentViewType(row.data)
                is Row.Ad -> VIEW_TYPE_AD
            }
        }
        // The ad type is registered at construction. Content registrations that reuse its value
        // are rejected by the check in addContentItemType.
        addItemType(VIEW_TYPE_AD, adItemListener())
    }

    // 广告位自身的跨度，默认占 1 列。子类可 override 自定义。
    open fun adSpanSizeLookup(spanCount: Int): Int = 1

    // 广告项 listener：广告没数据，onBind 只做定位和标记，布局参数留给 spanSizeLookup
    private fun adItemListener(): OnMultiItemAdapterListener<Row<T>, AdHolder> =
        object : OnMultiItemAdapterListener<Row<T>, AdHolder> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): AdHolder {
                // The container is built in code rather than inflated: full width, with height
                // following whatever ad view is added.
                val container = FrameLayout(context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                    )
                }
                return AdHolder(container)
            }

            override fun onBind(holder: AdHolder, position: Int, item: Row<T>?) {
                // Rows that are not ads leave the holder untouched.
                val row = item as? Row.Ad ?: return
                // 记录这个 VH 准备显示哪个 slot —— 给 onViewRecycled 回收时用
                holder.boundSlotIndex = row.slotIndex
                // Reset before loading, so a holder reused from another slot is not cached under
                // the new slot if it is recycled before its load finishes.
                holder.loaded = false
                // Drops anything left from the previous slot, such as views from a load that never
                // reported success.
                holder.container.removeAllViews()
                val cached = adViewCache[row.slotIndex]
                if (cached != null) {
                    // The entry is removed as it is taken, so a cached view list belongs to only
                    // one container at a time.
                    adViewCache.remove(row.slotIndex)
                    // 缓存的 View 回收时已从 container 卸下，这里仍先从旧 parent 移除再添加
                    cached.forEach { (it.parent as? ViewGroup)?.removeView(it); holder.container.addView(it) }
                    holder.loaded = true
                } else {
                    // The callback may fire after the holder was rebound; the check ignores
                    // results meant for a different slot. Only the flag is set here, so loadAd
                    // itself must add the views to the container.
                    loadAd(holder.container, row.slotIndex) { ok ->
                        // 加载回调时仍要确认 holder 没被复用到别的 slot 上
                        if (holder.boundSlotIndex == row.slotIndex) holder.loaded = ok
                    }
                }
            }

            // 已加载的广告 View 从 container 卸下并按 slot 缓存，滑回来时直接复用
            override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                val adHolder = holder as? AdHolder ?: return
                val slotIndex = adHolder.boundSlotIndex ?: return
                // An unloaded or empty container caches nothing, so the next bind of that slot
                // calls loadAd again.
                if (adHolder.loaded && adHolder.container.childCount != 0) {
                    // Children are copied into a list before removeAllViews, which would otherwise
                    // empty what is being collected.
                    val views = (0 until adHolder.container.childCount).map { adHolder.container.getChildAt(it) }
                    adHolder.container.removeAllViews()
                    // put replaces any earlier entry for the same slot.
                    adViewCache.put(slotIndex, views)
                }
            }
        }

    // ─────────────────────── 核心 ───────────────────────

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.let {
            // The lookup is installed only if the layout manager is already a GridLayoutManager at
            // attach time. spanCount is captured by value, so a later change to it is not
            // reflected.
            it.spanSizeLookup = buildSpanSizeLookup(it.spanCount)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cached ad views are dropped here; later binds of those slots call loadAd again.
        adViewCache.clear()
    }

    /**
     * 广告项 span 跨度 = [adSpanSizeLookup] 返回值（限制在 1..spanCount），内容项占 1 列。
     */
    private fun buildSpanSizeLookup(spanCount: Int) =
        object : GridLayoutManager.SpanSizeLookup() {
            // Content rows and out-of-range positions get 1. With spanCount 3, a lookup returning
            // 5 gives 3, and one returning 0 gives 1.
            override fun getSpanSize(position: Int): Int =
                if (items.getOrNull(position) is Row.Ad) {
                    adSpanSizeLookup(spanCount).coerceIn(1, spanCount)
                } else 1
        }

    // 回收时从 container 卸下的广告 View，按 slot 缓存；detach 时清空
    private val adViewCache = SparseArray<List<View>>()

    // 把内容展开成 Content 行，每 adInterval 条内容后插一个 Ad 行。
    // baseIndex 是这段数据在整个内容列表中的起始序号，不是 List 下标。
    private fun buildRows(data: List<T>, baseIndex: Int): List<Row<T>> {
        val rows = ArrayList<Row<T>>()
        data.forEachIndexed { i, item ->
            val contentIndex = baseIndex + i
            rows.add(Row.Content(item, contentIndex))
            // With adInterval 6 and baseIndex 0, 14 items yield Ad(0) after index 5 and Ad(1)
            // after index 11, with no ad after the last two. A later batch starting at 14 adds
            // Ad(2) after index 17, so slot numbers continue.
            if (adInterval > 0 && (contentIndex + 1) % adInterval == 0) {
                rows.add(Row.Ad((contentIndex + 1) / adInterval - 1))
            }
        }
        return rows
    }

    // ─────────────────────── 公共 API ───────────────────────

    /** 注册内容 ViewHolder：子类直接拿自己的 ViewBinding */
    fun <VB : ViewBinding> addContentItemType(
        inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
        onBind: VB.(Int, T) -> Unit,
    ) = addContentItemType(SINGLE_CONTENT_TYPE, inflate, onBind)

    /** 注册内容 ViewHolder（高级版，带 viewType，多样化列表用） */
    fun <VB : ViewBinding> addContentItemType(
        contentViewType: Int,
        inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
        onBind: VB.(Int, T) -> Unit,
    ) = addContentItemType(contentViewType, object : OnMultiItemAdapterListener<T, ContentHolder<VB>> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ContentHolder<VB> {
            // attachToParent is false because RecyclerView attaches the item view itself.
            val binding = inflate(LayoutInflater.from(context), parent, false)
            return ContentHolder(binding)
        }

        override fun onBind(holder: ContentHolder<VB>, position: Int, item: T?) {
            // position here is the content index supplied by the wrapper below, not the adapter
            // position.
            holder.binding.onBind(position, item as T)
        }
    })

    /** 注册内容 ViewHolder（自定义 listener，默认 viewType） */
    fun <V : RecyclerView.ViewHolder> addContentItemType(
        listener: OnMultiItemAdapterListener<T, V>,
    ) = addContentItemType(SINGLE_CONTENT_TYPE, listener)

    /** 注册内容 ViewHolder（高级版，带 viewType，多样化列表用） */
    fun <V : RecyclerView.ViewHolder> addContentItemType(
        contentViewType: Int,
        listener: OnMultiItemAdapterListener<T, V>,
    ) {
        // check throws IllegalStateException when the requested type equals the ad type.
        check(contentViewType != VIEW_TYPE_AD) {
            "viewType($contentViewType) 与广告保留的 viewType 冲突，换一个值"
        }
        // Wraps the T-typed listener so the Row-typed base adapter can drive it; only the bind
        // calls unwrap the Row.
        addItemType(contentViewType, object : OnMultiItemAdapterListener<Row<T>, RecyclerView.ViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): V =
                listener.onCreate(context, parent, viewType)

            // Ad rows never reach here because of their distinct view type, and any non-content
            // item is skipped.
            override fun onBind(holder: RecyclerView.ViewHolder, position: Int, item: Row<T>?) {
                (item as? Row.Content<T>)?.let { listener.onBind(holder as V, it.index, it.data) }
            }

            // 其余回调原样转发给内容 listener
            override fun onBind(holder: RecyclerView.ViewHolder, position: Int, item: Row<T>?, payloads: List<Any>) {
                (item as? Row.Content<T>)?.let { listener.onBind(holder as V, it.index, it.data, payloads) }
            }

            override fun isFullSpanItem(itemType: Int): Boolean =
                listener.isFullSpanItem(itemType)

            override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
                listener.onFailedToRecycleView(holder)

            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                listener.onViewAttachedToWindow(holder)
            }

            override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
                listener.onViewDetachedFromWindow(holder)
            }

            override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                listener.onViewRecycled(holder)
            }
        })
    }

    // ─────────────── 数据注入：setData / addData ───────────────
    /** 整表替换成"内容 + 广告"混排数据 */
    fun setData(list: List<T>) = submitList(buildRows(list, 0))

    /** 追加内容到现有列表后面，内容序号接着已有的 Content 数继续 */
    fun addData(list: List<T>) {
        // Counting only Content rows makes the new batch's indices and ad slots continue from the
        // existing list.
        val index = items.count { it is Row.Content<*> }
        // The new rows are appended after the current items, after any trailing ad row.
        addAll(buildRows(list, index))
    }

    private companion object {
        /** 单内容类型的默认 viewType */
        const val SINGLE_CONTENT_TYPE = 0

        /** 广告位保留的 viewType */
        const val VIEW_TYPE_AD = -1
    }
}

/**
 * Builds an anonymous subclass from lambdas, then runs content on it, where content types are
 * registered through addContentItemType.
 */
fun <T : Any> xhAdMixAdapter(
    adInterval: Int = 6,
    adSpanSizeLookup: (spanCount: Int) -> Int = { 1 },
    loadAd: (container: FrameLayout, adSlotIndex: Int, onAdLoaded: (Boolean) -> Unit) -> Unit,
    content: XHAdMixAdapter<T>.() -> Unit
): XHAdMixAdapter<T> = object : XHAdMixAdapter<T>(adInterval) {
    // Passes the spanCount the base class supplies into the lambda; by default every call
    // gets a span of 1.
    override fun adSpanSizeLookup(spanCount: Int): Int = adSpanSizeLookup.invoke(spanCount)
    // Forwards each call unchanged to the supplied lambda.
    override fun loadAd(container: FrameLayout, adSlotIndex: Int, onAdLoaded: (Boolean) -> Unit) =
        loadAd.invoke(container, adSlotIndex, onAdLoaded)
}.apply(content)
