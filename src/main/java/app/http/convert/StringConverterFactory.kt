/*
 * Gives Retrofit a converter that returns the raw response body as a String when that type is
 * requested; for any other type it returns null and leaves the type to other factories.
 */
package app.http.convert

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class StringConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type == String::class.java) {
            return Converter<ResponseBody, String> { value ->
                value.string()
            }
        }
        return null
    }

}
