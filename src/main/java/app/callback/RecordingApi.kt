/*
 * Wraps the app's remote calls in one-shot requests that report back through a Callback with
 * onSuccess or onError. Each public method checks its inputs and builds the parameters, such as a
 * session token, a form or JSON body, or a signed query map. It then gets an Observable from
 * ApiServices, runs it on the IO scheduler and delivers the result on the Android main thread
 * through one of the nested HttpObserver subclasses. Those observers forward onNext to onSuccess
 * and onHttpError to onError, and only the order-record observer also hands the error to
 * UserCenter. A null callback is allowed everywhere, and then results and errors are dropped.
 */
package app.callback

import app.api.ApiServices
import app.http2.HttpObserver
import usage.UsageEntity
import app.usercenter.UserCenter
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.remoted.objects.SwrdAccessToken
import com.selbera.recording.module.remoted.objects.SwrdBGMusicResult
import com.selbera.recording.module.remoted.objects.SwrdBaiOcrResult
import com.selbera.recording.module.remoted.objects.SwrdBaiTransResult
import com.selbera.recording.module.remoted.objects.SwrdBannerResult
import com.selbera.recording.module.remoted.objects.SwrdOrderRecordResult
import com.selbera.recording.module.remoted.objects.SwrdQAResult
import com.selbera.recording.module.remoted.objects.SwrdSoundEffectResult
import com.selbera.recording.module.remoted.objects.SwrdTextTemplateResult
import com.selbera.recording.module.remoted.objects.SwrdTrailResult
import com.selbera.recording.module.remoted.objects.SwrdTrailStatus
import com.selbera.recording.module.remoted.objects.SwrdUsageStatus
import com.selbera.recording.module.remoted.objects.SwrdUsageUpload
import com.selbera.recording.module.remoted.objects.SwrdWordResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.utils.Md5Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import okhttp3.FormBody
import okhttp3.MediaType
import org.json.JSONObject

/**
 * Holds no state between calls, so the methods can be called in any order and any number of times;
 * each call starts its own request with its own observer.
 */
object RecordingApi {

