/*
 * Turns editor text into TTS request pieces and keeps a one-shot slot for text waiting to be
 * synthesized. buildChunks collects SwrdTelroLixSpan spans and XML-escapes the plain text between
 * them. It inserts each span's own text unescaped and packs the results into <speak>…</speak>
 * chunks sized against DEFAULT_MAX_LEN. With no spans it hands the raw string to splitText
 * instead. Both paths split on the same punctuation pattern and fall back to fixed-width slicing
 * through substring. setPendingText fills the pending slot, and getPendingText empties it on read.
 */
package app.tts.ssml

import android.text.Editable
import app.config.LibraryConfig
import app.log.AppLogger
import com.selbera.recording.module.audiofuc.texttoa.widget.spanner.SwrdTelroLixSpan

/**
 * SSML 构建器，负责根据Spannable文本构建SSML语音合成标记语言
 * 主要功能包括：文本分段、SSML标签处理、特殊字符转义等
 */
object SsmlBuilder {
    // 待合成文本的最大长度
    const val MAX_TEXT_LENGTH = 50000

    // 待处理的文本内容
    @JvmField
    var pendingText: String? = null

    // tts默认合文本成分段长度
    const val DEFAULT_MAX_LEN = 300

    /**
     * 根据Spannable内容构建SSML分段列表
     * 如果文本中没有SSML span，则直接按字符串分段，见 {@link #splitText(String, Int, String) splitText} 方法
     *
     * @param editable 要转换的Spannable实例
     */
    fun buildChunks(
        editable: Editable?
    ): List<String>? {
        if (editable == null || editable.isEmpty()) return null
        // 处理Spannable文本和SSML标记
        val chunks = mutableListOf<String>()
        val ssmlSpanArr = editable.getSpans(
            0, editable.length,
            SwrdTelroLixSpan::class.java
        )
        // Without spans the pieces come straight from splitText. They are not escaped and not
        // wrapped in <speak>.
        if (ssmlSpanArr.isEmpty()) {
            splitText(editable.toString())?.apply {
                chunks.addAll(this)
            }
            return chunks
        }
        // 按位置排序SSML span
        val sortedSpans = ssmlSpanArr.sortedBy { span ->
            editable.getSpanStart(span)
        }
        var tempNextStart = 0
        val allTempList = mutableListOf<Pair<String, Boolean>>()
        // Each span yields the preceding plain text, marked false, followed by the span's text,
        // marked true. The walk relies on spans sorted by start and not overlapping, since the
        // next subSequence starts at the previous span's end.
        for (span in sortedSpans) {
            val start: Int = editable.getSpanStart(span)
            val end: Int = editable.getSpanEnd(span)
            // 处理标签前文本
            escapeXml(editable.subSequence(tempNextStart, start).toString())?.apply {
                if (isNotEmpty()) {
                    allTempList.add(Pair(first = this, second = false))
                }
            }
            // 处理SSML标签内容
            allTempList.add(Pair(first = span.text, second = true))
            tempNextStart = end
        }
        // 处理最后一段文本
        if (tempNextStart < editable.length) {
            val subStr = escapeXml(editable.subSequence(tempNextStart, editable.length).toString())
            if (!subStr.isNullOrEmpty()) {
                allTempList.add(Pair(first = subStr, second = false))
            }
        }
        val buffer = StringBuilder()
        buffer.append("<speak>")
        for ((nextString, isSsml) in allTempList) {
            if (!isSsml) {
                //没有ssml内容，则需要根据分隔符分段
                // 将nextString按标点分割成多段，每段不超过DEFAULT_MAX_LEN
                val splitRegex = Regex("([,.，。？?\\n])")
                // Kotlin's split drops the matched punctuation, so "a,b。c" becomes ["a","b","c"].
                // The parts are then rejoined with single spaces.
                val splitted = nextString.split(splitRegex)
                for (part in splitted) {
                    val text = part.trim()
                    // 计算要添加的文本长度，如果加上当前buffer长度达到DEFAULT_MAX_LEN - 8就保存当前chunk并开始新chunk
                    val needCutOff = buffer.length + text.length >= DEFAULT_MAX_LEN - 8
                    if (!needCutOff) {
                        // No space is added right after "<speak>" or after SSML content that ends
                        // in ">".
                        if (buffer.isNotEmpty() && !buffer.endsWith(">")) {
                            buffer.append(" ")
                        }
                        buffer.append(text)
                    } else {
                        // The current buffer is closed and emitted even when it holds only
                        // "<speak>", and a fresh chunk is opened.
                        buffer.append("</speak>")
                        chunks.add(buffer.toString())
                        buffer.clear()
                        buffer.append("<speak>")
                        // -15 为 <speak> 和 </speak> 预留长度
                        val maxTextLength = DEFAULT_MAX_LEN - 15
                        // The limit is 285 characters of text per chunk.
                        if (text.length < maxTextLength) {
                            buffer.append(text)
                            continue
                        }
                        // 如果按标点分割后仍然超过最大长度，就直接按字符截取
                        var splitCount = text.length / maxTextLength
                        // This rounds up. A 600-character part gives 600/285 = 2 with remainder
                        // 30, so 3 slices of 285, 285 and 30 characters.
                        if (text.length % maxTextLength != 0) {
                            // 余下的字符再多截一段
                            splitCount++
                        }
                        // Each slice becomes its own complete chunk. The open buffer stays at
                        // "<speak>" for whatever follows.
                        repeat(splitCount) { index ->
                            var nextString = substring(
                                text, index * maxTextLength,
                                (index + 1) * maxTextLength
                            )
                            if (nextString.isNullOrEmpty()) {
                                return@repeat
                            }
                            nextString = "<speak>$nextString</speak>"
                            chunks.add(nextString)
                        }
                    }
                }
            } else {
                // DEFAULT_MAX_LEN - 8 为 </speak> 预留长度
                val needCutOff = buffer.length + nextString.length > DEFAULT_MAX_LEN - 8
                // SSML content is never split. If it alone exceeds the limit, it still goes into a
                // single oversized chunk.
                if (!needCutOff) {
                    buffer.append(nextString)
                } else {
                    // SSML标签内容不拆分，整体放入新的分段
                    buffer.append("</speak>")
                    val phoneme = buffer.toString()
                    chunks.add(phoneme)
                    buffer.clear()
                    buffer.append("<speak>")
                    buffer.append(nextString)
                }
            }
        }
        // 处理最后的分段
        if (buffer.isNotEmpty()) {
            // The buffer always holds at least "<speak>" here, so one final chunk is always
            // emitted.
            buffer.append("</speak>")
            chunks.add(buffer.toString())
            buffer.clear()
        }
        // In debug mode every chunk is logged at error level with the tag "SSML".
        if (LibraryConfig.isDebugMode) {
            chunks.forEach {
                AppLogger.errorWithTag("SSML", "====> $it")
            }
        }
        return chunks
    }

