/*
 * Draws a circular progress ring. A full grey track circle sits under an orange arc that starts at
 * the top (-90°) and sweeps clockwise in proportion to progress. setProgress clamps its input to
 * 0..1 and invalidates, and onDraw recomputes the bounds from the current size on every draw.
 */
package com.weldevik.langjing.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ixvivan.common.ktx.dp

class CircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress: Float = 0f // 0f ~ 1f
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 16.dp.toFloat()
        color = Color.parseColor("#D4CABE") // 灰色底槽
        strokeCap = Paint.Cap.ROUND
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 16.dp.toFloat()
        color = Color.parseColor("#FF8D28")
        strokeCap = Paint.Cap.ROUND
    }

    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The inset keeps the stroke inside the view: a 32 px stroke gives 16 + 8 = 24 px on each
        // side.
        val padding = progressPaint.strokeWidth / 2 + 8f
        arcBounds.set(padding, padding, width - padding, height - padding)

        // 画底槽
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint)

        // 画进度
        val sweep = progress * 360f
        if (sweep > 0) {
            canvas.drawArc(arcBounds, -90f, sweep, false, progressPaint)
        }
    }

    fun setProgress(value: Float) {
        // Out-of-range input is clamped: 1.3 draws as 1 and -0.2 draws as 0.
        this.progress = when {
            value < 0f -> 0f
            value > 1f -> 1f
            else -> value
        }
        invalidate()
    }
}
