/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, wrapping cipher bytes in EncodeUtils'
 * encoding. Key and IV arrive shifted; each is passed through CharShiftCodec.decode, then
 * length-checked, then turned into UTF-8 bytes for the cipher. Invalid input and cipher exceptions
 * end in null rather than a throw.
 */
package app.crypto

import android.text.TextUtils
import com.dordenia.common.utils.EncodeUtils
import app.log.AppLogger
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object AesCipher {

    const val transformation = "AES/CBC/PKCS5Padding"
    const val algorithm = "AES"

    // 判断密钥和加解密偏移量是否有效.算法原理为AES-128-CBC时,密钥必须是16字节、偏移量必须是16字节;算法原理为AES-192-CBC时，密钥必须是24字节、偏移量必须是16字节;算法原理为AES-256-CBC时，密钥必须是32字节、偏移量必须是16字节
    private fun isValidParams(ivParamString: String?, secretKeyString: String?): Boolean {
        // Lengths are counted in chars of the decoded strings: a 16-char IV with a 16, 24 or
        // 32-char key passes, while a 20-char key returns false.
        if (ivParamString.isNullOrEmpty() || secretKeyString.isNullOrEmpty()
            || ivParamString.length != 16) return false
        val secretKeyLength = secretKeyString.length
        if (secretKeyLength != 16 && secretKeyLength != 24 && secretKeyLength != 32) return false
        return true
    }

    // 加密并编码为字符串
    fun encryptToBase64(sourceString: String?, ivParamString: String, secretKeyString: String): String? {
        // An empty source, a rejected key or IV, or a cipher failure all give null here, before
        // any encoding.
        val cipherData = encrypt(sourceString, ivParamString, secretKeyString) ?: return null
        return EncodeUtils.encode(cipherData)
    }

    // 解码并解密
    fun decryptBase64String(sourceString: String?, ivParamString: String, secretKeyString: String): String?{
        if (TextUtils.isEmpty(sourceString)) return null
        // The decoded bytes go straight to decrypt, which returns null if EncodeUtils.decode gave
        // null.
        val plainData = decrypt(EncodeUtils.decode(sourceString), ivParamString, secretKeyString)
        return bytesToString(plainData)
    }

    // 加密
    private fun encrypt(content: String?, ivParamString: String?, secretKeyString: String?): ByteArray? {
        if (content.isNullOrEmpty()) return null
        // Both IV and key must decode to non-null, which CharShiftCodec only does for non-empty
        // input.
        val ivParam = CharShiftCodec.decode(ivParamString) ?: return null
        val secretKey = CharShiftCodec.decode(secretKeyString) ?: return null
        if (!isValidParams(ivParam, secretKey)) return null
        try {
            val seckey = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), algorithm)
            val iv = IvParameterSpec(ivParam.toByteArray(Charsets.UTF_8))
            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.ENCRYPT_MODE, seckey, iv)
            // Output length is the input's UTF-8 length rounded up to a multiple of 16; a 16-byte
            // input becomes 32 bytes because PKCS5 always adds padding.
            return cipher.doFinal(content.toByteArray(Charsets.UTF_8))
        } catch (tr: Exception) {
        }
        return null
    }

    // 解密
    private fun decrypt(byteArray: ByteArray?, ivParamString: String?, secretKeyString: String?): ByteArray? {
        if (byteArray == null) return null
        val ivParam = CharShiftCodec.decode(ivParamString) ?: return null
        val secretKey = CharShiftCodec.decode(secretKeyString) ?: return null
        if (!isValidParams(ivParam, secretKey)) return null
        try {
            val seckey = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), algorithm)
            val iv = IvParameterSpec(ivParam.toByteArray(Charsets.UTF_8))
            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.DECRYPT_MODE, seckey, iv)
            // A padding error thrown here ends as null below.
            return cipher.doFinal(byteArray)
        } catch (tr: Exception) {
        }
        return null
    }

    // 以默认字符集将字节转为字符串，失败时记录日志并返回 null
    private fun bytesToString(byteArray: ByteArray?): String? {
        if (byteArray == null) return null
        return try {
            String(byteArray, Charset.defaultCharset())
        } catch (e: Throwable) {
            AppLogger.error("Utils.runSafety", e)
            null
        }
    }

}
