/*
 * Draws a run of editor characters as a tinted rounded box holding a substitute label, and keeps
 * the SSML that stands for those characters. Subclasses supply the label, the SSML and a type
 * number through three open getters. initSpan copies the label and SSML into fields. getSize and
 * draw both measure the stored label, so the width reserved for the span matches the box that is
 * drawn.
 */
package com.selbera.recording.module.audiofuc.texttoa.widget.spanner

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/**
 * Base of the editor's SSML marks (polyphone, pause, sound effect, number): the characters it
 * covers are drawn as its display text on a tinted box, and SsmlBuilder puts [text], the mark's
 * SSML, in their place. Subclasses call initSpan() once their fields are set.
 */
open class SwrdTelroLixSpan : ReplacementSpan() {

    /** The SSML that stands for the covered characters. */
    var text: String = ""
        private set

    private var displayText: String = ""

    /**
     * This cannot run from this class's own constructor, because a subclass's properties would not
     * yet be assigned when its overridden getters ran. Calling it again re-reads both getters.
     */
    fun initSpan() {
        displayText = getDisplayText()
        text = getSsmlTag()
    }

    open fun getSpanType(): Int = 0

    open fun getDisplayText(): String = ""

    open fun getSsmlTag(): String = ""

    /**
     * The text parameter here is the editor's content, not the SSML property. The width is the
     * label's measured width plus padding on both sides, so 40 px of label gives 52. The width of
     * the covered characters plays no part.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let { paint.getFontMetricsInt(it) }
        return (paint.measureText(displayText) + PADDING * 2).roundToInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val textColor = paint.color
        // The tint is the span type modulo the number of tints, so a polyphone span (type 1) gets
        // the second tint and type 5 wraps back to the first. The paint's own colour is put back
        // before the label is drawn with it.
        paint.color = BOX_COLORS[getSpanType() % BOX_COLORS.size]
        val width = paint.measureText(displayText) + PADDING * 2
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), PADDING, PADDING, paint)
        paint.color = textColor
        canvas.drawText(displayText, x + PADDING, y.toFloat(), paint)
    }

    private companion object {
        const val PADDING = 6f
        /** One light tint a span type, so the marks tell apart and the text stays readable. */
        val BOX_COLORS = intArrayOf(
            Color.rgb(0xE0, 0xE0, 0xE0), Color.rgb(0xD6, 0xE4, 0xFF), Color.rgb(0xFF, 0xE8, 0xC2),
            Color.rgb(0xD9, 0xF2, 0xD0), Color.rgb(0xF3, 0xD9, 0xF7)
        )
    }
}
