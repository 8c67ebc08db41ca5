/*
 * Horizontal bar. onDraw first paints a full-width rounded track, then a rounded fill whose width
 * is the stored fraction times the view width.
 */
package com.zalnevan.jbui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 横向圆角进度条，进度为 0 到 1 的小数。
 */
class JBUIProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0f

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFEEEEEE") }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3BAA93") }

    private val rect = RectF()

    fun setProgress(progress: Float) {
        // Values outside 0..1 are clamped: 1.4 draws a full bar and -0.2 an empty one.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A radius of half the height gives the track fully round ends.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, backPaint)
        // At 0 only the track is drawn. For example, a 300 px wide view at 0.25 fills the first 75
        // px.
        if (progress > 0f) {
            rect.set(0f, 0f, width * progress, height.toFloat())
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }
    }
}
