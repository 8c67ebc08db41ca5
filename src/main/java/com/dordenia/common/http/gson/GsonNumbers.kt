/*
 * This is the shared first step of the lenient number adapters. They parse the returned text
 * themselves and fall back to zero when it is null or does not parse.
 */
package com.dordenia.common.http.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

/**
 * Reads a number that the server may send as a number, a numeric string, "" or null, and gives its
 * text; null when the value is not a number (it is skipped).
 */
internal fun readNumberText(reader: JsonReader): String? {
    return when (reader.peek()) {
        JsonToken.NUMBER, JsonToken.STRING -> reader.nextString().trim()
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        else -> {
            // Skipping consumes a whole array, object or boolean, so the reader is left on the
            // next value.
            reader.skipValue()
            null
        }
    }
}