    /**
     * Sends one usage record, converted by toUploadData, together with the current session token;
     * the server's reply reaches the callback as a SwrdUsageUpload.
     */
    fun uploadUsage(
        usageEntity: UsageEntity?,
        callback: Callback<SwrdUsageUpload>?
    ) {
        // Input failures are reported with code -1 at once on the calling thread, before any
        // request starts, while network results arrive later on the main thread.
        if (usageEntity == null) {
            callback?.onError(-1, "usageEntity is null")
            return
        }

        val subscriber = UsageUploadCallback(callback)
        // The token is read at call time, so a logout or new login between calls is picked up by
        // the next request.
        val sessionId = UserCenter.getSessionToken()
        // subscribeOn puts the network work on an IO thread, and observeOn moves onNext and
        // onHttpError to the main thread, so callbacks may update views directly; every method
        // below uses the same pair.
        ApiServices.mainApiInstance().reportUsage(sessionId, usageEntity.toUploadData())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Asks the main API for a SwrdAccessToken tied to the current session token.
     */
    fun fetchAccessToken(callback: Callback<SwrdAccessToken>?) {
        val subscriber = AccessTokenCallback(callback)
        val observable = ApiServices.mainApiInstance().getAccessToken(UserCenter.getSessionToken())
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Loads the order records for the current session; a failure here also goes through UserCenter
     * in OrderRecordCallback before reaching the callback.
     */
    fun fetchOrderRecords(callback: Callback<SwrdOrderRecordResult>?) {
        val subscriber = OrderRecordCallback(callback)
        val observable = ApiServices.mainApiInstance().getOrderRecords(UserCenter.getSessionToken())
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Calls the translation endpoint of the Baidu API instance with a query map signed per
     * request; all three strings must be non-empty, or the callback gets -1 and no request is
     * sent.
     */
    fun translateText(
        transText: String?,
        fromLanguage: String?,
        toLanguage: String?,
        callback: Callback<SwrdBaiTransResult>?
    ) {
        if (transText.isNullOrEmpty() || fromLanguage.isNullOrEmpty() || toLanguage.isNullOrEmpty()) {
            callback?.onError(-1, "trans text is null or empty, or language config failure")
            return
        }

        val subscriber = TranslationCallback(callback)
        val map = HashMap<String, String>()
        // The salt is the current time in milliseconds, so the sign differs on each call even for
        // the same text.
        val salt = System.currentTimeMillis().toString()
        // The signed string joins the app id literal, the untouched text, the salt and the key
        // literal with no separators, in that order; for text "hello" and salt "12345" the middle
        // part is "hello12345". The text hashed here must be exactly the text sent as q.
        val signText = "YOUR_BAIDU_APP_ID" + transText + salt + "YOUR_BAIDU_SECRET_KEY"
        val sign: String? = Md5Utils.md5OfString(signText)
        map["q"] = transText
        map["from"] = fromLanguage
        map["to"] = toLanguage
        map["appid"] = "YOUR_BAIDU_APP_ID"
        map["salt"] = salt
        // If the MD5 helper returns null, the request still goes out with an empty sign.
        map["sign"] = sign ?: ""
        val observable = ApiServices.baiduApiInstance().translate(map)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Calls getBaiduToken on the main API with the session token and delivers the reply as a
     * SwrdAccessToken.
     */
    fun refreshAccessToken(callback: Callback<SwrdAccessToken>?) {
        val subscriber = TokenRefreshCallback(callback)
        val observable = ApiServices.mainApiInstance().getBaiduToken(UserCenter.getSessionToken())
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Sends a base64 image to the Baidu API instance for text recognition; the token goes to
     * recognizeText as its own argument and the image as form data.
     */
    fun recognizeImage(
        token: String?,
        imageBase64: String?,
        callback: Callback<SwrdBaiOcrResult>?
    ) {
        if (token.isNullOrEmpty() || imageBase64.isNullOrEmpty()) {
            callback?.onError(-1, "invalid token or image data")
            return
        }

        val subscriber = OcrCallback(callback)
        // FormBody.Builder.add form-encodes the value, so "+", "/" and "=" in the base64 text are
        // percent-escaped; for example "ab+/=" goes out as "ab%2B%2F%3D".
        val content = FormBody.Builder()
            .add("image", imageBase64)
            .build()
        val observable = ApiServices.baiduApiInstance().recognizeText(token, content)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Submits invoice details for an order; all four fields must be non-empty, or the callback
     * gets -1 and no request is sent. The response is passed on as a raw JSONObject.
     */
    fun submitInvoice(
        orderNo: String?,
        taitou: String?,
        suihao: String?,
        email: String?,
        callback: Callback<JSONObject>?
    ) {
        if (orderNo.isNullOrEmpty() || taitou.isNullOrEmpty() || suihao.isNullOrEmpty() || email.isNullOrEmpty()) {
            callback?.onError(-1, "invalid token or image data")
            return
        }

        val subscriber = OrderInfoCallback(callback)
        // LinkedHashMap keeps the entries in the order they are put below (title, tax_id, mail,
        // order_no) when the map is iterated; taitou and suihao go under "title" and "tax_id"
        // unchanged.
        val map = LinkedHashMap<String, String>()
        map["title"] = taitou
        map["tax_id"] = suihao
        map["mail"] = email
        map["order_no"] = orderNo
        val observable = ApiServices.mainApiInstance().submitInvoice(map)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
    /**
     * Fetches the Q&A content without a session token or parameters.
     */
    fun fetchQa( callback: Callback<SwrdQAResult>?) {
        val subscriber = QaCallback(callback)
        val observable = ApiServices.mainApiInstance().getQa()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)

    }
    /**
     * Calls resetTrial on the main API without a session token or parameters, and reports the
     * reply as a SwrdTrailStatus.
     */
    fun fetchTrailStatus(callback: Callback<SwrdTrailStatus>?) {
        val subscriber = TrailStatusCallback(callback)
        val observable = ApiServices.mainApiInstance().resetTrial()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)

    }

    /**
     * Queries trial data for one feature through queryTrial; the map holds only feature_code, the
     * feature's code turned into a string.
     */
    fun fetchTrailResult(funcType: SwrdFuncType?, callback: Callback<SwrdTrailResult>?) {
        // A null feature type gives no feature_code, so the call ends with -1 before any request.
        if (funcType == null) {
            callback?.onError(-1, "funcType is null")
            return
        }

        val subscriber = TrailResultCallback(callback)
        val map = HashMap<String, String>()
        map["feature_code"] = funcType.featureCode.toString()
        val observable = ApiServices.mainApiInstance().queryTrial(map)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)

    }

    /**
     * Fetches banners without parameters or a session token.
     */
    fun fetchBanners(callback: Callback<SwrdBannerResult>?) {
        val subscriber = BannerCallback(callback)
        val observable = ApiServices.mainApiInstance().getBanners()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Fetches text templates without parameters or a session token.
     */
    fun fetchTextTemplates(callback: Callback<SwrdTextTemplateResult>?) {
        val subscriber = TextTemplateCallback(callback)
        val observable = ApiServices.mainApiInstance().getTextTemplates()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Posts wordText as a JSON body, with the session token, to convertToDocx and reports the
     * reply as a SwrdWordResult; null or empty text ends with -1.
     */
    fun searchWord(wordText: String?, callback: Callback<SwrdWordResult>?) {
        if (wordText.isNullOrEmpty()) {
            callback?.onError(-1, "invalid word text data")
            return
        }

        val subscriber = WordSearchCallback(callback)
        // JSONObject escapes the text, so a word such as a"b is sent as {"content":"a\"b"} and the
        // JSON stays well formed.
        val params = JSONObject().apply {
            put("content", wordText)
        }
        val sessionId = UserCenter.getSessionToken()
        // With no charset in the media type, OkHttp encodes the string as UTF-8 and sends the type
        // as application/json; charset=utf-8.
        val body = RequestBody.create(
            with(MediaType) { "application/json".toMediaType() },
            params.toString()
        )

        val observable = ApiServices.mainApiInstance().convertToDocx(sessionId, body)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Takes the same input and builds the same feature_code map as fetchTrailResult, but sends it
     * to reportTrial and reads the reply as a SwrdTrailStatus.
     */
    fun fetchFeatureStatus(funcType: SwrdFuncType?, callback: Callback<SwrdTrailStatus>?) {
        if (funcType == null) {
            callback?.onError(-1, "funcType is null")
            return
        }

        val subscriber = FeatureStatusCallback(callback)
        val map = HashMap<String, String>()
        map["feature_code"] = funcType.featureCode.toString()
        val observable = ApiServices.mainApiInstance().reportTrial(map)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Fetches sound effects without parameters or a session token.
     */
    fun fetchSoundEffects(callback: Callback<SwrdSoundEffectResult>?) {
        val subscriber = SoundEffectCallback(callback)
        val observable = ApiServices.mainApiInstance().getSoundEffects()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Asks queryUsage for one feature's usage state, sending both the session token and
     * feature_code, so the answer belongs to the logged-in user.
     */
    fun fetchUsageStatus(
        funcType: SwrdFuncType?,
        callback: Callback<SwrdUsageStatus>?
    ) {
        if (funcType == null) {
            callback?.onError(-1, "funcType is null")
            return
        }

        val subscriber = UsageStatusCallback(callback)
        val map = HashMap<String, String>()
        map["feature_code"] = funcType.featureCode.toString()
        val sessionId = UserCenter.getSessionToken()
        val observable = ApiServices.mainApiInstance().queryUsage(sessionId, map)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Fetches background music without parameters or a session token.
     */
    fun fetchBgMusic(callback: Callback<SwrdBGMusicResult>?) {
        val subscriber = BgMusicCallback(callback)
        val observable = ApiServices.mainApiInstance().getBgMusic()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Each nested observer adapts one response type to Callback: onNext goes to onSuccess, and
     * onHttpError goes to onError with the exception's errorCode and errorMessage. The
     * HttpExceptionType is not passed on to the callback.
     */
    class UsageUploadCallback(
        private val cb: Callback<SwrdUsageUpload>?
    ) : HttpObserver<SwrdUsageUpload>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdUsageUpload) {
            cb?.onSuccess(response)
        }
    }

    /**
     * Serves fetchAccessToken; refreshAccessToken uses TokenRefreshCallback, which behaves the
     * same for the same response type.
     */
    class AccessTokenCallback(
        private val cb: Callback<SwrdAccessToken>?
    ) : HttpObserver<SwrdAccessToken>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdAccessToken) {
            cb?.onSuccess(response)
        }
    }

    class OrderRecordCallback(
        private val cb: Callback<SwrdOrderRecordResult>?
    ) : HttpObserver<SwrdOrderRecordResult>() {

        /**
         * The only observer here that uses the HttpExceptionType, which it passes to UserCenter
         * together with the exception.
         */
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            // A refused session (401; 10009: logged in elsewhere) logs out, as the VIP calls do.
            UserCenter.handleHttpError(e, type)
            // The caller's callback runs after UserCenter has handled the error, so it sees
            // whatever state UserCenter changed.
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdOrderRecordResult) {
            cb?.onSuccess(response)
        }
    }

    class TranslationCallback(
        private val cb: Callback<SwrdBaiTransResult>?
    ) : HttpObserver<SwrdBaiTransResult>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdBaiTransResult) {
            cb?.onSuccess(response)
        }
    }

    class TokenRefreshCallback(
        private val cb: Callback<SwrdAccessToken>?
    ) : HttpObserver<SwrdAccessToken>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdAccessToken) {
            cb?.onSuccess(response)
        }
    }

    class OcrCallback(
        private val cb: Callback<SwrdBaiOcrResult>?
    ) : HttpObserver<SwrdBaiOcrResult>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdBaiOcrResult) {
            cb?.onSuccess(response)
        }
    }

