/*
 * Converts a Retrofit HttpException into a BaseHttpException, adding a business code and message
 * when the error body parses as a JSON object.
 */
package app.http

import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.utils.JsonUtils
import retrofit2.HttpException

/**
 * 网络异常转换翻译
 */
object HttpExceptionMapper {

    public fun toBaseHttpException(e: HttpException): BaseHttpException {
        // 网络请求返回的http状态码
        val httpCode = e.code()
        // 网络请求返回的http原始错误文本
        val httpMessage = e.message()

        // 读取http返回的错误内容，解析业务错误码和业务错误文本
        val errorText = e.response()?.errorBody()?.string()
        if (!errorText.isNullOrEmpty()) {
            // A body that does not parse falls through to the status-only result, and a missing
            // "code" field becomes 0.
            JsonUtils.parseJsonObject(errorText)?.let { jsonObject ->
                val businessCode = JsonUtils.optInt(jsonObject, "code", 0)
                val businessMessage = JsonUtils.optString(jsonObject, "msg")
                return BaseHttpException(httpCode, httpMessage, businessCode, businessMessage)
            }
        }

        return BaseHttpException(httpCode, httpMessage)
    }

}
