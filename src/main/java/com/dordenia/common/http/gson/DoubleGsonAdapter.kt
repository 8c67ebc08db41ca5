/*
 * Reads a Double through readNumberText. Both 3.5 and "3.5" give 3.5, while null, "", "abc",
 * arrays and objects give 0.0; writing passes the value straight to JsonWriter.
 */
package com.dordenia.common.http.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * double类型的容错解析：数字字符串按数字解析，null、空串和无法解析的值为0.0
 */
class DoubleGsonAdapter : TypeAdapter<Double>() {

    override fun write(out: JsonWriter, value: Double?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): Double {
        return readNumberText(reader)?.let { it.toDoubleOrNull() } ?: 0.0
    }
}
