/*
 * Turns a failed Retrofit response into a BaseHttpException, adding the body's code and msg when
 * it parses as JSON.
 */
package app.http2

import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.utils.JsonUtils
import java.io.IOException
import retrofit2.Response

@Throws(IOException::class)
fun <T> Response<T>.toHttpException(): BaseHttpException {

    val code = this.code()
    val msg = this.message()

    // string() consumes the body and may throw IOException; empty or non-JSON bodies give the
    // two-argument form.
    val errorStr = this.errorBody()?.string()
    if (!errorStr.isNullOrEmpty()) {
        val jsonObject = JsonUtils.parseJsonObject(errorStr)
        if (jsonObject != null) {
            val errNo = JsonUtils.optInt(jsonObject, "code", 0)
            val errMsg = JsonUtils.optString(jsonObject, "msg")
            return BaseHttpException(code, msg, errNo, errMsg)
        }
    }
    return BaseHttpException(code, msg)
}
