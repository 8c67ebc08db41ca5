/*
 * Maps timestamps to daily log file names, made of the date plus .log, inside the app's logger
 * directory. It also prunes old files and zips the directory for export. Its directory-based calls
 * return null or false when StorageDirs gives no directory.
 */
package app.log

import android.annotation.SuppressLint
import app.config.LibraryConfig
import app.storage.StorageDirs
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ZipUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogFileStore {
    private const val MAX_FILE_COUNT: Int = 7 // 日志文件的最大数量，超过这个数量，应该被删除
    private const val FILE_SUFFIX = ".log" // 日志文件的后缀名称
    private const val EXPORT_FILE_NAME: String = "xs_export_log_files.zip" // 默认导出文件的名称

    private const val RETENTION_DAYS = 5

    @SuppressLint("ConstantLocale")
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())


    fun deleteExpiredLogs() {
        val logDirectory: File = getLogDirectory() ?: return
        // The cutoff is now minus 5 × 86,400,000 ms = 432,000,000 ms. Its file name, and every
        // name sorting at or before it as a string, is deleted; for yyyy-MM-dd names that string
        // order is date order.
        val retentionDateNow = System.currentTimeMillis() - RETENTION_DAYS * 24 * 60 * 60 * 1000L
        val retentionDateTimeString = formatFileName(retentionDateNow)

        logDirectory.listFiles()?.let {
            if (it.isNotEmpty()) {
                for (file: File in it) {
                    if (file.name.compareTo(retentionDateTimeString) <= 0) {
                        FileUtils.delete(file)
                    }
                }
            }
        }
    }

    fun getLogFileForTime(time: Long): File? {
        return File(getLogDirectory() ?: return null, formatFileName(time))
    }

    fun getLogFileByName(fileName: String): File? {
        return File(getLogDirectory() ?: return null, fileName)
    }

    fun formatFileName(timeMills: Long): String {
        return DATE_FORMAT.format(Date(timeMills)) + FILE_SUFFIX
    }


    // 是否拥有太多的日志文件
    fun hasTooManyFiles(): Boolean {
        val logDirectory: File = getLogDirectory() ?: return false

        logDirectory.listFiles()?.let {
            // Counts every entry in the directory, so eight or more entries trigger pruning.
            return it.size > MAX_FILE_COUNT
        }

        return false
    }

    fun exportLogs(destDir: File?): File? {
        val isCreated = FileUtils.createOrExistsDir(destDir)

        if (!isCreated) return null

        val logDirectory = getLogDirectory()
        if (logDirectory == null || !logDirectory.exists()) return null

        val logZipFile = File(destDir, EXPORT_FILE_NAME)
        // An earlier export is removed so the zip is rebuilt from the current files.
        if (logZipFile.exists()) {
            FileUtils.delete(logZipFile)
        }
        return try {
            if (!ZipUtils.zipFolder(logDirectory, logZipFile)) {
                null
            } else {
                logZipFile
            }
        } catch (ignore: Throwable) {
            if (LibraryConfig.isDebugMode) {
                ignore.printStackTrace()
            }
            null
        }
    }

    private fun getLogDirectory(): File? {
        return StorageDirs.getLoggerDir(LibraryConfig.getAppContext())
    }


}
