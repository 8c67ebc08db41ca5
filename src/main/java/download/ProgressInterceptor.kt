/*
 * OkHttp interceptor that replaces each response body with a ProgressResponseBody wrapping it and
 * keeps the other response fields; a response without a body keeps a null body.
 */
package download

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class ProgressInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originResponse = chain.proceed(chain.request())
        return originResponse.newBuilder()
            .body(originResponse.body?.let {
                return@let ProgressResponseBody(it)
            })
            .build()
    }

}
