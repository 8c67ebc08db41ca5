/*
 * Draws a horizontal track for a recording of a given length and lets a drag move one of two
 * handles across it. Times map linearly to x positions through xOf and timeOf. Every change goes
 * through setRange, which clamps the values, tells the listener and redraws, so the invariant 0 ≤
 * startTime ≤ endTime ≤ duration always holds. The handle to move is chosen once at touch-down and
 * kept for the rest of the gesture.
 */
package com.selbera.recording.module.audiofuc.audcut.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * The cut editor's track (AudioCutBinding2.waveView): the whole recording across the width, the
 * part to keep between two handles. Dragging moves the nearer handle; the listener hears the
 * start and end in milliseconds.
 */
class SwAudioWaveCutSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * The track paint fills the full-width band; the selection paint draws the chosen band and
     * both handles.
     */
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#DDE3F0") }
    private val selectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#4A7BFF") }

    /**
     * Length in milliseconds; zero until setDuration is called, which makes every time clamp to
     * zero.
     */
    private var duration = 0L
    /**
     * Readable from outside but changed only through setRange, so the clamping always applies.
     */
    var startTime = 0L
        private set
    var endTime = 0L
        private set
    /**
     * Chosen at ACTION_DOWN so a drag keeps moving the same handle even when it passes near the
     * other.
     */
    private var draggingStart = true
    private var listener: ((Long, Long) -> Unit)? = null

    fun setOnRangeChangedListener(listener: ((start: Long, end: Long) -> Unit)?) {
        this.listener = listener
    }

    /** A new recording: everything is selected. */
    fun setDuration(durationMs: Long) {
        // A negative length becomes zero, and the whole recording is then selected.
        duration = durationMs.coerceAtLeast(0)
        setRange(0, duration)
    }

    fun setRange(start: Long, end: Long) {
        // The start is clamped first so the end's lower bound uses it; e.g. with duration 10000,
        // setRange(12000, 3000) gives start 10000 and end 10000.
        startTime = start.coerceIn(0, duration)
        endTime = end.coerceIn(startTime, duration)
        // The listener is told on every call, even when the values did not change.
        listener?.invoke(startTime, endTime)
        invalidate()
    }

    /**
     * Proportional mapping, e.g. width 1000, duration 60000 and time 15000 give x 250; a zero
     * duration puts everything at the left edge.
     */
    private fun xOf(time: Long): Float = if (duration <= 0) 0f else width * time.toFloat() / duration

    /**
     * Inverse of xOf; a touch beyond either edge clamps to 0 or the duration, and before layout
     * (width 0) every touch maps to 0.
     */
    private fun timeOf(x: Float): Long = if (width <= 0) 0 else (duration * (x / width)).toLong().coerceIn(0, duration)

    override fun onDraw(canvas: Canvas) {
        // The band is half the view's height, centred vertically; each handle is a bar 6 px wide
        // spanning the full height.
        val mid = height / 2f
        canvas.drawRect(0f, mid - height / 4f, width.toFloat(), mid + height / 4f, trackPaint)
        canvas.drawRect(xOf(startTime), mid - height / 4f, xOf(endTime), mid + height / 4f, selectPaint)
        canvas.drawRect(xOf(startTime) - 3, 0f, xOf(startTime) + 3, height.toFloat(), selectPaint)
        canvas.drawRect(xOf(endTime) - 3, 0f, xOf(endTime) + 3, height.toFloat(), selectPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // The nearer handle is chosen, and a tie goes to the start handle.
            MotionEvent.ACTION_DOWN -> draggingStart = abs(event.x - xOf(startTime)) <= abs(event.x - xOf(endTime))
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val t = timeOf(event.x)
                // Handles never cross: the start stops at the end and the end stops at the start.
                if (draggingStart) setRange(minOf(t, endTime), endTime) else setRange(startTime, maxOf(t, startTime))
            }
        }
        // Every event is consumed so that the move and up events of the gesture keep arriving
        // here.
        return true
    }
}
