/*
 * Wraps the user-center network calls and reports each outcome to a nullable ResultCallback. Each
 * public method checks its arguments and builds a string map, a multipart part or an auth header.
 * It then subscribes the matching UserCenterApi call on SchedulerUtils.io() and observes it on the
 * Android main thread. A private HttpObserver subclass per request receives the result, may update
 * TokenCache, AccountProfileStore or UserSessionManager, and then calls the listener. Argument
 * failures are reported synchronously on the caller's thread as a BaseHttpException with code -1
 * and EX_INTERNAL_TYPE, before any request is made. The object holds no fields of its own; the
 * shared state lives in the stores it calls.
 */
package app.usercenter.api

import app.http2.HttpObserver
import app.usercenter.callback.UserSessionManager
import app.usercenter.callback2.ResultCallback
import com.zalnevan.uc.objects.JBUserAvatarResult
import com.zalnevan.uc.objects.JBUserCommonResult
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile
import io.reactivex.android.schedulers.AndroidSchedulers
import scheduler.SchedulerUtils
import profile.AccountProfileStore
import token.TokenCache
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 用户中心
 *
 * - 1. 向[UserCenterApi]发起请求
 * - 2. 组装[UserCenterApi]的请求参数
 * - 3. 处理和组装返回结果
 * - 4. 回调结果到[ResultCallback]（默认线程：主线程）
 */
object UserCenter {

    /**
     * 发送验证码
     *
     * @param phoneNumber 手机号
     * @param random 验证码的id
     * @param ticket 行为验证ticket
     */
    fun requestSmsCode(phoneNumber: String?, random: String?, ticket: String?,
        listener: ResultCallback<JBUserSmsCodeResult>?) {
        //参数检查
        val isArgInvalid = phoneNumber.isNullOrEmpty()
                || random.isNullOrEmpty()
                || ticket.isNullOrEmpty()
        // An empty string is rejected just like null, so no request goes out with a blank phone
        // number, random or ticket; because this failure is delivered at once, the listener can
        // run before the method returns.
        if (isArgInvalid) {
            listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = SmsCodeCallback(listener)
        // The random value is sent as captcha_id and the ticket as captcha_verify_code; the !!
        // assertions below cannot throw because null was already rejected above.
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["phone_number"] = phoneNumber!!
        paramsMap["captcha_id"] = random!!
        paramsMap["captcha_verify_code"] = ticket!!
        // subscribeOn runs the call on the io scheduler, while observeOn moves onNext and
        // onHttpError onto the main thread; without observeOn, the callbacks would arrive on the
        // io thread instead.
        UserCenterApi.getService().requestSmsCode(paramsMap)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    /**
     * Passes the SMS code response through unchanged and writes no cache, so requesting a code has
     * no local side effect.
     */
    private class SmsCodeCallback(
        private val callback: ResultCallback<JBUserSmsCodeResult>?
    ) : HttpObserver<JBUserSmsCodeResult>() {
        override fun onNext(result: JBUserSmsCodeResult) {
            callback?.onSuccess(result)
        }

        /**
         * Errors that HttpObserver routes here keep their own code and type, unlike the -1
         * internal errors raised before the request.
         */
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e, type)
        }
    }

