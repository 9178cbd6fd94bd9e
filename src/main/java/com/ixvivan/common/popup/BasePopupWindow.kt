package com.ixvivan.common.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.annotation.FloatRange
import androidx.annotation.StyleRes
import com.ixvivan.common.R
import com.ixvivan.common.ktx.dp
import com.ixvivan.common.ktx.dp2px

/**
 * 基础 PopupWindow 抽象类
 *
 * 封装了 PopupWindow 的通用能力：
 * - 宽高设置（固定值或占屏幕比例）
 * - 弹出位置
 * - 圆角（代码动态设置 GradientDrawable）
 * - 阴影（内容 View 的 elevation + 带 padding 的外层容器）
 * - 背景遮罩
 * - 消失监听（统一收口 dismiss 和 onDismissListener）
 *
 * 子类只需实现 onCreateContentView() 来定义内容视图。
 *
 * @see CommonPopupWindow 通用实现（xml / view）
 * @see PopupLocation 弹出位置
 */
abstract class BasePopupWindow {

    // ==================== 公共配置 ====================

    /** 宽 */
    private var mWidth = WRAP_CONTENT
    /** 高 */
    private var mHeight = WRAP_CONTENT
    /** 宽占屏幕比例（设置后与 mWidth 互斥，优先使用） */
    private var mWidthScale: Float? = null
    /** 高占屏幕比例 */
    private var mHeightScale: Float? = null
    /** 是否可点击弹窗外区域取消弹窗，默认开启 */
    private var mOutsideTouchable = true
    /** 弹窗是否可获取焦点，默认 true */
    private var mFocusable = true
    /** 弹出位置，默认在下方 */
    private var mLocation = PopupLocation.BELOW
    /** 遮罩透明度（0~1，默认 0） */
    private var mDimAmount = 0f
    /** 水平对齐方式（BELOW/ABOVE 生效） */
    private var mGravity = Gravity.START
    /** 垂直对齐方式（START/END 生效） */
    private var mVerticalGravity = Gravity.CENTER_VERTICAL
    /** 进出动画样式（为 null 时使用默认 PopupWindow 动画） */
    private var mAnimationStyle: Int? = null
    /** 圆角大小（dp，为 null 时不圆角） */
    private var mRadius: Float? = null
    /** 阴影高度（dp，对应内容 View 的 elevation） */
    private var mElevationDp: Float = 0f
    /** 实际使用的阴影 padding（px），0 表示无阴影 */
    private var mCurrentShadowPx: Int = 0
    /** 定位偏移：x/y（px） */
    private var mOffsetX = 0
    private var mOffsetY = 0

    /** 延迟创建的 PopupWindow 实例 */
    private var mPopupWindow: PopupWindow? = null

    /** Content View 创建完成回调（子类通过 setViewCreated 设置此回调来完成绑定） */
    private var mViewCreated: ((View, PopupWindow) -> Unit)? = null

    /** 消失回调 */
    private var mDismissListener: (() -> Unit)? = null

    // ==================== 子类实现 ====================

    /**
     * 创建弹窗内容视图
     *
     * @param inflater LayoutInflater 实例
     * @param parent 弹窗的父布局容器
     * @return 弹窗内容视图（返回 null 时使用空 View）
     */
    abstract fun onCreateContentView(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): View?

    // ==================== 链式配置 ====================

    /**
     * 设置弹出位置
     */
    fun setLocation(location: PopupLocation): BasePopupWindow {
        mLocation = location
        return this
    }

    /** 设置宽 */
    fun setWidth(width: Int): BasePopupWindow {
        mWidth = width
        return this
    }

    /** 设置高 */
    fun setHeight(height: Int): BasePopupWindow {
        mHeight = height
        return this
    }

    /** 设置是否能在区域外点击取消弹窗 */
    fun setCanceledOnTouchOutside(cancel: Boolean): BasePopupWindow {
        mOutsideTouchable = cancel
        // Focusable follows outside cancel, because a focusable popup is dismissed on any
        // outside touch.
        mFocusable = cancel
        return this
    }

