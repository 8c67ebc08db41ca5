/*
 * Streams an OkHttp response body into a temporary file beside the target, then hands it to
 * FileUtils.rename with the target name, reporting progress, success or failure through an
 * optional DownloadDelivery.
 */
package download

import com.dordenia.common.utils.FileUtils
import okhttp3.ResponseBody
import java.io.File
import java.io.RandomAccessFile
import kotlin.io.createTempFile

/**
 * Response 文件保存工具
 */
object ResponseFileSaver {

    const val BUFFER_SIZE = 8 * 1024

    /**
     * 下载
     *
     * @param responseBody 响应体
     * @param fileName 文件名
     * @param parentDirectory 保存目录
     * @param downloadDelivery 进度及结果回调
     */
    fun saveToFile(
        responseBody: ResponseBody?,
        fileName: String?,
        parentDirectory: File?,
        downloadDelivery: DownloadDelivery?
    ) {
        if (responseBody == null || fileName == null || parentDirectory == null) {
            downloadDelivery?.notifyError("Empty responseBody or storeFile!!")
            return
        }

        try {
            // The target is passed to FileUtils.delete, and its parent directory is created,
            // before any bytes are written.
            val storeFile = File(parentDirectory, fileName).apply {
                FileUtils.delete(this)
                ensureParentDirectory(this)
            }
            // The "tmp" prefix keeps the prefix at least three characters long, as
            // File.createTempFile requires.
            val tmpStoreFile = createTempFile("tmp" + storeFile.name, directory = storeFile.parentFile)
            // This is -1 when the length is unknown, and it is passed to onProgress as is.
            val totalSize = responseBody.contentLength()
            var downloadSize = 0L
            val buffer = ByteArray(BUFFER_SIZE)
            var readLength: Int
            // "rwd" makes each write of file content reach the storage device synchronously.
            val raf = RandomAccessFile(tmpStoreFile, "rwd")
            // Each pass reads at most BUFFER_SIZE (8192) bytes, so a 20000-byte body takes at
            // least three reads, each followed by an onProgress call.
            while (responseBody.byteStream().read(buffer).also { readLength = it } != -1) {
                raf.write(buffer, 0, readLength)
                downloadSize += readLength.toLong()
                downloadDelivery?.onProgress(downloadSize, totalSize)
            }
            raf.close()
            FileUtils.rename(tmpStoreFile, storeFile.name)
            FileUtils.delete(tmpStoreFile)
            downloadDelivery?.notifySuccess(storeFile)
        } catch (e: Throwable) {
            downloadDelivery?.notifyError("Save file error!! ==> ${e.localizedMessage}")
        }
    }

    /**
     * 从URL获取文件名
     */
    fun getFileName(url: String?): String {
        if (url == null || url.isEmpty()) {
            return System.currentTimeMillis().toString()
        }
        try {
            return url.substring(url.lastIndexOf("/") + 1)
        } catch (e: Exception) {
            return System.currentTimeMillis().toString()
        }
    }

    private fun ensureParentDirectory(file: File) {
        val parentFile = file.parentFile
        if(parentFile == null || !parentFile.exists()) {
            file.parentFile?.mkdirs()
        }
    }

}
