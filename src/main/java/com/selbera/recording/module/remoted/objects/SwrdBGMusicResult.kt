package com.selbera.recording.module.remoted.objects

import app.config.LibraryConfig
import app.storage.StorageDirs
import download.DownloadListener2
import download.DownloadRequest
import download.ResponseFileSaver
import java.io.File
import java.io.Serializable

/** Answer of /api/t2a/music/by-cat: background music by category ({"categories":[{"id","name","musics":[{"id","name","url","duration"}]}]}). */
class SwrdBGMusicResult(var categories: List<SwrdBGMusicCategory>? = null)

class SwrdBGMusicCategory(var id: String? = null, var name: String? = null, var musics: List<SwrdBGMusic>? = null)

/** A server music (url http/https, downloaded before use) or a file on the device (url is its path). */
class SwrdBGMusic(var id: String? = null, var name: String? = null, var url: String? = null, var duration: Long = 0L) : Serializable {

    fun needsDownload(): Boolean = isRemote() && localFile() == null

    /** Downloads into the download folder, under the name the URL ends in. */
    fun createDownloadRequest(listener: DownloadListener2?): DownloadRequest? =
        if (isRemote()) DownloadRequest(url, null, listener) else null

    /** The music's file on the device, null while a server music is not downloaded. */
    fun localFile(): File? {
        val path = url ?: return null
        val file = if (isRemote()) {
            File(StorageDirs.getDownloadDir(LibraryConfig.getAppContext()) ?: return null, ResponseFileSaver.getFileName(path))
        } else File(path)
        return if (file.isFile) file else null
    }

    private fun isRemote(): Boolean = url?.startsWith("http://") == true || url?.startsWith("https://") == true
}
