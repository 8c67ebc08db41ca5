/*
 * Computes MD5 digests of strings, byte arrays and files and renders them as lowercase hex through
 * bytesToHex. hexToBytes turns such text back into bytes. Null or unusable input, and any caught
 * failure, give null instead of an exception.
 */
package com.dordenia.common.utils

import java.io.File
import java.io.FileInputStream
import java.nio.channels.FileChannel
import java.security.MessageDigest

object Md5Utils {
    private const val ALGORITHM = "MD5"
    private val HEX_CHARS = arrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    @JvmStatic
    fun md5OfString(s: String?): String? {
        // An empty string returns null rather than the digest of empty input, unlike md5OfBytes,
        // which digests an empty array.
        if (s.isNullOrEmpty()) return null

        return try {
            val digest = MessageDigest.getInstance(ALGORITHM)
            digest.update(s.toByteArray())
            bytesToHex(digest.digest())
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun hexToBytes(hexString: String?): ByteArray? {
        if (hexString.isNullOrEmpty()) return null

        return try {
            // Length is halved with integer division, so a trailing odd character is ignored:
            // "abc" gives one byte 0xab. A non-hex character makes toInt(16) throw and the result
            // null.
            val result = ByteArray(hexString.length / 2)
            for (index in result.indices) {
                val high = hexString.substring(index * 2, index * 2 + 1).toInt(16)
                val low = hexString.substring(index * 2 + 1, index * 2 + 2).toInt(16)
                // high * 16 + low ranges 0..255 and toByte wraps it, so "ff" becomes -1.
                result[index] = (high * 16 + low).toByte()
            }
            result
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String? {
        if (bytes == null || bytes.isEmpty()) return null
        val result = StringBuilder(bytes.size * 2)
        for (value in bytes) {
            val byteValue = value.toInt()
            // The byte widens to a sign-extended int, so the mask is needed: byte -1 gives int -1,
            // shr 4 is still -1, and and 0x0F gives 15, or 'f'.
            result.append(HEX_CHARS[(byteValue shr 4) and 0x0F])
            result.append(HEX_CHARS[byteValue and 0x0F])
        }
        return result.toString()
    }

    @JvmStatic
    fun md5OfBytes(bytes: ByteArray?): String? {
        if (bytes == null) return null
        return try {
            val digest = MessageDigest.getInstance(ALGORITHM)
            digest.update(bytes)
            bytesToHex(digest.digest())
        } catch (e: Throwable) {
            null
        }
    }

    fun md5OfFile(file: File?): String? {
        if (file == null || !file.exists()) return null
        var inputStream: FileInputStream? = null
        var channel: FileChannel? = null
        return try {
            val digest = MessageDigest.getInstance(ALGORITHM)
            inputStream = FileInputStream(file)
            channel = inputStream.channel
            // The whole file is mapped read-only, with file.length() as the size; a directory or
            // unreadable file throws in FileInputStream and gives null.
            digest.update(channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length()))
            bytesToHex(digest.digest())
        } catch (e: Exception) {
            null
        } finally {
            // Runs whether hashing succeeded or not, handing the channel first and then the stream
            // to closeQuietly.
            closeQuietly(channel)
            closeQuietly(inputStream)
        }
    }

    @JvmStatic
    fun md5OfFilePath(path: String?): String? {
        // A null path becomes a null File, which md5OfFile turns into null.
        return md5OfFile(path?.let { File(it) })
    }
}
