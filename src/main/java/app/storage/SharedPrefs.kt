/*
 * Wraps one SharedPreferences file in typed getters and setters that absorb failures: a null key
 * or an exception from the store gives the caller's default, false or null instead of a crash.
 * Every scalar put goes through putValue, which picks the editor call by the value's runtime type,
 * commits synchronously and returns commit's result. String and int arrays and lists are joined
 * into a single string entry on write and split back on read, so a key written as an array can be
 * read as a list and vice versa.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import com.dordenia.common.utils.SafeParser

class SharedPrefs(context: Context, sharedPreferencesName: String?) {
    // Arrays and lists are stored as one string joined by SPLIT_SYMBOL, with null elements written as NULL_VALUE.
    companion object {
        private const val NULL_VALUE = "#`null`#"
        private const val EMPTY_STRING = ""
        private const val SPLIT_SYMBOL = "#`,`#"
    }

    /**
     * A null or empty name falls back to the default preferences file; any other name opens a
     * private file of that name.
     */
    private val preferences: SharedPreferences = if (sharedPreferencesName.isNullOrEmpty()) {
        PreferenceManager.getDefaultSharedPreferences(context)
    } else {
        context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String?, defValue: Boolean = false): Boolean {
        if (key == null) {
            return defValue
        }

        // runCatching turns the ClassCastException thrown when the key holds another type, say an
        // Int, into defValue; the other getters repeat this pattern.
        val value: Boolean? = runCatching {
            preferences.getBoolean(key, defValue)
        }.getOrNull()
        return value ?: defValue
    }

    fun getFloat(key: String?, defValue: Float = 0F): Float {
        if (key == null) {
            return defValue
        }

        val value: Float? = runCatching {
            preferences.getFloat(key, defValue)
        }.getOrNull()
        return value ?: defValue
    }

    fun getLong(key: String?, defValue: Long = 0L): Long {
        if (key == null) {
            return defValue
        }

        val value: Long? = runCatching {
            preferences.getLong(key, defValue)
        }.getOrNull()
        return value ?: defValue
    }

    fun getInt(key: String?, defValue: Int = 0): Int {
        if (key == null) {
            return defValue
        }

        val value: Int? = runCatching {
            preferences.getInt(key, defValue)
        }.getOrNull()
        return value ?: defValue
    }

    fun getString(key: String?, defValue: String? = null): String? {
        if (key == null) {
            return defValue
        }

        val value: String? = runCatching {
            preferences.getString(key, defValue)
        }.getOrNull()
        return value ?: defValue
    }

    /**
     * Returns false for an absent key, a null key or a lookup that throws, so callers cannot tell
     * these cases apart.
     */
    fun contains(key: String?): Boolean {
        if (key != null) {
            val value: Boolean? = runCatching {
                preferences.contains(key)
            }.getOrNull()
            if (value != null) {
                return value
            }
        }
        return false
    }

    fun remove(key: String?): Boolean {
        if (key != null) {
            // commit() writes synchronously on the calling thread and its result is returned; an
            // exception during the edit also yields false.
            val success: Boolean? = runCatching {
                preferences.edit().apply {
                    remove(key)
                }.commit()
            }.getOrNull()
            if (success != null) {
                return success
            }
        }
        return false
    }

    fun putFloat(key: String?, value: Float) : Boolean {
        return putValue(key, value)
    }

    fun putLong(key: String?, value: Long) : Boolean {
        return putValue(key, value)
    }

    fun putInt(key: String?, value: Int) : Boolean {
        return putValue(key, value)
    }

    fun putString(key: String?, value: String?) : Boolean {
        // A null value is refused without touching the store, so it cannot clear a key; remove
        // does that.
        value ?: return false
        return putValue(key, value)
    }

    fun putBoolean(key: String?, value: Boolean) : Boolean {
        return putValue(key, value)
    }

    /**
     * Shared by all scalar setters: the runtime type of value selects the editor method, and the
     * single-entry edit is committed synchronously.
     */
    private fun putValue(key: String?, value: Any?) : Boolean {
        if (key != null) {
            val success: Boolean? = runCatching {
                preferences.edit().apply {
                    when (value) {
                        is String -> putString(key, value)
                        is Int -> putInt(key, value)
                        is Boolean -> putBoolean(key, value)
                        is Float -> putFloat(key, value)
                        is Long -> putLong(key, value)
                        else -> remove(key)
                    }
                }.commit()
            }.getOrNull()
            if (success != null) {
                return success
            }
        }
        return false
    }

    /**
     * For example, a stored a + SPLIT_SYMBOL + NULL_VALUE + SPLIT_SYMBOL + b splits into [a, null,
     * b]; a missing key or a non-string value gives null.
     */
    fun getStringArray(key: String?): Array<String?>? {
        key ?: return null
        val dataString = getString(key, null) ?: return null
        return TextUtils.split(dataString, SPLIT_SYMBOL)
            .map {
                if (TextUtils.equals(it, NULL_VALUE)) null else it
            }.toTypedArray()
    }

    /**
     * NULL_VALUE pieces become 0 and the others go through SafeParser.parseIntLenient; the return
     * inside the inline runCatching exits the whole function with null for a missing key, and any
     * exception while parsing also gives null.
     */
    fun getIntArray(key: String?): IntArray? {
        key ?: return null
        return runCatching {
            val dataString = getString(key, null) ?: return null
            TextUtils.split(dataString, SPLIT_SYMBOL)
                .map { if (TextUtils.equals(it, NULL_VALUE)) 0 else SafeParser.parseIntLenient(it) }
                .toIntArray()
        }.getOrNull()
    }

    /**
     * Same split as getStringArray but returns a List, so it also reads entries written by
     * putStringArray.
     */
    fun getStringList(key: String?): List<String?>? {
        key ?: return null
        val dataString = getString(key, null) ?: return null
        return TextUtils.split(dataString, SPLIT_SYMBOL)
            .map {
                if (TextUtils.equals(it, NULL_VALUE)) null else it
            }
    }


    /**
     * List form of getIntArray, with the same 0 for NULL_VALUE and null on any exception.
     */
    fun getIntList(key: String?): List<Int>? {
        key ?: return null
        return runCatching {
            val dataString = getString(key, null) ?: return null
            TextUtils.split(dataString, SPLIT_SYMBOL)
                .map { if (TextUtils.equals(it, NULL_VALUE)) 0 else SafeParser.parseIntLenient(it) }
        }.getOrNull()

    }

    /**
     * Refuses a null or empty key or array and leaves any stored value as it is; [a, null] is
     * written as a + SPLIT_SYMBOL + NULL_VALUE.
     */
    fun putStringArray(key: String?, value: Array<String?>?): Boolean {
        if (key.isNullOrEmpty() || value.isNullOrEmpty()) {
            return false
        }

        return putString(key, StringBuilder().apply {
            // The first flag puts SPLIT_SYMBOL only between elements, never before the first one.
            var first = true
            for (each in value) {
                if (first) {
                    first = false
                } else {
                    append(SPLIT_SYMBOL)
                }
                append(each ?: NULL_VALUE)
            }
        }.toString())
    }

    /**
     * Ints cannot be null, so no NULL_VALUE marker is written; [1, 2] becomes 1 + SPLIT_SYMBOL +
     * 2.
     */
    fun putIntArray(key: String?, value: IntArray?): Boolean {
        if (key.isNullOrEmpty() || value == null || value.isEmpty()) {
            return false
        }
        return putString(key, StringBuilder().apply {
            var first = true
            for (each in value) {
                if (first) {
                    first = false
                } else {
                    append(SPLIT_SYMBOL)
                }
                append(each)
            }
        }.toString())
    }

    /**
     * Unlike the array setters and putIntList, this accepts an empty list and stores it as an
     * empty string.
     */
    fun putStringList(key: String?, value: List<String?>?): Boolean {
        value ?: return false
        if (key.isNullOrEmpty()) {
            return false
        }

        return putString(key, StringBuilder().apply {
            var first = true
            for (each in value) {
                if (first) {
                    first = false
                } else {
                    append(SPLIT_SYMBOL)
                }
                append(each ?: NULL_VALUE)
            }
        }.toString())
    }

    /**
     * An empty list is refused here, so the call returns false and keeps any previous value.
     */
    fun putIntList(key: String?, value: List<Int>?): Boolean {
        if (key.isNullOrEmpty() || value.isNullOrEmpty()) {
            return false
        }

        return putString(key, StringBuilder().apply {
            var first = true
            for (each in value) {
                if (first) {
                    first = false
                } else {
                    append(SPLIT_SYMBOL)
                }
                append(each)
            }
        }.toString())
    }
}
