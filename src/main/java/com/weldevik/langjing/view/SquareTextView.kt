/*
 * Keeps a TextView square by growing its shorter measured side to match the longer one.
 */
package com.weldevik.langjing.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 宽高保持一致的TextView
 */
class SquareTextView : AppCompatTextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Taking the larger side can exceed the parent's limit: 80×40 becomes 80×80.
        val finalSize = Math.max(measuredWidth, measuredHeight)
        setMeasuredDimension(finalSize, finalSize)
    }
}
