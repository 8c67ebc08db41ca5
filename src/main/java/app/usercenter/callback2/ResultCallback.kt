/*
 * Receives either a result of type T or an HTTP failure with its exception type.
 */
package app.usercenter.callback2

import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType

interface ResultCallback<T> {

    fun onSuccess(result: T)

    fun onFailure(e: BaseHttpException, type: HttpExceptionType)

}
