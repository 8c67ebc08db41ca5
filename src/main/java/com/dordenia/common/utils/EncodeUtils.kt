/*
 * Thin wrappers over android.util.Base64 with NO_WRAP. decode treats null as empty text.
 */
package com.dordenia.common.utils

import android.util.Base64

/** Base64 text for bytes and back (no line breaks), as AesCipher stores its cipher text. */
object EncodeUtils {

    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    fun decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.NO_WRAP)
}
