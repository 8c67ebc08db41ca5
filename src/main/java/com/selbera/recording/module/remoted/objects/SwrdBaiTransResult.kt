/*
 * Parsed translation answer; trans_result maps onto transResult, and each Pair holds a source line
 * and its translation, with a null translation joined as an empty line.
 */
package com.selbera.recording.module.remoted.objects

import com.google.gson.annotations.SerializedName

/** Baidu translate answer: {"from":..,"to":..,"trans_result":[{"src":..,"dst":..}]}. */
class SwrdBaiTransResult(
    var from: String? = null,
    var to: String? = null,
    @SerializedName("trans_result") var transResult: List<Pair>? = null
) {
    class Pair(var src: String? = null, var dst: String? = null)

    /** The translated lines joined with newlines, or null when the answer holds none. */
    fun getTranslatedText(): String? = transResult?.takeIf { it.isNotEmpty() }?.joinToString("\n") { it.dst.orEmpty() }
}
