/*
 * Builds three OkHttp client variants that differ in timeouts and interceptors: default,
 * short-timeout and light. Each getter builds a fresh client on every call, so each result has its
 * own connection pool and dispatcher. Application interceptors run in the order added. The
 * exception-wrapping one is therefore outermost. Logging is added only in debug mode and sits
 * innermost, seeing the request as the others pass it on.
 */
package app.http2

import app.config.LibraryConfig
import app.http.intercept.ErrorCodeInterceptor
import app.http.intercept.ExceptionWrapInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import token.CommonParamsInterceptor

object OkHttpClients {

    private const val DEFAULT_CONNECT_TIMEOUT: Long = 30
    private const val DEFAULT_READ_TIMEOUT: Long = 30
    private const val DEFAULT_WRITE_TIMEOUT: Long = 30

    /**
     * Four seconds each, against thirty for the other clients, so a stalled connect, read or write
     * fails much sooner.
     */
    private const val SHORT_CONNECT_TIMEOUT: Long = 4
    private const val SHORT_READ_TIMEOUT: Long = 4
    private const val SHORT_WRITE_TIMEOUT: Long = 4

    /**
     * 超时时间较短的客户端
     */
    fun getShortTimeoutClient(): OkHttpClient {
        return buildShortTimeoutClient()
    }

    /**
     * 最常规的OkHttpClient使用
     */
    fun getDefaultClient(): OkHttpClient {
        return buildDefaultClient()
    }

    /**
     * 轻量级客户端。
     * 不添加公共参数和错误代码拦截
     */
    fun getLightClient(): OkHttpClient {
        return buildLightClient()
    }

    // private builder methods
    private fun buildShortTimeoutClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(SHORT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(SHORT_READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(SHORT_WRITE_TIMEOUT, TimeUnit.SECONDS)

        builder.addInterceptor(createHeaderInterceptor())
        builder.addInterceptor(createCommonInterceptor())
        builder.addInterceptor(createErrorInterceptor())
        // Logging is added last in each builder so it runs after the other application
        // interceptors.
        if (LibraryConfig.isDebugMode) {
            builder.addInterceptor(createLoggingInterceptor())
        }
        return builder.build()
    }

    private fun buildDefaultClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
        builder.addInterceptor(createHeaderInterceptor())
        builder.addInterceptor(createCommonInterceptor())
        builder.addInterceptor(createErrorInterceptor())
        if (LibraryConfig.isDebugMode) {
            builder.addInterceptor(createLoggingInterceptor())
        }
        return builder.build()
    }

    /**
     * Only the exception-wrapping interceptor and debug logging are added; the common-params and
     * error-code interceptors are skipped.
     */
    private fun buildLightClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
        builder.addInterceptor(createHeaderInterceptor())
        if (LibraryConfig.isDebugMode) {
            builder.addInterceptor(createLoggingInterceptor())
        }
        return builder.build()
    }


    private fun createHeaderInterceptor(): Interceptor {
        return ExceptionWrapInterceptor()
    }


    private fun createErrorInterceptor(): Interceptor {
        return ErrorCodeInterceptor()
    }

    private fun createCommonInterceptor(): Interceptor {
        return CommonParamsInterceptor()
    }

    /**
     * Only called when debug mode is on, so the level resolves to BODY, which logs full request
     * and response bodies.
     */
    private fun createLoggingInterceptor(): Interceptor {
        val interceptor = HttpLoggingInterceptor().apply {
            setLevel(if (LibraryConfig.isDebugMode) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        }
        return interceptor
    }
}
