/*
 * Stores and loads arbitrary objects by key in a single Paper book named by DB_NAME. init must run
 * before any other call, because every read and write goes through Paper.book. Reads that throw
 * are logged, the key is deleted, and null is returned. Writes swallow every failure, and a null
 * value deletes the key instead of storing it.
 */
package app.storage

import android.content.Context
import app.log.AppLogger
import io.paperdb.Book
import io.paperdb.Paper

/**
 * Small generic object cache backed by Paper DB.
 */
object CacheManager {
    private const val DB_NAME = "paper_db_objects"

    fun init(context: Context) {
        Paper.init(context)
    }

    private fun getBook(name: String = DB_NAME): Book {
        return Paper.book(name)
    }

    // A value that cannot be read is removed from the cache.
    @JvmStatic
    fun <T> readObject(key: String, defaultValue: T?): T? {
        // On a failed read the caller gets null, not defaultValue; once the key is deleted, later
        // reads fall back to defaultValue.
        try {
            val db = getBook()
            return db.read(key, defaultValue)
        } catch (e: Throwable) {
            AppLogger.error("CacheManager", e)
            // The delete is wrapped so that a second failure cannot escape from the catch block.
            runCatching {
                getBook().delete(key)
            }
        }
        return null
    }

    // Writing null removes the key.
    @JvmStatic
    fun writeObject(key: String, `object`: Any?) {
        if (`object` != null) {
            // The write result is discarded, so callers cannot tell whether the value was
            // persisted.
            runCatching {
                getBook().write(key, `object`)
            }
        } else {
            runCatching {
                getBook().delete(key)
            }
        }
    }

    @JvmStatic
    fun putString(key: String, value: String?) {
        writeObject(key, value)
    }

    @JvmStatic
    fun getString(key: String, default: String? = null): String? {
        return readObject<String?>(key, default)
    }

    @JvmStatic
    fun <T> getObject(key: String): T? {
        // The stored type is not checked here, so the caller's chosen T must match what was
        // written under this key.
        return readObject<T>(key, null)
    }
}
