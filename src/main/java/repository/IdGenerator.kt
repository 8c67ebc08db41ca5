/*
 * Builds string ids by formatting the current epoch milliseconds, a two-digit category code and a
 * zero-padded four-digit random number, so the three kinds of id differ only in that code.
 */
package repository

import kotlin.random.Random

/**
 * ID 生成：采用 "时间戳 + 类别码 + 4 位随机数"。
 */
object IdGenerator {
    const val ID_FORMAT = "%d%02d%04d"
    private val RANDOM = Random(System.currentTimeMillis())
    private const val CAT_AUDIO = 1
    private const val CAT_VIDEO = 2
    private const val CAT_TRANS = 3

    private fun next(category: Int): String {
        val ts = System.currentTimeMillis()
        val n = RANDOM.nextInt(10000)
        // For example, ts 123, category 1 and n 42 give "123010042".
        return String.format(ID_FORMAT, ts, category, n)
    }

    fun newAudioId(): String = next(CAT_AUDIO)
    fun newVideoId(): String = next(CAT_VIDEO)
    fun newTransId(): String = next(CAT_TRANS)
}