    /**
     * 设置 Content View 创建完成后的回调
     *
     * 用于在弹窗创建时 contentView 初始化后执行初始化操作，
     * 如设置点击事件等。
     *
     * @param action 回调，参数为 contentView 和 PopupWindow 实例
     */
    internal fun setViewCreated(action: (View, PopupWindow) -> Unit): BasePopupWindow {
        mViewCreated = action
        return this
    }

    /** 设置弹窗消失时的回调（可多次调用，后设置的会覆盖之前的） */
    fun doOnDismiss(action: () -> Unit): BasePopupWindow {
        mDismissListener = action
        return this
    }

    /**
     * 设置宽占屏幕宽度的比例
     *
     * 设置后会覆盖 [setWidth] 的值，优先使用比例。
     * 取值范围 0.0 ~ 1.0，如 0.8 表示占屏幕宽度的 80%。
     *
     * @param scale 宽度比例
     */
    fun setWidthScale(@FloatRange(from = 0.0, to = 1.0) scale: Float): BasePopupWindow {
        mWidthScale = scale
        return this
    }

    /**
     * 设置高占屏幕高度的比例
     *
     * 设置后会覆盖 [setHeight] 的值，优先使用比例。
     * 取值范围 0.0 ~ 1.0，如 0.6 表示占屏幕高度的 60%。
     *
     * @param scale 高度比例
     */
    fun setHeightScale(@FloatRange(from = 0.0, to = 1.0) scale: Float): BasePopupWindow {
        mHeightScale = scale
        return this
    }

    /**
     * 设置背景遮罩透明度
     *
     * 0 = 无遮罩，1 = 完全黑色。
     * 当 amount > 0 时会在弹窗显示后动态添加 FLAG_DIM_BEHIND。
     *
     * @param amount 透明度（0~1）
     */
    fun setDimAmount(@FloatRange(from = 0.0, to = 1.0) amount: Float): BasePopupWindow {
        mDimAmount = amount
        return this
    }

    /** 设置 PopupWindow 进出动画样式 */
    fun setAnimationStyle(@StyleRes resId: Int): BasePopupWindow {
        mAnimationStyle = resId
        return this
    }

    /** 设置圆角半径（dp） */
    fun setRadius(radius: Float): BasePopupWindow {
        mRadius = radius
        return this
    }

    /**
     * 设置阴影高度（dp），与 [setShadow] 相同
     *
     * @param elevation 阴影高度（dp）
     */
    @Deprecated("")
    fun setElevation(elevation: Float): BasePopupWindow {
        mElevationDp = elevation
        return this
    }

    /**
     * 设置阴影高度（dp）
     *
     * 为内容 View 设置 elevation，并通过带 padding 的外层容器留出阴影绘制空间。
     *
     * @param elevationDp 阴影高度（dp），0 表示不显示阴影
     */
    fun setShadow(elevationDp: Float): BasePopupWindow {
        mElevationDp = elevationDp
        return this
    }

    /** 使用淡入淡出动画 */
    fun setFadeAnimation(): BasePopupWindow {
        mAnimationStyle = R.style.PopupFadeAnimation
        return this
    }

    /** 使用从下方滑入动画 */
    fun setSlideAnimation(): BasePopupWindow {
        mAnimationStyle = R.style.PopupSlideUpAnimation
        return this
    }

    /**
     * 设置水平对齐方式
     *
     * 用于指定弹窗相对于锚点 View 的水平对齐位置，仅 [show] 方法的 BELOW/ABOVE 位置生效。
     * 可选值：[Gravity.START]（默认）、[Gravity.CENTER_HORIZONTAL]、[Gravity.END]
     */
    fun setGravity(gravity: Int): BasePopupWindow {
        mGravity = gravity
        return this
    }

    /**
     * 设置垂直对齐方式
     *
     * 用于指定弹窗相对于锚点 View 的垂直对齐位置，仅 [show] 方法的 START/END 位置生效。
     * 可选值：[Gravity.CENTER_VERTICAL]（默认）、[Gravity.TOP]、[Gravity.BOTTOM]
     */
    fun setVerticalGravity(gravity: Int): BasePopupWindow {
        mVerticalGravity = gravity
        return this
    }

