/*
 * Rethrows any exception raised further down the interceptor chain as an IOException built from
 * its message and cause.
 */
package app.http.intercept

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ExceptionWrapInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: Exception) {
            throw IOException(e.message, e.cause)
        }
    }

}
