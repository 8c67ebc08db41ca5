/*
 * Extracts a zip archive from the app's assets into a directory, streaming entries one at a time.
 * Missing arguments make it return without doing anything, and any throwable during extraction
 * stops it silently. The input stream is closed afterwards either way.
 */
package app.media

import android.content.Context
import com.dordenia.common.utils.closeQuietly
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object ZipExtractor {

    fun unzipFromAssets(context: Context?, zipFileName: String?, outPath: String?) {
        if (context == null || zipFileName.isNullOrEmpty() || outPath.isNullOrEmpty()) {
            return
        }

        var inZip: ZipInputStream? = null
        try {
            inZip = ZipInputStream(context.assets.open(zipFileName))
            while (true) {
                // A null entry marks the end of the archive.
                val zipEntry = inZip.nextEntry ?: break

                var szName: String = zipEntry.name ?: continue

                if (zipEntry.isDirectory) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length - 1)
                    val folder = File(outPath, szName)
                    if (folder.exists() == false) {
                        folder.mkdirs()
                    } else {
                        // an already existing folder ends the extraction
                        break
                    }
                } else {
                    val file = File(outPath, szName)
                    if (file.exists() == false) {
                        file.parentFile?.mkdirs()
                        file.createNewFile()
                    }
                    // 获取文件的输出流
                    val out = FileOutputStream(file)
                    var len: Int
                    // Each chunk of up to 4 KiB is written and flushed before the next read.
                    val buffer = ByteArray(4096)
                    // 读取（字节）字节到缓冲区
                    while ((inZip.read(buffer).also {
                            len = it
                        }) != -1) {
                        // 从缓冲区（0）位置写入（字节）字节
                        out.write(buffer, 0, len)
                        out.flush()
                    }
                    out.close()
                }
            }
        } catch (t: Throwable) {
        }

        closeQuietly(inZip)
    }
}
