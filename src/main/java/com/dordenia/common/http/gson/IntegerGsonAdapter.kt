/*
 * Reads an Int through readNumberText. Text that is not a whole number is parsed as a double and
 * truncated, so "7.9" gives 7 and "3e9" saturates to Int.MAX_VALUE.
 */
package com.dordenia.common.http.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * int类型的容错解析：数字字符串按数字解析，null、空串和无法解析的值为0
 */
class IntegerGsonAdapter : TypeAdapter<Int>() {

    override fun write(out: JsonWriter, value: Int?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): Int {
        return readNumberText(reader)?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() } ?: 0
    }
}
