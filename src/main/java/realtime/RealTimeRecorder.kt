/*
 * Holds one shared real-time recording session. The start, pause and stop calls only send action
 * codes 1, 2 and 3 to a recording service. startRecorder builds a PcmRecorder that writes to a
 * timestamped .pcm file and uses this object as its listener. Text, volume and status callbacks
 * then update the sentence and partial buffers here. They are reposted to the main looper before
 * being passed to registered listeners. Usage time is uploaded in chunks of at least one second on
 * status changes other than 2, and reset clears the session so the next start uses a fresh file.
 */
package realtime

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.gson.GsonProvider
import app.log.AppLogger
import app.storage2.AudioPathConfig
import app.usage.UsageManager
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.recorder.realt.objects.RecordRealTimeAsrResult
import com.selbera.recording.module.recorder.realt.service.SwRecordingRealTimeService
import com.dordenia.common.utils.ActivityUtils
import usage.UsageEntity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 实时录音及识别结果的管理
 */
object RealTimeRecorder : RealTimeListener {

    /**
     * Iterated only inside posts to the main looper; addListener keeps entries unique.
     */
    private val listeners = mutableListOf<RealTimeListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = GsonProvider.createGson()

    var recorder: PcmRecorder? = null
        private set

    var currentFile: File? = null
        private set

    /**
     * Running blend of the volume samples since the last emitted update; 0 means no sample has
     * arrived since then.
     */
    private var volume: Float = 0f
    private var lastVolumeTime: Long = 0L
    /**
     * Counts characters added since the last forced line break in sentenceBuilder.
     */
    private var sentenceLength = 0
    /**
     * Recorder elapsed time at the last usage upload, so each upload covers only new time.
     */
    private var lastReportMillis: Long = 0L
    private val sentenceBuilder = StringBuilder()
    private val partialBuilder = StringBuilder()

    var enabled = true

    /**
     * Reports 0 when no recorder exists.
     */
    val status: Int
        get() = recorder?.status() ?: 0

    val isRecording: Boolean
        get() = recorder?.isRecording() ?: false

    val elapsedMillis: Long
        get() = recorder?.elapsedMillis() ?: 0L

    val partialResult: String
        get() = partialBuilder.toString()

    val sentenceResult: String
        get() = sentenceBuilder.toString()

    /**
     * True only when both the finished text and the in-progress text are empty.
     */
    val isResultEmpty: Boolean
        get() = sentenceBuilder.isEmpty() && partialBuilder.isEmpty()

    /**
     * Only starts the service with action_type 1; no recorder or buffer state changes here.
     */
    fun startRecording(context: Context?) {
        AppLogger.errorWithTag("RecordingRealTimeHelper", "startRecording")
        val intent = Intent(context, SwRecordingRealTimeService::class.java)
        intent.putExtra("action_type", 1)
        ActivityUtils.startService(context, intent)
    }

    fun pauseRecording(context: Context?) {
        AppLogger.errorWithTag("RecordingRealTimeHelper", "pauseRecording")
        val intent = Intent(context, SwRecordingRealTimeService::class.java)
        intent.putExtra("action_type", 2)
        ActivityUtils.startService(context, intent)
    }

    fun stopRecording(context: Context?) {
        AppLogger.errorWithTag("RecordingRealTimeHelper", "stopRecording")
        val intent = Intent(context, SwRecordingRealTimeService::class.java)
        intent.putExtra("action_type", 3)
        ActivityUtils.startService(context, intent)
    }

    fun addListener(listener: RealTimeListener?) {
        listener ?: return
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: RealTimeListener?) {
        listener ?: return
        listeners.remove(listener)
    }

    private fun notifyVolume(volume: Float, recordMillis: Long) {
        listeners.forEach {
            it.onVolumeChanged(volume, recordMillis)
        }
    }

    private fun notifyStatus(status: Int) {
        listeners.forEach {
            it.onStatusChanged(status)
        }
    }

    private fun notifyPartial(text: String?) {
        listeners.forEach {
            it.onPartialResult(text)
        }
    }

    private fun notifySentence(text: String?) {
        listeners.forEach {
            it.onSentenceResult(text)
        }
    }

    /**
     * For example, with lastReportMillis 0 and elapsed 2500, 2500 ms is uploaded and stored. At
     * 3200 the 700 ms gap is below 1000 and is skipped, staying counted toward a later upload.
     */
    private fun reportUsage() {
        val currentMillis = elapsedMillis
        val durationMillis = currentMillis - lastReportMillis
        if (durationMillis >= 1000L) {
            val usageEntity = UsageEntity(SwrdFuncType.RT_RECORDING)
            usageEntity.setDuration(durationMillis)
            UsageManager.uploadUsage(usageEntity)
            lastReportMillis = currentMillis
        }
    }

