/*
 * Gives back certificate text, preferring a copy in the app's download directory over the one
 * packed in assets under the same name. downloadCert saves the file to that directory, which is
 * where readCachedCert later looks, and a finished download calls OaidStarter.initSdk with true.
 * getCert reads the cached file first and reads the asset only when no cached file is found, so
 * after one successful download, later calls return the downloaded copy.
 */
package app.cert

import app.config.LibraryConfig
import app.http2.DownloadHelper
import app.init.OaidStarter
import app.storage.StorageDirs
import com.dordenia.common.storage.StorageDirType
import download.DownloadListener2
import download.DownloadRequest
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

object CertLoader {

    private const val certUrl = "https://cdn.certhost.example/analytics/certs/com.selbera.recording.cert.pem"
    private const val certFileName = "sw_oaid_cert.pem"

    /**
     * Runs only on a successful download, calling initSdk again with the application context so it
     * starts once the cached file is in place.
     */
    private val downloadListener = object : DownloadListener2 {
        override fun onSuccess(downloadFile: File) {
            OaidStarter.initSdk(LibraryConfig.getAppContext(), true)
        }
    }

    // 读取缓存的证书
    private fun readCachedCert(): String? {
        // A null result here, or for a missing or non-file path, is what makes getCert read the
        // asset instead.
        val cacheFile = getCacheFile() ?: return null;
        if (!cacheFile.exists() || !cacheFile.isFile) {
            return null
        }

        return try {
            val fis = FileInputStream(cacheFile)
            val reader = BufferedReader(InputStreamReader(fis))
            val sb = StringBuilder()
            var line = reader.readLine()
            while (line != null) {
                sb.append(line).append("\n")
                line = reader.readLine()
            }
            sb.toString()
        } catch (t: Throwable) {
            ""
        }
    }

    private fun getCacheFile(): File? {
        val downloadDir = StorageDirs.getDownloadDir(LibraryConfig.getAppContext()) ?: return null
        return File(downloadDir, certFileName)
    }

    // 读取工程assets目录下的证书
    private fun readAssetCert(): String {
        return try {
            val fis = LibraryConfig.getAppContext().assets.open(certFileName)
            val reader = BufferedReader(InputStreamReader(fis))
            val sb = StringBuilder()
            var line = reader.readLine()
            while (line != null) {
                sb.append(line).append("\n")
                line = reader.readLine()
            }
            sb.toString()
        } catch (t: Throwable) {
            ""
        }
    }

    fun downloadCert() {
        DownloadHelper.startDownload(
            DownloadRequest(certUrl, certFileName, downloadListener, StorageDirType.DOWNLOAD)
        )
    }

    fun getCert(): String {
        var cert = readCachedCert()
        if (cert == null) {
            cert = readAssetCert()
        }
        return cert ?: ""
    }
}
