/*
 * Parsed OCR answer; in getText a null line becomes an empty line, and a missing list gives null
 * rather than empty text.
 */
package com.selbera.recording.module.remoted.objects

import com.google.gson.annotations.SerializedName

/** Baidu general OCR answer: {"words_result":[{"words":"..."}]}; getText joins the lines. */
class SwrdBaiOcrResult(@SerializedName("words_result") var wordsResult: List<Words>? = null) {
    class Words(var words: String? = null)

    fun getText(): String? = wordsResult?.joinToString("\n") { it.words.orEmpty() }
}
