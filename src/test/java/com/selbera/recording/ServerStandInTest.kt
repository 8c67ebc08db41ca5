package com.selbera.recording

import android.os.Looper
import app.api.ApiServices
import app.http2.HttpObserver
import app.protocol.ProtocolAgreement
import app.statistic.StatHttpManager
import app.upgrade.UpgradeChecker
import com.zalnevan.statistic.event.JBStatisticEvent
import statistic.device.DeviceIdCallback
import statistic.device.DeviceIds
import feedback.api.FeedbackApi
import com.selbera.recording.module.upgrade.objects.SwrdUpgradeResponse
import app.storage.SharedPrefs2
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.splash.SwrdSplashActivity
import com.selbera.recording.splash.protocol.SwProtocolKindDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servertime.ServerTimeManager
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The app's HTTP layer against the stand-in server (stubs/standin/server), reached through the
 * run's hosts file: the server time the app fetches at start, the trial rule, and how a server
 * error reaches a caller.
 */
@RunWith(RobolectricTestRunner::class)
class ServerStandInTest {

    /**
     * Advances Robolectric's paused main looper by the given time so that posted callbacks run;
     * the default is 200 ms, twice StandInLogin.idle's.
     */
    private fun idle(millis: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A test's own call to the stand-in (not through the app). */
    private fun standIn(pathAndQuery: String) {
        // Unlike StandInLogin.standIn, this discards the body and only asserts a 200 answer, so a
        // control call the server refuses fails the test at once.
        val c = URL("http://www.api-server.example$pathAndQuery").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        assertEquals(200, c.responseCode)
        c.disconnect()
    }

    @Test
    fun serverTimeComesFromTheStandInOnceConsentIsGiven() {
        val splash = Robolectric.buildActivity(SwrdSplashActivity::class.java).setup().get()
        // 600 ms of idling lets the splash post its consent dialog, tagged protocol_first, before
        // the lookup below.
        idle(600)
        (splash.supportFragmentManager.findFragmentByTag("protocol_first") as SwProtocolKindDialog)
            .binding.confirmView.performClick()
        assertTrue(ProtocolAgreement.isProtocolAgreed())
        // The start's refresh waited for consent; the first request after it (here the home
        // banners) is signed on the server clock, which starts the refresh.
        assertTrue(ApiServices.mainApiInstance().getBanners().blockingFirst().banners!!.isNotEmpty())
        var saved = 0L
        // Polls up to 100 rounds of a 200 ms idle plus a 50 ms sleep, so about 25 s at most, until
        // a non-zero server time is stored.
        for (i in 0 until 100) {
            idle()
            saved = SharedPrefs2.getLong("common_server_time_saved_in_local_key")
            if (saved > 0) break
            Thread.sleep(50)
        }
        // The server sends whole seconds; the app keeps them as milliseconds.
        assertTrue("no server time saved", saved > 0)
        // Whole seconds times 1000 leave no remainder: 42 s is stored as 42000.
        assertEquals(0L, saved % 1000)
        // The stored time must lie within 5 s of the JVM clock.
        assertTrue(abs(ServerTimeManager.currentTime() - System.currentTimeMillis()) < 5000)
    }

    @Test
    fun trialIsOpenOnceAndTheServerKeepsCount() {
        val api = ApiServices.mainApiInstance()
        val asr = mapOf("feature_code" to SwrdFuncType.AUDIO_TO_TEXT.featureCode.toString())
        val ocr = mapOf("feature_code" to SwrdFuncType.IMAGE_TO_TEXT.featureCode.toString())
        assertTrue(api.queryTrial(asr).blockingFirst().isAvailable())
        // reportTrial answers available=false once the use is counted, and the next query agrees;
        // the image-to-text trial stays open because trials are counted per feature code.
        assertFalse(api.reportTrial(asr).blockingFirst().available)
        assertFalse(api.queryTrial(asr).blockingFirst().isAvailable())
        assertTrue(api.queryTrial(ocr).blockingFirst().isAvailable())
    }

    /**
     * Records the outcome of an HttpObserver: a value, or an HTTP error with its type. Only onNext
     * and onHttpError count the latch down, so await returns as soon as either arrives.
     */
    private class Caught : HttpObserver<Any>() {
        val done = CountDownLatch(1)
        var error: BaseHttpException? = null
        var type: HttpExceptionType? = null
        override fun onNext(t: Any) {
            done.countDown()
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            error = e
            this.type = type
            done.countDown()
        }
    }

    @Test
    fun serverErrorsReachTheCallerWithTheirCodes() {
        val api = ApiServices.mainApiInstance()
        // A usage query for an account without its token is refused (401, login expired).
        val noLogin = Caught()
        // Account 100001 is queried without a token for it.
        api.queryUsage("100001", mapOf("feature_code" to "1")).subscribe(noLogin)
        assertTrue(noLogin.done.await(10, TimeUnit.SECONDS))
        // code is the HTTP status; errorCode is the business code carried in the body.
        assertEquals(401, noLogin.error!!.code)
        assertEquals(1001, noLogin.error!!.errorCode)
        assertEquals(HttpExceptionType.EX_STD_HTTP_TYPE, noLogin.type)

        // A server failure answers 500 with its business code and message.
        standIn("/standin/fail?path=/api/qa&status=500&code=1002&msg=busy")
        // The failure is set before getQa is called, so this request is the one that gets the 500.
        val failed = Caught()
        api.getQa().subscribe(failed)
        assertTrue(failed.done.await(10, TimeUnit.SECONDS))
        assertEquals(500, failed.error!!.code)
        assertEquals(1002, failed.error!!.errorCode)
        assertEquals("busy", failed.error!!.errorMessage)

        // The next call is served again, from the stand-in's data file.
        assertTrue(api.getQa().blockingFirst().items!!.isNotEmpty())
    }

    @Test
    fun upgradeCheckAnswersOverHttpsAndReportsFailures() {
        var answer: SwrdUpgradeResponse? = null
        var error: String? = null
        val listener = object : UpgradeChecker.UpgradeListener {
            override fun onSuccess(response: SwrdUpgradeResponse) {
                answer = response
            }

            override fun onError(errorMsg: String?) {
                error = errorMsg
            }
        }
        // The listener writes answer or error from its callbacks, and the polling below stops when
        // either is set.
        UpgradeChecker.checkUpgrade(listener)
        for (i in 0 until 100) {
            idle(); if (answer != null || error != null) break; Thread.sleep(50)
        }
        assertEquals(null, error)
        assertEquals("1.1.0", answer!!.versionName)
        assertTrue(answer!!.showLater)

        // Only answer is cleared: error is still null from the first check, as asserted above, so
        // the loop waits for the new outcome.
        answer = null
        standIn("/standin/fail?path=/api/apk/check-upgrade&status=503&code=503&msg=maintenance")
        UpgradeChecker.checkUpgrade(listener)
        for (i in 0 until 100) {
            idle(); if (answer != null || error != null) break; Thread.sleep(50)
        }
        assertEquals(null, answer)
        // The msg given to the failure reaches onError as the error text.
        assertEquals("maintenance", error)
    }

    @Test
    fun translationRunsThroughTheBaiduClientAndRefusesOtherLanguages() {
        val baidu = ApiServices.baiduApiInstance()
        // The form RecordingApi.translateText sends.
        fun form(q: String, from: String, to: String) =
            mapOf("q" to q, "from" to from, "to" to to, "appid" to "YOUR_BAIDU_APP_ID", "salt" to "1", "sign" to "x")
        // The form carries q, from and to with the other fields fixed; only the language pair
        // differs between the two calls.
        assertEquals("hola Mundo", baidu.translate(form("hello world", "en", "spa")).blockingFirst().getTranslatedText())
        // Baidu answers an unsupported pair with an error body, which leaves no translation.
        assertEquals(null, baidu.translate(form("你好", "zh", "en")).blockingFirst().getTranslatedText())
    }

    @Test
    fun feedbackIsStoredAndListedAndEmptyTextIsRefused() {
        val api = FeedbackApi.get()
        // Empty images and phone fields are accepted as sent.
        val id = api.createComment(mapOf("content" to "录音无法导出", "images" to "", "phone" to "")).blockingFirst().id
        val page = api.listComments(mapOf("page" to "1")).blockingFirst().list!!
        // The new comment must head page 1, and page 2 must be empty.
        assertEquals(id, page.first().id)
        assertEquals("录音无法导出", page.first().content)
        assertTrue(api.listComments(mapOf("page" to "2")).blockingFirst().list!!.isEmpty())

        val empty = Caught()
        // Content of a single space is refused with business code 30001, so content is checked
        // after trimming or for blankness.
        api.createComment(mapOf("content" to " ", "images" to "")).subscribe(empty)
        assertTrue(empty.done.await(10, TimeUnit.SECONDS))
        assertEquals(30001, empty.error!!.errorCode)
    }

    @Test
    fun deviceRegistersOnceAndItsEventsAreCollected() {
        val results = ArrayList<Boolean>()
        val callback = object : DeviceIdCallback {
            override fun onResult(result: Boolean) {
                results.add(result)
            }
        }
        StatHttpManager.registerDevice(callback)
        // registerDevice reports through the callback; the loop waits until one result has been
        // added.
        for (i in 0 until 100) {
            idle(); if (results.isNotEmpty()) break; Thread.sleep(50)
        }
        assertEquals(listOf(true), results)
        val deviceId = DeviceIds.getDeviceId()!!
        // The same device registering again keeps its id.
        StatHttpManager.registerDevice(callback)
        // Only the arrival of the second callback is awaited; its value is not checked, only that
        // the stored id is unchanged.
        for (i in 0 until 100) {
            idle(); if (results.size == 2) break; Thread.sleep(50)
        }
        assertEquals(deviceId, DeviceIds.getDeviceId())

        // reportEvent returns true here, and the event must then appear in the server's collected
        // stats together with the registered device id.
        assertTrue(StatHttpManager.reportEvent(JBStatisticEvent("e1", 1, System.currentTimeMillis(), "active")))
        val c = URL("http://www.api-server.example/standin/stats").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        val stats = c.inputStream.bufferedReader().readText()
        assertTrue(stats, stats.contains("\"event\":\"active\"") && stats.contains(deviceId))
    }
}
