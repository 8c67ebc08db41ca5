/*
 * Marks every character that has more than one reading with a PolyphoneSpan, and does the scan on
 * a background task. For each character with several numbered readings, startParseContent attaches
 * a span that carries both the numbered and marked readings and the caller's listener. The
 * finished SpannableStringBuilder is delivered through parseState, which callers observe via
 * parseResult.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.vmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.soundfx.recent.PolyphoneHelper
import span.PolyphoneSpan
import task.BackgroundTaskRunner

class RecordPolyphoneViewModel : ViewModel() {

    private val parseState: MutableLiveData<CharSequence?> = MutableLiveData()

    fun startParseContent(content: String?, listener: PolyphoneSpan.PolyphoneListener?) {
        if (content.isNullOrEmpty()) {
            // Null or empty content publishes null at once, without starting a background task.
            parseState.value = null
            return
        }

        BackgroundTaskRunner.run(
            background = {
                val contentSb = SpannableStringBuilder(content)
                var ch: Char
                for (i in content.indices) {
                    ch = content[i]
                    val pinyin = PolyphoneHelper.toPinyinNumbered(ch)
                    // Only characters with more than one reading get a span
                    if (pinyin != null && pinyin.size > 1) {
                        val markedPy = PolyphoneHelper.toPinyinMarked(ch)

                        PolyphoneSpan(ch)
                            .let { polyphoneSpan ->
                                polyphoneSpan.listener = listener
                                polyphoneSpan.numberedPinyin = pinyin
                                polyphoneSpan.markedPinyin = markedPy
                                // The span covers exactly one character, [i, i+1). Exclusive
                                // bounds keep text inserted at either edge out of the span.
                                contentSb.setSpan(
                                    polyphoneSpan,
                                    i,
                                    i+1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                    }
                }

                contentSb
            }, done = {
                parseState.value = it
            }
        )
    }

    fun parseResult(): LiveData<CharSequence?> {
        return parseState
    }
}
