/*
 * Passes the result of the order-status query to PaymentCenter.QueryCallback. A null callback
 * ignores both success and failure.
 */
package app.payment

import com.zalnevan.pay.objects.JBPayOrder
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import app.http2.HttpObserver

class QuerySubscriber(private val callback: PaymentCenter.QueryCallback?) : HttpObserver<JBPayOrder>() {
    override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
        // Only the error message reaches the caller. The code and the exception type are dropped.
        callback?.onFailure(e.errorMessage)
    }

    override fun onNext(t: JBPayOrder) {
        callback?.onSuccess(t)
    }
}
