/*
 * Maps storage kinds and directory names to File locations. Each getter prefers the app-specific
 * external files directory and falls back to a private internal directory from Context.getDir when
 * the external one is null. Every method returns null for a null context. getStorageDir reaches
 * only four of the getters, always through LibraryConfig's app context.
 */
package app.storage

import android.content.Context
import app.config.LibraryConfig
import com.dordenia.common.storage.StorageDirType
import java.io.File

/**
 * Resolves the app's storage directories.
 */
object StorageDirs {
    /**
     * Each name serves as both the external subdirectory and the internal getDir name; for
     * example, "update" gives external files/update, or else the internal app_update.
     */
    const val UPDATE_DIR_NAME: String = "update"
    const val VOICE_DIR_NAME: String = "voice"
    const val LOGGER_DIR_NAME: String = "logger"
    const val DOWNLOAD_DIR_NAME: String = "download"

    @JvmStatic
    fun getStorageDir(storageDirType: StorageDirType = StorageDirType.DOWNLOAD): File? {
        // Because when is used as an expression, it must cover every StorageDirType, so a new type
        // will not compile until it has a branch here.
        return when (storageDirType) {
            StorageDirType.UPDATE -> getUpdateDir(LibraryConfig.getAppContext())
            StorageDirType.DOWNLOAD -> getDownloadDir(LibraryConfig.getAppContext())
            StorageDirType.CACHE -> getCacheDir(LibraryConfig.getAppContext())
            StorageDirType.VOICE -> getVoiceDir(LibraryConfig.getAppContext())
        }
    }

    // With autoChoose the external cache dir is preferred, falling back to the internal one.
    @JvmStatic
    fun getCacheDir(context: Context?, autoChoose: Boolean = true): File? {
        // With autoChoose set to false, the external cache is never considered.
        return if (autoChoose) {
            (context?.externalCacheDir ?: context?.cacheDir)
        } else {
            context?.cacheDir
        }
    }

    @JvmStatic
    fun getUpdateDir(context: Context?): File? {
        // getExternalFilesDir returns null when shared storage is unavailable, and that null
        // triggers the internal fallback.
        return context?.getExternalFilesDir(UPDATE_DIR_NAME) ?: context?.getDir(UPDATE_DIR_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getLoggerDir(context: Context?): File? {
        return context?.getExternalFilesDir(LOGGER_DIR_NAME) ?: context?.getDir(LOGGER_DIR_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getExternalRootDir(context: Context?): File? {
        // Unlike the other getters, this one has no internal fallback, so it can return null even
        // with a valid context.
        return context?.getExternalFilesDir(null)
    }

    @JvmStatic
    fun getVoiceDir(context: Context?): File? {
        return context?.getExternalFilesDir(VOICE_DIR_NAME) ?: context?.getDir(VOICE_DIR_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getDirByName(context: Context?, directoryName: String?): File? {
        // A null directoryName makes getExternalFilesDir return the external root, which is the
        // same result as getExternalRootDir.
        return context?.getExternalFilesDir(directoryName) ?: context?.getDir(directoryName, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getDownloadDir(context: Context?): File? {
        return context?.getExternalFilesDir(DOWNLOAD_DIR_NAME) ?: context?.getDir(DOWNLOAD_DIR_NAME, Context.MODE_PRIVATE)
    }
}
