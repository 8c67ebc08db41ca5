/*
 * Creates image files in the app's cache directory and turns files into shareable Uris. Below
 * Android N it returns a plain file Uri. From N on it returns a FileProvider content Uri whose
 * authority is the package name plus AUTHORITY_SUFFIX, which must match a provider the app
 * declares.
 */
package app.usercenter.files

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.config.LibraryConfig
import java.io.File

object FileUriHelper {

    const val AUTHORITY_SUFFIX = ".jbuc.provider"

    fun getFileUri(file: File?): Uri? {
        if (file == null) {
            return null
        }

        // Any failure, such as a path outside the provider's configured roots, yields null instead
        // of throwing.
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri.fromFile(file)
            } else {
                val context = LibraryConfig.getAppContext()
                val authority = context.packageName + AUTHORITY_SUFFIX
                FileProvider.getUriForFile(context, authority, file)
            }
        } catch (ignore: Throwable) {
            null
        }
    }

    /**
     * Same Uri as getFileUri, from the given context; a path the provider does not cover throws.
     */
    fun toUri(context: Context, file: File): Uri =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) Uri.fromFile(file)
        else FileProvider.getUriForFile(context, context.packageName + AUTHORITY_SUFFIX, file)

    fun createImageFile(name: String? = null): File? {
        val dir = getCacheDirectory()
        // A null or empty name falls back to the current time in milliseconds, while "avatar"
        // gives avatar.jpg. Only the File object is built; nothing is created on disk.
        val fileName = if (name.isNullOrEmpty()) {
            System.currentTimeMillis().toString() + ".jpg"
        } else {
            name + ".jpg"
        }
        return dir?.let { File(it, fileName) }
    }

    fun getCacheDirectory(): File? {
        val context = LibraryConfig.getAppContext()
        // External cache is preferred, and the internal cache dir is the fallback when external
        // storage is unavailable.
        val externalCacheDir = context.externalCacheDir
        if (externalCacheDir != null) {
            return externalCacheDir
        }
        return context.cacheDir
    }

}
