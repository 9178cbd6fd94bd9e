package com.ixvivan.common.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 通用 DataBinding 弹窗
 *
 * 使用 DataBindingUtil 绑定弹窗内容，
 * 与 [CommonPopupWindow] 类似，但提供 DataBinding 支持。
 *
 * 用法：
 * ```
 * popup.setLayout(R.layout.popup_user_profile)
 *     .setAction { binding: PopupUserProfileBinding, popupWindow ->
 *         binding.txtUserName.text = "hello"
 *         binding.btnFollow.setOnClickListener { }
 *     }
 * popup.showAtLocation(anchor)
 * ```
 *
 * @param T ViewDataBinding 子类类型
 * @see CommonPopupWindow 标准弹窗（内联 layout / view）
 */
class CommonBindPopupWindow<T : ViewDataBinding> : BasePopupWindow() {

    /** 布局资源 ID */
    private var mLayoutId: Int = 0

    /** 绑定完成后的回调 */
    private var mAction: ((T, PopupWindow) -> Unit)? = null


    /**
     * 设置 DataBinding 绑定回调
     *
     * 在 [onCreateContentView] 中执行 [DataBindingUtil.inflate] 后、弹窗创建时回调，
     * 将绑定完成的 DataBinding 实例传给你，完成数据绑定和事件监听。
     *
     * @param action 绑定回调
     */
    fun setAction(action:(T,  PopupWindow) -> Unit): CommonBindPopupWindow<T> {
        this.mAction = action
        return this
    }


    /**
     * 通过布局资源 ID 设置弹窗内容
     *
     * 内部使用 [DataBindingUtil] 自动 inflate 并绑定 ViewDataBinding，
     * binding 实例通过 [setAction] 设置的回调传出。
     *
     * @param layoutId 布局资源 ID
     */
    fun setLayout(@LayoutRes layoutId: Int): CommonBindPopupWindow<T> {
        mLayoutId = layoutId
        return this
    }

    override fun onCreateContentView(inflater: LayoutInflater, parent: ViewGroup): View? {
        // With no layout set, this returns null, and the base class replaces it with an empty
        // View.
        if (mLayoutId == 0) return null
        // 使用 DataBindingUtil inflate，自动绑定 ViewDataBinding
        val binding = DataBindingUtil.inflate<T>(inflater, mLayoutId, parent, false)
        // Registered here because build calls this method before it invokes the view-created
        // callback, so each show hands the action the binding just inflated. This replaces any
        // earlier view-created callback.
        setViewCreated { _, popup ->
            mAction?.invoke(binding, popup)
        }
        return binding.root
    }
}
