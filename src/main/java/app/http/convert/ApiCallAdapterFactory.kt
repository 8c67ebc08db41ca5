/*
 * Wraps Retrofit's declared return type before asking the delegate, so the delegate parses the
 * whole envelope and only the unwrapped data reaches the caller.
 */
package app.http.convert

import com.dordenia.common.http.converter.GenericResponseEntity
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * 通用响应结构的转换工厂：响应体先由[delegate]解析为GenericResponseEntity<T>，
 * 再由GenericResponseConverter检查code并取出data；请求体的转换直接交给[delegate]。
 */
class ApiCallAdapterFactory(private val delegate: Converter.Factory) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // For example, a method returning User asks the delegate for GenericResponseEntity<User>.
        val entityType = TypeToken.getParameterized(GenericResponseEntity::class.java, type).type
        // If the delegate cannot convert the envelope type, null tells Retrofit to try its next
        // converter factory.
        @Suppress("UNCHECKED_CAST")
        val entityConverter = delegate.responseBodyConverter(entityType, annotations, retrofit)
                as Converter<ResponseBody, GenericResponseEntity<Any>>?
                ?: return null
        return GenericResponseConverter(entityConverter)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Request bodies are not wrapped.
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }
}
