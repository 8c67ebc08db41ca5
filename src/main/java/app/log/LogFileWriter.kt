/*
 * Owns one append-mode BufferedWriter on a single log file. It creates the file and its parent
 * directories before opening, and flushes after every entry so each line reaches the file right
 * away.
 */
package app.log

import com.dordenia.common.utils.closeQuietly
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

class LogFileWriter(
    val loggerFile: File,
    val loggerName: String
) {

    var writer: BufferedWriter? = null

    fun closeWriter(): Boolean {
        writer.closeQuietly()
        writer = null
        return true
    }

    fun openWriter(): Boolean {
        if (!ensureFileExists()) {
            closeWriter()
            return false
        }
        return try {
            // The true flag appends, so reopening the same day's file keeps earlier entries.
            writer = BufferedWriter(FileWriter(loggerFile, true))
            true
        } catch (ignore: Throwable) {
            closeWriter()
            false
        }
    }

    fun writeEntry(entity: LogEntity?) {
        if (entity != null) {
            // Write errors are swallowed, so a failed entry is simply lost; a null writer makes
            // all three calls do nothing.
            try {
                writer?.write(entity.toLogString())
                writer?.newLine()
                writer?.flush()
            } catch (ignore: Throwable) {
            }
        }
    }

    private fun ensureFileExists(): Boolean {
        if (loggerFile.exists()) {
            return true
        }
        return try {
            val parentDir: File? = loggerFile.parentFile
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs()
            }
            loggerFile.createNewFile()
            true
        } catch (ignore: Throwable) {
            false
        }
    }

    fun isOpen(): Boolean {
        // Also false when the file has been deleted, for example by pruning, which makes
        // LogFileManager reopen it.
        return writer != null && loggerFile.exists()
    }
}
