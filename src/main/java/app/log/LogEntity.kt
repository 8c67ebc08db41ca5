/*
 * The time is taken when the entity is created, not when it is written, and is formatted at write
 * time in a fixed US locale.
 */
package app.log

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One log line: written to the log file as its time followed by [describe].
 */
open class LogEntity(
    val level: String? = null,
    val tag: String? = null,
    val message: String? = null,
    val throwable: Throwable? = null
) {
    private val time = System.currentTimeMillis()

    open fun describe(): String {
        // Null fields print as null: level null with tag Net gives null/Net: followed by the
        // message.
        val text = "$level/$tag: $message"
        return if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable)
    }

    fun toLogString(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(time)) + " " + describe()
    }
}
