/*
 * Turns a File into a Uri: a file-scheme Uri below API 24 (N), otherwise a FileProvider content
 * Uri whose authority is the package name plus AUTHORITY_SUFFIX.
 */
package app.storage

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object FileUriHelper {
    const val AUTHORITY_SUFFIX = ".commonFileProvider"

    fun toUri(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {
            FileProvider.getUriForFile(context, context.packageName + AUTHORITY_SUFFIX, file)
        }
    }
}
