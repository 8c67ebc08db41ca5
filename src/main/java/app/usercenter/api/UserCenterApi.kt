/*
 * Exposes the account HTTP endpoints as a Retrofit interface and hands out one lazily created
 * implementation of it. getService builds that implementation through RetrofitFactory on first use
 * and returns the same object afterwards. Callers subscribe to the returned RxJava Observables to
 * run the requests. Every endpoint declares an absolute URL, which Retrofit uses in place of the
 * factory's base URL. Account-scoped calls pass accountId as a query parameter, while other inputs
 * travel as form fields from a map or as a multipart part.
 */
package app.usercenter.api

import app.auth.AccountAuthRequired
import app.http2.RetrofitFactory
import com.zalnevan.uc.objects.JBUserAvatarResult
import com.zalnevan.uc.objects.JBUserCommonResult
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile
import okhttp3.MultipartBody
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

object UserCenterApi {

    @Volatile
    private var serviceInstance: AccountService? = null
    fun getService(): AccountService {
        // This is double-checked locking. The outer check avoids taking the lock once the service
        // exists, and the inner check stops two threads that both saw null from each creating a
        // service.
        if (serviceInstance == null) {
            synchronized(this) {
                if (serviceInstance == null) {
                    serviceInstance = RetrofitFactory.createMainService(AccountService::class.java)
                }
            }

        }
        // If createMainService throws, the field stays null and the next call tries to create the
        // service again.
        return serviceInstance!!
    }

    /**
     * Methods marked FormUrlEncoded send each FieldMap entry as a form field. getProfile sends its
     * token in the Authorization header, whereas getProfileById reaches the same path with an
     * accountId query parameter and the AccountAuthRequired marker.
     */
    interface AccountService {
        /** 获取用户信息;token形式 */
        @POST("https://user.jinbingsh.com/api/user")
        fun getProfile(
            @Header(value = "Authorization") authorization: String?
        ): Observable<AccountProfile>

        /** 获取用户信息;accountId形式 */
        @AccountAuthRequired
        @POST("https://user.jinbingsh.com/api/user")
        fun getProfileById(
            @Query("accountId") accountId: String
        ): Observable<AccountProfile>

        // ------------------------------------------------------------------------

        @AccountAuthRequired
        @POST("https://user.jinbingsh.com/api/logout")
        fun logout(
            @Query("accountId") accountId: String
        ): Observable<JBUserCommonResult>

        // ------------------------------------------------------------------------

        /** 请求短信验证码 */
        @FormUrlEncoded
        @POST("https://user.jinbingsh.com/api/v2/sms/code")
        fun requestSmsCode(
            @FieldMap params: Map<String, String>
        ): Observable<JBUserSmsCodeResult>

        /**
         * accountId goes into the URL query, while the binding fields from params go into the form
         * body.
         */
        @AccountAuthRequired
        @FormUrlEncoded
        @POST("https://user.jinbingsh.com/api/bind/phone")
        fun bindPhone(
            @Query("accountId") accountId: String,
            @FieldMap params: Map<String, String>
        ): Observable<JBUserCommonResult>

        /**
         * Has the same shape as bindPhone: an accountId query parameter plus form fields,
         * returning the common result type.
         */
        @AccountAuthRequired
        @FormUrlEncoded
        @POST("https://user.jinbingsh.com/api/bind/wechat")
        fun bindWechat(
            @Query("accountId") accountId: String,
            @FieldMap params: Map<String, String>
        ): Observable<JBUserCommonResult>
        // ------------------------------------------------------------------------

        @AccountAuthRequired
        @POST("https://user.jinbingsh.com/api/unbind/wechat")
        fun unbindWechat(
            @Query("accountId") accountId: String
        ): Observable<JBUserCommonResult>

        // ------------------------------------------------------------------------

        /** 手机号 + 验证码登录 */
        @FormUrlEncoded
        @POST("https://user.jinbingsh.com/api/v2/login/sms")
        fun loginBySms(
            @FieldMap params: Map<String, String>
        ): Observable<AccountToken>

        /** 微信授权登录 */
        @FormUrlEncoded
        @POST("https://user.jinbingsh.com/api/v2/login/wechat")
        fun loginByWechat(
            @FieldMap params: Map<String, String>
        ): Observable<AccountToken>

        /** 一键登录 */
        @FormUrlEncoded
        @POST("https://user.jinbingsh.com/api/v2/login/onekey")
        fun loginByOneKey(
            @FieldMap params: Map<String, String>
        ): Observable<AccountToken>

        // ------------------------------------------------------------------------

        /** 上传头像 */
        @AccountAuthRequired
        @Multipart
        @POST("https://user.jinbingsh.com/api/avatar")
        fun uploadAvatar(
            @Query("accountId") accountId: String,
            @Part file: MultipartBody.Part
        ): Observable<JBUserAvatarResult>

        /** 更新昵称 */
        @AccountAuthRequired
        @FormUrlEncoded
        @POST("https://user.jinbingsh.com/api/nickname")
        fun updateNickname(
            @Query("accountId") accountId: String,
            @FieldMap params: Map<String, String>
        ): Observable<JBUserCommonResult>

        // ------------------------------------------------------------------------

        /** 申请授权注销 */
        @AccountAuthRequired
        @FormUrlEncoded
        @POST("https://user.jinbingsh.com/api/auth/project/revoke")
        fun revokeAuthorization(
            @Query("accountId") accountId: String,
            @FieldMap params: Map<String, String>
        ): Observable<JBUserCommonResult>
    }

}
