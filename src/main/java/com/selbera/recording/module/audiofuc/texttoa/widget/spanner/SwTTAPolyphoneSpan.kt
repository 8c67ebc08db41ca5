/*
 * Marks one character of the editor's text with a chosen pinyin reading: the box shows the
 * character followed by its pinyin in brackets, and its SSML is a phoneme tag using the pinyin
 * alphabet.
 */
package com.selbera.recording.module.audiofuc.texttoa.widget.spanner

/**
 * The reading chosen on the polyphone page for one character at [start]..[end] of the editor's
 * text: shown as the character with its pinyin, spoken through an Aliyun SSML phoneme tag.
 */
class SwTTAPolyphoneSpan(private val character: String, private val pinyin: String) : SwrdTelroLixSpan() {

    var start: Int = -1
    var end: Int = -1

    /**
     * initSpan runs here, after character and pinyin are stored, because the base class reads them
     * through the overridden getters.
     */
    init {
        initSpan()
    }

    override fun getSpanType(): Int = 1

    override fun getDisplayText(): String = "$character($pinyin)"

    override fun getSsmlTag(): String = "<phoneme alphabet=\"py\" ph=\"$pinyin\">$character</phoneme>"
}