    /**
     * Replaces all recognised text and drops any in-progress partial text.
     */
    fun setSentenceResult(text: String?) {
        sentenceBuilder.clear()
        partialBuilder.clear()
        sentenceBuilder.append(text.orEmpty())
    }

    /**
     * Clears every piece of session state, so the next startRecorder creates a new file and usage
     * counting restarts from zero.
     */
    fun reset() {
        recorder?.stop()
        recorder?.setListener(null)
        recorder = null
        currentFile = null
        lastReportMillis = 0L
        sentenceLength = 0
        enabled = true
        sentenceBuilder.clear()
        partialBuilder.clear()
    }

    /**
     * The name has second resolution, so two files created within the same second get the same
     * name.
     */
    private fun createPcmFile(): File {
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val dir = AudioPathConfig.recordDir()
        return File(dir, sdf.format(Date(System.currentTimeMillis())) + ".pcm")
    }

    /**
     * 解析识别结果
     */
    fun parseResultText(result: String?): String? {
        // Returns null for null or empty input, unparseable JSON, or a result without payload
        // text.
        if (result.isNullOrEmpty()) {
            return null
        }
        val asrResult = try {
            gson.fromJson(result, RecordRealTimeAsrResult::class.java)
        } catch (e: Throwable) {
            null
        }
        return asrResult?.getPayload()?.getText()
    }

    /**
     * An unfinished recorder is replaced by a new one on the same currentFile. Its elapsed time
     * becomes the new offset, so 45000 ms recorded leads to setOffset(45000). A recorder that is
     * already finished is left in place, and nothing new is created.
     */
    fun startRecorder() {
        val oldRecorder = recorder
        var startOffset = 0L
        if (oldRecorder != null && !oldRecorder.isFinished()) {
            startOffset = oldRecorder.elapsedMillis()

            oldRecorder.stop()
            oldRecorder.setListener(null)
            recorder = null
        }
        if (recorder == null) {
            val file = currentFile ?: createPcmFile().also {
                currentFile = it
            }
            recorder = PcmRecorder(file).also {
                it.setListener(this)
                it.setOffset(startOffset)
            }
            // Goes through onStatusChanged so listeners are notified and usage is reported as for
            // any other status.
            onStatusChanged(1)
        }
    }

    override fun onPartialResult(partialResult: String?) {
        // Empty text is ignored, and the previous partial text is kept.
        val parseResult = if (partialResult.isNullOrEmpty()) return else partialResult
        partialBuilder.clear()
        partialBuilder.append(parseResult)
        mainHandler.post {
            notifyPartial(parseResult)
        }
    }

    override fun onSentenceResult(sentenceResult: String?) {
        val parseResult = if (sentenceResult.isNullOrEmpty()) return else sentenceResult
        // For example, 250 characters followed by 80 gives 330, which reaches 300, so a newline is
        // appended and the counter restarts.
        sentenceLength += parseResult.length
        sentenceBuilder.append(parseResult)
        if (sentenceLength >= 300) {
            sentenceBuilder.append("\n")
            sentenceLength = 0
        }
        // A finished sentence supersedes the in-progress text.
        partialBuilder.clear()
        mainHandler.post {
            notifySentence(parseResult)
        }
    }

    override fun onVolumeChanged(volume: Float, recordMillis: Long) {
        // Each sample is averaged with the current value, not with all samples. For example, 0.2,
        // 0.4, 0.6 gives 0.3 and then 0.45. Updates go out at most once per 100 ms.
        this.volume = if (this.volume <= 0f) {
            volume
        } else {
            (this.volume + volume) / 2f
        }
        val currentMillis = System.currentTimeMillis()
        if (currentMillis - lastVolumeTime >= 100L) {
            val finalVolume = this.volume
            this.volume = 0f
            lastVolumeTime = currentMillis
            mainHandler.post {
                notifyVolume(finalVolume, recordMillis)
            }
        }
    }

    override fun onStatusChanged(newStatus: Int) {
        if (newStatus == 3) {
            // Status 3 closes the current paragraph with a newline unless the partial text already
            // contains one.
            if (sentenceBuilder.isNotEmpty() && !partialBuilder.contains("\n")) {
                sentenceBuilder.append("\n")
            }
        }
        mainHandler.post {
            notifyStatus(newStatus)
        }
        // Status 2 skips the usage upload; every other status uploads pending time.
        if (newStatus != 2) {
            reportUsage()
        }
    }
}
