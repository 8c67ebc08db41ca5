/*
 * Shifts every character of a string by one code unit: encode adds one and decode subtracts one,
 * so "ab" encodes to "bc". Null or empty input gives null.
 */
package app.crypto

internal object CharShiftCodec {
    // 偏移量加密
    fun encode(source: String?): String? {
        if (source.isNullOrEmpty()) return null
        val sb = StringBuffer()
        for (i in source.indices) {
            sb.append(source[i] + 1)
        }
        return sb.toString()
    }

    // 偏移量解密
    fun decode(source: String?): String? {
        if (source.isNullOrEmpty()) return null
        val sb = StringBuffer()
        for (i in source.indices) {
            sb.append(source[i] - 1)
        }
        return sb.toString()
    }
}
