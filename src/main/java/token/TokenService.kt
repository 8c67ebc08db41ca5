/*
 * Retrofit interface for the token refresh endpoint, with a lazily created shared instance built
 * by RetrofitFactory under double-checked locking.
 */
package token

import com.dordenia.common.http.token.objects.AccountToken
import app.http2.RetrofitFactory
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.Call

interface TokenService {
    @POST(REFRESH_URL)
    fun refreshToken(@Header("Authorization") authorization: String?): Call<AccountToken>?

    companion object ServiceHolder {
        const val REFRESH_URL: String = "https://user.appserver.example/api/v2/token/refresh"

        @Volatile
        private var instance: TokenService? = null

        fun getService(): TokenService {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = RetrofitFactory.createMainService<TokenService>(
                            TokenService::class.java
                        )
                    }
                }
            }
            return instance!!
        }
    }
}
