/*
 * Unwraps a response body to its payload: a delegate decodes the whole envelope, a code of zero
 * returns its data, and any other outcome is thrown as an exception.
 */
package app.http.convert

import com.dordenia.common.http.converter.GenericResponseEntity
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.ConvertEntityException
import com.dordenia.common.http.exception.TimeNotMatchException

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Converter

class GenericResponseConverter<T>(
    val delegate: Converter<ResponseBody, GenericResponseEntity<T>>?
) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        val entity = delegate?.convert(value)
        if (entity != null && entity.code == 0) {
            return entity.data
        }
        // A null delegate also ends up here, because the safe call above then leaves entity null.
        if (entity == null) {
            throw ConvertEntityException("convert entity error")
        }
        if (entity.code == 1000) {
            throw TimeNotMatchException()
        }
        throw BaseHttpException(entity.code, entity.message)
    }

}
