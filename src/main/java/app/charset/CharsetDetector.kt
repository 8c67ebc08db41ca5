/*
 * feed must come before detect. feed reads the whole stream into memory and replaces any bytes fed
 * earlier, and detect works on those bytes.
 */
package app.charset

import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction

/**
 * 检测文本字节流的编码: 完整合法的UTF-8字节即为UTF-8, 其余交由ICU的检测器判断.
 */
class CharsetDetector {

    class CharsetMatch(private val name: String) {
        fun charsetName(): String = name
    }

    private var bytes = ByteArray(0)

    fun feed(input: InputStream) {
        bytes = input.readBytes()
    }

    fun detect(): CharsetMatch? {
        // Pure ASCII is valid UTF-8, so it is reported as UTF-8 too; ICU is asked only when strict
        // decoding fails.
        if (isUtf8(bytes)) return CharsetMatch(Charsets.UTF_8.name())
        val detector = android.icu.text.CharsetDetector()
        detector.setText(bytes)
        // Null when ICU finds no match.
        return detector.detect()?.name?.let { CharsetMatch(it) }
    }

    private fun isUtf8(data: ByteArray): Boolean = try {
        Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
            .decode(ByteBuffer.wrap(data))
        true
    } catch (e: CharacterCodingException) {
        false
    }
}