    /**
     * 设置弹窗偏移量（像素）
     *
     * 弹窗位置 = 对齐计算后的位置 + 偏移量。
     * 正值表示右和下方向偏移。
     *
     * @param x 水平偏移量（正值右移）
     * @param y 垂直偏移量（正值下移）
     */
    fun setOffset(x: Int, y: Int): BasePopupWindow {
        mOffsetX = x
        mOffsetY = y
        return this
    }

    // ==================== 公共操作 ====================

    /**
     * 关闭弹窗
     */
    fun dismiss(): Unit? = mPopupWindow?.dismiss()

    /** 弹窗是否正在显示 */
    fun isShowing(): Boolean = mPopupWindow?.isShowing == true

    // ==================== show 方法 ====================

    /** 根据 [mLocation] 自动选择弹出位置 */
    fun show(anchor: View) {
        // Any other location returns without showing anything.
        when (mLocation) {
            PopupLocation.BELOW -> showBelow(anchor, mGravity)
            PopupLocation.ABOVE -> showAbove(anchor, mGravity)
            PopupLocation.START -> showAtStart(anchor, verticalGravity = mVerticalGravity)
            PopupLocation.END -> showAtEnd(anchor, verticalGravity = mVerticalGravity)

            else -> {}
        }
    }

    /**
     * 在锚点 View 下方弹出
     *
     * @param anchor 锚点 View
     * @param gravity 水平对齐方式
     * @param xOffset x 偏移量（默认使用 setOffset 设置的值）
     * @param yOffset y 偏移量（默认使用 setOffset 设置的值）
     */
    @Deprecated("")
    fun showBelow(
        anchor: View,
        gravity: Int = Gravity.START,
        xOffset: Int = mOffsetX,
        yOffset: Int = mOffsetY
    ) {
        val popup = build(anchor)
        val sp = mCurrentShadowPx
        // Measure before showing, because the offsets need the popup's size. popup.width already
        // includes 2 * sp at this point.
        measureContent(popup, anchor.context.resources.displayMetrics.widthPixels)
        val rawWidth = popup.contentView.measuredWidth
        // measuredWidth includes the shadow padding on both sides, but alignment works on the
        // visible width. Example: 896 measured with sp 16 gives 864.
        val contentWidth = if (sp > 0) rawWidth - sp * 2 else rawWidth
        // Subtracting sp shifts the container left so that the content edge, not the padding edge,
        // sits where the alignment puts it. yOffset - sp likewise lets the content top meet the
        // anchor bottom.
        val dropX = calcXOffset(gravity, anchor.width, contentWidth, xOffset) - sp
        popup.showAsDropDown(anchor, dropX, yOffset - sp)
        // The dim is applied after showing, because the popup root only carries
        // WindowManager.LayoutParams once it has been added to a window.
        applyDim(popup, anchor.context)
    }

    /**
     * 在锚点 View 上方弹出
     *
     * @param anchor 锚点 View
     * @param gravity 水平对齐方式
     * @param xOffset x 偏移量（默认使用 setOffset 设置的值）
     * @param yOffset y 偏移量（默认使用 setOffset 设置的值）
     */
    @Deprecated("")
    fun showAbove(
        anchor: View,
        gravity: Int = Gravity.START,
        xOffset: Int = mOffsetX,
        yOffset: Int = mOffsetY
    ) {
        val popup = build(anchor)
        val sp = mCurrentShadowPx
        measureContent(popup, anchor.context.resources.displayMetrics.widthPixels)
        val measHeight = popup.contentView.measuredHeight
        val rawWidth = popup.contentView.measuredWidth
        val contentWidth = if (sp > 0) rawWidth - sp * 2 else rawWidth
        val dropX = calcXOffset(gravity, anchor.width, contentWidth, xOffset) - sp
        // Offsets count from the anchor's bottom edge. Moving up by the anchor height plus the
        // padded popup height puts the container's bottom at the anchor's top, and adding sp
        // lowers it so the visible content's bottom meets the anchor. Example: anchor 120,
        // measured 432, sp 16 gives -536.
        val dropY = -(anchor.height + measHeight) + sp + yOffset
        popup.showAsDropDown(anchor, dropX, dropY)
        applyDim(popup, anchor.context)
    }

