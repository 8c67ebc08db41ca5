/*
 * Provides a rounded text view for text marked with PolyphoneSpan objects, with a
 * PolyphoneMovementMethod installed at construction. getTTASpannable reads the spans that have a
 * pinyin into SwTTAPolyphoneSpan records with their start and end offsets. updatePinyin writes
 * pinyin values back into every span for one character. Both methods scan the current text on each
 * call, and both stop early when the text is not Spannable or holds no spans.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.widget

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import com.zalnevan.jbui.round.JBUIRoundTextView
import com.selbera.recording.module.audiofuc.texttoa.widget.spanner.SwTTAPolyphoneSpan
import polyphone.PolyphoneMovementMethod
import span.PolyphoneSpan
import java.util.ArrayList

class SwrdPolyphoneTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : JBUIRoundTextView(context, attrs) {

    init {
        // Installed in init, so every instance, whichever constructor built it, has this movement
        // method.
        val polyMethod = PolyphoneMovementMethod()
        movementMethod = polyMethod
        isFocusable = false
        isFocusableInTouchMode = false
    }

    // Collects the polyphone spans that carry a pinyin, with their positions in the text.
    fun getTTASpannable(): MutableList<SwTTAPolyphoneSpan>? {
        val text = this.text ?: return null
        // Plain, non-Spannable text gives null here, the same result as having no text.
        if (text !is Spannable) return null
        val spannable = text as Spannable
        val spans = spannable.getSpans(0, text.length, PolyphoneSpan::class.java)
        // Null means there are no spans at all. If spans exist but none has a pinyin, the result
        // is an empty list, so callers must handle both cases.
        if (spans.isNullOrEmpty()) {
            return null
        }
        val list = ArrayList<SwTTAPolyphoneSpan>()
        spans.forEach { span ->
            val showPinyin = span.showPinyin
            if (!showPinyin.isNullOrEmpty()) {
                // Offsets are read at call time, so they match the text as it is now.
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                list.add(
                    SwTTAPolyphoneSpan(span.character.toString(), showPinyin).apply {
                        this.start = start
                        this.end = end
                    },
                )
            }
        }
        return list
    }

    // Applies the pinyin to every span of the given character.
    fun updatePinyin(character: Char?, optPinyin: String?, showPinyin: String?) {
        if (character == null) {
            return
        }
        val text = this.text ?: return
        if (text !is Spannable) return
        val spans = text.getSpans(0, text.length, PolyphoneSpan::class.java)
        if (spans.isNullOrEmpty()) {
            return
        }
        spans.forEach { span ->
            if (span.character == character) {
                span.optPinyin = optPinyin
                // Setting showPinyin to null or empty makes getTTASpannable skip that span
                // afterward.
                span.showPinyin = showPinyin
            }
        }
    }
}
