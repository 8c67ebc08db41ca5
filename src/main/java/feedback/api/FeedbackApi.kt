/*
 * Declares the Retrofit service for feedback comments: listing all comments, listing the user's
 * own comments, uploading an image as a multipart part, and creating a comment. Every call returns
 * an RxJava Observable, and the form-encoded calls take their fields as a string map. The
 * companion builds one shared instance lazily through RetrofitFactory.
 */
package feedback.api

import app.http2.RetrofitFactory
import com.zalnevan.feedback.objects.FeedbackCommitResult
import com.zalnevan.feedback.objects.FeedbackContentResult
import com.zalnevan.feedback.objects.FeedbackUploadResult
import okhttp3.MultipartBody
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FeedbackApi {

    companion object Holder {

        @Volatile
        private var api: FeedbackApi? = null

        fun get(): FeedbackApi {
            // The volatile read skips the lock once built; the null re-check inside the lock stops
            // two concurrent first callers from both creating an instance.
            return api ?: synchronized(this) {
                api ?: RetrofitFactory.createMainService(FeedbackApi::class.java).also { api = it }
            }
        }

    }

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("https://msg.feedback.example/api/comment/list")
    fun listComments(@FieldMap params: Map<String, String>): Observable<FeedbackContentResult>

    /**
     * 上传图片
     */
    @Multipart
    @POST("https://msg.feedback.example/api/comment/images")
    fun uploadImages(@Part file: MultipartBody.Part): Observable<FeedbackUploadResult>

    /**
     * 创建feedback
     */
    @FormUrlEncoded
    @POST("https://msg.feedback.example/api/comment/create")
    fun createComment(@FieldMap params: Map<String, String>): Observable<FeedbackCommitResult>


    /**
     * 获取自己的反馈列表
     */
    @FormUrlEncoded
    @POST("https://msg.feedback.example/api/comment/mine")
    fun listMyComments(@FieldMap params: Map<String, String>): Observable<FeedbackContentResult>

}
