/*
 * Base DialogFragment whose setters only record window and behaviour settings, which the lifecycle
 * callbacks apply later, so they must be called before show or before the next onStart. Subclasses
 * return content from onCreateContentView, and onCreateView records that view's XML width and
 * height as the last size fallback. onViewCreated wires the back key, corner clipping, the
 * creation callback, cancel flags and animation, while onStart sizes and positions the window and
 * opens the keyboard. show can be delayed through a main-thread Handler, and onDestroy cancels a
 * pending show and runs the dismiss callback.
 */
package com.ixvivan.common.dialog

import keyboard.KeyboardUtils
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixvivan.common.R
import com.ixvivan.common.ktx.clipRadius
import com.ixvivan.common.utils.MyLog
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

abstract class BaseDialog : DialogFragment() {
    companion object {
        private const val TAG = "BaseDialog"
    }

    /**
     * Values stored in mWidthFrom and mHeightFrom: SCALE sizes against the display, SPECIFY uses a
     * fixed value, and with neither set the content view's XML size is used.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SizeFrom {
        companion object {
            const val SCALE = 1
            const val SPECIFY = 2
        }
    }

    /**
     * Passed as the fragment tag to showNow; null when setTag was never called.
     */
    private var mTag: String? = null

    private var mGravity: Int? = null   //弹窗位置
    private var mStyleAnim: Int? = null   //弹窗动画
    private var mFullScreen: Boolean = false   //是否是全屏样式
    private var mWidthScale: Float? = null
    private var mHeightScale: Float? = null
    private var mWidth: Int? = null
    private var mHeight: Int? = null
    /**
     * Whichever of setWidth or setWidthScale ran last decides the width source, since each
     * overwrites this field; the same holds for height.
     */
    private var mWidthFrom: Int? = null
    private var mHeightFrom: Int? = null

    /**
     * Null in these fields means the window's or dialog's own value is left unchanged.
     */
    private var mAlpha: Float? = null
    private var mDimAmount: Float? = null
    private var mRadius: Float? = null
    private var mCancelable: Boolean? = null
    private var mCanceledOnTouchOutside: Boolean? = null
    private var mViewCreate: ((view: View, dialog: Dialog?) -> Unit)? = null
    private var configChange: ((newConfig: Configuration) -> Unit)? = null
    private var mActionDialogDismiss: (() -> Unit)? = null

    private var mShowSoftInput: Boolean = false
    private var mFocusView: EditText? = null
    private var mBackAction: (() -> Unit)? = null
    /**
     * Delayed show still waiting on mShowHandler, kept so onDestroy can remove it; it clears
     * itself when it runs.
     */
    private var mPendingShow: Runnable? = null
    private val mShowHandler = Handler(Looper.getMainLooper())

    /**
     * A delay of zero or less shows at once on the calling thread; a positive delay posts to the
     * main looper, so the show runs later on the main thread.
     */
    private fun scheduleShow(delay: Long, action: () -> Unit) {
        if (delay <= 0) {
            doShow(action)
            return
        }
        val runnable = Runnable {
            mPendingShow = null
            doShow(action)
        }
        mPendingShow = runnable
        mShowHandler.postDelayed(runnable, delay)
    }

    private fun doShow(action: () -> Unit) {
        // Skips when already added, so repeated show calls add at most one instance, and when
        // state is saved, where committing the fragment would throw; any other failure in showNow
        // is caught and logged instead of thrown.
        if (isAdded || isStateSaved) return
        runCatching { action() }.onFailure {
            MyLog.error("$TAG  show dialog failed:$it")
        }
    }

    override fun getTheme(): Int {
        return if (mFullScreen) R.style.Base_FullScreenDialogTheme else super.getTheme()
    }

