/*
 * Fixed description of one download, read through accessor functions; the storage type defaults to
 * DOWNLOAD when the caller leaves it out.
 */
package download

import com.dordenia.common.storage.StorageDirType

/**
 * One file to download: its URL, the name to store it under (null: taken from the URL), who hears
 * of its progress, and the storage folder it goes to.
 */
class DownloadRequest(
    private val url: String?,
    private val fileName: String?,
    private val listener: DownloadListener2?,
    private val storageDirType: StorageDirType = StorageDirType.DOWNLOAD
) {
    fun url(): String? = url

    fun fileName(): String? = fileName

    fun listener(): DownloadListener2? = listener

    fun storageDirType(): StorageDirType = storageDirType
}
