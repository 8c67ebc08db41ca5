/*
 * Stores a text-size tag from 0 to 3 in SharedPrefs2 and maps that tag to a font size and a
 * display label.
 */
package app.textsize

import app.storage.SharedPrefs2

/**
 * 文字大小偏好：存取 tag、映射 tag → 字号 / 名称。
 */
object TextSizeHelper {

    const val sizeTagKey = "sp_cur_detail_text_size_tag"

    const val SMALL_SIZE = 0
    const val SMALL_SIZE_UNUSED = 1
    const val LARGE_SIZE = 2
    const val EXTRA_LARGE_SIZE = 3

    fun getSizeTag(): Int {
        val tag = SharedPrefs2.getInt(sizeTagKey, SMALL_SIZE_UNUSED)
        // Stored values outside 0..3 fall back to tag 1; for example, 7 reads as 1, which gives
        // 15f and the label 标准.
        return if (tag in 0..3) tag else SMALL_SIZE_UNUSED
    }

    fun setSizeTag(sizeTag: Int) {
        // There is no range check here; getSizeTag corrects out-of-range values when they are
        // read.
        SharedPrefs2.putInt(sizeTagKey, sizeTag)
    }

    fun getTextSize(sizeTag: Int): Float =
        when (sizeTag) {
            SMALL_SIZE -> 14f
            SMALL_SIZE_UNUSED -> 15f
            LARGE_SIZE -> 16f
            EXTRA_LARGE_SIZE -> 17f
            else -> 15f
        }

    fun sizeLabel(size: Int): String =
        when (size) {
            SMALL_SIZE -> "小"
            SMALL_SIZE_UNUSED -> "标准"
            LARGE_SIZE -> "大"
            EXTRA_LARGE_SIZE -> "特大"
            else -> "标准"
        }
}
