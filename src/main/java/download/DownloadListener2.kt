/*
 * Reports the stages of one download: start, bytes read against the total length, the finished
 * file, or a failure.
 */
package download

import java.io.File

/**
 * Callbacks of one download; each has an empty default, so a listener overrides only what it needs.
 */
interface DownloadListener2 {
    fun onStart() {}

    fun onProgress(bytesRead: Long, contentLength: Long) {}

    fun onSuccess(downloadFile: File) {}

    fun onError(reason: String?) {}
}
