/*
 * Helpers for 16-bit PCM audio: converting samples to little-endian bytes, copying byte ranges
 * between buffers, and estimating a loudness level between 0 and about 0.93. getVolume decodes
 * little-endian bytes into shorts and hands them to calculateVolume.
 */
package app.media

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.log10

object PcmUtils {

    fun calculateVolume(ss: ShortArray?): Float {
        if (ss == null || ss.isEmpty()) {
            return 0f
        }

        var volume: Double = 0.0
        var num = 0.0
        for (sample in ss) {
            num += abs(sample.toDouble())
        }
        // The level is the mean absolute sample value in decibels, mapped by (dB - 20) / 76. A
        // mean of 1000 gives 60 dB and 0.526, and the full-scale mean of 32768 gives about 90.3 dB
        // and 0.925. Means below 10 give negative values, which are clamped to 0.
        num /= ss.size

        // 获取音频分贝
        if (num > 0.0) {
            volume = 20 * log10(num)
            volume = ((volume.toFloat() - 20f) / 76f).toDouble()
        }
        if (volume < 0.0) {
            volume = 0.0
        }
        return volume.toFloat()
    }

    fun shortsToBytesInto(data: ShortArray, dest: ByteArray): Boolean {
        // Writes the low byte first, so 0x1234 becomes 0x34, 0x12. Returns false without writing
        // when dest is not exactly twice the sample count.
        if (dest.size != data.size * 2) return false
        var index1: Int = 0
        var index2: Int = 0
        while (true) {
            if (index1 == data.size) return true
            dest[index2] = (data[index1].toInt() and 255).toByte()
            dest[index2 + 1] = ((data[index1].toInt() and 65280) shr 8).toByte()
            ++index1
            index2 += 2
        }
    }

    fun shortsToBytes(data: ShortArray): ByteArray {
        val bytes = ByteArray(data.size * 2)
        var index1: Int = 0
        var index2: Int = 0
        while (true) {
            if (index1 == data.size) return bytes
            bytes[index2] = (data[index1].toInt() and 255).toByte()
            bytes[index2 + 1] = ((data[index1].toInt() and 65280) shr 8).toByte()
            ++index1
            index2 += 2
        }
    }

    fun copyBytes(src: ByteArray, dest: ByteArray, start: Int, end: Int): Boolean {
        var index1: Int = 0
        if (src.size >= 0) {
            var index2: Int = start
            while (index2 < end) {
                // Copying stops at end (exclusive) or when src runs out, whichever comes first.
                if (index1 == src.size) return true
                dest[index2] = src[index1]
                ++index1
                ++index2
            }
        }
        return true
    }

    fun copyRange(src: ByteArray, start: Int, end: Int, dest: ByteArray): Boolean {
        var index1: Int = 0
        if (start <= end) {
            var index2: Int = start
            do {
                if (index2 >= src.size || index1 >= dest.size) break
                ++index1
                // src[start..end] is copied inclusively into dest from index 0. With start 2, end
                // 4 and a five-byte dest, dest gets src[2..4] followed by two zeros; if start
                // exceeds end, dest is all zeros.
                dest[index1 - 1] = src[index2]
            } while (index2++ != end)
        }
        while (index1 < dest.size) {
            dest[index1] = 0
            ++index1
        }
        return true
    }

    fun getVolume(bs: ByteArray?): Float {
        if (bs == null || bs.isEmpty()) return 0f

        // An odd trailing byte is ignored.
        val shorts = ShortArray(bs.size shr 1)
        ByteBuffer.wrap(bs).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts)
        return calculateVolume(shorts)
    }

}
