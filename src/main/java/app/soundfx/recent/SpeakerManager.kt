/*
 * Keeps text-to-speech speaker state: parses the speaker catalogue from an asset JSON whose file
 * name comes from a string resource, persists the recent category as JSON and the current speaker
 * as a stored object in CacheManager, seeds the speaker directory from a bundled zip when it is
 * empty, and tracks a one-time tips flag in SharedPrefs2. Readers fall back to null when nothing
 * usable is stored, except the current speaker, which falls back to a built-in default.
 */
package app.soundfx.recent

import app.storage2.AudioPathConfig
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.texttoa.pages.objects.SwrdTTASpeaker
import com.selbera.recording.module.audiofuc.texttoa.pages.objects.SwrdTTASpeakerCategory
import app.config.LibraryConfig
import app.gson.GsonProvider
import app.log.AppLogger
import app.media.ZipExtractor
import app.resource.ResourceUtils
import app.storage.CacheManager
import app.storage.SharedPrefs2
import com.google.gson.reflect.TypeToken as TypeCapture

/**
 * 音色管理 helper：常量 + 默认音色构造 + 音色列表读取 + recent/current persist。
 */
object SpeakerManager {

    const val RECENT_SPEAKER_KEY = "recent_use_speaker_key"
    const val CURRENT_SPEAKER_KEY = "current_use_speaker_key"
    const val SPEAKER_TIPS_KEY = "sp_waiyu_speaker_tips_key"

    fun getSpeakerCategories(): MutableList<SwrdTTASpeakerCategory>? {
        val appContext = LibraryConfig.getAppContext()
        val jsonStr = ResourceUtils.readAssetText(appContext, appContext.getString(R.string.sw_tta_public_wait_asset_file_name))
        if (jsonStr.isNullOrEmpty()) return null

        return try {
            // The anonymous TypeToken subclass captures the generic list type, so Gson builds
            // category objects for the elements instead of generic maps.
            val listType = object : TypeCapture<MutableList<SwrdTTASpeakerCategory>>() {}.getType()
            GsonProvider.createGson().fromJson(jsonStr, listType)
        } catch (e: Throwable) {
            null
        }
    }

    fun getRecentCategory(): SwrdTTASpeakerCategory? {
        val cachedRecentStr = CacheManager.getString(RECENT_SPEAKER_KEY)
        if (cachedRecentStr.isNullOrEmpty()) return null
        return try {
            GsonProvider.createGson().fromJson(cachedRecentStr, SwrdTTASpeakerCategory::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    fun saveRecentCategory(category: SwrdTTASpeakerCategory?) {
        // A null category or one with no speakers clears the entry rather than storing an empty
        // list.
        if (category == null || category.getSpeakers().isNullOrEmpty()) {
            CacheManager.putString(RECENT_SPEAKER_KEY, null)
            return
        }
        try {
            val json = GsonProvider.createGson().toJson(category)
            CacheManager.putString(RECENT_SPEAKER_KEY, json)
        } catch (e: Throwable) {}
    }

    /** 音色目录为空时，从 assets 解压 speaker_voice.zip 到该目录。 */
    fun copySpeakerAssets() {
        try {
            val appContext = LibraryConfig.getAppContext()
            val audioRootDir = AudioPathConfig.speakerDir()
            val speakerFiles = audioRootDir?.listFiles()
            // listFiles returns null when the path is not a readable directory; that case is
            // treated like an empty directory, so extraction runs in both cases.
            if (speakerFiles == null || speakerFiles.isEmpty()) {
                AppLogger.debugWithTag("RecordTTASpeakerHelper", "start copy asset speaker data")
                ZipExtractor.unzipFromAssets(appContext, "speaker_voice.zip", audioRootDir?.absolutePath)
            }
        } catch (e: Throwable) {
        }
    }

    fun saveCurrentSpeaker(speaker: SwrdTTASpeaker?) {
        // A null speaker is ignored, so the previously stored current speaker stays in place.
        speaker?.let { CacheManager.writeObject(CURRENT_SPEAKER_KEY, it) }
    }

    fun getCurrentSpeaker(): SwrdTTASpeaker {
        val cached = CacheManager.getObject(CURRENT_SPEAKER_KEY) as SwrdTTASpeaker?
        if (cached != null) return cached
        // Returns either the stored speaker or a fresh default, so callers never receive null.
        return createDefaultSpeaker()
    }

    /** Default speaker fallback (小云-标准女声, tag "nvsheng"). */
    fun createDefaultSpeaker(): SwrdTTASpeaker {
        return SwrdTTASpeaker().apply {
            setType("nvsheng")
            setVoice("xiaoyun")
            setName("小云-标准女声")
            setDesc("用场景 中英文混合")
        }
    }

    fun shouldShowSpeakerTips(): Boolean {
        // Returns true until markSpeakerTipsShown stores true.
        return !SharedPrefs2.getBoolean(SPEAKER_TIPS_KEY, false)
    }

    fun markSpeakerTipsShown() {
        SharedPrefs2.putBoolean(SPEAKER_TIPS_KEY, true)
    }
}
