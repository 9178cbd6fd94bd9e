package com.weldevik.langjing.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.HorizontalScrollView

/**
 * 左滑露出删除按钮的列表行。
 * 唯一的子 View 是横向 LinearLayout：第一个子 View 是行内容（宽度撑满本 View），其后是删除按钮。
 * 松手时滑过按钮宽度一半则展开（isOpen = true），否则收起；调用方用 smoothScrollTo(0, 0) 收起。
 */
class SlideItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    var isOpen: Boolean = false

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    private val menuWidth: Int
        get() = (getChildAt(0) as? ViewGroup)?.getChildAt(1)?.width ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The row content takes the visible width, so the delete button starts just off screen.
        val content = (getChildAt(0) as? ViewGroup)?.getChildAt(0)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (content != null && width > 0 && content.layoutParams.width != width) {
            content.layoutParams.width = width
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.onTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            isOpen = scrollX > menuWidth / 2
            smoothScrollTo(if (isOpen) menuWidth else 0, 0)
            return true
        }
        return handled
    }

    // A fling would stop between the two rest positions; the snap in onTouchEvent decides instead.
    override fun fling(velocityX: Int) {}
}
