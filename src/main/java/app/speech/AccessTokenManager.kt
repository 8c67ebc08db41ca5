/*
 * Caches two speech-service access tokens, one under the Ali keys and one under the Baidu keys, in
 * SharedPrefs2, each with an expiry timestamp in milliseconds. Callers normally go through
 * ensureAliToken or ensureBaiduToken, which use the stored token while it is unexpired and
 * otherwise request a new one through RecordingApi. A successful response overwrites both the
 * token string and its deadline. A failed response leaves the stored values as they were. Either
 * way, the outcome is reported through the optional ResultListener.
 */
package app.speech

import app.callback.Callback
import app.callback.RecordingApi
import app.config.LibraryConfig
import app.storage.SharedPrefs2
import com.zalnevan.enc.ScannerVerifyManager
import com.selbera.recording.module.remoted.objects.SwrdAccessToken

object AccessTokenManager {

    const val ALI_TOKEN_KEY = "sp_ali_access_token_key"
    const val BAIDU_TOKEN_KEY = "sp_bai_access_token_key"
    const val ALI_EXPIRED_KEY = "sp_ali_auth_expired_key"
    const val BAIDU_EXPIRED_KEY = "sp_bai_auth_expired_key"

    fun interface ResultListener {
        fun onResult(success: Boolean)
    }

    /**
     * Returns null when no token string is stored or the current time is past the stored deadline;
     * a call at exactly the deadline still counts as valid. Otherwise the stored string goes
     * through ScannerVerifyManager.verifyAndDecode and that result is returned.
     */
    fun getBaiduAccessToken(): String? {
        val encoded = SharedPrefs2.getString(BAIDU_TOKEN_KEY)
        if (encoded.isNullOrEmpty()) return null
        val expiredAt = SharedPrefs2.getLong(BAIDU_EXPIRED_KEY)
        if (System.currentTimeMillis() > expiredAt) return null
        return ScannerVerifyManager.verifyAndDecode(LibraryConfig.getAppContext(), encoded)
    }

    fun getAliAccessToken(): String? {
        val encoded = SharedPrefs2.getString(ALI_TOKEN_KEY)
        if (encoded.isNullOrEmpty()) return null
        val expiredAt = SharedPrefs2.getLong(ALI_EXPIRED_KEY)
        if (System.currentTimeMillis() > expiredAt) return null
        return ScannerVerifyManager.verifyAndDecode(LibraryConfig.getAppContext(), encoded)
    }

    /**
     * With a valid cached token, the listener is called at once with true on the caller's thread.
     * Otherwise the answer comes later from the network callback. A null listener only refreshes
     * the cache.
     */
    fun ensureAliToken(listener: ResultListener? = null) {
        val token = getAliAccessToken()
        if (token.isNullOrEmpty()) {
            fetchAliToken(listener)
        } else {
            listener?.onResult(true)
        }
    }

    fun ensureBaiduToken(listener: ResultListener? = null) {
        val token = getBaiduAccessToken()
        if (token.isNullOrEmpty()) {
            fetchBaiduToken(listener)
        } else {
            listener?.onResult(true)
        }
    }

    private fun fetchBaiduToken(listener: ResultListener?) {
        RecordingApi.refreshAccessToken(object : Callback<SwrdAccessToken> {
            override fun onSuccess(result: SwrdAccessToken) {
                // Worked example: expiresIn 3600 gives a deadline of now + 3,540,000 ms. An
                // expiresIn of 60 or less puts the deadline at or before now, so the token reads
                // as expired straight away.
                SharedPrefs2.putString(BAIDU_TOKEN_KEY, result.accessToken)
                // 提前一分钟视为过期
                SharedPrefs2.putLong(BAIDU_EXPIRED_KEY, System.currentTimeMillis() + (result.expiresIn - 60L) * 1000L)
                listener?.onResult(true)
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                listener?.onResult(false)
            }
        })
    }

    private fun fetchAliToken(listener: ResultListener?) {
        RecordingApi.fetchAccessToken(object : Callback<SwrdAccessToken> {
            override fun onSuccess(result: SwrdAccessToken) {
                SharedPrefs2.putString(ALI_TOKEN_KEY, result.accessToken)
                // 提前一分钟视为过期
                SharedPrefs2.putLong(ALI_EXPIRED_KEY, System.currentTimeMillis() + result.expiresIn * 1000L - 60_000L)
                listener?.onResult(true)
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                listener?.onResult(false)
            }
        })
    }

    /**
     * Only the token strings are removed, not their deadlines. The getters treat a missing or
     * empty token as absent, so the next ensure call fetches again.
     */
    fun clearTokens() {
        SharedPrefs2.remove(ALI_TOKEN_KEY)
        SharedPrefs2.remove(BAIDU_TOKEN_KEY)
    }
}
