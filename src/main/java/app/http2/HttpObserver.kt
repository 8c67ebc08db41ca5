/*
 * Base observer for Rx HTTP streams that also serves as a cancellable HttpCallback. It keeps the
 * subscription's disposable for cancel and isCancelled, fires onStart once subscribed, and funnels
 * every error into onHttpError with a type tag.
 */
package app.http2

import app.http.HttpExceptionMapper
import app.log.AppLogger
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.exception.UnknownException
import io.reactivex.disposables.Disposable
import reactive.StreamObserver
import retrofit2.HttpException

abstract class HttpObserver<T> : StreamObserver<T>, HttpCallback {
    private var disposable: Disposable? = null

    open fun onStart() {
    }

    override fun isCancelled(): Boolean {
        // False before onSubscribe has run, since no disposable exists yet.
        return disposable?.isDisposed ?: false
    }

    override fun cancel() {
        this.disposable?.takeIf { !it.isDisposed }?.dispose()
    }

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
        onStart()
    }

    override fun onComplete() {
    }

    /**
     * Final so subclasses handle failures only through onHttpError; retrofit HttpExceptions are
     * mapped, anything else becomes UnknownException.
     */
    final override fun onError(e: Throwable) {
        if (e is BaseHttpException) {
            this.onHttpError(e, HttpExceptionType.EX_INTERNAL_TYPE)
        } else if (e is retrofit2.HttpException) {
            this.onHttpError(HttpExceptionMapper.toBaseHttpException(e), HttpExceptionType.EX_STD_HTTP_TYPE)
        } else {
            this.onHttpError(UnknownException(e.message), HttpExceptionType.EX_UNKNOWN_TYPE)
        }
    }

    open fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
        AppLogger.error("HTTP ERROR $e, $type")
    }

}
