/*
 * Single-slot holder for text waiting to be translated: setPendingText overwrites the slot and
 * takeChunk empties it, returning at most the configured number of characters.
 */
package translate

import com.selbera.recording.config.RemoteConfig

/**
 * 待翻译文本缓存。
 *
 * 取出时若超出单次翻译上限（[getChunkLimit]），只返回前面部分（[takeChunk]），剩余截断。
 */
object PendingTextBuffer {

    /** 字符数上限常量（50000）。 */
    const val CHUNK_LIMIT: Int = 50_000

    /** 文本翻译单次最大字符数，从配置中获取。 */
    fun getChunkLimit(): Int = RemoteConfig.getTextTransMaxLength()

    private var pendingText: String? = null

    /**
     * 设置待翻译文本。
     */
    fun setPendingText(text: String?) {
        pendingText = text
    }

    /**
     * 取出本次要翻译的片段（单次最多 [getChunkLimit] 字符）。取出后内部被清空。
     *
     * @return Pair(片段文本, 是否超出上限被截断)。无内容时返回 Pair(null, false)。
     */
    fun takeChunk(): Pair<String?, Boolean> {
        val full = pendingText
        // Cleared before the length check, so any text past the limit is discarded rather than
        // kept for a later call.
        pendingText = null
        if (full.isNullOrEmpty()) return Pair(null, false)
        val limit = getChunkLimit()
        return if (full.length > limit) {
            // E.g. with a limit of 50000, a 60000-character text yields its first 50000 characters
            // and true.
            Pair(full.substring(0, limit), true)
        } else {
            Pair(full, false)
        }
    }
}
