/*
 * Converts nullable strings to numbers, returning the caller's default when the string is null or
 * not valid for the target type, so no parse exception escapes.
 */
package com.dordenia.common.utils

object SafeParser {

    @JvmStatic
    fun parseInt(value: String?, defaultValue: Int = 0): Int {
        return value?.toIntOrNull() ?: defaultValue
    }

    /** 尝试使用浮点数转换成整数,例如字符串 "5.99" 会被解析成整数5 */
    @JvmStatic
    fun parseIntLenient(value: String?, defaultValue: Int = 0): Int {
        // Double.toInt truncates toward zero and clamps, so "-5.99" gives -5 and "1e10" gives
        // Int.MAX_VALUE rather than the default.
        return value?.toDoubleOrNull()?.toInt() ?: defaultValue
    }

    @JvmStatic
    fun parseFloat(value: String?, defaultValue: Float = 0f): Float {
        return value?.toFloatOrNull() ?: defaultValue
    }

    @JvmStatic
    fun parseLong(value: String?, defaultValue: Long = 0): Long {
        return value?.toLongOrNull() ?: defaultValue
    }

    @JvmStatic
    fun parseDouble(value: String?, defaultValue: Double = 0.0): Double {
        return value?.toDoubleOrNull() ?: defaultValue
    }
}
