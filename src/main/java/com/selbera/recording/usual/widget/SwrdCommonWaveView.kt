/*
 * Samples go into two parallel lists: updateVolume appends and trims them, and onDraw places each
 * bar by how far its time lies behind the current position. The frame runnable re-posts itself
 * while the wave runs; setWaveStart and onDetachedFromWindow remove it.
 */
package com.selbera.recording.usual.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.selbera.recording.R

/**
 * 录音波形：每次音量回调（0 到 1）记一根竖条，最新的在右侧，按录音时间向左滚动。
 * While the wave is started it redraws every frame at the position that the
 * [OnPlaybackPositionListener] gives (the recorder's elapsed time); stopped, it stays still.
 */
class SwrdCommonWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnPlaybackPositionListener {
        fun getPlaybackPosition(): Long
    }

    private val density = resources.displayMetrics.density

    private val barWidth = 2 * density

    private val barSpace = 2 * density

    // Milliseconds that one bar step covers when scrolling.
    private val stepMillis = 100L

    /**
     * times and volumes are always added to and trimmed together, so index i in one matches index
     * i in the other.
     */
    private val times = ArrayList<Long>()

    private val volumes = ArrayList<Float>()

    private var lastMillis = 0L

    private var waveStart = false

    private var callback: OnPlaybackPositionListener? = null

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.project_color)
        strokeCap = Paint.Cap.ROUND
        strokeWidth = barWidth
    }

    private val frame = object : Runnable {
        override fun run() {
            invalidate()
            // The runnable re-posts only while waveStart is true, so clearing it ends the loop.
            if (waveStart) postOnAnimation(this)
        }
    }

    fun updateVolume(volume: Float, recordMillis: Long) {
        times.add(recordMillis)
        volumes.add(volume.coerceIn(0f, 1f))
        lastMillis = recordMillis
        // Only what fits on the screen is kept.
        val keep = (width / (barWidth + barSpace)).toInt() + 2
        while (times.size > keep.coerceAtLeast(16)) {
            times.removeAt(0)
            volumes.removeAt(0)
        }
        invalidate()
    }

    fun setWaveStart(start: Boolean) {
        waveStart = start
        // Any pending frame is removed first, so repeated starts never run two loops at once.
        removeCallbacks(frame)
        if (start) postOnAnimation(frame)
    }

    fun setCallback(callback: OnPlaybackPositionListener?) {
        this.callback = callback
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(frame)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // When stopped, or started with no callback, the position is the newest sample's time.
        val position = if (waveStart) callback?.getPlaybackPosition() ?: lastMillis else lastMillis
        val centerY = height / 2f
        val maxHalf = height / 2f - barWidth
        val step = barWidth + barSpace
        for (i in times.indices) {
            // Each 100 ms between a sample and the position moves its bar one step left. At
            // density 2, a sample 500 ms old in a 400 px view sits at 400 - 2 - 5 × 8 = 358. A
            // sample newer than the position stays at the right edge.
            val x = width - barWidth / 2 - (position - times[i]).coerceAtLeast(0L) / stepMillis.toFloat() * step
            if (x < 0) continue
            // The height grows with volume up to half the view minus one bar width; zero volume
            // still draws a dot half a bar wide.
            val half = (maxHalf * volumes[i]).coerceAtLeast(barWidth / 2)
            canvas.drawLine(x, centerY - half, x, centerY + half, barPaint)
        }
    }
}
