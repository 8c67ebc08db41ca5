/*
 * Draws a filled rectangle from the left edge in the project color, its width following progress.
 * Setting progress clamps it to 0..100 and redraws.
 */
package com.selbera.recording.module.webview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.selbera.recording.R

/**
 * 网页加载进度条：细长的水平条，按 [progress]（0~100）从左向右填充。
 */
class SwrdWebProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.project_color)
    }

    var progress: Int = 0
        set(value) {
            // For example, 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Width 1080 at progress 45 gives 48600 / 100f = 486 px; the float divisor keeps
        // fractional widths.
        val right = width * progress / 100f
        canvas.drawRect(0f, 0f, right, height.toFloat(), paint)
    }
}
