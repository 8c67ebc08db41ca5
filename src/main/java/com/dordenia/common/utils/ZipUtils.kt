/*
 * Writes a flat archive with one entry per regular file. Directories get no entries of their own,
 * and any exception turns into a false result.
 */
package com.dordenia.common.utils

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {

    /**
     * Zips every file under [folder] into [zipFile], with paths relative to the folder.
     * False when the folder does not exist or writing fails.
     */
    fun zipFolder(folder: File?, zipFile: File?): Boolean {
        // Null arguments or a path that is not a directory are rejected before zipFile is created.
        if (folder == null || zipFile == null || !folder.isDirectory) {
            return false
        }
        return try {
            // use closes the stream on success and on failure. zipFile is filtered out of the
            // walk, so an archive placed inside folder never packs itself.
            ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
                folder.walkTopDown().filter { it.isFile && it != zipFile }.forEach { file ->
                    zip.putNextEntry(ZipEntry(file.relativeTo(folder).path))
                    // The file's bytes are copied into the open entry, and closeEntry then ends it
                    // before the next file's entry starts.
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
