/*
 * Reads a Long through readNumberText. Fractional or exponent text falls back to a double and
 * truncates, so "1.5e3" gives 1500 and "-2.7" gives -2.
 */
package com.dordenia.common.http.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * long类型的容错解析：数字字符串按数字解析，null、空串和无法解析的值为0L
 */
class LongGsonAdapter : TypeAdapter<Long>() {

    override fun write(out: JsonWriter, value: Long?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): Long {
        return readNumberText(reader)?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() } ?: 0L
    }
}