    /**
     * 在锚点 View 起始侧弹出
     *
     * @param anchor 锚点 View
     * @param xOffset x 偏移量（默认使用 setOffset 设置的值）
     * @param yOffset y 偏移量（默认使用 setOffset 设置的值）
     * @param verticalGravity 垂直对齐方式
     */
    @Deprecated("")
    fun showAtStart(
        anchor: View,
        xOffset: Int = mOffsetX,
        yOffset: Int = mOffsetY,
        verticalGravity: Int = Gravity.CENTER_VERTICAL
    ) {
        val popup = build(anchor)
        val sp = mCurrentShadowPx
        measureContent(popup, anchor.context.resources.displayMetrics.widthPixels)
        val measWidth = popup.contentView.measuredWidth
        val measHeight = popup.contentView.measuredHeight
        // Moves the container left by its full padded width, then back by sp, so the content's
        // right edge meets the anchor's left edge.
        val dropX = -measWidth + sp + xOffset
        val dropY = calcYOffset(verticalGravity, anchor.height, measHeight, sp, yOffset)
        popup.showAsDropDown(anchor, dropX, dropY)
        applyDim(popup, anchor.context)
    }

    /**
     * 在锚点 View 末尾侧弹出
     *
     * @param anchor 锚点 View
     * @param xOffset x 偏移量（默认使用 setOffset 设置的值）
     * @param yOffset y 偏移量（默认使用 setOffset 设置的值）
     * @param verticalGravity 垂直对齐方式
     */
    @Deprecated("")
    fun showAtEnd(
        anchor: View,
        xOffset: Int = mOffsetX,
        yOffset: Int = mOffsetY,
        verticalGravity: Int = Gravity.CENTER_VERTICAL
    ) {
        val popup = build(anchor)
        val sp = mCurrentShadowPx
        measureContent(popup, anchor.context.resources.displayMetrics.widthPixels)
        val measHeight = popup.contentView.measuredHeight
        // Starts the container sp before the anchor's right edge so the content inside the padding
        // touches it.
        val dropX = anchor.width - sp + xOffset
        val dropY = calcYOffset(verticalGravity, anchor.height, measHeight, sp, yOffset)
        popup.showAsDropDown(anchor, dropX, dropY)
        applyDim(popup, anchor.context)
    }

    /**
     * 在指定位置弹出
     *
     * @param parent 父 View（提供 WindowManager 上下文）
     * @param gravity Gravity 常量
     * @param x x 偏移量（默认使用 setOffset 设置的值）
     * @param y y 偏移量（默认使用 setOffset 设置的值）
     */
    fun showAtLocation(
        parent: View,
        gravity: Int = Gravity.CENTER,
        x: Int = mOffsetX,
        y: Int = mOffsetY
    ) {
        val popup = build(parent)
        // There is no shadow compensation here: x and y place the padded container, so with a
        // shadow the content sits sp inside the given position.
        popup.showAtLocation(parent, gravity, x, y)
        applyDim(popup, parent.context)
    }

    /**
     * 在视图底部弹出（常用于底部 Sheet 场景）
     *
     * @param parent 提供 WindowManager 上下文的参考 View
     * @param xOffset x 偏移量（默认使用 setOffset 设置的值）
     * @param yOffset y 偏移量（默认使用 setOffset 设置的值）
     */
    fun showAtBottom(parent: View, xOffset: Int = mOffsetX, yOffset: Int = mOffsetY) {
        val popup = build(parent)
        // Likewise, the content sits sp above the bottom edge when a shadow is set.
        popup.showAtLocation(parent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, xOffset, yOffset)
        applyDim(popup, parent.context)
    }

    // ==================== 内部方法 ====================

