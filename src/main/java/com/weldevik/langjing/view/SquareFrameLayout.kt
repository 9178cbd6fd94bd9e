/*
 * Makes a FrameLayout square. It measures once normally, picks a side length from that result, and
 * then measures again with that exact size for both width and height.
 */
package com.weldevik.langjing.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.binding.AttrIds

/**
 * 正方形的 FrameLayout。
 * squareMode 为 0（默认）：宽 = 高 = 测得的宽度。
 * squareMode 非 0：宽高 = 较小的一边。
 */
class SquareFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The first entry of AttrIds.attrs is read as the mode, with 0 as the default. The TypedArray
     * is recycled straight after.
     */
    private val squareMode: Int = context.obtainStyledAttributes(
        attrs, AttrIds.attrs
    ).let {
        val mode = it.getInt(0, 0)
        it.recycle()
        mode
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = measuredWidth
        val h = measuredHeight

        val size = if (squareMode != 0) {
            minOf(w, h)
        } else {
            w
        }

        // The second pass lays the children out in the square. Measured 300×200 gives 300×300 in
        // mode 0 and 200×200 otherwise, so mode 0 can be taller than the parent allowed.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }
}