    /**
     * Final so subclasses supply content only through onCreateContentView; the FrameLayout is
     * passed as container so the inflated child gets layout params, but only the child is
     * returned.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parent = FrameLayout(requireContext())
        val child = onCreateContentView(inflater, parent, savedInstanceState) ?: return null
        //获取布局xml设置的宽高
        mXmlWidth = child.layoutParams?.width ?: LayoutParams.WRAP_CONTENT
        mXmlHeight = child.layoutParams?.height ?: LayoutParams.WRAP_CONTENT
        return child
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable keeps a delayed show from reaching a destroyed fragment;
        // the dismiss callback runs on every destroy, however the dialog was closed.
        mPendingShow?.let { mShowHandler.removeCallbacks(it) }
        mPendingShow = null
        mActionDialogDismiss?.invoke()
    }

    open fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?
    ): View? {
        return null
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are applied on every start, after super.onStart, so settings changed
        // between starts take effect when the dialog starts again.
        setDialogTheme()
        //保持键盘可见并调整窗口大小
        if (mShowSoftInput) {
            // ALWAYS_VISIBLE keeps the keyboard open and ADJUST_RESIZE shrinks the window so the
            // content stays above it.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            (mFocusView ?: findFirstEditText(view))?.let {
                //弹出键盘
                KeyboardUtils.showSoftInput(it, mShowSoftDelay)
            }
        }
    }

    /**
     * Depth-first search in child order: with EditText A inside the first child and EditText B as
     * the second child, A is returned.
     */
    private fun findFirstEditText(view: View?): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findFirstEditText(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun addListener() {
        //键盘监听
        dialog?.setOnKeyListener(::handleBackKey)
    }

    /**
     * Runs the back action only on key up, so one press fires it once, and returns false so the
     * dialog still handles back itself, cancelling when cancelable.
     */
    private fun handleBackKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            mBackAction?.invoke()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clipping and the creation callback run before the cancel and animation settings, so
        // values from setCanceledOnBackPressed, setCanceledOnTouchOutside or setWindowAnimations
        // override whatever the callback set on the dialog.
        addListener()
        mRadius?.let { view.clipRadius(it) }
        mViewCreate?.invoke(view, dialog)
        mCancelable?.let { dialog?.setCancelable(it) }
        mCanceledOnTouchOutside?.let { dialog?.setCanceledOnTouchOutside(it) }
        mStyleAnim?.let { dialog?.window?.setWindowAnimations(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChange?.invoke(newConfig)
    }

    /**
     * 设置show参数
     */
    private fun setDialogTheme() {
        dialog?.window?.let {
            // Transparent window background so only the content view, with any clipped corners, is
            // visible.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = it.attributes
            lp.height = getHeight()
            lp.width = getWidth()
            // Gravity, alpha and dim replace the theme's values only when their setters were
            // called.
            mGravity?.let { g ->
                lp.gravity = g
            }
            mAlpha?.let { a ->
                lp.alpha = a
            }
            mDimAmount?.let { a ->
                lp.dimAmount = a
            }
            // Assigning the attributes back makes the window apply the changes.
            it.attributes = lp
        }
    }

    /**
     * 获取宽度
     */
    fun getWidth(): Int {
        val scale = mWidthScale
        val specify = mWidth
        val widthFrom = mWidthFrom
        // Example: after setWidthScale(0.8f) on a 1080-pixel-wide display the width is 864, and
        // with no context the scale branch yields 0. A SPECIFY source returns the given value as
        // is; otherwise the XML width from onCreateView is used.
        return when {
            widthFrom == SizeFrom.SCALE && scale != null -> {
                (scale * (context?.resources?.displayMetrics?.widthPixels ?: 0)).toInt()
            }

            widthFrom == SizeFrom.SPECIFY && specify != null -> {
                specify
            }

            (mXmlWidth == LayoutParams.WRAP_CONTENT) -> {
                LayoutParams.WRAP_CONTENT
            }

            else -> {
                mXmlWidth
            }
        }
    }

    /**
     * 获取高度
     */
    fun getHeight(): Int {
        val scale = mHeightScale
        val specify = mHeight
        val heightFrom = mHeightFrom
        // Mirrors getWidth against display height; setHeightScale(0.5f) on a 2400-pixel-high
        // display gives 1200.
        return when {
            heightFrom == SizeFrom.SCALE && scale != null -> {
                (scale * (context?.resources?.displayMetrics?.heightPixels ?: 0)).toInt()
            }

            heightFrom == SizeFrom.SPECIFY && specify != null -> {
                specify
            }

            (mXmlHeight == LayoutParams.WRAP_CONTENT) -> {
                LayoutParams.WRAP_CONTENT
            }

            else -> {
                mXmlHeight
            }
        }
    }

    /**
     * Reports whether the fragment is added to a manager, not whether its window is on screen.
     */
    fun isShowing(): Boolean {
        return isAdded
    }

    /**
     * 对话框透明度
     */
    fun setAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): BaseDialog {
        mAlpha = alpha
        return this
    }


    /***
     * 设置对话框两边的背景阴影
     */
    fun setDimAmount(@FloatRange(from = 0.0, to = 1.0) dmAmount: Float): BaseDialog {
        mDimAmount = dmAmount
        return this
    }

    /**
     * 设置弹出动画
     */
    fun setWindowAnimations(resId: Int): BaseDialog {
        mStyleAnim = resId
        return this
    }


    fun getWidthFrom(): Int? {
        return mWidthFrom
    }

    fun getWidthScale(): Float? {
        return mWidthScale
    }

    fun getGravity(): Int? {
        return mGravity
    }

    /**
     * 显示方向
     */
    fun setGravity(gravity: Int): BaseDialog {
        this.mGravity = gravity
        return this
    }

    /**
     * Combines bottom gravity with the sheet animation style.
     */
    fun setBottomShowAnimation(): BaseDialog {
        setWindowAnimations(R.style.SheetDialogAnimation)
        setGravity(Gravity.BOTTOM)
        return this
    }

    /**
     * Only takes effect if called before the dialog is built, because getTheme is read when
     * DialogFragment creates the dialog.
     */
    fun setFullScreen(): BaseDialog {
        mFullScreen = true
        return this
    }

    /**
     * 显示宽度=屏幕宽度*scale
     */
    fun setWidthScale(@FloatRange(from = 0.0, to = 1.0) scale: Float): BaseDialog {
        mWidthScale = scale
        mWidthFrom = SizeFrom.SCALE
        return this
    }

    fun setHeightScale(@FloatRange(from = 0.0, to = 1.0) scale: Float): BaseDialog {
        mHeightScale = scale
        mHeightFrom = SizeFrom.SCALE
        return this
    }

    /**
     * 显示尺寸高宽
     */
    fun setSize(width: Int, height: Int): BaseDialog {
        setWidth(width)
        setHeight(height)
        return this
    }

    /**
     * 显示尺寸=屏幕尺寸*scale
     */
    fun setScale(
        @FloatRange(from = 0.0, to = 1.0) widthScale: Float,
        @FloatRange(from = 0.0, to = 1.0) heightScale: Float
    ): BaseDialog {
        // Height is set first, then width; each call switches its axis to SCALE, replacing any
        // earlier setWidth or setHeight.
        setHeightScale(heightScale)
        setWidthScale(widthScale)
        return this
    }

    fun setHeight(height: Int): BaseDialog {
        mHeight = height
        mHeightFrom = SizeFrom.SPECIFY
        return this
    }

    fun setWidth(width: Int): BaseDialog {
        mWidth = width
        mWidthFrom = SizeFrom.SPECIFY
        return this
    }

    /**
     * 设置圆角
     */
    fun setRadius(radius: Float): BaseDialog {
        mRadius = radius
        return this
    }

    /**
     * 是否可以取消
     */
    fun setCanceledOnBackPressed(cancel: Boolean): BaseDialog {
        mCancelable = cancel
        return this
    }

    /**
     * 是否点击外部取消
     */
    fun setCanceledOnTouchOutside(cancel: Boolean): BaseDialog {
        mCanceledOnTouchOutside = cancel
        return this
    }

    /**
     *标记
     */
    fun setTag(tag: String): BaseDialog {
        mTag = tag
        return this
    }

    /**
     * 对话框创建后回调
     */
    internal fun setViewCreate(action: (view: View, dialog: Dialog?) -> Unit): BaseDialog {
        mViewCreate = action
        return this
    }

    fun setConfigChange(action: (configChange: Configuration) -> Unit): BaseDialog {
        configChange = action
        return this
    }

    /**
     * Settings are read in onStart, so they apply from the next start; the delay goes to
     * KeyboardUtils.showSoftInput.
     */
    fun setShowSoftInput(
        mShowSoftInput: Boolean,
        focusView: EditText? = null,
        delay: Int = 200
    ): BaseDialog {
        this.mShowSoftInput = mShowSoftInput
        mFocusView = focusView
        mShowSoftDelay = delay
        return this
    }

    fun setBackPressed(action: () -> Unit): BaseDialog {
        mBackAction = action
        return this
    }

    fun doOnDismiss(action: () -> Unit): BaseDialog {
        mActionDialogDismiss = action
        return this
    }

    private var mShowSoftDelay: Int = 200
    /**
     * Width and height read from the content view's layout params in onCreateView.
     */
    private var mXmlWidth: Int = LayoutParams.WRAP_CONTENT
    private var mXmlHeight: Int = LayoutParams.WRAP_CONTENT

    /**
     * The activity check runs when the show executes, so a delayed show is skipped if the activity
     * has finished or been destroyed meanwhile.
     */
    fun show(context: FragmentActivity, delay: Long = 0) {
        scheduleShow(delay) {
            if (context.isFinishing || context.isDestroyed) return@scheduleShow
            showNow(context.supportFragmentManager, mTag)
        }
    }

    /**
     * Uses the child fragment manager, so the dialog belongs to the host fragment; skipped if the
     * host is no longer added when the show runs.
     */
    fun show(context: Fragment, delay: Long = 0) {
        scheduleShow(delay) {
            if (context.isAdded) {
                showNow(context.childFragmentManager, mTag)
            }
        }
    }
}
