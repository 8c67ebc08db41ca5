/*
 * Builds text in one SpannableStringBuilder. Every convenience append passes its arguments to
 * appendStyled, which appends a segment and attaches each requested span over exactly that
 * segment. Calls chain because each one returns this builder. getSpannable returns the live field,
 * so appends made after the call still change the text the caller holds.
 */
package com.dordenia.common.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * Builds styled text by appending segments with optional size, color, bold and click spans.
 */
class SpannableTextBuilder {

    private val mSpannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder()

    fun appendText(string: String?): SpannableTextBuilder
            = appendStyled(string, null, null, null, null)

    fun appendSize(string: String?, sizeWithDip: Int): SpannableTextBuilder
            = appendStyled(string, sizeWithDip, null, null, null)

    fun appendColor(string: String?, @ColorInt color: Int): SpannableTextBuilder
            = appendStyled(string, null, color, null, null)

    fun appendSized(string: String?, sizeWithDip: Int, @ColorInt color: Int): SpannableTextBuilder
            = appendStyled(string, sizeWithDip, color, null, null)

    fun appendBold(string: String?, bold: Boolean): SpannableTextBuilder
            = appendStyled(string, null, null, bold, null)

    fun appendClickable(string: String?, clickableSpan: ClickableSpan?): SpannableTextBuilder
            = appendStyled(string, null, null, null, clickableSpan)

    fun appendStyled(
            string: String?, sizeWithDip: Int?, @ColorInt color: Int?, bold: Boolean?, clickableSpan: ClickableSpan?
    ): SpannableTextBuilder {
        // Null or empty input adds no text and no spans, so zero-length spans are never created.
        if (string.isNullOrEmpty()) return this

        // Captured before appending. With existing text "ab", appending "cd" gives spans from 2 to
        // 4.
        val start = mSpannableStringBuilder.length
        mSpannableStringBuilder.append(string)
        // Passing true makes the size count in dip rather than pixels. EXCLUSIVE_EXCLUSIVE stops
        // text appended later at the edge from taking on the span.
        sizeWithDip?.let { mSpannableStringBuilder.setSpan(AbsoluteSizeSpan(it, true), start, mSpannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        color?.let { mSpannableStringBuilder.setSpan(ForegroundColorSpan(it), start, mSpannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        // A null or false bold adds no StyleSpan.
        if (bold == true) mSpannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), start, mSpannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        clickableSpan?.let{ mSpannableStringBuilder.setSpan(it, start, mSpannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    fun getSpannable(): SpannableStringBuilder = mSpannableStringBuilder

    /**
     * Counts every appended character, styled or plain.
     */
    fun getLength(): Int = mSpannableStringBuilder.length

}
