/*
 * Replaces one character with text it measures and draws itself, so the span's width and look
 * follow its reading fields. setSelectedText changes what is shown after the character, and
 * setPinyin changes only which of two colours draw uses. Each new value appears only once the text
 * is measured and drawn again.
 */
package span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Marks a character of the polyphone page that has several readings. It draws the character in
 * the theme colour, followed by the chosen reading (tone marks) once one is chosen; a tap on it
 * (PolyphoneMovementMethod) goes to [listener].
 * [numberedPinyin]/[markedPinyin]: the readings as "hang2"/"háng"; [showPinyin]: the chosen reading
 * in numbered form, which the SSML phoneme tag takes; [optPinyin]: the same in tone marks, shown.
 */
class PolyphoneSpan(val character: Char) : ReplacementSpan() {

    interface PolyphoneListener {
        fun onSpanClick(span: PolyphoneSpan)
    }

    var listener: PolyphoneListener? = null
    var numberedPinyin: Array<String>? = null
    var markedPinyin: Array<String>? = null
    var showPinyin: String? = null
    var optPinyin: String? = null

    fun text(): String = character.toString()

    /** The reading shown: the chosen one, else the first. */
    fun pinyin(): String? = optPinyin ?: markedPinyin?.firstOrNull()

    fun options(): Array<String>? = markedPinyin

    fun optionPinyins(): Array<String>? = numberedPinyin

    fun setPinyin(pinyin: String?) {
        showPinyin = pinyin
    }

    fun setSelectedText(text: String?) {
        optPinyin = text
    }

    /**
     * Example: a character with optPinyin háng shows as the character followed by (háng); an empty
     * choice shows the character alone.
     */
    private fun display(): String = if (optPinyin.isNullOrEmpty()) text() else "${text()}($optPinyin)"

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Filling fm from the paint gives the line the same height as plain text.
        fm?.let { paint.getFontMetricsInt(it) }
        return paint.measureText(display()).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int,
                      bottom: Int, paint: Paint) {
        // The paint is shared with the surrounding text, so its colour is restored after drawing.
        val color = paint.color
        paint.color = if (showPinyin.isNullOrEmpty()) Color.parseColor("#FF3BAA93") else Color.parseColor("#FFE65100")
        canvas.drawText(display(), x, y.toFloat(), paint)
        paint.color = color
    }
}
