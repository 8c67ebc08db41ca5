/*
 * Reads a Float through readNumberText. Both 1.25 and " 1.25 " give 1.25f, while null, "", "x",
 * arrays and objects give 0f; writing passes the value straight to JsonWriter.
 */
package com.dordenia.common.http.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * float类型的容错解析：数字字符串按数字解析，null、空串和无法解析的值为0f
 */
class FloatGsonAdapter : TypeAdapter<Float>() {

    override fun write(out: JsonWriter, value: Float?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): Float {
        return readNumberText(reader)?.let { it.toFloatOrNull() } ?: 0f
    }
}
