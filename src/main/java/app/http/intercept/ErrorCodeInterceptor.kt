/*
 * Runs after chain.proceed, so it sees the server's answer; every path returns the same Response
 * it received.
 */
package app.http.intercept

import app.http2.ApiConfig
import app.log.AppLogger
import com.dordenia.common.utils.JsonUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import servertime.ServerTimeManager

/**
 * 业务错误码检查
 *
 * Reads the "code" of a successful JSON response and logs the ones that are not CODE_OK. Code 1000
 * (the request's signed timestamp did not match the server time) also starts a refresh of the
 * server time, so the next signed request uses the corrected clock. The response itself goes on
 * unchanged: GenericResponseConverter turns the code into the caller's exception, and an HTTP error
 * status is left to retrofit and HttpExceptionMapper.
 */
class ErrorCodeInterceptor : Interceptor {

    companion object {
        private const val TAG = "ErrorCodeInterceptor"

        private const val CODE_TIME_NOT_MATCH = 1000

        // Only this much of the body is read for the check; a longer body is not an error envelope.
        private const val MAX_PEEK_BYTES = 64L * 1024
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // An HTTP error response is not read for a business code here.
        if (!response.isSuccessful) {
            return response
        }
        val contentType = response.body?.contentType()
        // Only a json subtype is checked, as in application/json; a response with another subtype
        // or no content type passes through.
        if (contentType == null || contentType.subtype != "json") {
            return response
        }

        // peekBody copies at most MAX_PEEK_BYTES without consuming the body, so the caller can
        // still read the full response. If parsing gives null, the response goes back unchanged.
        val source = JsonUtils.parseJsonObject(response.peekBody(MAX_PEEK_BYTES).string())
        if (source == null || !source.has("code")) {
            return response
        }
        val code = JsonUtils.optInt(source, "code", ApiConfig.CODE_OK)
        if (code != ApiConfig.CODE_OK) {
            AppLogger.errorWithTag(TAG, "URL=${request.url}, code=$code, msg=${JsonUtils.optString(source, "msg")}")
        }
        // This check is separate from the log, so code 1000 both logs and starts the refresh.
        if (code == CODE_TIME_NOT_MATCH) {
            ServerTimeManager.startRefresh()
        }
        return response
    }
}
