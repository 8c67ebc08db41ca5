/*
 * Provides file helpers built on java.io and java.util.zip. They read one matching entry out of
 * the app's own APK, copy, move, rename, create and delete files and directories, and derive a
 * file name from a URL. The String-path overloads turn null or empty input into false and hand
 * File objects to the File overloads, which do the real checks. copy, move and copyAssetFile all
 * send bytes through writeFileFromInputStream, which creates the target first and writes in 8 KiB
 * chunks, while the caller opens and closes the input stream. Many failures are caught by
 * runCatching and returned as false or null instead of thrown.
 */
package com.dordenia.common.utils

import android.content.Context
import app.log.AppLogger
import app.config.LibraryConfig as AppRuntime
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object FileUtils {

    @JvmStatic
    fun getAppOriginSourcePath(): String?{
        // Reads sourceDir from the context that AppRuntime returns, which is the path of the base
        // APK the app was installed from.
        return AppRuntime.getAppContext().applicationInfo.sourceDir
    }

    /**
     * 读取APK内资源字节数据
     *
     * @param srcPath APK文件路径
     * @param start 文件名前缀过滤
     * @param end 文件名后缀过滤
     */
    @JvmStatic
    fun readOriginSourceData(srcPath:String?, start: String?, end: String?):ByteArray?{
        // startsWith("") is always true, so an empty filter would match every entry; empty or null
        // filters are rejected instead.
        if(srcPath.isNullOrEmpty() || start.isNullOrEmpty() || end.isNullOrEmpty()){
            return null
        }
        // A missing or non-zip path throws inside runCatching and becomes null. The non-local
        // returns inside use leave the function directly, and use still closes the ZipFile.
        return runCatching {
            var isSuccess = false
            ZipFile(srcPath).use { zipFile ->
                var entries = zipFile.entries() ?: let {
                    return null
                }
                var entry:ZipEntry? = null
                // The first entry in zip order whose name matches both filters wins. For example,
                // start "assets/a" and end ".dat" match "assets/a1.dat", and later matches are
                // ignored.
                while(entries.hasMoreElements()){
                    entry = entries.nextElement() as? ZipEntry
                    if(entry?.name?.let {
                            return@let (it.startsWith(start) && it.endsWith(end))
                        } == true){
                        isSuccess = true
                        break
                    }
                }
                // isSuccess is needed because entry still holds the last scanned element when
                // nothing matched.
                if(!isSuccess){
                    return null
                }
                // 输入流与ZipFile在此处关闭
                val inputStream = zipFile.getInputStream(entry)
                // The whole entry is loaded into memory. Returning from inside use closes the
                // entry stream and then the ZipFile.
                return inputStream.use { readFileAllBytes(it) }
            }
        }.getOrNull()
    }

    /**
     * 复制文件,如果目标路径存在,且目标路径和源路径不同,则会先删除目标路径,重新复制源路径文件
     *
     * @param srcPath 源文件路径
     * @param dstPath 目标文件路径
     */
    fun copy(srcPath: String?, dstPath: String?):Boolean{
        return if(srcPath.isNullOrEmpty() || dstPath.isNullOrEmpty()) false else copy(File(srcPath), File(dstPath))
    }

    /**
     * 复制asset内的文件到指定路径
     *
     * @param context 上下文信息
     * @param assetFileName 相对asset/文件夹下文件路径
     * @param dstFile 目标路径
     */
    fun copyAssetFile(context: Context?, assetFileName:String?, dstFile:File?):Boolean{
        if(context == null || assetFileName.isNullOrEmpty() || dstFile == null){
            return false
        }
        // A dstFile with no parent, such as File("x.txt"), has a null parentFile, so this returns
        // false.
        if(!createOrExistsDir(dstFile.parentFile)){
            return false
        }
        var inputStream:InputStream? = null
        return runCatching {
            // A missing asset throws here and ends up as false. Assigning inputStream inside the
            // block lets closeQuietly receive it even when the write fails.
            inputStream = context.assets.open(assetFileName)
            writeFileFromInputStream(dstFile, inputStream)
        }.let {
            closeQuietly(inputStream)
            return@let it.getOrNull() ?: false
        }
    }

    /**
     * 创建目录
     *
     * @param dirPath 目录路径
     */
    fun createOrExistsDir(dirPath: String?):Boolean{
        return if(dirPath.isNullOrEmpty()) false else createOrExistsDir(File(dirPath))
    }

    /**
     * 创建文件
     *
     * @param filePath 文件路径
     */
    fun createOrExistsFile(filePath: String?):Boolean{
        return if(filePath.isNullOrEmpty()) false else createOrExistsFile(File(filePath))
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     */
    fun delete(filePath: String?):Boolean{
        return if(filePath.isNullOrEmpty()) false else delete(File(filePath))
    }

    /**
     * 文件夹删除
     *
     * @param dirPath 文件夹路径
     */
    fun deleteDirectory(dirPath: String?):Boolean{
        return if(dirPath.isNullOrEmpty()) false else deleteDirectory(File(dirPath))
    }

    /**
     * 获取文件从URL的文件名
     *
     * @param url 资源访问路径
     */
    fun getFileNameFromUrl(url: String?):String{
        if(url == null){
            // A null URL still produces a name, taken from RandomUtils.randomString(8).
            return RandomUtils.randomString(8)
        }
        return runCatching {
            var urlPath = URL(url).path
            urlPath = getName(urlPath)?.takeIf { it.isNotEmpty() } ?: Md5Utils.md5OfString(url) ?: url
            return@runCatching urlPath
        }.getOrNull() ?: RandomUtils.randomString(8)
    }

    /**
     * 移动文件,如果目标路径存在,则会先删除该文件路径、再复制
     *
     * @param srcPath 源文件路径
     * @param dstPath 目标文件路径
     */
    fun move(srcPath: String?, dstPath: String?):Boolean{
        // A move is a byte copy followed by deleting the source, not a File.renameTo.
        return if(srcPath.isNullOrEmpty() || dstPath.isNullOrEmpty()) false else move(File(srcPath), File(dstPath))
    }

    /**
     * 重命名文件
     *
     * @param file 待重命名文件
     * @param newFileName 新名称
     */
    fun rename(file:File?, newFileName: String?):Boolean{
        if(file == null || newFileName.isNullOrEmpty()){
            return false
        }
        // Renaming to the current name counts as failure, and an existing target is never
        // overwritten.
        if(newFileName == file.name){
            return false
        }
        var newFile = File(file.parent, newFileName)
        return !newFile.exists() && file.renameTo(newFile)
    }

    /**
     * 辅助方法:写流数据到指定文件中
     *
     * @param file 指定文件
     * @param inputStream 输入流,内部不会关闭该输入流
     * @param append 是否追加
     */
    fun writeFileFromInputStream(file:File?, inputStream:InputStream?, append:Boolean=false):Boolean{
        if(file == null || inputStream == null){
            return false
        }
        // If a directory already exists at this path, the call fails, because createOrExistsFile
        // accepts existing paths only when they are regular files.
        if(!createOrExistsFile(file)){
            return false
        }
        var outputStream:BufferedOutputStream? = null
        return runCatching {
            // With append false, existing content is truncated.
            outputStream = BufferedOutputStream(FileOutputStream(file, append))
            var data = ByteArray(8 * 1024)
            while(true){
                // read returns -1 only at end of stream; a zero-length read writes nothing and
                // loops again.
                val read = inputStream.read(data)
                if(read == -1){
                    break
                }
                outputStream?.write(data, 0, read)
            }
            return@runCatching true
        }.getOrElse {
            // Errors are logged and reported as false. The input stream is left for the caller to
            // close.
            AppLogger.error("FileUtils", it)
            return@getOrElse false
        }.apply {
            // apply runs after either outcome, so the output stream is handed to closeQuietly on
            // both paths.
            closeQuietly(outputStream)
        }
    }

    /** @see deleteFile */
    fun deleteFile(filePath: String?):Boolean{
        // This delegates to delete, so a directory path returns false.
        return delete(filePath)
    }

    /** @see copy */
    fun copy(srcFile: File?, dstFile: File?):Boolean{
        // File equality compares path strings, so "a/../b" and "b" are not treated as the same
        // file.
        if(srcFile == null || dstFile == null || srcFile == dstFile){
            return false
        }
        // 源文件存在且为文件,才执行后续逻辑
        if(!srcFile.exists() || !srcFile.isFile){
            return false
        }
        // 如果目标路径存在,但删除失败,异常返回
        if(dstFile.exists() && !dstFile.delete()){
            return false
        }

        // 目标文件夹不存在,且新建失败,异常返回
        if(!createOrExistsDir(dstFile.parentFile)){
            return false
        }

        var inputStream:FileInputStream? = null
        return runCatching {
            inputStream = FileInputStream(srcFile)
            writeFileFromInputStream(dstFile, inputStream)
        }.getOrElse {
            false
        }.apply {
            closeQuietly(inputStream)
        }
    }

    /** @see createOrExistsDir */
    fun createOrExistsDir(file: File?):Boolean{
        if(file == null){
            return false
        }
        return runCatching {
            // An existing path counts only if it is a directory. mkdirs also creates missing
            // ancestors.
            if(file.exists()) file.isDirectory else file.mkdirs()
        }.getOrNull() ?: false
    }

    /** @see createOrExistsFile */
    fun createOrExistsFile(file: File?):Boolean{
        if(file == null){
            return false
        }
        if(file.exists()){
            // An existing file counts as success and keeps its content.
            return file.isFile
        }
        if(!createOrExistsDir(file.parentFile)){
            return false
        }
        return runCatching {
            file.createNewFile()
        }.getOrElse { false }
    }

    /** @see delete */
    fun delete(file: File?):Boolean{
        if(file == null){
            return false
        }
        return runCatching {
            // Only regular files are deleted. Directories return false and need deleteDirectory.
            file.exists() && file.isFile && file.delete()
        }.getOrNull() ?: false
    }

    /** @see deleteDirectory */
    fun deleteDirectory(dirFile: File?):Boolean{
        if(dirFile == null || !dirFile.exists() || !dirFile.isDirectory){
            return false
        }
        // Children are removed depth-first so the final delete sees an empty directory. Child
        // failures are ignored, and anything left makes dirFile.delete() return false. A null
        // listFiles result is treated as empty.
        for(item in dirFile.listFiles() ?: arrayOf()){
            if(item.isFile){
                deleteFile(item)
                continue
            }
            if(item.isDirectory){
                deleteDirectory(item)
                continue
            }
        }
        return dirFile.delete()
    }

    /** @see move */
    fun move(srcFile: File?, dstFile: File?):Boolean{
        if(srcFile == null || dstFile == null || srcFile == dstFile){
            return false
        }

        // 原文件不存在或原文件不是文件,异常
        if(!srcFile.exists() || !srcFile.isFile){
            return false
        }

        // 目标文件存在,但删除失败
        if(dstFile.exists() && !dstFile.delete()){
            return false
        }

        // 目标文件夹不存在,但创建失败
        if(!createOrExistsDir(dstFile.parentFile)){
            return false
        }

        var inputStream:FileInputStream? = null
        return runCatching {
            inputStream = FileInputStream(srcFile)
            // The source is deleted only after a successful copy. If that delete fails, the result
            // is false even though dstFile already holds the copy.
            if(writeFileFromInputStream(dstFile, inputStream) && delete(srcFile)){
                return@runCatching true
            }
            return@runCatching false
        }.getOrElse { false }.apply {
            closeQuietly(inputStream)
        }
    }

    /** @see deleteFile */
    fun deleteFile(file: File?):Boolean{
        return delete(file)
    }

    /**
     * Returns the text after the last '/' or '\\', or null if the name contains a NUL. For
     * example, "/dir/a.png" has its last separator at 4 and yields "a.png"; "a.png" gives -1 + 1 =
     * 0 and comes back whole.
     */
    private fun getName(filename: String?): String? {
        return if (filename == null) {
            null
        } else if (!checkIfNullBytePresent(filename)) {
            null
        } else {
            filename.substring(indexOfLastSeparator(filename) + 1)
        }
    }

    // 不含空字符时返回true
    private fun checkIfNullBytePresent(path: String): Boolean {
        val len = path.length
        var i = 0
        while (i < len) {
            if (path[i] == '\u0000') {
                return false
            }
            i++
        }
        return true
    }

    private fun indexOfLastSeparator(filename: String?): Int {
        if (filename == null) {
            return -1
        } else {
            val lastUnixPos = filename.lastIndexOf('/')
            val lastWindowsPos = filename.lastIndexOf('\\')
            // Takes whichever separator style comes last, or -1 when neither occurs.
            return Math.max(lastUnixPos, lastWindowsPos)
        }
    }

    private const val NOT_FOUND = -1

    private const val UNIX_SEPARATOR = '/'

    private const val WINDOWS_SEPARATOR = '\\'

    @JvmStatic
    @Throws(IOException::class)
    fun readFileAllBytes(inputStream: InputStream?):ByteArray?{
        // Reads to end of stream into memory without closing it. A null stream gives null, and an
        // IOException propagates to the caller.
        return inputStream?.readBytes()
    }
}
