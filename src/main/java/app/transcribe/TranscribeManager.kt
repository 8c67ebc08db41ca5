/*
 * A single process-wide holder that owns the current NativeAudioTranscriber, collects its text and
 * passes results to registered listeners on the main thread. Start, end and cancel requests go to
 * SwrdAudioTranslateService as intents tagged with an action_type. startSession and clearSession
 * create or release the transcriber directly. The transcriber reports back through this object's
 * own listener methods, which store the text, rearm an idle timer while a dialog is active and
 * post dispatch to the main looper.
 */
package app.transcribe

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.config.LibraryConfig
import app.gson.GsonProvider
import com.selbera.recording.module.audiofuc.atrans.service.SwrdAudioTranslateService
import com.selbera.recording.module.recorder.realt.objects.RecordRealTimeAsrResult
import com.dordenia.common.utils.ActivityUtils

/**
 * @ClassName TranscribeManager
 * @Description 管理录音文件转写的活跃状态
 *
 */
object TranscribeManager : TranscribeListener {

    /**
     * Registered listeners, kept without duplicates by addListener and iterated only inside
     * main-thread posts.
     */
    private val listeners = arrayListOf<TranscribeListener>()

    var currentTranscriber: NativeAudioTranscriber? = null
        private set

    private val gson = GsonProvider.createGson()
    /**
     * Concatenation of all sentence-end texts since the last session start or clear.
     */
    private val finalText = StringBuilder()
    /**
     * Holds only the latest partial text; it is replaced on each partial and emptied when a
     * sentence ends.
     */
    private val partialText = StringBuilder()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance so that removeCallbacks can cancel the pending post.
     */
    private val idleStopTask = Runnable { stopIfIdle() }

    val status: Int
        get() = currentTranscriber?.state ?: 0

    val flag: Int
        get() = currentTranscriber?.flag ?: 0

    val elapsedTime: Long
        get() = currentTranscriber?.elapsedTime ?: 0

    val sceneKey: String?
        get() = currentTranscriber?.sceneKey

    val isActive: Boolean
        get() = currentTranscriber?.isDialogActive()?: false

    /**
     * A final of "Hello. " with a partial of "how ar" yields "Hello. how ar".
     */
    val fullText: String
        get() {
            return finalText.toString() + partialText
        }

    private fun cancelIdleStop() {
        mainHandler.removeCallbacks(idleStopTask)
    }

    // Ends the transcription if no result arrives within 10 seconds
    private fun resetIdleTimer() {
        cancelIdleStop()
        mainHandler.postDelayed(idleStopTask, (10 * 1000).toLong())
    }

    /**
     * The session is ended only if the dialog is still active when the timer fires.
     */
    private fun stopIfIdle() {
        if (isActive) {
            endTranscription(LibraryConfig.getAppContext())
        }
    }

    private fun dispatchStatus(status: Int) {
        for (listener in listeners) {
            listener.onStatusChanged(status)
        }
    }

    private fun dispatchPartial(text: String) {
        for (listener in listeners) {
            listener.onPartialResult(text)
        }
    }

    private fun dispatchSentence(text: String) {
        for (listener in listeners) {
            listener.onSentenceResult(text)
        }
    }


    /**
     * Sends action_type 3 to the service and disarms the idle timer.
     */
    fun cancelTranscription(context: Context?) {
        val intent = Intent(context, SwrdAudioTranslateService::class.java)
        intent.putExtra("action_type", 3)
        ActivityUtils.startService(context, intent)
        cancelIdleStop()
    }

    /**
     * Returns payload.result, or null for null or empty input, JSON that fails to parse (the
     * exception is swallowed), or a missing payload.
     */
    fun parseAsrText(asrText: String?): String? {
        if (asrText.isNullOrEmpty()) {
            return null
        }
        var asrResult: RecordRealTimeAsrResult? = null
        try {
            asrResult = gson.fromJson(asrText, RecordRealTimeAsrResult::class.java)
        } catch (ignored: Throwable) {
        }
        val asrResultBean = asrResult?.payload
        return asrResultBean?.result
    }

    /**
     * Posting keeps listener calls on the main thread whatever thread the caller is on.
     */
    override fun onStatusChanged(status: Int) {
        mainHandler.post { dispatchStatus(status) }
    }

    /**
     * Empty text still resets the timer but leaves the stored text and the listeners untouched.
     */
    override fun onPartialResult(text: String?) {
        if (isActive) {
            resetIdleTimer()
        }
        if (!text.isNullOrEmpty()) {
            partialText.setLength(0)
            partialText.append(text)
            mainHandler.post { dispatchPartial(text) }
        }
    }

    override fun onSentenceResult(text: String?) {
        if (isActive) {
            resetIdleTimer()
        }
        if (!text.isNullOrEmpty()) {
            finalText.append(text)
            partialText.setLength(0)
            mainHandler.post { dispatchSentence(text) }
        }
    }

    /**
     * A transcriber with the same scene key is kept. A different key releases it and carries its
     * elapsed time over, so 12000 ms on the old one starts the new one at 12000. Text is cleared
     * in both cases.
     */
    fun startSession(sceneKey: String?, flag: Int) {
        val existing = currentTranscriber
        var accumulatedTime: Long = 0L
        if (existing != null && !existing.isSameScene(sceneKey)) {
            accumulatedTime = existing.elapsedTime
            existing.release()
            // Detaching the listener means late callbacks from the released engine no longer reach
            // this object.
            existing.listener = null
            currentTranscriber = null

        }
        if (currentTranscriber == null) {
            val transcriber = NativeAudioTranscriber(sceneKey, flag)
            transcriber.listener = this
            transcriber.setAccumulatedTime(accumulatedTime)
            currentTranscriber = transcriber
        }
        finalText.setLength(0)
        partialText.setLength(0)
        onStatusChanged(1)
    }

    /**
     * Sends action_type 2 to the service and disarms the idle timer.
     */
    fun endTranscription(context: Context?) {
        val intent = Intent(context, SwrdAudioTranslateService::class.java)
        intent.putExtra("action_type", 2)
        ActivityUtils.startService(context, intent)
        cancelIdleStop()
    }

    fun addListener(listener: TranscribeListener?) {
        if (listener == null) return
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun startTranscription(
        context: Context?,
        sceneKey: String?,
        flag: Int
    ) {
        // putExtra returns the Intent, so the run block yields the Intent itself.
        val intent = Intent(context, SwrdAudioTranslateService::class.java).run {
            putExtra("action_type", 1)
            putExtra("scene_key", sceneKey)
            putExtra("flag_key", flag)
        }
        ActivityUtils.startService(context, intent)
        // The timer is armed at start, so the session ends even if no result ever arrives.
        resetIdleTimer()
    }

    /**
     * Unlike a scene switch, clearing carries no elapsed time forward and dispatches no status.
     */
    fun clearSession() {
        currentTranscriber?.apply {
            release()
        }
        currentTranscriber?.listener = null
        currentTranscriber = null
        finalText.setLength(0)
        partialText.setLength(0)
    }

    fun removeListener(listener: TranscribeListener?) {
        if (listener == null) return
        listeners.remove(listener)
    }
}
