/*
 * A view that draws a full pale ring and, on top of it, a rounded arc covering the stored fraction
 * of a turn. setProgress clamps the value and asks for a redraw, and onDraw fits both arcs inside
 * the padding.
 */
package com.selbera.recording.usual.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.selbera.recording.R

/**
 * 圆环进度：灰色底环上从顶部顺时针画出进度弧，进度为 0 到 1 的小数。
 */
class SwRecordCircleProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0f

    private val strokeWidth = 4 * resources.displayMetrics.density

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@SwRecordCircleProgress.strokeWidth
        color = Color.parseColor("#FFEEEEEE")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@SwRecordCircleProgress.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.project_color)
    }

    private val oval = RectF()

    fun setProgress(progress: Float) {
        // Out-of-range input is clamped, so 1.3 draws a full circle and -0.2 draws no arc.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        // The oval is inset by half the stroke because a stroke straddles its path. With an 8 px
        // stroke, a 100 px square and no padding, the oval runs from 4 to 96.
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, backPaint)
        // -90 degrees is twelve o'clock, so progress 0.25 sweeps 90 degrees clockwise to three
        // o'clock.
        canvas.drawArc(oval, -90f, 360f * progress, false, progressPaint)
    }
}
