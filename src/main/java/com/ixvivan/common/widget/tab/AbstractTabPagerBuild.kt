/*
 * Builds a row of tab views from the subclass's tabConfig and drives a ViewPager2 whose pages are
 * only the tabs that name a fragment class. build fills pageTabIndices, which maps page number to
 * tab index, and installs a FragmentStateAdapter that creates each page's fragment through the
 * FragmentManager's factory. It then adds one equal-width view per tab and registers
 * pageChangeCallback. Every page change goes through that callback, which restyles the old and new
 * tab and then calls onTabSelectListener and onTabChanged with the tab index. Tab clicks and
 * setCurrentTab turn a tab index into a page number, while tabs without a fragment only run their
 * onClick.
 */
package com.ixvivan.common.widget.tab

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixvivan.common.R
import com.ixvivan.common.ktx.dp

/**
 * Tab 构建器。
 *
 * 负责根据配置生成 Tab 栏并绑定 ViewPager2。
 * 请在对象初始化完成后（例如 Fragment.onViewCreated）调用 [build] 方法。
 *
 */
abstract class AbstractTabPagerBuild(
    private val viewPager: ViewPager2,
    private val tabContainer: ViewGroup,
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle,
    private val mContext: Context,
    private val mInitTabIndex: Int = 0
) {

    /**
     * @param viewPager ViewPager2 实例
     * @param tabContainer Tab 按钮容器（通常是 LinearLayout）
     * @param activity Activity 容器（用于获取 FragmentManager 和 Lifecycle）
     * @param initTabIndex 初始选中的 Tab 下标
     */
    constructor(
        viewPager: ViewPager2,
        tabContainer: ViewGroup,
        activity: FragmentActivity,
        initTabIndex: Int = 0
    ) : this(
        viewPager = viewPager,
        tabContainer = tabContainer,
        fragmentManager = activity.supportFragmentManager,
        lifecycle = activity.lifecycle,
        mContext = activity,
        mInitTabIndex = initTabIndex
    )

    /**
     * @param viewPager ViewPager2 实例
     * @param tabContainer Tab 按钮容器（通常是 LinearLayout）
     * @param fragment Fragment 容器（用于获取 ChildFragmentManager 和 Lifecycle）
     * @param initTabIndex 初始选中的 Tab 下标
     */
    constructor(
        viewPager: ViewPager2,
        tabContainer: ViewGroup,
        fragment: Fragment,
        initTabIndex: Int = 0
    ) : this(
        viewPager = viewPager,
        tabContainer = tabContainer,
        fragmentManager = fragment.childFragmentManager,
        lifecycle = fragment.lifecycle,
        mContext = fragment.requireContext(),
        mInitTabIndex = initTabIndex
    )

    // Tab 切换监听器（参数为 Tab 的原始在 tabConfig 中的 Index）
    var onTabSelectListener: ((index: Int) -> Unit)? = null

    // --- 基础样式配置(子类可重写以覆盖默认值) ---
    open val selectTextColor: Int = Color.BLACK //选中文字颜色
    /**
     * The color defaults and the bean colors are first resolved as color resource ids in
     * applyItemStyle, and the same number is used as an ARGB color only if that lookup throws.
     */
    open val normalTextColor: Int = Color.GRAY //未选中文字颜色
    open val selectTextSizeSp: Float = 12f //选中文字大小(sp)
    open val normalTextSizeSp: Float = 12f //未选中文字大小(sp)
    open val selectIsBold: Boolean = true //选中是否加粗
    open val normalIsBold: Boolean = false //未选中是否加粗

    // ---图标与布局参数---
    open val iconWidthDp = 18 //图标宽度
    /**
     * Sizes are in dp and converted with the dp extension in applyItemStyle; a bean's iconWidthDp
     * or iconHeightDp overrides them per tab.
     */
    open val iconHeightDp = 18 //图标高度
    /**
     * Applied only when both the icon and the text are visible, as a margin on the text for
     * TOP/START or on the icon for BOTTOM/END.
     */
    open val defaultDrawablePaddingDp = 2 //图标和文字的距离

    /**
     * Reads pageTabIndices, so it only means the page count once build has filled the mapping;
     * before that, or when no tab has a fragment, it is ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT.
     */
    open val offscreenPageLimit: Int get() = if (pageTabIndices.isEmpty()) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else pageTabIndices.size //设置 ViewPager2 的离屏缓存页数。默认缓存所有页面
    /**
     * Used for tabs whose bean.iconPosition is null; it sets both the container orientation and
     * the order of icon and text.
     */
    open val iconPosition: TabIconPosition = TabIconPosition.TOP //图标位置: TOP(默认), BOTTOM(图标在文字下方), START, END

    // 数据配置：由子类实现
    abstract val tabConfig: List<TabItemBean>

    /**
     * Set only at the end of build, so an empty tabConfig leaves it false and setCurrentTab stays
     * a no-op.
     */
    private var isBuilt = false
    /**
     * Tab index currently shown as selected, or -1 before any selection, so the callback knows
     * which tab to reset to normal style.
     */
    private var mPreTabIndex = -1
    /**
     * 用于将 ViewPager 的页码映射到原始的 Tab 索引。
     * 例如：pageTabIndices[0] 可能是 1，表示 ViewPager 的第0页对应 tabConfig 中的第1个Tab。
     */
    private var pageTabIndices: List<Int> = mutableListOf()

    /**
     * ViewPager 页面切换监听
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // position is a page number, not a tab index. For example, fragments at tabs 0 and 2 with
        // a click-only tab 1 give pageTabIndices [0, 2], so page 1 resolves to tab 2.
        override fun onPageSelected(position: Int) {
            val tabIndex = pageTabIndices.getOrNull(position)
            if (tabIndex != null) {
                // The previous tab is reset before the new one is styled; on the very first
                // selection there is nothing to reset.
                if (mPreTabIndex != -1) updateTabStyle(mPreTabIndex, false)
                updateTabStyle(tabIndex, true)
                mPreTabIndex = tabIndex
                // 触发监听
                onTabSelectListener?.invoke(tabIndex)
                // The subclass hook runs after the external listener and gets the same tab index.
                onTabChanged(tabIndex)
            }
        }
    }

    /**
     * 构建 Tab 和 ViewPager
     */
    fun build() {
        // Returns before any state is set, so no adapter, tab views or callback are installed.
        if (tabConfig.isEmpty()) return
        // 预先筛选出真正有Fragment的Tab，并建立从页码到原始Index的映射关系
        pageTabIndices = tabConfig.mapIndexedNotNull { index, bean -> if (bean.fragmentClass != null) index else null }

        // A new adapter is installed on every build call, replacing any previous one.
        viewPager.adapter = object : FragmentStateAdapter(fragmentManager, lifecycle) {
            // The page count is the number of tabs with a fragment class, not tabConfig.size.
            override fun getItemCount(): Int = pageTabIndices.size

            override fun createFragment(position: Int): Fragment {
                // 通过映射关系获取原始配置
                val originalIndex = pageTabIndices[position]
                val item = tabConfig[originalIndex]
                // The fragment is created by class name through the factory, and the bean's bundle
                // becomes its arguments. The non-null assertions rely on pageTabIndices holding
                // only indices whose fragmentClass was non-null when build ran.
                return fragmentManager.fragmentFactory
                    .instantiate(item.fragmentClass!!.classLoader!!, item.fragmentClass!!.name)
                    .apply { arguments = item.bundle }
            }
        }

        // 关闭手势滑动
        viewPager.offscreenPageLimit = offscreenPageLimit
        // With swiping off, this class changes pages only through tab clicks and setCurrentTab.
        // The offscreen limit set just above reads pageTabIndices after it is filled, so by
        // default every fragment page stays loaded.
        viewPager.isUserInputEnabled = false

        // 配置父容器允许子View超出边界
        if (tabConfig.any { it.overflowOffsetDp != 0 }) {
            // A non-zero overflowOffsetDp becomes a negative icon margin that pushes the icon
            // outside its tab, so clipping is turned off here to let that part be drawn.
            tabContainer.apply {
                clipChildren = false
                clipToPadding = false
            }
            (tabContainer.parent as? ViewGroup)?.apply {
                // Only the direct parent is changed; views higher up still clip.
                clipChildren = false
                clipToPadding = false
            }
        }

        // 创建 Tab 视图并添加到容器
        tabContainer.removeAllViews()
        // Every config entry gets a view, including click-only tabs, so child index in
        // tabContainer equals tab index; updateTabStyle relies on this.
        tabConfig.forEachIndexed { index, bean ->
            val tabView = createTabView(bean)
            // tabContainer must hand out LinearLayout.LayoutParams on addView, because the params
            // are cast to that type right after.
            tabContainer.addView(tabView)
            // 设置平分剩余宽度的权重布局参数
            val params = tabView.layoutParams as LinearLayout.LayoutParams
            // Width 0 with weight 1 splits the row equally. For example, four tabs in a 400px row
            // get 100px each.
            params.width = 0
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
            params.weight = 1f
            tabView.layoutParams = params
            // 点击事件处理
            tabView.setOnClickListener(TabClickListener(bean, this, index))
        }

        // 绑定页面切换监听
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        // Unregistering first keeps a repeated build from registering the same callback twice.
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // 设置默认选中
        val initPageIndex = pageTabIndices.indexOf(mInitTabIndex).takeIf { it >= 0 } ?: 0
        // mInitTabIndex is a tab index. With pageTabIndices [0, 2], 2 maps to page 1, while 1 (no
        // fragment) or an out-of-range value falls back to page 0.
        viewPager.setCurrentItem(initPageIndex, false)

        // For page 0 the selected style is applied here directly instead of through the callback;
        // this branch does not call onTabSelectListener or onTabChanged.
        if (initPageIndex == 0) {
            // 如果初始页就是第一页，手动触发一次选中样式
            val firstFragmentTabIndex = pageTabIndices.firstOrNull() ?: mInitTabIndex
            updateTabStyle(firstFragmentTabIndex, true)
            mPreTabIndex = firstFragmentTabIndex
        }

        isBuilt = true
    }

    /**
     * 切换到 [index] 对应的 Tab
     * @param index 对应 [tabConfig] 列表下标
     * @param smoothScroll 是否平滑切换
     */
    fun setCurrentTab(index: Int, smoothScroll: Boolean = false) {
        // Ignored before build has finished and for indices outside tabConfig.
        if (!isBuilt || index !in tabConfig.indices) return

        val tab = tabConfig[index]
        // Click-only tabs run their action and leave both the page and the tab styling unchanged.
        if (tab.fragmentClass == null) {
            // 纯点击项，执行逻辑并返回
            tab.onClick?.invoke()
            return
        }

        // 将原始Tab索引转换为ViewPager的页码
        val targetPageIndex = pageTabIndices.indexOf(index)
        if (targetPageIndex != -1) {
            // Styling and listeners are not handled here; they follow from pageChangeCallback when
            // the page changes.
            viewPager.setCurrentItem(targetPageIndex, smoothScroll)
        }
    }

    /**
     * 根据 Tag 切换 Tab
     * @param tag 与 TabItemBean 的 tag 匹配
     */
    fun setCurrentTabByTag(tag: String) {
        // The first tab with a matching tag wins, so later tabs with the same tag cannot be
        // reached this way; no match does nothing.
        val index = tabConfig.indexOfFirst { it.tag == tag }
        if (index != -1) setCurrentTab(index)
    }

    /**
     * 当某个 Tab 切换选中时触发
     * @param index Tab 原始索引
     */
    open fun onTabChanged(index: Int) {}

    /**
     * 创建单个 Tab 视图
     */
    private fun createTabView(bean: TabItemBean): View {
        // A per-tab position overrides the builder default, and applyItemStyle resolves it the
        // same way so the margins match this order.
        val position = bean.iconPosition ?: iconPosition
        val isVerticalLayout = (position == TabIconPosition.TOP || position == TabIconPosition.BOTTOM)

        // 1. 创建图标视图
        val ivIcon = ImageView(mContext).apply {
            // Fixed ids let updateTabStyle find this icon and text inside each tab container
            // later.
            id = R.id.ivTabIcon
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Starts hidden; applyItemStyle decides its visibility from the configured icons.
            visibility = View.GONE
        }

        // 2. 创建文字视图
        val tvItem = AppCompatTextView(mContext).apply {
            id = R.id.tvTabItem
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            includeFontPadding = false
            visibility = View.GONE
        }

        // 3. 创建容器 LinearLayout
        val container = LinearLayout(mContext).apply {
            // TOP and BOTTOM stack the icon and text vertically, START and END place them side by
            // side.
            orientation = if (isVerticalLayout) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            // 关键：允许子View超出容器边界绘制
            clipChildren = false
        }

        // 4. 设置子View布局参数
        val childParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // 根据位置添加子View
        when (position) {
            TabIconPosition.TOP, TabIconPosition.START -> {
                // Each child gets its own copy of childParams, so the margins set later on one
                // child do not change the other.
                container.addView(ivIcon, LinearLayout.LayoutParams(childParams))
                container.addView(tvItem, LinearLayout.LayoutParams(childParams))
            }

            TabIconPosition.BOTTOM, TabIconPosition.END -> {
                container.addView(tvItem, LinearLayout.LayoutParams(childParams))
                container.addView(ivIcon, LinearLayout.LayoutParams(childParams))
            }
        }

        // 5. 应用初始样式
        val text = bean.text ?: if (bean.textRes != 0) mContext.getString(bean.textRes) else ""
        // Literal text wins over textRes; with neither, the text is empty and applyItemStyle hides
        // the TextView.
        tvItem.text = text
        // Every tab starts in normal style; the selected style comes later from build or the page
        // callback.
        applyItemStyle(tvItem, ivIcon, bean, false)

        return container
    }

    /**
     * 切换 Tab 样式
     * 注意：这里的index已经是原始的Tab索引
     */
    private fun updateTabStyle(index: Int, isSelected: Boolean) {
        if (index !in tabConfig.indices) return
        // The tab index is used directly as the child index, which holds because build adds one
        // child per config entry in order.
        val viewContainer = tabContainer.getChildAt(index) ?: return

        // 从容器中查找对应的View
        val tvItem = viewContainer.findViewById<AppCompatTextView>(R.id.tvTabItem) ?: return
        val tabIcon = viewContainer.findViewById<ImageView>(R.id.ivTabIcon) ?: return

        applyItemStyle(tvItem, tabIcon, tabConfig[index], isSelected)
    }


    /**
     * 应用 Tab 视图样式
     */
    private fun applyItemStyle(
        tvItem: AppCompatTextView,
        ivIcon: ImageView,
        bean: TabItemBean,
        isSelected: Boolean
    ) {
        // --- 解析颜色并应用 ---
        val textColor = try {
            val colorRes = if (isSelected)
                // A bean value overrides the builder default; in the normal state the bean's value
                // is read from normalSelectTextColor.
                bean.selectTextColor ?: selectTextColor
            else
                bean.normalSelectTextColor ?: normalTextColor

            ContextCompat.getColor(mContext, colorRes)
        } catch (_: Exception) {
            // 如果获取失败，则直接把 resId 当成“实际颜色值”使用
            if (isSelected)
                bean.selectTextColor ?: selectTextColor
            else
                bean.normalSelectTextColor ?: normalTextColor
        }
        // --- 决定是否显示图标 ---
        // 如果该 Tab 没有配置任何图标资源，则默认不显示图标
        val showIcon = bean.normalIconRes != 0 || bean.selectIconRes != 0
        // > 配置并显示/隐藏图标
        if (showIcon) {
            // 优先使用 item 配置的尺寸，否则使用默认值
            val iconWidthPx = (bean.iconWidthDp ?: this@AbstractTabPagerBuild.iconWidthDp).dp
            // The dp extension turns the chosen dp size into pixels; the bean's size wins over the
            // builder default.
            val iconHeightPx = (bean.iconHeightDp ?: this@AbstractTabPagerBuild.iconHeightDp).dp
            // 配置图标大小
            val iconParams = ivIcon.layoutParams.apply {
                // The icon already has layoutParams here because createTabView added it to the
                // container.
                width = iconWidthPx
                height = iconHeightPx
            }
            ivIcon.layoutParams = iconParams

            // 根据选中状态，只选择一个图标资源
            val iconResId = if (isSelected) bean.selectIconRes else bean.normalIconRes
            // 检查是否成功获取到了有效的图标资源
            if (iconResId != 0) {
                ivIcon.visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(mContext, iconResId)
                // mutate gives this drawable its own state, so changes to it stay within this tab.
                ivIcon.setImageDrawable(drawable?.mutate())
            } else {
                // 当前状态没有对应的图标资源(0)，则隐藏
                // 使用 INVISIBLE 是为了在文字长度不一致时，保持所有Tab项的图标对齐
                ivIcon.visibility = View.INVISIBLE
            }
        } else {
            // With no icon configured for either state, the icon takes no space at all.
            ivIcon.visibility = View.GONE
        }
        val position = bean.iconPosition ?: iconPosition
        // 如果文字为空，则完全隐藏 TextView (View.GONE)。否则，正常显示 (View.VISIBLE)。
        val showText = !tvItem.text.isNullOrEmpty() //防止Text ""
        // > 配置文字
        if (showText) {
            tvItem.visibility = View.VISIBLE
            // Color, size and weight are applied only when there is text to show.
            tvItem.setTextColor(textColor)
            val textSize = if (isSelected) bean.selectTextSizeSp ?: selectTextSizeSp
            else bean.normalTextSizeSp ?: normalTextSizeSp
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            val isBold = if (isSelected)
                bean.selectIsBold ?: selectIsBold
            else
                bean.normalIsBold ?: normalIsBold
            // Switching between DEFAULT_BOLD and DEFAULT also replaces any other typeface set on
            // the view.
            tvItem.typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        } else {
            // Empty text is hidden completely, and its color, size and weight are left unchanged.
            tvItem.visibility = View.GONE
        }
        // --- 动态间距计算与应用 ---
        // 1. 确定动态间距值
        // 只有在文字和图标都可见时，才需要应用间距
        val dynamicDrawablePadding = if (showText && showIcon) defaultDrawablePaddingDp.dp else 0
        // 获取溢出偏移量
        val overflowDp = bean.overflowOffsetDp.dp
        // 2. 应用间距 (设置子 View 自身的 margin)
        val paramsText = tvItem.layoutParams as? LinearLayout.LayoutParams
        // Every call overwrites both text margins, so only TOP or START puts the icon-text gap on
        // the text.
        paramsText?.apply {
            // 文字与图标的间距
            topMargin =
                if (position == TabIconPosition.TOP) dynamicDrawablePadding else 0 // 当图标在顶部时，文字的顶部有间距
            marginStart =
                if (position == TabIconPosition.START) dynamicDrawablePadding else 0 // 当图标在左侧时，文字的左侧有间距
        }
        val paramsIcon = ivIcon.layoutParams as? LinearLayout.LayoutParams
        // For TOP and START the icon is pulled outward by a negative overflow margin, and the gap
        // comes from the text's margin. For BOTTOM and END the gap sits on the icon's inner side
        // and the overflow goes to its outer side.
        paramsIcon?.apply {
            // 图标与文字的间距
            var descTop = 0
            var descStart = 0
            // 根据图标位置计算边距
            when (position) {
                TabIconPosition.TOP -> descTop -= overflowDp
                TabIconPosition.BOTTOM -> descTop += dynamicDrawablePadding
                TabIconPosition.START -> descStart -= overflowDp
                TabIconPosition.END -> descStart += dynamicDrawablePadding
            }

            // Example: with BOTTOM, a 2dp gap and overflowOffsetDp 4, topMargin is 2dp and
            // bottomMargin is -4dp, so the icon sticks 4dp below the tab.
            topMargin = descTop
            marginStart = descStart

            // 当图标在底部时，图标的底部按溢出偏移量外扩
            bottomMargin = if (position == TabIconPosition.BOTTOM) -overflowDp else 0
            // 当图标在末尾时，图标的末尾按溢出偏移量外扩
            marginEnd = if (position == TabIconPosition.END) -overflowDp else 0
        }
    }

    /**
     * 点击监听器
     */
    private class TabClickListener(
        private val tab: TabItemBean,
        private val build: AbstractTabPagerBuild,
        private val index: Int
    ) : View.OnClickListener {
        /**
         * index is the tab index captured in build; it is converted to a page number on every
         * click.
         */
        override fun onClick(v: View?) {
            if (tab.fragmentClass != null) {
                // 找到对应的页码并切换
                val targetPageIndex = build.pageTabIndices.indexOf(index)
                if (targetPageIndex != -1) {
                    // Fragment tabs switch pages without animation; the styling and listeners
                    // follow through pageChangeCallback.
                    build.viewPager.setCurrentItem(targetPageIndex, false)
                }
            } else {
                // Tabs without a fragment only run their onClick, with no change of page or style.
                tab.onClick?.invoke()
            }
        }
    }
}
