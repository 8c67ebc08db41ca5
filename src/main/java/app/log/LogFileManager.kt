/*
 * Keeps one LogFileWriter for the current day's file and swaps it when the date-based name changes
 * or the file is no longer open. Whenever it starts a file that did not exist yet, it writes a
 * device-info entry first.
 */
package app.log

import java.io.File

class LogFileManager {

    private var currentWriter: LogFileWriter? = null

    fun writeEntry(entity: LogEntity) {
        val (canContinue, needDeviceInfo) = prepareWriter()
        if (!canContinue) {
            return
        }
        if (needDeviceInfo) {
            currentWriter?.writeEntry(DeviceInfoReport())
        }
        currentWriter?.writeEntry(entity)
    }

    /**
     * Returns (can write, needs device info). needDeviceInfo is read before openWriter creates the
     * file, so it is true only for a brand-new day file; a failed open leaves a writer that is not
     * open, so the next entry retries.
     */
    private fun prepareWriter(): Pair<Boolean, Boolean> {
        val currentLoggerName: String = LogFileStore.formatFileName(System.currentTimeMillis())
        // 1.当前存在Writer，并且日志是正常打开，并且名字未发生变化，无需生成新的writer
        // 2.不用生成新设备信息
        val writer = currentWriter
        if (writer != null && writer.isOpen() && writer.loggerName == currentLoggerName) {
            return Pair(true, false)
        }

        // 关闭旧Writer
        currentWriter?.closeWriter()
        currentWriter = null
        // 文件过多按策略删除
        if (LogFileStore.hasTooManyFiles()) {
            LogFileStore.deleteExpiredLogs()
        }

        val logFile: File = LogFileStore.getLogFileByName(currentLoggerName) ?: return Pair(false, false)
        val needDeviceInfo = !logFile.exists()

        val newWriter = LogFileWriter(logFile, currentLoggerName)
        currentWriter = newWriter

        return Pair(newWriter.openWriter(), needDeviceInfo)
    }
}
