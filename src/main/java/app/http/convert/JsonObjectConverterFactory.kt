/*
 * Supplies a converter only when the requested response type is JSONObject, and returns null
 * otherwise so Retrofit asks the next registered factory. The converter reads the body as text,
 * parses it, and returns only the object under "data" when "code" is zero.
 */
package app.http.convert

import com.dordenia.common.http.exception.ConvertEntityException
import com.dordenia.common.utils.JsonUtils

import java.lang.reflect.Type

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Converter
import retrofit2.Retrofit

class JsonObjectConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type == JSONObject::class.java) {
            return Converter<ResponseBody, JSONObject> { value ->
                val objectStr = value.string()
                val source = JsonUtils.parseJsonObject(objectStr)
                if (source == null) {
                    throw ConvertEntityException("convert to JSONObject error")
                }
                val code = JsonUtils.optInt(source, "code")
                val msg = JsonUtils.optString(source, "msg")
                val data = JsonUtils.optJsonObject(source, "data")
                // A non-zero code or a missing data object raises the same exception as a failed
                // parse.
                if (code != 0 || data == null) {
                    throw ConvertEntityException("convert to JSONObject error")
                }
                data
            }
        }

        return null
    }

}