    /**
     * 构建 PopupWindow 实例
     *
     * 创建 contentView，设置尺寸、背景、圆角、阴影等。
     * 同时将 contentView 和 PopupWindow 传给子类回调以完成绑定。
     *
     * @param anchor 锚点 View
     * @return 构建完成的 PopupWindow
     */
    private fun build(anchor: View): PopupWindow {
        mPopupWindow?.dismiss()
        val context = anchor.context
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        // A null content view is replaced by an empty View, so the popup still builds.
        val rawView = onCreateContentView(inflater, parent) ?: View(context)

        // 圆角
        val radiusDp = mRadius
        if (radiusDp != null) {
            val radiusPx = radiusDp.dp2px
            val bg = rawView.background
            // Only a plain ColorDrawable keeps its colour. Any other background, or no background,
            // becomes a white rounded rectangle.
            val existingColor = (bg as? ColorDrawable)?.color ?: Color.WHITE
            rawView.background = GradientDrawable().apply {
                cornerRadius = radiusPx
                setColor(existingColor)
            }
            // The outline reads the view's current size on each call, so the clipping follows
            // later size changes.
            rawView.clipToOutline = true
            rawView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
                }
            }
        }

        // 阴影：为内容设置 elevation，并用带 padding 的容器留出阴影绘制空间
        val dp = mElevationDp
        val px = if (dp > 0f) dp.dp2px else 0f
        // Shadow padding is 1.5 times the elevation in px, with a minimum of 4 px, so the shadow
        // has room outside the content. Example: 4 dp at density 3 gives px 12 and sp 18; 1 dp at
        // density 2 gives 3, which is raised to 4.
        val sp = if (px > 0f) maxOf((px * 1.5f).toInt(), 4) else 0
        // The show methods read this right after build. They use it to shift the container so that
        // the visible content, not its padding, lines up with the anchor.
        mCurrentShadowPx = sp
        if (px > 0) rawView.elevation = px

        val dm = context.resources.displayMetrics
        // Size precedence is screen scale first, then an explicit setWidth/setHeight, then the
        // content's own layout params. MATCH_PARENT or WRAP_CONTENT in those params ends up as
        // WRAP_CONTENT. Example: scale 0.8 on a 1080 px wide screen gives 864.
        var contentW = rawView.layoutParams?.width ?: WRAP_CONTENT
        var contentH = rawView.layoutParams?.height ?: WRAP_CONTENT
        val widthScale = mWidthScale
        if (widthScale != null) {
            contentW = (widthScale * dm.widthPixels).toInt()
        } else if (mWidth != WRAP_CONTENT) {
            contentW = mWidth
        } else if (contentW <= 0) {
            contentW = WRAP_CONTENT
        }
        val heightScale = mHeightScale
        if (heightScale != null) {
            contentH = (heightScale * dm.heightPixels).toInt()
        } else if (mHeight != WRAP_CONTENT) {
            contentH = mHeight
        } else if (contentH <= 0) {
            contentH = WRAP_CONTENT
        }

        // 容器：sp > 0 时用 FrameLayout 包装，留出 padding 区域显示阴影
        val popupContentView: View = if (sp > 0) {
            val container = FrameLayout(context).apply {
                setBackgroundColor(Color.TRANSPARENT)
                clipToPadding = false
                setPadding(sp, sp, sp, sp)
                // Inside the container, a non-positive size, such as MATCH_PARENT from setWidth,
                // falls back to WRAP_CONTENT.
                addView(rawView, FrameLayout.LayoutParams(
                    if (contentW > 0) contentW else WRAP_CONTENT,
                    if (contentH > 0) contentH else WRAP_CONTENT
                ))
            }
            // The window grows by the padding on both sides, e.g. 864 + 2 * 16 = 896. A
            // non-positive size leaves the window at WRAP_CONTENT.
            contentW = if (contentW > 0) contentW + sp * 2 else WRAP_CONTENT
            contentH = if (contentH > 0) contentH + sp * 2 else WRAP_CONTENT
            container
        } else {
            rawView
        }

        val popup = PopupWindow(popupContentView, contentW, contentH, mFocusable)
        popup.isOutsideTouchable = mOutsideTouchable

        // 透明背景
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 动画样式
        mAnimationStyle?.let { popup.animationStyle = it }

        // 统一收口 dismiss 监听
        popup.setOnDismissListener {
            mDismissListener?.invoke()
            // Cleared so that dismiss() and isShowing() do nothing once this popup is gone.
            if (mPopupWindow === popup) mPopupWindow = null
        }

        // 回调给子类，完成特定绑定
        mViewCreated?.invoke(rawView, popup)

        // Each build replaces the previous instance, so dismiss() and isShowing() only see the
        // latest one.
        mPopupWindow = popup
        return popup
    }

    /**
     * 计算弹窗相对于锚点 View 的 x 偏移量
     *
     * @param gravity 水平对齐方式
     * @param anchorWidth 锚点宽度
     * @param contentWidth 内容宽度
     * @param xOffset 额外偏移量
     * @return 最终的 xOffset
     */
    @SuppressLint("RtlHardcoded")
    private fun calcXOffset(gravity: Int, anchorWidth: Int, contentWidth: Int, xOffset: Int): Int {
        val dx = when (gravity) {
            // Gravity is matched exactly, so a combined value such as START or'ed with TOP falls
            // through to 0. Example: anchor 200 and content 600, centred, gives -200.
            Gravity.CENTER_HORIZONTAL, Gravity.CENTER -> (anchorWidth - contentWidth) / 2
            Gravity.END, Gravity.RIGHT -> anchorWidth - contentWidth
            else -> 0
        }
        return dx + xOffset
    }

    /**
     * 计算弹窗相对于锚点 View 的 y 偏移量
     *
     * 基于 showAsDropDown 的 yOffset 定位：正值向下，负值向上。
     * 非 TOP/BOTTOM 的对齐方式均按垂直居中处理。
     *
     * @param gravity 垂直对齐方式
     * @param anchorHeight 锚点高度
     * @param contentHeight 内容高度
     * @param sp 容器 padding（px），用于补偿 container 的 padding 偏移
     * @param yOffset 额外偏移量
     * @return 最终的 yOffset（基于 showAsDropDown）
     */
    private fun calcYOffset(
        gravity: Int,
        anchorHeight: Int,
        contentHeight: Int,
        sp: Int,
        yOffset: Int
    ): Int {
        // 在 offset 中补偿容器的 padding，让内容紧贴 anchor
        val baseOffset = when (gravity) {
            // Relative to the anchor bottom, -anchorHeight reaches the anchor top. Subtracting sp
            // raises the container so the content's top, inside the padding, meets the anchor top.
            Gravity.TOP -> -anchorHeight - sp
            // Moving up by the padded height puts the container bottom at the anchor bottom.
            // Adding sp lowers it so the content's bottom meets the anchor bottom.
            Gravity.BOTTOM -> -contentHeight + sp
            else -> -(anchorHeight + contentHeight) / 2
        }
        // The centred case needs no sp, because the padding is equal on both sides. Example:
        // anchor 100, content 300 gives -200, which puts both centres 50 px above the anchor
        // bottom. Integer division drops an odd pixel.
        return baseOffset + yOffset
    }

    /**
     * 预测量弹窗内容尺寸
     *
     * 根据 PopupWindow 的宽设置（固定值/MATCH_PARENT/WRAP_CONTENT）
     * 选择对应的 MeasureSpec 进行测量。
     *
     * @param popup 待测量的 PopupWindow
     * @param screenWidth 屏幕宽度（MATCH_PARENT 模式使用）
     */
    private fun measureContent(popup: PopupWindow, screenWidth: Int) {
        popup.contentView.measure(
            when {
                // The width spec follows the popup width. A fixed size is exact, MATCH_PARENT uses
                // the screen width, and WRAP_CONTENT is bounded by the screen width. Height is
                // unconstrained, so the content reports its natural height.
                popup.width > 0 -> View.MeasureSpec.makeMeasureSpec(
                    popup.width,
                    View.MeasureSpec.EXACTLY
                )

                popup.width == MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(
                    screenWidth,
                    View.MeasureSpec.EXACTLY
                )

                else -> View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST)
            },
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    /**
     * 应用背景遮罩到弹窗窗口
     *
     * 在弹窗根视图的窗口参数上添加 FLAG_DIM_BEHIND 并设置遮罩透明度，
     * 再通过 WindowManager 更新该窗口。
     *
     * @param popup 目标 PopupWindow
     * @param context 上下文（用于获取 WindowManager）
     */
    private fun applyDim(popup: PopupWindow, context: Context) {
        // A zero or negative amount leaves the window undimmed.
        if (mDimAmount <= 0f) return
        val contentView = popup.contentView
        // 在 contentView 的 rootView 上设置遮罩
        val rootView = contentView.rootView
        // Before the popup is attached, the root has no window params, and the dim is skipped
        // silently.
        val params = rootView.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = mDimAmount
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return
        wm.updateViewLayout(rootView, params)
    }
}