    /**
     * 以指点最大字符按指定字符分段
     */
    fun splitText(
        text: String?,
        maxLen: Int = DEFAULT_MAX_LEN,
        splitRegex: String = "([,.，。？?\\n])"
    ): List<String>? {
        // A null or empty text, or a non-positive maxLen, yields null rather than an empty list.
        if (text.isNullOrEmpty() || maxLen <= 0) return null
        val splitList = mutableListOf<String>()
        // Short text is returned whole with its punctuation kept. Only longer text loses its
        // delimiters in the split below.
        if (text.length <= maxLen) {
            splitList.add(text)
            return splitList
        }
        val splitContent = text.split(Regex(splitRegex))
        val buffer = StringBuilder()
        for (s in splitContent) {
            val next = s.trim()
            // The comparison is strict and the joining space is not counted, so a joined chunk
            // never exceeds maxLen.
            if (buffer.length + next.length < maxLen) {
                if (buffer.isNotEmpty()) {
                    buffer.append(" ")
                }
                buffer.append(next)
            } else {
                // The filled buffer is flushed before the part that did not fit starts a new one.
                if (buffer.isNotEmpty()) splitList.add(buffer.toString())
                buffer.clear()
                if (next.length < maxLen) {
                    buffer.append(next)
                } else {
                    // With maxLen 300, a 650-character part becomes slices of 300, 300 and 50. The
                    // buffer stays empty afterwards.
                    var splitCount = next.length / maxLen
                    if (next.length % maxLen != 0) {
                        // 余下的字符再多截一段
                        splitCount++
                    }
                    repeat(splitCount) { index ->
                        substring(next, index * maxLen, (index + 1) * maxLen).also { it ->
                            if (!it.isNullOrEmpty()) splitList.add(it)
                        }
                    }
                }
            }
        }
        if (buffer.isNotEmpty()) {
            splitList.add(buffer.toString())
        }
        return splitList
    }

    /**
     * The end is clamped to the string length. A start exactly at the length gives "", which
     * callers discard like null.
     */
    private fun substring(string: String, start: Int, end: Int): String? {
        if (start > string.length) return null
        return if (end > string.length) {
            string.substring(start, string.length)
        } else {
            string.substring(start, end)
        }
    }

    /**
     * XML特殊字符转义
     * 将文本中的XML特殊字符转换为实体引用格式，避免SSML语法错误
     *
     * @param source 需要转义的文本
     * @return 转义后的文本
     */
    private fun escapeXml(source: String?): String? {
        if (source.isNullOrEmpty()) return source
        // "&" is replaced first so the ampersands in the entities added by the later replacements
        // are not escaped a second time.
        return source.replace("&", "&amp;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
    }

    /**
     * 获取待合成的文本内容
     * 一旦取出，内部数据将被清空
     *
     * @return 待合成的文本内容
     */
    fun getPendingText(): String? {
        val result = pendingText
        // The slot is cleared before any checks, so even an empty value is consumed by a single
        // call.
        pendingText = null
        if (result.isNullOrEmpty()) return null
        // Text longer than MAX_TEXT_LENGTH is truncated to its first 50000 characters rather than
        // rejected.
        return if (result.length > MAX_TEXT_LENGTH) {
            result.substring(0, MAX_TEXT_LENGTH)
        } else {
            result
        }
    }

    /**
     * 设置待合成的文本内容
     *
     * @param text 待合成的文本内容
     */
    fun setPendingText(text: String?) {
        pendingText = text
    }
}
