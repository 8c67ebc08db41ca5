package app.soundfx.recent

import com.selbera.recording.module.audiofuc.texttoa.widget.spanner.SwTTAPolyphoneSpan
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * Pinyin helpers built on pinyin4j: CJK checks and character → pinyin
 * conversion.
 *
 * Also keeps an in-memory SwTTAPolyphoneSpan list.
 */
object PolyphoneHelper {

    private var polyphoneSpans: List<SwTTAPolyphoneSpan>? = null

    private val toneNumberFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITH_TONE_NUMBER
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    private val toneMarkFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITH_TONE_MARK
        // Tone marks with ü as a Unicode letter, whereas the numbered format writes it as v.
        vCharType = HanyuPinyinVCharType.WITH_U_UNICODE
    }

    /**
     * Matches only the range U+4E00 to U+9FA5, so characters outside it yield null from the
     * conversions below.
     */
    private val chineseCharRegex = Regex("[\\u4e00-\\u9fa5]+")
    /**
     * One to six lowercase letters plus a tone digit 1 to 5, e.g. "ma3" or "zhuang1"; "ma" and
     * "ma6" fail.
     */
    private val pinyinSyllableRegex = Regex("^([a-z]{1,6}[1-5])$")

    /** True if [str] contains any CJK character. */
    fun containsChinese(str: String?): Boolean {
        if (str.isNullOrEmpty()) return false
        // Uses find(), so a single CJK character anywhere counts, e.g. "abc中" is true.
        val pattern = java.util.regex.Pattern.compile("[\u4E00-\u9FA5]")
        return pattern.matcher(str).find()
    }

    /** Pinyin representation(s) with tone-number suffix (e.g. ["ma3"]).
     *  Returns null for non-CJK input or pinyin4j failure. */
    fun toPinyinNumbered(character: Char?): Array<String>? {
        if (character == null) return null
        val str = character.toString()
        if (!str.matches(chineseCharRegex)) return null
        // Any pinyin4j exception becomes null; callers see the same null as for non-CJK input.
        return runCatching {
            // May return several readings for a polyphonic character.
            PinyinHelper.toHanyuPinyinStringArray(character, toneNumberFormat)
        }.getOrNull()
    }

    /** Pinyin representation(s) with tone-mark (e.g. ["mǎ"]). */
    fun toPinyinMarked(character: Char?): Array<String>? {
        if (character == null) return null
        val str = character.toString()
        if (!str.matches(chineseCharRegex)) return null
        return runCatching {
            PinyinHelper.toHanyuPinyinStringArray(character, toneMarkFormat)
        }.getOrNull()
    }

    /** True if [str] is a tone-number-suffixed pinyin syllable like "ma3". */
    fun isPinyinSyllable(str: String?): Boolean {
        if (str.isNullOrEmpty()) return false
        return str.matches(pinyinSyllableRegex)
    }

    /**
     * Holds the list reference given, and is kept until cleared or replaced.
     */
    fun setPolyphoneSpans(spans: List<SwTTAPolyphoneSpan>?) {
        this.polyphoneSpans = spans
    }

    fun clearPolyphoneSpans() {
        this.polyphoneSpans = null
    }

    /** Returns the in-memory polyphone span list. */
    fun getPolyphoneSpans(): List<SwTTAPolyphoneSpan>? = polyphoneSpans
}