    /**
     * 短信验证码登录
     *
     * @param smsCodeId 验证码id
     * @param inputSmsCode 输入验证码
     */
    fun loginBySmsCode(smsCodeId: String?, inputSmsCode: String?, listener: ResultCallback<AccountToken>?) {
        //参数检查
        val isArgInvalid = smsCodeId.isNullOrEmpty()
                || inputSmsCode.isNullOrEmpty()
        // Both the code id and the typed code must be non-empty, or the listener fails with no
        // request made.
        if (isArgInvalid) {
            listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = SmsLoginCallback(listener)
        val paramsMap = mutableMapOf<String, String>()
        // The two values are sent under sms_code_id and sms_code, and nothing else is put in the
        // map.
        paramsMap["sms_code_id"] = smsCodeId!!
        paramsMap["sms_code"] = inputSmsCode!!
        UserCenterApi.getService().loginBySms(paramsMap)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    /**
     * The login callbacks only hand the AccountToken to the listener; within this object, only
     * LoadProfileCallback writes a token to TokenCache, so login alone leaves that cache unchanged
     * here.
     */
    private class SmsLoginCallback(
        private val callback: ResultCallback<AccountToken>?
    ) : HttpObserver<AccountToken>() {
        override fun onNext(result: AccountToken) {
            callback?.onSuccess(result)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e, type)
        }
    }

    /**
     * 微信登录
     *
     * @param wechatCode 微信授权code
     */
    fun loginByWechat(wechatCode: String?, listener: ResultCallback<AccountToken>?) {
        //参数检查
        val isArgInvalid = wechatCode.isNullOrEmpty()
        // A null or empty wechat code fails locally with the same -1 internal error as the other
        // checks.
        if (isArgInvalid) {
            listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = WechatLoginCallback(listener)
        val paramsMap = mutableMapOf<String, String>()
        // The authorization code is the only field sent, under the key code.
        paramsMap["code"] = wechatCode!!
        UserCenterApi.getService().loginByWechat(paramsMap)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    /**
     * Same pass-through shape as SmsLoginCallback: no cache update and no UserSessionManager call
     * on error.
     */
    private class WechatLoginCallback(
        private val callback: ResultCallback<AccountToken>?
    ) : HttpObserver<AccountToken>() {
        override fun onNext(result: AccountToken) {
            callback?.onSuccess(result)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e, type)
        }
    }

    /**
     * 一键登录
     *
     * @param oneKeyToken 一键登录token
     */
    fun loginByOneKey(oneKeyToken: String?, listener: ResultCallback<AccountToken>?) {
        //参数检查
        val isArgInvalid = oneKeyToken.isNullOrEmpty()
        // A missing one-key token fails locally before any request is made.
        if (isArgInvalid) {
            listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = OneKeyLoginCallback(listener)
        val paramsMap = mutableMapOf<String, String>()
        // The one-key token is sent under the key token.
        paramsMap["token"] = oneKeyToken!!
        UserCenterApi.getService().loginByOneKey(paramsMap)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    /**
     * Forwards the AccountToken or the error unchanged, like the other login callbacks.
     */
    private class OneKeyLoginCallback(
        private val callback: ResultCallback<AccountToken>?
    ) : HttpObserver<AccountToken>() {
        override fun onNext(result: AccountToken) {
            callback?.onSuccess(result)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e, type)
        }
    }


    /**
     * 加载登录账号资料
     *
     * @param token 登录账号的token
     */
    fun loadProfile(token: AccountToken, listener: ResultCallback<AccountProfile>?) {
        // The callback captures the token so it can be stored under the userId, which is only
        // known once the profile response arrives.
        val httpObserver = LoadProfileCallback(token, listener)
        // The profile is requested with an auth header built from the token rather than with a
        // userId; token is non-null by type, so this method has no argument check.
        UserCenterApi.getService()
                .getProfile(TokenCache.buildAuthHeader(token))
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    /**
     * Holds the token until the profile response names the account it belongs to.
     */
    private class LoadProfileCallback(
        private val token: AccountToken,
        private val callback: ResultCallback<AccountProfile>?
    ) : HttpObserver<AccountProfile>() {
        override fun onNext(result: AccountProfile) {
            //保存到缓存
            TokenCache.saveToken(result.userId, token)
            // The token and the profile are both saved before the listener runs, so code inside
            // onSuccess that reads TokenCache or AccountProfileStore sees the new entries.
            AccountProfileStore.saveProfile(result.userId, result)
            //回调
            callback?.onSuccess(result)
        }

        /**
         * A failed profile load skips UserSessionManager.handleHttpError and leaves both caches
         * untouched.
         */
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e, type)
        }
    }

    /**
     * 获取账号的个人信息（异步操作）
     *
     * @param userId 账号id（AccountProfile.userId）
     */
    fun fetchProfile(userId: String?, listener: ResultCallback<AccountProfile>? = null) {
        //参数检查
        if (userId.isNullOrEmpty()) {
            // The listener defaults to null, so a caller can fetch only to refresh
            // AccountProfileStore.
            listener?.onFailure(BaseHttpException(-1,"account id is null"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = FetchProfileCallback(listener)
        // The isNullOrEmpty check smart-casts userId to String after the early return, so no !! is
        // needed here.
        UserCenterApi.getService().getProfileById(userId)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    private class FetchProfileCallback(
        private val callback: ResultCallback<AccountProfile>?
    ) : HttpObserver<AccountProfile>() {
        /**
         * Overwrites the cached profile for result.userId with the fresh one before notifying the
         * listener.
         */
        override fun onNext(result: AccountProfile) {
            //刷新缓存
            AccountProfileStore.saveProfile(result.userId, result)
            //回调
            callback?.onSuccess(result)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            // Session-wide error handling runs first, and it still runs when listener is null.
            UserSessionManager.handleHttpError(e, type)
            callback?.onFailure(e, type)
        }
    }

    /**
     * 修改头像
     *
     * @param avatarFile 头像文件
     */
    fun uploadAvatar(userId: String?, avatarFile: File?, listener: ResultCallback<JBUserAvatarResult>?) {
        //参数检查
        val isArgInvalid = userId.isNullOrEmpty()
                || avatarFile == null
                || !avatarFile.exists()
        // A null file, or one that does not exist on disk, is rejected before any request body is
        // built.
        if (isArgInvalid) {
            listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = UploadAvatarCallback(userId, listener)
        // Any Throwable raised while building the body, the part or the call is caught and
        // reported as a -1 internal failure instead of escaping to the caller.
        try {
            // The whole file becomes the part body with the media type multipart/form-data.
            val requestBody = avatarFile!!.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The form field is named avatar and keeps the file's own name, so a file named
            // head.jpg is sent with filename head.jpg.
            val part = MultipartBody.Part.createFormData("avatar", avatarFile.name, requestBody)
            UserCenterApi.getService().uploadAvatar(userId!!, part)
                    .subscribeOn(SchedulerUtils.io()) //网络线程
                    .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                    .subscribe(httpObserver)
        } catch (e: Throwable) {
            // e.message can be null, so the reported message may be null too.
            listener?.onFailure(BaseHttpException(-1,e.message), HttpExceptionType.EX_INTERNAL_TYPE)
        }
    }

    /**
     * Keeps the userId so that the cached profile can be found once the upload returns.
     */
    private class UploadAvatarCallback(
        private val userId: String?,
        private val callback: ResultCallback<JBUserAvatarResult>?
    ) : HttpObserver<JBUserAvatarResult>() {
        override fun onNext(result: JBUserAvatarResult) {
            //刷新缓存
            val profile = AccountProfileStore.getProfile(userId)
            // Only avatarUrl is replaced, and its value comes from the response; if no profile is
            // cached for userId, the assignment is skipped and notifyProfileLoaded receives null.
            profile?.avatarUrl = result.avatarUrl
            UserSessionManager.notifyProfileLoaded(profile)
            //回调
            callback?.onSuccess(result)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            // Errors reach UserSessionManager.handleHttpError before the listener, as in
            // FetchProfileCallback.
            UserSessionManager.handleHttpError(e, type)
            callback?.onFailure(e, type)
        }
    }

    /**
     * 修改昵称
     *
     * @param userName 新的昵称
     */
    fun updateNickname(userId: String?, userName: String?, listener: ResultCallback<JBUserCommonResult>?) {
        //参数检查
        val isArgInvalid = userId.isNullOrEmpty()
                || userName.isNullOrEmpty()
        // Both the userId and the new nickname must be non-empty.
        if (isArgInvalid) {
            listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = UpdateNicknameCallback(userId, userName, listener)
        val paramsMap = mutableMapOf<String, String>()
        // Only the nickname goes into the body; userId is passed as a separate service argument.
        paramsMap["nickname"] = userName!!
        UserCenterApi.getService().updateNickname(userId!!, paramsMap)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    /**
     * Keeps the requested nickname, because the result is checked only for its status and the
     * cache is updated from the value the caller sent.
     */
    private class UpdateNicknameCallback(
        private val userId: String?,
        private val nickname: String?,
        private val callback: ResultCallback<JBUserCommonResult>?
    ) : HttpObserver<JBUserCommonResult>() {
        override fun onNext(result: JBUserCommonResult) {
            // Status 1 is the only success value; any other status, such as 0, becomes a -1 modify
            // failed error even though the HTTP call succeeded.
            if (result.status == 1) {
                //刷新缓存
                val profile = AccountProfileStore.getProfile(userId)
                profile?.nickname = nickname
                UserSessionManager.notifyProfileLoaded(profile)
                //回调
                callback?.onSuccess(result)
            } else {
                val exception = BaseHttpException(-1,"modify failed")
                callback?.onFailure(exception, HttpExceptionType.EX_INTERNAL_TYPE)
            }
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            // Session handling runs before the listener is told of the failure.
            UserSessionManager.handleHttpError(e, type)
            callback?.onFailure(e, type)
        }
    }

    /**
     * 绑定手机号
     *
     * @param userId 用户id
     * @param phoneNumber 手机号码
     * @param smsCodeId 短信验证id
     * @param inputSmsCode 短信验证码
     */
    fun bindPhone(userId: String?, phoneNumber: String?, smsCodeId: String?, inputSmsCode: String?, listener: ResultCallback<JBUserCommonResult>?) {
        //参数检查
        val isArgInvalid = userId.isNullOrEmpty()
                || phoneNumber.isNullOrEmpty()
                || smsCodeId.isNullOrEmpty()
                || inputSmsCode.isNullOrEmpty()
        // All four values must be non-empty; the phone number is checked even though it is not
        // sent.
        if (isArgInvalid) {
            listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = BindPhoneCallback(userId, phoneNumber, listener)
        // Only the code id and the code are sent, while phoneNumber is kept by the callback for
        // the local profile update.
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["sms_code_id"] = smsCodeId!!
        paramsMap["sms_code"] = inputSmsCode!!
        UserCenterApi.getService().bindPhone(userId!!, paramsMap)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    /**
     * Carries the phone number so that the cached profile can be updated once the server reports
     * status 1.
     */
    private class BindPhoneCallback(
        private val userId: String?,
        // 绑定的新手机号
        private val phoneNumber: String?,
        private val callback: ResultCallback<JBUserCommonResult>?
    ) : HttpObserver<JBUserCommonResult>() {
        override fun onNext(result: JBUserCommonResult) {
            if (result.status == 1) {
                //刷新缓存
                val profile = AccountProfileStore.getProfile(userId)

                // 通过传入的手机号更新本地profile
                profile?.phoneNumber = phoneNumber
                // This path notifies through notifyProfileBound rather than notifyProfileLoaded,
                // which the nickname and avatar paths use.
                UserSessionManager.notifyProfileBound(profile)
                //回调
                callback?.onSuccess(result)
            } else {
                val exception = BaseHttpException(-1,"modify failed")
                callback?.onFailure(exception, HttpExceptionType.EX_INTERNAL_TYPE)
            }
        }

        /**
         * Errors here skip UserSessionManager.handleHttpError and go straight to the listener.
         */
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e, type)
        }
    }

    /**
     * 换绑手机号
     *
     * @param userId 用户id
     * @param smsCodeId 短信验证id
     * @param inputSmsCode 短信验证码
     */
    fun changePhone(userId: String?, smsCodeId: String?, inputSmsCode: String?, listener: ResultCallback<JBUserCommonResult>?) {
        //参数检查
        val isArgInvalid = userId.isNullOrEmpty()
                || smsCodeId.isNullOrEmpty()
                || inputSmsCode.isNullOrEmpty()
        // Validation matches bindPhone, except that no phone number is taken.
        if (isArgInvalid) {
            listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = ChangePhoneCallback(listener)
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["sms_code_id"] = smsCodeId!!
        paramsMap["sms_code"] = inputSmsCode!!
        // The SMS code id and code are posted through revokeAuthorization for this userId, and no
        // new number is sent from here.
        UserCenterApi.getService().revokeAuthorization(userId!!, paramsMap)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    private class ChangePhoneCallback(
        private val callback: ResultCallback<JBUserCommonResult>?
    ) : HttpObserver<JBUserCommonResult>() {
        override fun onNext(result: JBUserCommonResult) {
            if (result.status == 1) {
                // The session is logged out and cleared before onSuccess runs, so the listener
                // already sees a logged-out state.
                UserSessionManager.onLogoutAndClear()
                callback?.onSuccess(result)
            } else {
                // Any status other than 1 reports failed and leaves the session as it was.
                val exception = BaseHttpException(-1,"failed")
                callback?.onFailure(exception, HttpExceptionType.EX_INTERNAL_TYPE)
            }
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e, type)
        }
    }

    /**
     * 提交微信授权code，成功后刷新本地资料
     *
     * @param userId 用户id
     * @param wechatCode 微信授权code
     */
    fun unbindPhone(userId: String?, wechatCode: String?, listener: ResultCallback<JBUserCommonResult>?) {
        //参数检查
        val isArgInvalid = userId.isNullOrEmpty()
                || wechatCode.isNullOrEmpty()
        // Both the userId and the wechat code must be non-empty.
        if (isArgInvalid) {
            listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = UnbindPhoneCallback(userId, listener)
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["code"] = wechatCode!!
        // The wechat code is posted through bindWechat under the key code.
        UserCenterApi.getService().bindWechat(userId!!, paramsMap)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    private class UnbindPhoneCallback(
        private val userId: String?,
        private val callback: ResultCallback<JBUserCommonResult>?
    ) : HttpObserver<JBUserCommonResult>() {
        override fun onNext(result: JBUserCommonResult) {
            if (result.status == 1) {
                //刷新缓存
                val profile = AccountProfileStore.getProfile(userId)
                // The nickname comes from the response, not from the caller, and wechatBindState
                // is set to 1 locally.
                profile?.nickname = result.nickname
                profile?.wechatBindState = 1
                // Listeners are told through notifyProfileRefreshed, even if no profile was cached
                // and profile is null.
                UserSessionManager.notifyProfileRefreshed(profile)
                //回调
                callback?.onSuccess(result)
            } else {
                val exception = BaseHttpException(-1,"unbind failed")
                callback?.onFailure(exception, HttpExceptionType.EX_INTERNAL_TYPE)
            }
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e, type)
        }
    }

    /**
     * 解绑账号
     *
     * @param userId 用户id
     */
    fun unbindAccount(userId: String?, listener: ResultCallback<JBUserCommonResult>?) {
        //参数检查
        val isArgInvalid = userId.isNullOrEmpty()
        if (isArgInvalid) {
            listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            return
        }
        //请求
        val httpObserver = UnbindAccountCallback(userId, listener)
        // unbindWechat takes only the userId, and no body map is built.
        UserCenterApi.getService().unbindWechat(userId!!)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    private class UnbindAccountCallback(
            private val userId: String?,
            private val callback: ResultCallback<JBUserCommonResult>?
    ) : HttpObserver<JBUserCommonResult>() {
        override fun onNext(result: JBUserCommonResult) {
            if (result.status == 1) {
                //刷新缓存
                val profile = AccountProfileStore.getProfile(userId)
                // Clears the cached nickname and sets wechatBindState to 0, the reverse of the
                // values set in UnbindPhoneCallback.
                profile?.nickname = null
                profile?.wechatBindState = 0
                // This path notifies through notifyProfileChanged.
                UserSessionManager.notifyProfileChanged(profile)
                //回调
                callback?.onSuccess(result)
            } else {
                val exception = BaseHttpException(-1,"unbind failed")
                callback?.onFailure(exception, HttpExceptionType.EX_INTERNAL_TYPE)
            }
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            callback?.onFailure(e, type)
        }
    }

    /**
     * 登出登录
     *
     * @param userId 用户id
     * @param ignoreError 忽略网络错误
     **/
    fun logout(userId: String?, ignoreError: Boolean, listener: ResultCallback<JBUserCommonResult>?) {
        // userId为空的处理，由ignoreError来决定
        if (userId.isNullOrEmpty()) {
            // With ignoreError set, an empty userId still ends the session locally and reports a
            // made-up result with status 1; without it, the call fails and nothing changes
            // locally.
            if (ignoreError) {
                UserSessionManager.onLogout()
                listener?.onSuccess(JBUserCommonResult().apply{ status = 1 })
            } else {
                listener?.onFailure(BaseHttpException(-1,"argument invalid"), HttpExceptionType.EX_INTERNAL_TYPE)
            }
            return
        }
        //请求
        val httpObserver = LogoutCallback(ignoreError, listener)
        // The server logout is keyed only by userId.
        UserCenterApi.getService().logout(userId!!)
                .subscribeOn(SchedulerUtils.io()) //网络线程
                .observeOn(AndroidSchedulers.mainThread()) //结果主线程
                .subscribe(httpObserver)
    }

    /**
     * ignoreError decides whether a server rejection or a network error still ends the local
     * session.
     */
    private class LogoutCallback(
        private val ignoreError: Boolean,
        private val callback: ResultCallback<JBUserCommonResult>?
    ) : HttpObserver<JBUserCommonResult>() {
        override fun onNext(result: JBUserCommonResult) {
            // With ignoreError false and status 0, the listener gets a failed error and the
            // session stays; with ignoreError true and the same response, onLogout runs and
            // onSuccess receives the real result, whose status is 0.
            if (ignoreError || result.status == 1) {
                UserSessionManager.onLogout()
                callback?.onSuccess(result)
            } else {
                val exception = BaseHttpException(-1,"failed")
                callback?.onFailure(exception, HttpExceptionType.EX_INTERNAL_TYPE)
            }
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            // With ignoreError set, a network error becomes success with a status-1 result,
            // matching the empty-userId branch, so in that mode this callback never calls
            // onFailure.
            if (ignoreError) {
                UserSessionManager.onLogout()
                callback?.onSuccess(JBUserCommonResult().apply{ status = 1 })
            } else {
                callback?.onFailure(e, type)
            }
        }
    }
}
