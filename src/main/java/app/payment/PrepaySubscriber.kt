/*
 * Passes the result of the prepay request to PaymentCenter.PrepayInfoCallback. It forwards the
 * prepay info on success and does nothing when the callback is null.
 */
package app.payment

import com.zalnevan.pay.objects.JBPrepayInfo
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import app.http2.HttpObserver

class PrepaySubscriber(private val callback: PaymentCenter.PrepayInfoCallback?) : HttpObserver<JBPrepayInfo>() {
    override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
        // Unlike the order and query subscribers, this passes on the error code as well as the
        // message. The exception type is ignored.
        callback?.onFailure(e.errorCode, e.errorMessage)
    }

    override fun onNext(t: JBPrepayInfo) {
        callback?.onSuccess(t)
    }
}
