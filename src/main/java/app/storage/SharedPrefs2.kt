/*
 * Exposes a lazily created, process-wide SharedPrefs2 whose companion functions forward each get,
 * put and remove to one SharedPrefs store. The first call to any of them creates the instance, so
 * LibraryConfig.getAppContext() must already return a context by then. The singleton always passes
 * a null preferences name, whatever name other instances are constructed with. contains and remove
 * answer false for a null key, while the other functions pass null keys straight to the store.
 */
package app.storage

import app.config.LibraryConfig

/**
 * Application-scoped SharedPreferences facade.
 */
class SharedPrefs2(sharedPreferencesName: String? = null) {
    /**
     * The app context is read once here and kept for the life of the instance.
     */
    private val store = SharedPrefs(LibraryConfig.getAppContext(), sharedPreferencesName)

    companion object {
        // Volatile lets the unlocked read in getInstance see a fully constructed instance
        // published by another thread.
        @Volatile
        private var INSTANCE: SharedPrefs2? = null

        // Double-checked locking: the fast path reads INSTANCE once into a local, and the check
        // repeated under the lock stops two racing threads from each building an instance.
        fun getInstance(): SharedPrefs2 {
            val instance = INSTANCE
            if (instance != null) {
                return instance
            }
            return synchronized(this) {
                INSTANCE ?: SharedPrefs2().also { INSTANCE = it }
            }
        }

        // Every put returns the store's result unchanged; this class adds no handling of its own.
        fun putBoolean(key: String?, value: Boolean): Boolean {
            return getInstance().store.putBoolean(key, value)
        }

        fun getIntArray(key: String?): IntArray? {
            return getInstance().store.getIntArray(key)
        }

        fun putIntArray(key: String?, value: IntArray?): Boolean {
            return getInstance().store.putIntArray(key, value)
        }

        fun putFloat(key: String?, value: Float): Boolean {
            return getInstance().store.putFloat(key, value)
        }

        // If the caller passes no default, the getters return false, 0.0f, 0 or 0L.
        fun getBoolean(key: String?, defaultValue: Boolean = false): Boolean {
            return getInstance().store.getBoolean(key, defaultValue)
        }

        fun getFloat(key: String?, defaultValue: Float = 0.0f): Float {
            return getInstance().store.getFloat(key, defaultValue)
        }

        fun getInt(key: String?, defaultValue: Int = 0): Int {
            return getInstance().store.getInt(key, defaultValue)
        }

        fun getIntList(key: String?): List<Int>? {
            return getInstance().store.getIntList(key)
        }

        fun getLong(key: String?, defaultValue: Long = 0L): Long {
            return getInstance().store.getLong(key, defaultValue)
        }

        fun getString(key: String?, defaultValue: String? = null): String? {
            return getInstance().store.getString(key, defaultValue)
        }

        fun contains(key: String?): Boolean {
            // A null key returns false before getInstance is called, so contains(null) never
            // creates the singleton.
            return if (key != null) getInstance().store.contains(key) else false
        }

        fun putInt(key: String?, value: Int): Boolean {
            return getInstance().store.putInt(key, value)
        }

        fun getStringArray(key: String?): Array<String?>? {
            return getInstance().store.getStringArray(key)
        }

        fun putIntList(key: String?, value: List<Int>?): Boolean {
            return getInstance().store.putIntList(key, value)
        }

        fun putLong(key: String?, value: Long): Boolean {
            return getInstance().store.putLong(key, value)
        }

        fun putStringList(key: String?, value: List<String?>?): Boolean {
            return getInstance().store.putStringList(key, value)
        }

        fun getStringList(key: String?): List<String?>? {
            return getInstance().store.getStringList(key)
        }

        fun remove(key: String?): Boolean {
            // As with contains, remove(null) returns false without touching the store or creating
            // the instance.
            return if (key != null) getInstance().store.remove(key) else false
        }

        fun putString(key: String?, value: String?): Boolean {
            return getInstance().store.putString(key, value)
        }

        fun putStringArray(key: String?, value: Array<String?>?): Boolean {
            return getInstance().store.putStringArray(key, value)
        }
    }
}
