/*
 * Persists a single recently used sound effect category as Gson JSON under recentKey through
 * CacheManager and reads it back. save clears the entry when there is nothing to keep, and load
 * returns null whenever the entry is absent or unreadable.
 */
package app.soundfx.recent

import app.gson.GsonProvider
import app.storage.CacheManager
import com.selbera.recording.module.remoted.objects.SwrdSoundEffectCategory

/** 最近使用音效的轻量缓存 */
object RecentEffectCache {
    const val recentKey = "recent_use_sf_key"

    /**
     * 保存最近使用，仅当有音效时才保存；空则清空
     * @param recent 最近使用的音效分类信息；若为空或无音效则清空缓存
     */
    fun save(recent: SwrdSoundEffectCategory?) {
        // A category with a null or empty effects list counts as nothing to remember, so null is
        // written in place of any earlier JSON.
        if (recent == null || recent.effects.isNullOrEmpty()) {
            CacheManager.putString(recentKey, null)
            return
        }
        // Any serialization failure is swallowed, and the previously stored value under recentKey
        // stays as it was.
        try {
            val json = GsonProvider.createGson().toJson(recent)
            CacheManager.putString(recentKey, json)
        } catch (_: Throwable) {
        }
    }

    /**
     * 加载最近使用
     * @return 最近使用的音效分类信息，若无则返回null
     */
    fun load(): SwrdSoundEffectCategory? {
        val json = CacheManager.getString(recentKey)
        // Both a missing entry and an empty string mean nothing was saved. Malformed JSON below
        // also yields null instead of throwing.
        if (json.isNullOrEmpty()) return null
        return try {
            GsonProvider.createGson().fromJson(json, SwrdSoundEffectCategory::class.java)
        } catch (_: Throwable) {
            null
        }
    }
}
