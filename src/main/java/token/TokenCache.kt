/*
 * Keeps account tokens in an in-memory map backed by CacheManager, keyed by account id. Reads
 * check memory first and fall back to the persistent store, copying any hit into memory. Saves and
 * removals update both layers.
 */
package token

import com.dordenia.common.http.token.objects.AccountToken
import app.storage.CacheManager
import java.util.HashMap

object TokenCache {
    private const val ACCOUNT_ID_KEY = "accountId"

    private val cache: HashMap<String, AccountToken> = HashMap<String, AccountToken>()

    fun getToken(accountId: String?): AccountToken? {
        if (accountId.isNullOrEmpty()) {
            return null
        }

        val key: String = cacheKey(accountId)
        var token: AccountToken? = cache[key]
        if (token == null) {
            token = CacheManager.getObject(key) as AccountToken?
            if (token != null) {
                putToken(key, token)
            }
        }
        return token
    }

    @Synchronized
    private fun putToken(key: String, token: AccountToken) {
        cache[key] = token
    }

    fun saveToken(accountId: String?, accountToken: AccountToken?): Boolean {
        // Null or empty ids, null tokens and tokens failing isValid are rejected with false, and
        // nothing is stored.
        if (accountId.isNullOrEmpty() || accountToken == null || !accountToken.isValid()) {
            return false
        }
        val key: String = cacheKey(accountId)
        putToken(key, accountToken)
        CacheManager.writeObject(key, accountToken)
        return true
    }

    fun removeToken(accountId: String?) {
        if (accountId.isNullOrEmpty()) {
            return
        }
        val key: String = cacheKey(accountId)
        cache.remove(key)
        CacheManager.writeObject(key, null)
    }

    private fun cacheKey(accountId: String): String {
        // For example, account "42" maps to "common_access_token_42", and that key is used for
        // both the map and CacheManager.
        return "common_access_token_" + accountId
    }

    fun buildAuthHeader(accountToken: AccountToken): String {
        // A null tokenType falls back to Bearer, giving "Bearer " followed by the access token.
        val scheme = accountToken.tokenType ?: "Bearer"
        return "$scheme ${accountToken.accessToken}"
    }
}
