/*
 * Retrofit interface for downloading a whole file.
 */
package download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Fetches a file from any URL, streamed so large files are not held in memory.
 */
interface DownloadApi {
    @Streaming
    @GET
    fun download(@Url url: String?): Observable<ResponseBody>
}
