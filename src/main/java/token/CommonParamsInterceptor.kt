/*
 * Decorates each outgoing OkHttp request in three steps that run in a fixed order: device headers
 * and User-Agent, then an Authorization header for account-bound Retrofit methods, then signature
 * params. The Authorization check reads the original request, while headers are added to a shared
 * builder. Signing runs on the built request, so its params see everything added before them. Only
 * the last step may change the URL or the body.
 */
package token

import app.auth.AccountAuthRequired
import app.http.AccountRequired
import app.http2.RequestParams
import app.log.AppLogger
import app.signing.RequestSigner
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

/**
 * 公共参数拦截器
 *
 * Adds to every request:
 * - the device headers of RequestParams.headers and the User-Agent of RequestParams.userAgent;
 * - "Authorization" for a service method marked @AccountAuthRequired or @AccountRequired, with the
 *   token that TokenCache holds for the request's "accountId" query parameter (none when that
 *   account has no valid token, so the server answers 401);
 * - the signature params of RequestSigner (nonce, timestamp, sign), into the form body of a
 *   form-encoded request and into the URL query of any other request. They are added last, so the
 *   signature covers every other param.
 */
class CommonParamsInterceptor : Interceptor {

    companion object {
        private const val TAG = "CommonParamsInterceptor"
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_USER_AGENT = "User-Agent"
        private const val PARAM_ACCOUNT_ID = "accountId"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        addHeaders(builder)
        // The original request is passed, not the builder, so the existing-header check sees only
        // what the service method set, not what addHeaders just put on the builder.
        addAuthorization(request, builder)
        return chain.proceed(sign(builder.build()))
    }

    private fun addHeaders(builder: Request.Builder) {
        for ((name, value) in RequestParams.headers) {
            setHeader(builder, name, value)
        }
        // User-Agent is set after the map, so it replaces any User-Agent entry that
        // RequestParams.headers holds.
        val userAgent = RequestParams.userAgent
        if (!userAgent.isNullOrEmpty()) {
            setHeader(builder, HEADER_USER_AGENT, userAgent)
        }
    }

    // A value that OkHttp refuses (for example non-ASCII text) is left out rather than failing the
    // request.
    private fun setHeader(builder: Request.Builder, name: String, value: String) {
        try {
            // header replaces any value already set under the same name, so a RequestParams header
            // overrides one the service method declared.
            builder.header(name, value)
        } catch (e: IllegalArgumentException) {
            AppLogger.errorWithTag(TAG, "header $name skipped: ${e.message}")
        }
    }

    private fun addAuthorization(request: Request, builder: Request.Builder) {
        // A header set by the service method itself is kept.
        if (!isAccountRequired(request) || request.header(HEADER_AUTHORIZATION) != null) {
            return
        }
        val token = TokenCache.getToken(request.url.queryParameter(PARAM_ACCOUNT_ID))
        if (token == null || !token.isValid) {
            AppLogger.errorWithTag(TAG, "no valid token for ${request.url.encodedPath}")
            return
        }
        builder.header(HEADER_AUTHORIZATION, TokenCache.buildAuthHeader(token))
    }

    private fun isAccountRequired(request: Request): Boolean {
        // Only Retrofit calls carry the Invocation tag; a request built by hand has none and never
        // gets the header.
        val method = request.tag(Invocation::class.java)?.method() ?: return false
        return method.isAnnotationPresent(AccountAuthRequired::class.java)
                || method.isAnnotationPresent(AccountRequired::class.java)
    }

    private fun sign(request: Request): Request {
        val signedParams = RequestSigner.buildSignedParams(request)
        val body = request.body
        if (body is FormBody) {
            val formBuilder = FormBody.Builder()
            for (i in 0 until body.size) {
                // addEncoded copies the already-encoded pairs as they are so they are not encoded
                // twice; the signed params go through add, which encodes them.
                formBuilder.addEncoded(body.encodedName(i), body.encodedValue(i))
            }
            for ((name, value) in signedParams) {
                formBuilder.add(name, value)
            }
            // The HTTP method is kept; only the body is swapped, and the URL is left as it was.
            return request.newBuilder().method(request.method, formBuilder.build()).build()
        }

        // A request with no body or a non-form body such as JSON or multipart carries the
        // signature in its query string, and its body is untouched.
        val urlBuilder = request.url.newBuilder()
        for ((name, value) in signedParams) {
            urlBuilder.addQueryParameter(name, value)
        }
        return request.newBuilder().url(urlBuilder.build()).build()
    }
}
