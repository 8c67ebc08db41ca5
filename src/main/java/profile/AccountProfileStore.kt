/*
 * Looks a profile up in an in-memory map first and in CacheManager on a miss, copying a disk hit
 * into the map; save and remove write both layers. Only the map is locked, so CacheManager reads
 * and writes happen outside the lock.
 */
package profile

import app.storage.CacheManager
import com.dordenia.common.profile.objects.AccountProfile

/**
 * 账号资料缓存：按账号id保存在内存和 CacheManager 中，与 TokenCache 相同。
 */
object AccountProfileStore {

    private val cache = HashMap<String, AccountProfile>()

    fun getProfile(accountId: String?): AccountProfile? {
        if (accountId.isNullOrEmpty()) return null
        val key = cacheKey(accountId)
        return synchronized(cache) { cache[key] } ?: CacheManager.getObject<AccountProfile>(key)?.also {
            synchronized(cache) { cache[key] = it }
        }
    }

    /** A null id or profile stores nothing. */
    fun saveProfile(accountId: String?, profile: AccountProfile?) {
        if (accountId.isNullOrEmpty() || profile == null) return
        val key = cacheKey(accountId)
        synchronized(cache) { cache[key] = profile }
        CacheManager.writeObject(key, profile)
    }

    fun removeProfile(accountId: String?) {
        if (accountId.isNullOrEmpty()) return
        val key = cacheKey(accountId)
        synchronized(cache) { cache.remove(key) }
        CacheManager.writeObject(key, null)
    }

    /**
     * Example: account id 42 maps to common_account_profile_42 in both layers.
     */
    private fun cacheKey(accountId: String) = "common_account_profile_$accountId"
}
