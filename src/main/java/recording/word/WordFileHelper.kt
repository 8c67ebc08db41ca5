/*
 * Turns a text into a stored file through a chain of asynchronous callbacks. generateWords asks
 * RecordingApi.searchWord for a result, and downloadWordAudio downloads the URL that result
 * carries under storeFile's name. replaceWithFile then moves the download onto storeFile. The
 * outcome reaches CompleteListener from the last step of that chain, and the constructor values
 * are only read.
 */
package recording.word

import app.callback.Callback
import app.callback.RecordingApi
import com.selbera.recording.module.remoted.objects.SwrdWordResult
import com.dordenia.common.utils.FileUtils
import download.DownloadListener2
import download.DownloadRequest
import app.http2.DownloadHelper
import app.log.AppLogger
import java.io.File

class WordFileHelper(
    private val exportText: String?,
    private val storeFile: File?,
    private val listener: CompleteListener?
) {

    interface CompleteListener {

        /**
         * 操作完成
         * @param success 结果
         * @param file 若 [success] 为 true, [file] 为生成的文件
         */
        fun onComplete(success: Boolean, file: File? = null)
    }

    /**
     * 根据 [exportText] 生成文件并保存到 [storeFile]，生成结果通过 [listener] 回调。如果returnValue为false, 说明没有开始生成
     */
    fun generateWords(): Boolean {
        // Copied into a local so the null/empty check below smart-casts it to a non-null String
        // for searchWord.
        val exportText = exportText
        if (exportText.isNullOrEmpty() || storeFile == null) {
            // Returning false means nothing was started and the listener will not be called. True
            // means the result arrives later through the listener.
            return false
        }
        RecordingApi.searchWord(exportText, object : Callback<SwrdWordResult> {
            override fun onSuccess(data: SwrdWordResult) {
                downloadWordAudio(data)
            }

            override fun onError(code: Int, msg: String?) {
                AppLogger.errorWithTag(TAG, "failure: $code, $msg")
                listener?.onComplete(false)
            }
        })
        return true
    }

    private fun downloadWordAudio(data: SwrdWordResult) {
        val request = DownloadRequest(data.url, storeFile?.name, object : DownloadListener2 {
            override fun onSuccess(downloadFile: File) {
                replaceWithFile(downloadFile)
            }

            override fun onError(reason: String?) {
                AppLogger.errorWithTag(TAG, "download error $reason")
                // A download error goes through the same path as a missing file, so both end in
                // onComplete(false).
                replaceWithFile(null)
            }

            override fun onProgress(bytesRead: Long, contentLength: Long) {
                AppLogger.errorWithTag(TAG, "download progress $bytesRead/$contentLength")
            }
        })
        DownloadHelper.startDownload(request)
    }

    private fun replaceWithFile(file: File?) {
        if (file == null || !file.exists()) {
            listener?.onComplete(false)
        } else {
            // The old storeFile is removed before the downloaded file is copied to its path. The
            // downloaded file is deleted afterwards, leaving only storeFile.
            FileUtils.delete(storeFile)
            FileUtils.copy(file.absolutePath, storeFile?.absolutePath)
            FileUtils.delete(file)
            listener?.onComplete(true, storeFile)
        }
    }

    companion object {
        private const val TAG = "RecordGenerateWordHelper"
    }
}
