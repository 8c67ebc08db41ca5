/*
 * Resolves the app's storage directories from the context held by LibraryConfig. The audio, video,
 * text and image directories each come from StorageDirs.getDirByName with a fixed name, and the
 * cache directory comes from StorageDirs.getCacheDir. Record, speaker, translate and common are
 * children of audioDir() built on each call, and mkdirs runs only when the child does not yet
 * exist. When audioDir() returns null, these four also return null.
 */
package app.storage2

import app.config.LibraryConfig
import app.storage.StorageDirs
import java.io.File

/**
 * Holds no state, so every call queries StorageDirs again and returns whatever it gives at that
 * moment.
 */
object AudioPathConfig {
    private const val AUDIO_DIR_NAME = "audio"
    private const val SPEAKER_DIR_NAME = "speaker"
    private const val TEXT_DIR_NAME = "text"
    private const val IMAGE_DIR_NAME = "image"
    private const val TRANSLATE_DIR_NAME = "translate"
    private const val COMMON_DIR_NAME = "common"
    private const val RECORD_DIR_NAME = "record"
    private const val VIDEO_DIR_NAME = "video"

    fun audioDir(): File? {
        return StorageDirs.getDirByName(LibraryConfig.getAppContext(), AUDIO_DIR_NAME)
    }

    fun videoDir(): File? {
        return StorageDirs.getDirByName(LibraryConfig.getAppContext(), VIDEO_DIR_NAME)
    }

    fun textDir(): File? {
        return StorageDirs.getDirByName(LibraryConfig.getAppContext(), TEXT_DIR_NAME)
    }

    fun cacheDir(): File? {
        return StorageDirs.getCacheDir(LibraryConfig.getAppContext())
    }

    fun imageDir(): File? {
        return StorageDirs.getDirByName(LibraryConfig.getAppContext(), IMAGE_DIR_NAME)
    }

    /**
     * The child path is resolved against audioDir(); for example, an audio directory of /x/audio
     * yields /x/audio/record.
     */
    fun recordDir(): File? {
        return audioDir()?.let {
            File(it, RECORD_DIR_NAME).run {
                if (!exists()) {
                    mkdirs()
                }
                // Returns the File itself from run rather than the Boolean from mkdirs;
                // speakerDir, translateDir and commonDir do the same.
                return@run this
            }
        }
    }

    fun speakerDir(): File? {
        return audioDir()?.let {
            File(it, SPEAKER_DIR_NAME).run {
                if (!exists()) {
                    mkdirs()
                }
                return@run this
            }
        }
    }

    fun translateDir(): File? {
        return audioDir()?.let {
            File(it, TRANSLATE_DIR_NAME).run {
                if (!exists()) {
                    mkdirs()
                }
                return@run this
            }
        }
    }

    fun commonDir(): File? {
        return audioDir()?.let {
            File(it, COMMON_DIR_NAME).run {
                if (!exists()) {
                    mkdirs()
                }
                return@run this
            }
        }
    }

}
