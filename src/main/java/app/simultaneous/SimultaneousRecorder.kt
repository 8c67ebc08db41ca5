/*
 * A process-wide singleton that sits between callers and a RecordSimultaneousTranscriber. start,
 * pause and stop send action codes 1, 2 and 3 to SwrdSimultaneousTransService, while startRecorder
 * and reset create and tear down the transcriber. The transcriber reports back to this object as
 * its listener: finished sentences build up in sentenceBuffer, and each partial replaces
 * partialBuffer. Every event is reposted to the main thread and then passed to the registered
 * listeners. Volume is averaged and throttled, and any status other than 2 uploads the time and
 * characters added since the last upload.
 */
package app.simultaneous

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.gson.GsonProvider
import app.storage2.AudioPathConfig
import app.usage.UsageManager
import usage.UsageEntity
import com.selbera.recording.module.audiofuc.simul.service.SwrdSimultaneousTransService
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.recorder.realt.objects.RecordRealTimeAsrResult
import com.dordenia.common.utils.ActivityUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object SimultaneousRecorder : SimultaneousListener {

    /**
     * Callbacks are posted here, so registered listeners are notified on the main looper whichever
     * thread the transcriber calls from.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<SimultaneousListener>()
    private val gson = GsonProvider.createGson()
    private val sentenceBuffer = StringBuilder()
    private val partialBuffer = StringBuilder()
    private var recorder: RecordSimultaneousTranscriber? = null
    private var audioFile: File? = null
    private var volumeLevel: Float = 0f

    /**
     * lastEmitMillis is wall-clock time used for volume throttling; the other two hold the elapsed
     * time and sentence length at the last usage upload, as baselines for the next delta.
     */
    private var lastEmitMillis: Long = 0L
    private var lastReportMillis: Long = 0L
    private var lastReportLength: Int = 0

    fun getRecorder(): RecordSimultaneousTranscriber? = recorder

    fun getAudioFile(): File? = audioFile

    val partialResult: String
        get() = partialBuffer.toString()

    fun getSceneKey(): String? = recorder?.sceneKey

    fun getElapsedMillis(): Long = recorder?.elapsedMillis ?: 0L

    val sentenceResult: String
        get() = sentenceBuffer.toString()

    fun isResultEmpty(): Boolean = sentenceBuffer.isEmpty() && partialBuffer.isEmpty()

    fun getStatus(): Int = recorder?.state ?: 0

    fun isRunning(): Boolean = recorder?.isRecording == true

    /**
     * With no recorder, this reports idle and isRunning reports false.
     */
    fun isIdle(): Boolean = recorder?.isIdle ?: true

    /**
     * 启动同传服务。
     */
    fun start(context: Context, sceneKey: String?) {
        val intent = Intent(context, SwrdSimultaneousTransService::class.java)
        intent.putExtra("action_type", 1)
        intent.putExtra("scene_key", sceneKey)
        ActivityUtils.startService(context, intent)
    }

    /**
     * 暂停同传服务。
     */
    fun pause(context: Context) {
        val intent = Intent(context, SwrdSimultaneousTransService::class.java)
        intent.putExtra("action_type", 2)
        ActivityUtils.startService(context, intent)
    }

    /**
     * 停止同传服务。
     */
    fun stop(context: Context) {
        val intent = Intent(context, SwrdSimultaneousTransService::class.java)
        intent.putExtra("action_type", 3)
        ActivityUtils.startService(context, intent)
    }

    /**
     * 替换当前完整结果文本。
     */
    fun replaceSentence(text: String?) {
        // The partial text is cleared too, so partialResult cannot show text from before the
        // replacement; a null argument leaves both buffers empty.
        sentenceBuffer.clear()
        partialBuffer.clear()
        sentenceBuffer.append(text ?: "")
    }

    /**
     * 设置同传收音开关。
     */
    fun setEnabled(enabled: Boolean) {
        val current = recorder ?: return
        current.setNoiseSuppressEnabled(enabled)
    }

    fun addListener(listener: SimultaneousListener?) {
        if (listener == null) return
        // A listener added twice is stored once, so it gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: SimultaneousListener?) {
        if (listener == null) return
        listeners.remove(listener)
    }

    fun startRecorder(sceneKey: String?) {
        val existing = recorder
        var elapsed = 0L
        // A recorder is kept only if it matches the scene key; otherwise its elapsed time is
        // passed to the replacement through setAccumulatedMillis, so duration keeps counting
        // across a scene switch.
        if (existing != null && !existing.matchesSceneKey(sceneKey)) {
            elapsed = existing.elapsedMillis
            existing.release()
            existing.setListener(null)
            recorder = null
        }
        if (recorder == null) {
            // audioFile is reused if already set, so a scene switch keeps writing to the same
            // file; only after reset is a new one created.
            val file = audioFile ?: createAudioFile().also { audioFile = it }
            val newRecorder = RecordSimultaneousTranscriber(file, sceneKey)
            newRecorder.setListener(this)
            newRecorder.setAccumulatedMillis(elapsed)
            recorder = newRecorder
            // Going through onStatusChanged both notifies listeners and runs reportProgress, since
            // 1 is not 2.
            onStatusChanged(1)
        }
    }

    fun reset() {
        recorder?.release()
        recorder?.setListener(null)
        recorder = null
        // With audioFile null, the next startRecorder creates a fresh timestamped file.
        audioFile = null
        lastReportMillis = 0L
        lastReportLength = 0
        sentenceBuffer.clear()
        partialBuffer.clear()
    }

    private fun createAudioFile(): File {
        val timeFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val outDir: File? = AudioPathConfig.audioDir()
        // The name uses local time to the second in the pattern above, plus a .pcm suffix.
        val fileName = timeFormat.format(Date(System.currentTimeMillis())) + ".pcm"
        return File(outDir, fileName)
    }

    private fun notifySentence(text: String?) {
        for (l in listeners) l.onSentenceResult(text)
    }

    private fun notifyPartial(text: String?) {
        for (l in listeners) l.onPartialResult(text)
    }

    private fun notifyVolume(level: Float, millis: Long) {
        for (l in listeners) l.onVolumeChanged(level, millis)
    }

    private fun notifyStatus(status: Int) {
        for (l in listeners) l.onStatusChanged(status)
    }

    /**
     * 上报自上次上报以来的使用时长和字数。
     */
    private fun reportProgress() {
        val now = getElapsedMillis()
        val durationMs = now - lastReportMillis
        // Example: elapsed 5400 ms after a report at 5000 gives 400 ms, so nothing is sent and the
        // baselines stay, carrying those 400 ms into the next upload.
        if (durationMs < 1000L) return
        val wordCount = sentenceBuffer.length
        val manager = UsageManager
        val entity = UsageEntity(SwrdFuncType.SIMULTANEOUS)
        entity.setDuration(durationMs)
        // The count is characters, not words: a buffer of 120 characters after a report at 80
        // uploads 40.
        entity.setWordCount(wordCount - lastReportLength)
        manager.uploadUsage(entity)
        lastReportMillis = now
        lastReportLength = wordCount
    }


    override fun onPartialResult(text: String?) {
        if (text.isNullOrEmpty()) return
        partialBuffer.clear()
        partialBuffer.append(text)
        // The lambda captures text, not the buffer, so later changes don't alter what listeners
        // receive.
        mainHandler.post { notifyPartial(text) }
    }

    override fun onVolumeChanged(volume: Float, millis: Long) {
        // Running average: 0.4 then a sample of 0.8 gives 0.6, and each later sample halves the
        // weight of the earlier ones.
        volumeLevel = if (volumeLevel > 0f) (volumeLevel + volume) / 2f else volume
        val currentMillis = System.currentTimeMillis()
        // At most one emission per 100 ms; samples in between only feed the average, which resets
        // to 0 after each send.
        if (currentMillis - lastEmitMillis < 100) return
        val send = volumeLevel
        volumeLevel = 0f
        lastEmitMillis = currentMillis
        mainHandler.post { notifyVolume(send, millis) }
    }

    override fun onSentenceResult(text: String?) {
        if (text.isNullOrEmpty()) return
        // Sentences are joined with no separator; line breaks come only from status 3.
        sentenceBuffer.append(text)
        partialBuffer.clear()
        mainHandler.post { notifySentence(text) }
    }

    /**
     * Returns null for empty input, for JSON that fails to parse (any Throwable is swallowed), or
     * when payload or text is missing.
     */
    fun parseResultText(json: String?): String? {
        if (json.isNullOrEmpty()) return null
        val result = try {
            gson.fromJson(json, RecordRealTimeAsrResult::class.java)
        } catch (_: Throwable) {
            null
        }
        return result?.payload?.text
    }

    override fun onStatusChanged(status: Int) {
        if (status == 3) {
            // The newline makes text appended after status 3 start on a new line; it is skipped
            // while the buffer is empty.
            if (sentenceBuffer.isNotEmpty()) {
                sentenceBuffer.append("\n")
            }
        }
        mainHandler.post { notifyStatus(status) }
        if (status != 2) {
            reportProgress()
        }
    }
}
