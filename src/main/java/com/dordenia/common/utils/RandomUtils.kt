/*
 * Builds random text from a 36-symbol alphabet. For example, randomString(6) may give "k3x0qa",
 * and a length of 0 or less gives "".
 */
package com.dordenia.common.utils

import kotlin.random.Random

object RandomUtils {

    private const val CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"

    /**
     * A string of [length] random lower-case letters and digits.
     */
    fun randomString(length: Int): String {
        return (1..length).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")
    }
}
