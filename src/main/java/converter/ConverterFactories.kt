/*
 * Builds a Retrofit converter factory that sends every request and response type through one Gson
 * instance. For each declared type it takes Gson's adapter for that type. Responses are read as a
 * character stream from the body. Requests are written into an in-memory buffer as UTF-8 JSON.
 * Neither method returns null, so Retrofit uses this factory for every type it reaches in its
 * factory list.
 */
package converter

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit数据转换工厂
 */
object ConverterFactories {

    /**
     * 用Gson在JSON与对象之间转换：响应体解析为接口声明的类型，@Body参数序列化为JSON请求体
     */
    fun create(gson: Gson): Converter.Factory {
        return GsonConverterFactory(gson)
    }

    private class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            return GsonResponseBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<Annotation>,
            methodAnnotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody> {
            return GsonRequestBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))
        }
    }

    private class GsonResponseBodyConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
    ) : Converter<ResponseBody, T> {

        override fun convert(value: ResponseBody): T {
            // use closes the response body even when parsing throws.
            value.use {
                // charStream decodes with the charset the body declares, and OkHttp falls back to
                // UTF-8 when none is given.
                val reader = gson.newJsonReader(it.charStream())
                val result = adapter.read(reader)
                // Trailing content after the JSON document means the body is not what was expected.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
                return result
            }
        }
    }

    private class GsonRequestBodyConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
    ) : Converter<T, RequestBody> {

        override fun convert(value: T): RequestBody {
            val buffer = Buffer()
            val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8))
            adapter.write(writer, value)
            // Closing flushes the characters the writer still holds into the buffer. Without it
            // the body read next could be empty or cut short.
            writer.close()
            return buffer.readByteString().toRequestBody(JSON_MEDIA_TYPE)
        }
    }

    /**
     * Parsed once for the object and shared by every request converter.
     */
    private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
}
