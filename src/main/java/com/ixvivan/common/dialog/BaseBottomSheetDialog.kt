/*
 * Shows content supplied by a subclass as a bottom-sheet dialog, configured through chainable
 * setters that store options in fields for the fragment callbacks to apply later. onCreateView
 * inflates the content through onCreateContentView and records its XML width and height.
 * onCreateDialog adds a show listener that expands the sheet and sizes it with getHeight.
 * onViewCreated applies the key listener, corner radius, animation, view callback and cancel
 * flags, and onStart sets the window width, alpha, dim and keyboard. Setters must therefore run
 * before show, and the options live only in instance fields, not in the saved state.
 */
package com.ixvivan.common.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout

import androidx.annotation.FloatRange
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.ixvivan.common.R
import com.ixvivan.common.ktx.screenHeight
import com.ixvivan.common.ktx.screenWidth
import com.ixvivan.common.ktx.clipRadius
import com.ixvivan.common.utils.MyLog

import keyboard.KeyboardUtils

/**
 * 底部弹出对话框基类。
 * 提供灵活的尺寸、背景、动画、键盘与转屏控制。
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Passed as the fragment tag to showNow; null shows the fragment without a tag.
     */
    private var mTag: String? = null
    private var mStatusBarIsDark: Boolean = false
    /**
     * A null alpha or dim leaves the window's own value untouched in onStart.
     */
    private var mDimAmount: Float? = null
    private var mAlpha: Float? = null
    private var mRadius: Float? = null
    private var mHeightScale: Float? = null
    private var mHeight: Int? = null
    /**
     * Decides whether getHeight uses mHeightScale or mHeight, so the last of setHeight and
     * setHeightScale called wins.
     */
    private var mHeightFrom: Int? = null
    private var mWidthScale: Float? = null
    private var mWidth: Int? = null
    private var mWidthFrom: Int? = null
    private var mStyleAnim: Int = R.style.SheetDialogAnimation
    private var mCanceledOnTouchOutside: Boolean? = null
    private var mCancelable: Boolean? = null
    /**
     * Filled by onCreateView from the content's layout params; stays WRAP_CONTENT if no content
     * view is returned.
     */
    private var mXmlWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var mXmlHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private var mShowSoftInput: Boolean = false
    private var mFocusView: EditText? = null
    private var mIsDraggable: Boolean = true
    private var configChange: ((newConfig: Configuration) -> Unit)?
            = null
    private var mActionDialogDismiss: (() -> Unit)? = null
    private var mIsImmersion: Boolean = false
    /**
     * Handed unchanged to KeyboardUtils.showSoftInput as its delay argument.
     */
    private var mShowSoftDelay: Int = 200
    private var mBackAction: (() -> Unit)? = null
    private var mViewCreate: ((view: View, dialog: Dialog?) -> Unit)? = null

    /**
     * Marker values stored in mHeightFrom and mWidthFrom to record which setter chose the size.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SizeFrom {
        companion object {
            const val SCALE = 1
            const val SPECIFY = 2
        }
    }

    /**
     * Subclass hook. The container is a fresh FrameLayout, not the real parent, so the inflated
     * root receives layout params carrying its XML width and height. Returning null leaves both
     * recorded sizes at WRAP_CONTENT.
     */
    open fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
    ): View? {
        return null
    }

    private fun addListener() {
        // The listener returns false, so the back action runs alongside normal back handling and
        // cancellation still depends on isCancelable. It fires once per press, on ACTION_UP only.
        this.dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, keyEvent ->
            // 返回键抬起时回调，事件不消费
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                mBackAction?.invoke()
            }
            false
        })
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null if the view is
     * null or holds none.
     */
    private fun findFirstEditText(view: View?): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val editText = findFirstEditText(view.getChildAt(i))
                if (editText != null) return editText
            }
        }
        return null
    }

    /**
     * Priority: the setter-chosen size, then a positive XML height, else WRAP_CONTENT. For
     * example, scale 0.5 with a screen height of 2000 gives 1000. An XML MATCH_PARENT (-1) is not
     * positive, so it yields WRAP_CONTENT and the sheet height is left unchanged.
     */
    private fun getHeight(): Int = when {
        mHeightFrom == SizeFrom.SCALE && mHeightScale != null -> (mHeightScale!! * requireContext().screenHeight)
            .toInt()

        mHeightFrom == SizeFrom.SPECIFY && mHeight != null -> mHeight!!
        mXmlHeight > 0 -> mXmlHeight
        else -> ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * 返回用于尺寸计算的宽度屏幕比例。
     * 如果未按比例设置，返回 null。
     */
    val widthScale: Float? get() = mWidthScale

    /**
     * An XML WRAP_CONTENT becomes MATCH_PARENT, so the sheet spans the screen by default, while an
     * XML MATCH_PARENT or a fixed size passes through. For example, scale 0.8 on a screen width of
     * 1080 gives 864.
     */
    private fun getWidth(): Int = when {
        mWidthFrom == SizeFrom.SCALE && mWidthScale != null -> (mWidthScale!! * requireContext().screenWidth)
            .toInt()

        mWidthFrom == SizeFrom.SPECIFY && mWidth != null -> mWidth!!
        mXmlWidth == ViewGroup.LayoutParams.WRAP_CONTENT -> ViewGroup.LayoutParams.MATCH_PARENT
        else -> mXmlWidth
    }

    /**
     * 返回对话框是否正在显示（是否已添加）。
     */
    val isShowing: Boolean get() = isAdded

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The callback runs after the framework has handled the change.
        configChange?.invoke(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 当对话框关闭时执行操作。
     */
    fun doOnDismiss(action: () -> Unit): BaseBottomSheetDialog {
        mActionDialogDismiss = action
        return this
    }

    /***
     * 显示时配置底部面板：透明背景、展开状态、拖动与高度
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast depends on BottomSheetDialogFragment building a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is looked up on show, when the dialog's views exist, and it is
        // reconfigured on every show.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                // A transparent sheet lets the content's own background and clipped corners show
                // through.
                it.setBackgroundColor(Color.TRANSPARENT)
                it.fitsSystemWindows = false
                (it.parent as? View)?.fitsSystemWindows = false
                BottomSheetBehavior.from(it).apply {
                    isDraggable = mIsDraggable
                    // Expanded together with skipCollapsed, the sheet opens fully, and dragging it
                    // down hides it rather than stopping at a peek height.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
                // 如果设置了高度则只设置高度,其他保持原样
                getHeight().takeIf { h -> h != ViewGroup.LayoutParams.WRAP_CONTENT }?.let { h ->
                    val layoutParams = it.layoutParams
                    // The height is replaced only for a concrete size or MATCH_PARENT; the width
                    // is set on the window in onStart instead.
                    layoutParams.height = h
                    it.layoutParams = layoutParams
                }
            }
        }

        return dialog
    }

    /**
     * 在自定义布局视图还未 add 进容器之前，拿到其布局中的宽高参数
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The returned content becomes the fragment's view; the layout params are read before the
        // view is attached anywhere.
        return onCreateContentView(
            inflater, FrameLayout(requireContext()), savedInstanceState
        )?.also { contentView ->
            mXmlWidth =
                contentView.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
            mXmlHeight =
                contentView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tied to fragment destruction rather than to a dismiss event, so the action also runs
        // whenever the host tears the fragment down.
        mActionDialogDismiss?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            // 沉浸式状态栏
            if (mIsImmersion) {
                // ImmersionBar is bound to this fragment and paints the status bar white.
                ImmersionBar.with(this)
                    .statusBarDarkFont(mStatusBarIsDark)
                    .statusBarColor(android.R.color.white)
                    .init()
            }

            // 软键盘设置
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

            // 窗口参数设置
            window.attributes = window.attributes.apply {
                // getWidth is evaluated on each start, so it reflects the current screen width
                // after rotation.
                width = getWidth()
                mAlpha?.let { alpha = it }
                mDimAmount?.let { dimAmount = it }
            }

            // 软键盘唤出
            if (mShowSoftInput) {
                // An explicit mFocusView takes precedence; otherwise the fragment's root view is
                // searched. If no EditText is found, the keyboard is not shown.
                val focusEditText = mFocusView ?: findFirstEditText(view)
                focusEditText?.let {
                    it.requestFocus()
                    KeyboardUtils.showSoftInput(it, mShowSoftDelay)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListener()
        // The radius clips the content root, not the transparent sheet container.
        mRadius?.let { view.clipRadius(it) }
        dialog?.window?.setWindowAnimations(mStyleAnim)
        mViewCreate?.invoke(view, dialog)
        // Cancelable is applied before touch-outside because
        // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable.
        mCancelable?.let { isCancelable = it }
        mCanceledOnTouchOutside?.let {
            dialog?.setCanceledOnTouchOutside(
                it
            )
        }
    }

    /**
     * 设置对话框的整体透明度。
     */
    fun setAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): BaseBottomSheetDialog {
        this.mAlpha = alpha
        return this
    }

    /**
     * 按下返回键时执行操作。
     */
    fun setBackPressed(action: () -> Unit): BaseBottomSheetDialog {
        // Runs in addition to the default back handling; it does not stop the dialog from being
        // cancelled.
        this.mBackAction = action
        return this
    }

    /**
     * 设置对话框是否可取消。
     */
    fun setCanceledOnBackPressed(cancel: Boolean): BaseBottomSheetDialog {
        // Maps to the fragment's isCancelable, which governs back-key and outside-touch cancelling
        // alike.
        this.mCancelable = cancel
        return this
    }

    /**
     * 设置点击外部区域是否可取消对话框。
     */
    fun setCanceledOnTouchOutside(cancel: Boolean): BaseBottomSheetDialog {
        this.mCanceledOnTouchOutside = cancel
        return this
    }

    /**
     * 在发生配置变化时执行操作。
     */
    fun setConfigChange(action: (newConfig: Configuration) -> Unit): BaseBottomSheetDialog {
        this.configChange = action
        return this
    }

    /**
     * 设置背景暗化程度。
     */
    fun setDimAmount(@FloatRange(from = 0.0, to = 1.0) dmAmount: Float): BaseBottomSheetDialog {
        this.mDimAmount = dmAmount
        return this
    }

    /**
     * 对话框是否可拖动（默认允许）。
     */
    fun setDraggable(draggable: Boolean): BaseBottomSheetDialog {
        this.mIsDraggable = draggable
        return this
    }

    /**
     * 通过像素高度设置对话框高度。
     */
    fun setHeight(height: Int): BaseBottomSheetDialog {
        // Overrides any earlier setHeightScale, since mHeightFrom is switched to SPECIFY.
        this.mHeight = height
        this.mHeightFrom = SizeFrom.SPECIFY
        return this
    }

    /**
     * 通过屏幕高度的比例设置对话框高度。
     */
    fun setHeightScale(@FloatRange(from = 0.0, to = 1.0) scale: Float): BaseBottomSheetDialog {
        // The fraction is multiplied by screenHeight in getHeight, so a 0.0 scale gives a height
        // of 0.
        this.mHeightScale = scale
        this.mHeightFrom = SizeFrom.SCALE
        return this
    }

    /**
     * 是否启用沉浸式状态栏效果。
     * 如果为 true，状态栏设为白色，isDark 控制状态栏字体是否为深色。
     */
    fun setImmersion(immersion: Boolean, isDark: Boolean = true): BaseBottomSheetDialog {
        this.mIsImmersion = immersion
        this.mStatusBarIsDark = isDark
        return this
    }

    /**
     * 设置对话框背景圆角半径。
     */
    fun setRadius(radius: Float): BaseBottomSheetDialog {
        this.mRadius = radius
        return this
    }

    /**
     * 显示对话框时是否自动显示软键盘。
     * @param show 是否显示软键盘
     * @param focusView 需要获取焦点的编辑框（null 表示查找第一个编辑框）
     * @param delay 显示键盘的延迟时间
     */
    fun setShowSoftInput(
        show: Boolean,
        focusView: EditText? = null,
        delay: Int = 200,
    ): BaseBottomSheetDialog {
        this.mShowSoftInput = show
        // A null focusView makes onStart search for the first EditText instead.
        this.mFocusView = focusView
        this.mShowSoftDelay = delay
        return this
    }

    /**
     * 为对话框添加标签（显示时作为 Fragment 的 tag）。
     */
    fun setTag(tag: String): BaseBottomSheetDialog {
        this.mTag = tag
        return this
    }

    /**
     * 视图创建完成时执行操作。
     */
    internal fun setViewCreate(action: (view: View, dialog: Dialog?) -> Unit): BaseBottomSheetDialog {
        // Internal, so only code in the same module can register this callback; it runs after the
        // radius and animation have been applied.
        this.mViewCreate = action
        return this
    }

    /**
     * 通过像素宽度设置对话框宽度。
     */
    fun setWidth(width: Int): BaseBottomSheetDialog {
        // Overrides any earlier setWidthScale, since mWidthFrom is switched to SPECIFY.
        this.mWidth = width
        this.mWidthFrom = SizeFrom.SPECIFY
        return this
    }

    /**
     * 通过屏幕宽度的比例设置对话框宽度。
     */
    fun setWidthScale(@FloatRange(from = 0.0, to = 1.0) scale: Float): BaseBottomSheetDialog {
        this.mWidthScale = scale
        // The fraction is multiplied by screenWidth in getWidth when onStart runs.
        this.mWidthFrom = SizeFrom.SCALE
        return this
    }

    /**
     * 设置对话框的动画样式。
     */
    fun setWindowAnimations(resId: Int): BaseBottomSheetDialog {
        this.mStyleAnim = resId
        return this
    }

    /**
     * showNow commits synchronously. The guard skips the call when the fragment is already added
     * or its state is saved, and any throwable is only logged, so the caller gets no signal that
     * showing failed.
     */
    fun show(context: FragmentActivity) {
        if (!isAdded && !isStateSaved) {
            try {
                showNow(context.supportFragmentManager, mTag)
            } catch (e: Throwable) {
                MyLog.error("BaseBottomSheetDialog  show dialog failed:$e")
            }
        }
    }

    fun show(context: Fragment) {
        if (!isAdded && !isStateSaved) {
            try {
                // The child fragment manager ties the dialog to the host fragment's lifecycle
                // rather than to the activity's.
                showNow(context.childFragmentManager, mTag)
            } catch (e: Throwable) {
                MyLog.error("BaseBottomSheetDialog  show dialog failed:$e")
            }
        }
    }

    companion object {

        private const val TAG = "BaseBottomSheetDialog"
    }
}
