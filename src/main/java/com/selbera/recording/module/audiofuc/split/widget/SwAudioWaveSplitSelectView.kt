/*
 * Draws the recording as a bar in two colours split at the marker, with a thin marker line, and
 * turns touch positions into times. Time maps to x as width * time / duration and x maps to time
 * as duration * x / width. setSplitTime clamps the result to 0..duration, and every change,
 * setDuration included, notifies the listener and redraws.
 */
package com.selbera.recording.module.audiofuc.split.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The split editor's track (AudioSplitBinding2.waveView): the whole recording across the width
 * and one marker where it is split. Touching or dragging moves the marker; the listener hears
 * the split point in milliseconds.
 */
class SwAudioWaveSplitSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val firstPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#4A7BFF") }
    private val secondPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#9DB6FF") }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF5A4A") }

    private var duration = 0L
    var splitTime = 0L
        private set
    private var listener: ((Long) -> Unit)? = null

    fun setOnSplitChangedListener(listener: ((splitTime: Long) -> Unit)?) {
        this.listener = listener
    }

    /** A new recording: the marker starts in the middle. */
    fun setDuration(durationMs: Long) {
        // A negative length becomes 0.
        duration = durationMs.coerceAtLeast(0)
        setSplitTime(duration / 2)
    }

    fun setSplitTime(time: Long) {
        // The clamp keeps drags past either edge at 0 or at duration.
        splitTime = time.coerceIn(0, duration)
        listener?.invoke(splitTime)
        invalidate()
    }

    /**
     * A zero duration puts everything at x 0 and avoids dividing by zero.
     */
    private fun xOf(time: Long): Float = if (duration <= 0) 0f else width * time.toFloat() / duration

    override fun onDraw(canvas: Canvas) {
        // The bar fills the middle half of the height; the marker spans the full height and is 6
        // px wide.
        val top = height / 4f
        val bottom = height * 3 / 4f
        canvas.drawRect(0f, top, xOf(splitTime), bottom, firstPaint)
        canvas.drawRect(xOf(splitTime), top, width.toFloat(), bottom, secondPaint)
        canvas.drawRect(xOf(splitTime) - 3, 0f, xOf(splitTime) + 3, height.toFloat(), markerPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Down, move and up all move the marker: with a width of 1000 px and 60,000 ms, a touch at
        // x 250 gives 15,000 ms. Returning true keeps the rest of the gesture coming to this view.
        if (width > 0) setSplitTime((duration * (event.x / width)).toLong())
        return true
    }
}
