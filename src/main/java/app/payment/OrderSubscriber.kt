/*
 * Passes the result of the create-order request to PaymentCenter.OrderCallback: the order on
 * success, the error message on failure. A null callback ignores both results.
 */
package app.payment

import com.zalnevan.pay.objects.JBPayOrder
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import app.http2.HttpObserver

class OrderSubscriber(private val callback: PaymentCenter.OrderCallback?) : HttpObserver<JBPayOrder>() {

    /**
     * Only the message is passed on. The error code and the exception type are dropped.
     */
    override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
        callback?.onFailure(e.errorMessage)
    }

    override fun onNext(t: JBPayOrder) {
        callback?.onSuccess(t)
    }
}
