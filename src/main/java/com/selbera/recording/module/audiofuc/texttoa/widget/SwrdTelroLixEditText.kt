/*
 * Each mark is inserted as its display text with a span over exactly those characters
 * (insertSpanAt), so marks take up real text and each supplies its SSML through getSsmlTag.
 * overlapping finds the marks that truly overlap a range. Every edit uses it either to refuse
 * touching another kind of mark or to replace a mark of the same kind. Every insertion respects
 * SsmlBuilder.MAX_TEXT_LENGTH, and a refusal changes nothing and is not reported.
 */
package com.selbera.recording.module.audiofuc.texttoa.widget

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import app.tts.ssml.SsmlBuilder
import com.selbera.recording.module.audiofuc.texttoa.widget.spanner.SwTTAPolyphoneSpan
import com.selbera.recording.module.audiofuc.texttoa.widget.spanner.SwTTASoundEffectSpan
import com.selbera.recording.module.audiofuc.texttoa.widget.spanner.SwrdTelroLixSpan
import com.selbera.recording.module.remoted.objects.SwrdSoundEffect
import telrolix.editor.SpanAwareInputConnection
import java.text.DecimalFormat

/**
 * The text-to-speech editor: plain text with SSML marks (polyphone readings, pauses, sound effects,
 * number readings) held as SwrdTelroLixSpan spans; getConvertSSMLList() turns it into the chunks
 * the speech engine gets. Backspace takes a mark whole (SpanAwareInputConnection).
 */
class SwrdTelroLixEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val target = super.onCreateInputConnection(outAttrs) ?: return null
        return SpanAwareInputConnection(this, target, true)
    }

    /**
     * Returns whatever SsmlBuilder.buildChunks gives for the current text, which may be null.
     */
    fun getConvertSSMLList(): List<String>? = SsmlBuilder.buildChunks(text)

    /** Puts [content] in place of the text; false, and nothing changed, past the 50,000 limit. */
    fun setTextWithinLimit(content: String): Boolean {
        // Only the new content's length is checked, because the old text is replaced entirely.
        if (content.length > SsmlBuilder.MAX_TEXT_LENGTH) return false
        setText(content)
        setSelection(length())
        return true
    }

    /** Marks each character the polyphone page read, replacing an older reading of it. */
    fun applyPolyphoneSpans(spans: List<SwTTAPolyphoneSpan>) {
        val editable = text ?: return
        for (span in spans) {
            // Spans whose range no longer fits the text are skipped silently.
            if (span.start < 0 || span.end > editable.length || span.start >= span.end) continue
            val old = overlapping(span.start, span.end)
            // A polyphone mark never replaces another kind of mark, only an older polyphone
            // reading on the same characters.
            if (old.any { it !is SwTTAPolyphoneSpan }) continue
            old.forEach { editable.removeSpan(it) }
            editable.setSpan(span, span.start, span.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun insertSoundEffect(effect: SwrdSoundEffect) {
        insertSpan(SwTTASoundEffectSpan(effect))
    }

    /** A pause of [interval] ms at the cursor. */
    fun setInterval(interval: Int) {
        if (interval <= 0) return
        insertSpan(IntervalSpan(interval))
    }

    /** Pauses after every punctuation mark ([punctuation] ms) and at every paragraph end ([paragraph] ms). */
    fun setBatchInterval(punctuation: Int, paragraph: Int) {
        val editable = text ?: return
        // Walks backwards so that inserting a pause after an index does not shift the indices
        // still to be visited.
        for (index in editable.length - 1 downTo 0) {
            val char = editable[index]
            val interval = when {
                char == '\n' -> paragraph
                PUNCTUATION.indexOf(char) >= 0 -> punctuation
                else -> 0
            }
            // Characters inside a mark are skipped: the '.' in a "[0.5秒]" pause gets no pause of
            // its own.
            if (interval <= 0 || overlapping(index, index + 1).isNotEmpty()) continue
            // For "好。\n" with 500 and 1000, the newline comes first and a 1000 ms pause goes
            // before it at index 2. '。' then also targets index 2, finds that pause there and is
            // skipped.
            val at = if (char == '\n') index else index + 1
            // Prevents a second pause where one already starts, so running this again adds
            // nothing.
            if (editable.getSpans(at, at, IntervalSpan::class.java).any { editable.getSpanStart(it) == at }) continue
            // Past the length limit insertSpanAt does nothing, so a batch can stop adding pauses
            // partway through.
            insertSpanAt(IntervalSpan(interval), at)
        }
    }

    /** True when the selection is one number (digits, maybe with a decimal part). */
    fun hasSelectedNumber(): Boolean {
        val start = selectionStart
        val end = selectionEnd
        if (start < 0 || end <= start) return false
        // "3.14" and "007" match, but "3.", "-5" and "1,000" do not.
        return NUMBER.matches(text?.substring(start, end) ?: return false)
    }

    /** Reads the selected number as [readType] (say-as interpret-as: digits, telephone, cardinal). */
    fun applyNumberRead(readType: String) {
        if (!hasSelectedNumber()) return
        val editable = text ?: return
        val start = selectionStart
        val end = selectionEnd
        // An existing number reading on the same range is replaced; any other mark inside the
        // selection stops the change.
        val old = overlapping(start, end)
        if (old.any { it !is NumberSpan }) return
        old.forEach { editable.removeSpan(it) }
        editable.setSpan(NumberSpan(editable.substring(start, end), readType), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Collapses the selection to its end.
        setSelection(end)
    }

    private fun overlapping(start: Int, end: Int): List<SwrdTelroLixSpan> {
        val editable = text ?: return emptyList()
        // getSpans also returns spans that only touch the range at an edge; the filter keeps true
        // overlaps. For an empty range this means the cursor lies inside the span: a span over
        // 3..8 matches at 5 but not at 3 or 8.
        return editable.getSpans(start, end, SwrdTelroLixSpan::class.java)
            .filter { editable.getSpanStart(it) < end && editable.getSpanEnd(it) > start }
    }

    /** At the cursor, moved past a mark the cursor stands in. */
    private fun insertSpan(span: SwrdTelroLixSpan) {
        // A missing selection (-1) is treated as the start of the text.
        var at = maxOf(selectionEnd, 0)
        // A cursor at 5 inside a mark over 3..8 moves to 8, so the new mark never splits an old
        // one.
        overlapping(at, at).forEach { at = maxOf(at, text!!.getSpanEnd(it)) }
        insertSpanAt(span, at)
        // The cursor goes after the new mark, clamped to the text length in case insertSpanAt
        // refused and the text did not grow.
        setSelection(minOf(at + span.getDisplayText().length, length()))
    }

    private fun insertSpanAt(span: SwrdTelroLixSpan, at: Int) {
        val editable = text ?: return
        val shown = span.getDisplayText()
        if (editable.length + shown.length > SsmlBuilder.MAX_TEXT_LENGTH) return
        editable.insert(at, shown)
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the mark.
        editable.setSpan(span, at, at + shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Shows the pause in seconds with one decimal, so 500 ms becomes "[0.5秒]", while the SSML
     * keeps the exact milliseconds.
     */
    private class IntervalSpan(private val interval: Int) : SwrdTelroLixSpan() {
        init {
            initSpan()
        }

        override fun getSpanType(): Int = 2

        override fun getDisplayText(): String = "[${DecimalFormat("0.0").format(interval / 1000f)}秒]"

        override fun getSsmlTag(): String = "<break time=\"${interval}ms\"/>"
    }

    /**
     * "110" with "telephone" shows as 110 and produces <say-as
     * interpret-as="telephone">110</say-as>.
     */
    private class NumberSpan(private val number: String, private val readType: String) : SwrdTelroLixSpan() {
        init {
            initSpan()
        }

        override fun getSpanType(): Int = 4

        override fun getDisplayText(): String = number

        override fun getSsmlTag(): String = "<say-as interpret-as=\"$readType\">$number</say-as>"
    }

    private companion object {
        /**
         * Covers both full-width and ASCII marks; the newline is handled separately as a paragraph
         * end.
         */
        const val PUNCTUATION = "，。！？；、,.!?;"
        /**
         * Must match the whole selection: unsigned digits with an optional decimal part and no
         * grouping.
         */
        val NUMBER = Regex("[0-9]+(\\.[0-9]+)?")
    }
}