    /**
     * Passes the invoice reply on untouched; reading its fields is left to the callback.
     */
    class OrderInfoCallback(
        private val cb: Callback<JSONObject>?
    ) : HttpObserver<JSONObject>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: JSONObject) {
            cb?.onSuccess(response)
        }
    }
    class QaCallback(
        private val cb: Callback<SwrdQAResult>?
    ) : HttpObserver<SwrdQAResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }
        override fun onNext(response: SwrdQAResult) {
            cb?.onSuccess(response)
        }
    }
    /**
     * TrailStatusCallback and FeatureStatusCallback both carry SwrdTrailStatus but serve
     * fetchTrailStatus and fetchFeatureStatus respectively.
     */
    class TrailStatusCallback(
        private val cb: Callback<SwrdTrailStatus>?
    ) : HttpObserver<SwrdTrailStatus>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdTrailStatus) {
            cb?.onSuccess(response)
        }
    }

    class TrailResultCallback(
        private val cb: Callback<SwrdTrailResult>?
    ) : HttpObserver<SwrdTrailResult>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdTrailResult) {
            cb?.onSuccess(response)
        }
    }

    class BannerCallback(
        private val cb: Callback<SwrdBannerResult>?
    ) : HttpObserver<SwrdBannerResult>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdBannerResult) {
            cb?.onSuccess(response)
        }
    }

    class TextTemplateCallback(
        private val cb: Callback<SwrdTextTemplateResult>?
    ) : HttpObserver<SwrdTextTemplateResult>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdTextTemplateResult) {
            cb?.onSuccess(response)
        }
    }

    /**
     * Serves searchWord, whose request goes to convertToDocx; the reply is handed on as a
     * SwrdWordResult.
     */
    class WordSearchCallback(
        private val cb: Callback<SwrdWordResult>?
    ) : HttpObserver<SwrdWordResult>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdWordResult) {
            cb?.onSuccess(response)
        }
    }

    class FeatureStatusCallback(
        private val cb: Callback<SwrdTrailStatus>?
    ) : HttpObserver<SwrdTrailStatus>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdTrailStatus) {
            cb?.onSuccess(response)
        }
    }

    class SoundEffectCallback(
        private val cb: Callback<SwrdSoundEffectResult>?
    ) : HttpObserver<SwrdSoundEffectResult>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdSoundEffectResult) {
            cb?.onSuccess(response)
        }
    }

    /**
     * Serves fetchUsageStatus; a session-related failure here only reaches the callback and is not
     * passed to UserCenter.
     */
    class UsageStatusCallback(
        private val cb: Callback<SwrdUsageStatus>?
    ) : HttpObserver<SwrdUsageStatus>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdUsageStatus) {
            cb?.onSuccess(response)
        }
    }

    /**
     * Serves fetchBgMusic, and like the others it delivers on the main thread because of the
     * observeOn in the calling method.
     */
    class BgMusicCallback(
        private val cb: Callback<SwrdBGMusicResult>?
    ) : HttpObserver<SwrdBGMusicResult>() {

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            cb?.onError(e.errorCode, e.errorMessage)
        }

        override fun onNext(response: SwrdBGMusicResult) {
            cb?.onSuccess(response)
        }
    }
}
