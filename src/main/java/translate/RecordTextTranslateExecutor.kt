/*
 * Translates a text by splitting it into pieces of at most 5000 characters and sending them one at
 * a time through RecordingApi.translateText, each callback starting the next request. Results are
 * appended in order to one buffer, and once the pieces run out the callback receives the joined
 * text, or failure if nothing came back. Failed pieces are logged and skipped, while each
 * successful piece reports its length to UsageManager. setCallback has to be called before start
 * for the result to be delivered.
 */
package translate

import app.callback.Callback
import app.callback.RecordingApi
import com.selbera.recording.module.basetool.objects.RecordLanguageData
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.remoted.objects.SwrdBaiTransResult
import app.log.AppLogger
import usage.UsageEntity
import app.usage.UsageManager

/**
 * 文本翻译执行器。
 * 将长文本按最大长度（5000）拆分为多段，然后顺序调用翻译接口，拼接所有翻译结果并回调。
 *
 * @param transText 待翻译的原文
 * @param from 源语言
 * @param to  目标语言
 */
class RecordTextTranslateExecutor(
    private val transText: String,
    private val from: RecordLanguageData,
    private val to: RecordLanguageData
) {

    private val translatedText = StringBuilder()
    private var chunkIndex: Int = 0
    /**
     * Filled once by splitIntoChunks and read in order by translateNext through chunkIndex.
     */
    private val chunks: MutableList<String> = mutableListOf()

    private val maxChunkLength = 5000
    private var callback: TranslateCallback? = null

    /**
     * 开始翻译流程。
     */
    fun start() {
        // 若内部尚未拆分，则先拆分文本
        if (chunks.isEmpty()) {
            // Any exception from splitting is swallowed; if no piece was added, the first
            // translateNext finds nothing and reports failure.
            runCatching { splitIntoChunks() }
        }
        chunkIndex = 0
        translateNext()
    }

    /**
     * 内部拆分：按“.”、“。”或换行符分割，确保每段不超过 maxChunkLength。
     */
    private fun splitIntoChunks() {
        // Split delimiters are dropped and the pieces rejoined with ".", so a "。" or line break in
        // long text becomes a period.
        if (transText.length > maxChunkLength) {
            // 以 ".", "。", "\n" 作为分隔符
            val parts = transText.split(Regex("([.。\\n])"))
            var buffer = StringBuilder()

            for (part in parts) {
                val trimmed = part.trim()
                // 如果加上下一个片段长度还在限制内
                if (buffer.length + trimmed.length < maxChunkLength) {
                    // A sum below 5000 plus the added period keeps a piece at 5000 at most, e.g.
                    // 4000 + 1 + 999.
                    if (buffer.isNotEmpty()) buffer.append(".")  // 添加句号作为上一段末尾
                    buffer.append(trimmed)
                } else {
                    // 保存当前 buffer
                    if (buffer.isNotEmpty()) {
                        chunks.add(buffer.toString())
                    }
                    buffer.clear()
                    // Parts under the limit start a new buffer; longer ones are sliced directly
                    // into chunks.
                    if (trimmed.length < maxChunkLength) {
                        buffer.append(trimmed)
                    } else {
                        // 单个段落超过 maxChunkLength，需要强制截断
                        val segmentCount = trimmed.length / maxChunkLength + if (trimmed.length % maxChunkLength != 0) 1 else 0
                        // Ceiling division: a 12000-character part gives 3 slices, 0–5000,
                        // 5000–10000 and 10000–12000, the last clipped by substringOrNull.
                        for (i in 0 until segmentCount) {
                            val start = i * maxChunkLength
                            val segmentText = trimmed.substringOrNull(start, maxChunkLength * (i + 1))
                            if (!segmentText.isNullOrEmpty()) {
                                chunks.add(segmentText)
                            }
                        }
                    }
                }
            }
            // 将最后的 buffer 加入列表
            if (buffer.isNotEmpty()) {
                chunks.add(buffer.toString())
            }
        } else {
            // 原文本已不超过最大长度，则整段保留
            chunks.add(transText)
        }
    }

    /**
     * 翻译下一个分片。
     */
    private fun translateNext() {
        // The index moves forward before the request, so the translateNext called from the
        // callback reads the following piece.
        val currentChunk = chunks.getOrNull(chunkIndex++)
        if (currentChunk.isNullOrEmpty()) {
            // 所有分片翻译完成
            AppLogger.errorWithTag("RecordTextTranslateExecutor", "translate complete")
            finish()
            return
        }
        // chunkIndex has already been incremented, hence the minus one.
        AppLogger.errorWithTag("RecordTextTranslateExecutor", "translate next==>${chunkIndex - 1}")
        translateChunk(currentChunk)
    }

    /**
     * 调用接口翻译单个分片。
     */
    private fun translateChunk(chunk: String) {

        RecordingApi.translateText(chunk, from.code, to.code, object : Callback<SwrdBaiTransResult> {
            override fun onError(errorCode: Int, msg: String?) {
                AppLogger.errorWithTag("RecordTextTranslateExecutor", "translate failure: $errorCode, $msg")
                // A failed piece is skipped and contributes nothing to the output.
                translateNext()
            }

            override fun onSuccess(result: SwrdBaiTransResult) {
                UsageManager.uploadUsage(UsageEntity(SwrdFuncType.TEXT_TRANSLATE).apply {
                    setTextLength(chunk.length)
                })
                // Translations are appended with no separator between pieces.
                result.getTranslatedText()?.let {
                    translatedText.append(it)
                }
                translateNext()
            }
        })
    }

    /**
     * 完成所有分片翻译后回调结果给调用方。
     */
    private fun finish() {
        // Success means at least one piece returned text, even if others failed.
        if (translatedText.isEmpty()) {
            callback?.onComplete(false)
        } else {
            callback?.onComplete(true, translatedText.toString())
        }
    }

    fun setCallback(callback: TranslateCallback?) {
        this.callback = callback
    }


    /**
     * 回调接口，用于返回最终翻译结果。
     *
     * @param success 是否成功
     * @param result  最终拼接后的翻译全文（失败时为 null）
     */
    interface TranslateCallback {
        fun onComplete(success: Boolean, result: String? = null)
    }

    /**
     * 辅助扩展：从指定索引截取子串，起点越界时返回 null，终点越界时截到末尾。
     */
    private fun String.substringOrNull(start: Int, end: Int): String? =
        if (start > length) null
        else if (end > length) substring(start, length)
        else substring(start, end)

}
