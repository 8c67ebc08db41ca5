/*
 * Forwards download events to a DownloadListener2 by posting each one onto the given Handler, so
 * callbacks run on that handler's thread; a null handler or listener drops them. Start, success
 * and error are posted every time, while progress is posted at most once per LIMIT_SEND_SPACE
 * milliseconds.
 */
package download

import android.os.Handler
import java.io.File

class DownloadDelivery(
    private val handler: Handler?,
    private val listener: DownloadListener2?
) {

    private var lastProgressTime = 0L;

    fun onProgress(downloadSize: Long, totalSize: Long) {
        val curTime = System.currentTimeMillis()
        // Throttle example: after a post at 1000 ms, a call at 1080 is dropped and one at 1100 is
        // posted. The first call always passes because lastProgressTime starts at 0.
        if(curTime - lastProgressTime >= LIMIT_SEND_SPACE) {
            handler?.post {
                postProgress(downloadSize, totalSize)
            }
            lastProgressTime = curTime
        }
    }

    fun notifySuccess(downloadFile: File) {
        handler?.post {
            postSuccess(downloadFile)
        }
    }

    fun notifyError(errorMessage: String?) {
        handler?.post {
            postError(errorMessage)
        }
    }

    fun notifyStart() {
        handler?.post {
            postStart()
        }
    }

    private fun postStart() {
        listener?.onStart()
    }

    private fun postProgress(downloadSize: Long, totalSize: Long) {
        listener?.onProgress(downloadSize, totalSize)
    }

    private fun postSuccess(downloadFile: File) {
        listener?.onSuccess(downloadFile)
    }

    private fun postError(errorMessage: String?) {
        listener?.onError(errorMessage)
    }

    private companion object {
        /**
         * 进度更新间隔
         */
        private const val LIMIT_SEND_SPACE = 100L
    }

}
