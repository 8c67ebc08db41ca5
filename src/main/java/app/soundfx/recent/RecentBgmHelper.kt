/*
 * Caches one background-music category as Gson JSON under a single key: saving a null or
 * track-less category clears the entry, and reading returns null when the entry is empty or does
 * not parse.
 */
package app.soundfx.recent

import com.selbera.recording.module.remoted.objects.SwrdBGMusicCategory
import app.gson.GsonProvider
import app.storage.CacheManager

/**
 * BGM 最近使用缓存（recent_use_bgm_key）。分类为空或无曲目时清空缓存。
 */
object RecentBgmHelper {

    const val RECENT_BGM_KEY = "recent_use_bgm_key"

    fun getRecentBgm(): SwrdBGMusicCategory? {
        val cached = CacheManager.getString(RECENT_BGM_KEY)
        if (cached.isNullOrEmpty()) return null
        return try {
            GsonProvider.createGson().fromJson(cached, SwrdBGMusicCategory::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    fun saveRecentBgm(category: SwrdBGMusicCategory?) {
        if (category == null || category.getMusicList().isNullOrEmpty()) {
            CacheManager.putString(RECENT_BGM_KEY, null as String?)
            return
        }
        try {
            val json = GsonProvider.createGson().toJson(category)
            CacheManager.putString(RECENT_BGM_KEY, json)
        } catch (e: Throwable) {
        }
    }
}
