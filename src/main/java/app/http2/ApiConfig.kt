/*
 * Holds shared response codes and the base URL that Retrofit builders read, falling back to a
 * fixed default until one is set.
 */
package app.http2

object ApiConfig {

    const val CODE_OK: Int          = 0
    const val CODE_ERROR: Int       = 1

    const val CODE_SERVER_ERROR: Int = 1000
    const val CODE_LOGIN_EXPIRED: Int = 1001
    const val CODE_FORBIDDEN: Int   = 1002


    const val CODE_UNKNOWN: Int     = 9999

    private const val DEFAULT_BASE_URL: String = "http://www.api-server.example"


    /**
     * 为空时使用默认URL地址
     */
    private var baseUrl: String? = null

    /**
     * 设置基础URL地址，请勿在使用过程中频繁更改。对于已经通过[RetrofitFactory]创建的服务接口，这些接口使用时URL将不会随着此API改变
     */
    fun setBaseUrl(baseUrl: String) {
        // Not validated here; a malformed URL fails later when Retrofit reads it.
        this.baseUrl = baseUrl
    }

    /**
     * 获取当前网络请求的基础URL
     */
    fun getBaseUrl(): String {
        return baseUrl ?: DEFAULT_BASE_URL
    }
}
