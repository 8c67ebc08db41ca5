package app.http2

/**
 * 可取消的网络请求句柄
 */
interface HttpCallback {
    /**
     * 请求是否已取消
     */
    fun isCancelled(): Boolean

    /**
     * 取消请求，结果不再回调
     */
    fun cancel()
}
