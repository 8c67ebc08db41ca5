/*
 * Reads and writes org.json objects and arrays without letting exceptions escape. Each opt helper
 * turns a null container, missing key, bad index or wrong type into null or a default. Each put
 * helper quietly skips null containers or empty names and swallows errors, so callers cannot tell
 * whether a write happened. The parse helpers and the array converters build on these, and
 * toStringList reuses optStringAt.
 */
package com.dordenia.common.utils

import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {

    // A literal "null" value (any case) is treated as absent.
    fun optString(obj: JSONObject?, name: String): String? {
        if (obj == null) return null
        // Catching Throwable means a missing key and a value of the wrong type give the same null
        // result.
        return try {
            val value = obj.getString(name)
            if (value.equals("null", true)) null else value
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Same rule as optString, applied by position; an index outside 0 until length() gives null.
     */
    fun optStringAt(array: JSONArray?, index: Int): String? {
        if (array == null) return null
        return try {
            val value = array.getString(index)
            if (value.equals("null", true)) null else value
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * A missing key, null obj, or non-boolean value all give default.
     */
    fun optBoolean(obj: JSONObject?, name: String, default: Boolean = false): Boolean {
        if (obj == null) return default
        return try {
            obj.getBoolean(name)
        } catch (e: Throwable) {
            default
        }
    }

    /**
     * The default of -1 cannot be told apart from a stored -1, so callers who need that difference
     * must pass their own default.
     */
    fun optInt(obj: JSONObject?, name: String, default: Int = -1): Int {
        if (obj == null) return default
        return try {
            obj.getInt(name)
        } catch (e: Throwable) {
            default
        }
    }

    /**
     * Same -1 default rule as optInt; a stored -1 reads the same as an absent key.
     */
    fun optLong(obj: JSONObject?, name: String, default: Long = -1): Long {
        if (obj == null) return default
        return try {
            obj.getLong(name)
        } catch (e: Throwable) {
            default
        }
    }

    /**
     * A key that holds something other than an object gives null, not an exception.
     */
    fun optJsonObject(obj: JSONObject?, name: String): JSONObject? {
        if (obj == null) return null
        return try {
            obj.getJSONObject(name)
        } catch (e: Throwable) {
            null
        }
    }

    fun optJsonArray(obj: JSONObject?, name: String): JSONArray? {
        if (obj == null) return null
        return try {
            obj.getJSONArray(name)
        } catch (e: Throwable) {
            null
        }
    }

    fun optJsonObjectAt(array: JSONArray?, index: Int): JSONObject? {
        if (array == null) return null
        return try {
            array.getJSONObject(index)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * A null or empty name returns before put, so nothing is written.
     */
    fun putString(obj: JSONObject?, name: String?, data: String) {
        if (obj == null || name.isNullOrEmpty()) return
        try {
            obj.put(name, data)
        } catch (e: Throwable) {
        }
    }

    fun putInt(obj: JSONObject?, name: String?, value: Int) {
        if (obj == null || name.isNullOrEmpty()) return
        try {
            obj.put(name, value)
        } catch (e: Throwable) {
        }
    }

    fun putLong(obj: JSONObject?, name: String?, value: Long) {
        if (obj == null || name.isNullOrEmpty()) return
        try {
            obj.put(name, value)
        } catch (e: Throwable) {
        }
    }

    fun putBoolean(obj: JSONObject?, name: String?, value: Boolean) {
        if (obj == null || name.isNullOrEmpty()) return
        try {
            obj.put(name, value)
        } catch (e: Throwable) {
        }
    }

    /**
     * A null value returns before put, so any entry already under name stays unchanged.
     */
    fun putValue(obj: JSONObject?, name: String?, value: Any?) {
        if (obj == null || name.isNullOrEmpty() || value == null) return
        try {
            obj.put(name, value)
        } catch (e: Throwable) {
        }
    }

    /**
     * A null value is never appended, so the array length only grows for non-null values.
     */
    fun appendValue(array: JSONArray?, value: Any?) {
        if (array == null || value == null) return
        try {
            array.put(value)
        } catch (e: Throwable) {
        }
    }

    fun parseJsonObject(jsonString: String?): JSONObject? {
        return try {
            // This early return sits inside the try; the trim lets text with leading or trailing
            // whitespace still parse, while malformed text falls to the catch.
            jsonString ?: return null
            JSONObject(jsonString.trim())
        } catch (e: Throwable) {
            null
        }
    }

    fun parseJsonArray(jsonString: String?): JSONArray? {
        return try {
            jsonString ?: return null
            JSONArray(jsonString.trim())
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * All-or-nothing: for [1, "x"] the getInt on "x" throws and the whole result is null, while an
     * empty array gives an empty IntArray.
     */
    fun toIntArray(array: JSONArray?): IntArray? {
        array ?: return null
        return try {
            val result = IntArray(array.length())
            for (index in result.indices) {
                result[index] = array.getInt(index)
            }
            result
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Elements that optStringAt turns into null are dropped, so ["a", null, "b"] gives ["a", "b"]
     * and list positions may not match array indexes.
     */
    fun toStringList(array: JSONArray?): List<String>? {
        array ?: return null
        return try {
            val result = ArrayList<String>()
            for (index in 0 until array.length()) {
                val item = optStringAt(array, index)
                if (item != null) {
                    result.add(item)
                }
            }
            result
        } catch (e: Throwable) {
            null
        }
    }

}
