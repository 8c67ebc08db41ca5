/*
 * Reads text from assets, files and content Uris into one String, and writes Strings to files. The
 * three readers share one loop: each line from readLine gets "\n" appended, so "\r\n" line ends
 * come back as "\n". When maxLength > 0 and the next line would push past it, only the remaining
 * room is taken and reading stops. Any Throwable makes a reader return null. readFile first
 * detects the file's charset, readAsset uses the platform default and readUri always uses UTF-8.
 * All writers end in writeFile, which makes sure the parent directory exists and then either
 * appends or overwrites.
 */
package app.textio

import android.content.ContentResolver
import android.net.Uri
import app.charset.CharsetDetector
import app.config.LibraryConfig
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.closeQuietly
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

/**
 * Keeps no mutable state; each method opens and closes its own streams.
 */
object TextFileWriter {

    /**
     * Name of the JVM default charset, used only by readAsset.
     */
    private val DEFAULT_CHARSET = Charset.defaultCharset().name() ?: "UTF-8"
    /**
     * Buffer size in chars for the BufferedReader in each reader.
     */
    private const val BUFFER_SIZE = 8192

    /**
     * 通过Asset文件名读取文件内容, 可指定最大读取包含回车换行符在内的字符总数.
     * @param assetName Asset目录下的文件名.
     * @param maxLength 最大字符数, 若值大于0, 则统计包含回车换行符在内的字符总数,
     * <li> 若最后一行字符数加读取的内容大于指定值, 如果未读取到回车符或换行符, 则丢弃最后一行剩余内容;
     * 如果读到了回车符或是换行符, 会截断本行不足部分的字符.
     * @return String, 读取的文件内容, 读取失败返回为null.
     */
    fun readAsset(assetName: String?, maxLength: Int = -1): String? {
        // A null or empty name returns null before the asset manager is touched.
        if (assetName.isNullOrEmpty()) return null
        var result: String? = null
        var ins: InputStream? = null
        var insReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            val builder = StringBuilder()
            val assetManager = LibraryConfig.getAppContext().assets
            ins = assetManager.open(assetName)
            insReader = InputStreamReader(ins, DEFAULT_CHARSET)
            reader = BufferedReader(insReader, BUFFER_SIZE)
            while (true) {
                val readLine = reader.readLine()
                if (readLine == null) {
                    break
                } else {
                    // Worked case with maxLength 8 and lines "abcde" and "xyz12": the first gives
                    // 0+5 ≤ 8, so the builder becomes "abcde\n" (6 chars); the second gives 6+5 >
                    // 8, so only "xy" is appended and the result is "abcde\nxy".
                    if (maxLength > 0 && builder.length + readLine.length > maxLength) {
                        // coerceAtLeast(0) keeps the end index from going negative when the
                        // builder has already reached maxLength.
                        builder.append(readLine, 0, (maxLength - builder.length).coerceAtLeast(0))
                        break
                    }
                    builder.append(readLine).append("\n")
                }
            }
            // result is set only after the loop ends, so a failure partway through yields null
            // rather than partial text.
            result = builder.toString()
        } catch (e: Throwable) {
            result = null
        }
        // The closes sit after the try and catch, which swallows every Throwable, so they run on
        // both the success and the failure path, in reverse order of opening.
        closeQuietly(reader)
        closeQuietly(insReader)
        closeQuietly(ins)
        return result
    }

    /**
     * 读取文件内容, 可指定最大读取包含回车换行符在内的字符总数.
     * @param textFile 用于读取的目标文件.
     * @param maxLength 最大字符数, 若值大于0, 则统计包含回车换行符在内的字符总数,
     * <li> 若最后一行字符数加读取的内容大于指定值, 如果未读取到回车符或换行符, 则丢弃最后一行剩余内容;
     * 如果读到了回车符或是换行符, 会截断本行不足部分的字符.
     * @return String, 读取的文件内容, 读取失败返回为null.
     */
    fun readFile(textFile: File?, maxLength: Int = -1): String? {
        // A missing path or a directory returns null without opening anything.
        if (null == textFile || !textFile.exists() || !textFile.isFile) return null
        // Detection opens the file in its own pass before the reading stream is opened here.
        val charsetName = detectCharset(textFile)
        var result: String? = null
        var fis: FileInputStream? = null
        var isReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            val builder = StringBuilder()
            fis = FileInputStream(textFile)
            isReader = InputStreamReader(fis, charsetName)
            reader = BufferedReader(isReader, BUFFER_SIZE)
            while (true) {
                val readLine = reader.readLine()
                if (readLine == null) {
                    break
                } else {
                    if (maxLength > 0 && builder.length + readLine.length > maxLength) {
                        builder.append(readLine, 0, (maxLength - builder.length).coerceAtLeast(0))
                        break
                    }
                    builder.append(readLine).append("\n")
                }
            }
            result = builder.toString()
        } catch (e: Throwable) {
            result = null
        }
        closeQuietly(reader)
        closeQuietly(isReader)
        closeQuietly(fis)
        return result
    }

    /**
     * 读取一个文件内容, 可指定最大读取数量
     * @param textFilePath String, 目标文件路径.
     * @param maxLength int, 允许读取的最大数量, 大于0有效.
     * @return String, 读取到的文件内容字符串.
     */
    fun readFileByPath(textFilePath: String?, maxLength: Int = -1): String? {
        // An empty path returns null instead of building File("").
        return if (textFilePath.isNullOrEmpty()) {
            null
        } else readFile(File(textFilePath), maxLength)
    }

    /**
     * 读取一个Uri内容, 可指定最大读取数量
     * @param uri Uri, 目标Uri, 可以是Document或是一般Uri.
     * @param maxLength int, 最大读取字符数量, 大于0有效.
     * @return String, 读取到的Uri内容.
     */
    fun readUri(uri: Uri?, maxLength: Int = -1): String? {
        val resolver = LibraryConfig.getAppContext().contentResolver
        // The resolver is checked together with the Uri, and either one being null returns null.
        if (null == resolver || null == uri) return null
        var result: String? = null
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null
        try {
            val builder = StringBuilder()
            inputStream = resolver.openInputStream(uri)
            // If openInputStream gives null, reader stays null, the let block is skipped and
            // result remains null.
            reader = inputStream?.reader(Charsets.UTF_8)?.buffered(BUFFER_SIZE)
            reader?.let {
                while (true) {
                    val readLine = it.readLine()
                    if (readLine == null) {
                        break
                    } else {
                        if (maxLength > 0 && builder.length + readLine.length > maxLength) {
                            builder.append(readLine, 0, (maxLength - builder.length).coerceAtLeast(0))
                            break
                        }
                        builder.append(readLine).append("\n")
                    }
                }
                result = builder.toString()
            }
        } catch (e: Throwable) {
        }
        closeQuietly(reader)
        closeQuietly(inputStream)
        return result
    }

    /**
     * 写入内容到目标文件, 追加到已有文件或删除后重新创建文件.
     * @param textFile 目标文件文件.
     * @param savedText 要写入到文件的内容.
     * @param append boolean, 是否是追加内容到文件尾部, 若不是覆盖原文件.
     * @return boolean, 是否成功.
     */
    fun writeFile(savedText: String?, textFile: File?, append: Boolean = false): Boolean {
        // Empty text returns false before any file is opened, so an existing file is not
        // truncated.
        if (savedText.isNullOrEmpty()) return false
        textFile ?: return false
        val parentDir = textFile.parentFile
        // The parent directory is created first; a false result from FileUtils.createOrExistsDir
        // aborts with false.
        if (!FileUtils.createOrExistsDir(parentDir)) return false
        var writer: BufferedWriter? = null
        try {
            // With append false, FileWriter truncates an existing file in place; with append true,
            // it writes at the end and creates the file if it is absent.
            writer = BufferedWriter(FileWriter(textFile, append))
            writer.write(savedText)
            // Flushing inside the try means a write error surfacing at flush is caught and
            // reported as false.
            writer.flush()
        } catch (e: Throwable) {
            closeQuietly(writer)
            return false
        }
        closeQuietly(writer)
        return true
    }

    /**
     * 保存文本在**文件所在目录**下, 支持将内容覆盖或是追加到已有文件中
     * @param savedText String, 保存的文本内容.
     * @param textFileName String, 要保存到文件名称, **不包含目标文件所在路径**.
     * @param parentDir File, 表示要保存到的目录文件, 如果目录不存在会尝试创建.
     * @param append boolean, 是否添加到文件:
     * <li> true   将文本写入到文件尾部, 保留原始内容, 如果没有则直接创建新文件;
     * <li> false  删除原文件后重新创建文件并将文本写入;
     * @return boolean, 是否保存成功, true是保存成功, false是保存失败.
     */
    fun writeFileIn(savedText: String?, textFileName: String?, parentDir: File?, append: Boolean = false): Boolean {
        // The file is resolved as textFileName under parentDir and then handed to writeFile, which
        // repeats the empty-text check.
        if (savedText.isNullOrEmpty() || textFileName.isNullOrEmpty() || parentDir == null) return false
        return writeFile(savedText, File(parentDir, textFileName), append)
    }

    /**
     * 保存文本到**文件路径**对应的文件上, 支持将内容覆盖或是追加到已有文件中
     * @param savedText String, 保存的文本内容.
     * @param textFilePath String, 文本保存到的路径.
     * @param append boolean, 是否添加到文件:
     * <li> true   将文本写入到文件尾部, 保留原始内容, 如果没有则直接创建新文件;
     * <li> false  删除原文件后重新创建文件并将文本写入;
     * @return boolean, 是否保存成功, true是保存成功, false是保存失败.
     */
    fun writeTextToPath(savedText: String?, textFilePath: String?, append: Boolean = false): Boolean {
        // textFilePath is used as given, either relative or absolute.
        if (savedText.isNullOrEmpty() || textFilePath.isNullOrEmpty()) return false
        return writeFile(savedText, File(textFilePath), append)
    }

    /**
     * Returns the detector's charset name, or "UTF-8" when the detector yields no match or
     * anything throws; the stream is closed in finally on both paths.
     */
    private fun detectCharset(file: File?): String {
        val defaultCharset = "UTF-8"
        var inputStream: BufferedInputStream? = null
        return try {
            val detector = CharsetDetector()
            inputStream = BufferedInputStream(FileInputStream(file))
            detector.feed(inputStream)
            val charsetName = detector.detect()?.charsetName()
            charsetName ?: defaultCharset
        } catch (e: Throwable) {
            defaultCharset
        } finally {
            closeQuietly(inputStream)
        }
    }
}
