package com.ixvivan.common.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * 通用弹窗（支持 setContentView / setLayoutRes）
 *
 * 用法：
 * ```
 * // 内联 layout
 * popup.setLayoutRes(R.layout.popup_menu) { view, popupWindow ->
 *     view.findViewById<TextView>(R.id.txt_title).text = "hello"
 * }
 * popup.showAtLocation(anchor)
 *
 * // 直接传 View
 * popup.setContentView(myView) { view, popupWindow ->
 *     view.findViewById<TextView>(R.id.txt_title).text = "hello"
 * }
 * ```
 *
 * @see BasePopupWindow 基类
 */
class CommonPopupWindow : BasePopupWindow() {

    /** 布局资源 ID（setLayoutRes 时使用） */
    private var mLayoutId: Int? = null

    /** 直接传入的 View 内容（setContentView 时使用） */
    private var mContentView: View? = null

    override fun onCreateContentView(inflater: LayoutInflater, parent: ViewGroup): View? {
        // A layout id takes precedence over a set View and is inflated anew on every show.
        mLayoutId?.let {
            val view = inflater.inflate(it, parent, false)
            if (view != null) return view
        }
        // The same View instance is returned on every show, or null if neither a layout nor a View
        // was set.
        return mContentView
    }

    /**
     * 通过布局资源 ID 设置弹窗内容
     *
     * 设置后优先于 [setContentView] 传入的 View 使用。
     *
     * @param layoutId 布局资源 ID
     * @param action 弹窗创建后的回调，参数为 contentView 和 PopupWindow 实例
     */
    fun setLayoutRes(
        @LayoutRes layoutId: Int,
        action: ((View, PopupWindow) -> Unit)? = null,
    ): CommonPopupWindow {
        this.mLayoutId = layoutId
        // Only a non-null action replaces the view-created callback. setLayoutRes and
        // setContentView share that callback, so the last action given is used for either content.
        action?.let {
            setViewCreated(it)
        }
        return this
    }

    /**
     * 通过 View 设置弹窗内容
     *
     * @param view 已构建的弹窗内容 View
     * @param action 弹窗创建后的回调，参数为 contentView 和 PopupWindow 实例
     */
    fun setContentView(
        view: View,
        action: ((View, PopupWindow) -> Unit)? = null,
    ): CommonPopupWindow {
        this.mContentView = view
        action?.let {
            setViewCreated(it)
        }
        return this
    }


}
