/*
 * Couples the microphone to NUI streaming recognition, with NUI driving the flow. start asks NUI
 * to open a dialog, and NUI's audio-state callbacks then start, pause or stop the AudioRecord and
 * the PCM file. While recording, NUI pulls audio through onNuiNeedAudioData, which reads the
 * microphone, reports volume and elapsed time, and appends the same bytes to the file. Recognition
 * events go to the listener as text, and every state change goes out through changeState. Elapsed
 * time is banked at each pause so it sums across segments.
 */
package realtime

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import app.config.LibraryConfig
import app.log.AppLogger
import app.media.PcmUtils
import app.speech.SceneRepository
import app.speech.SpeechRequestBuilder
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.closeQuietly
import java.io.File
import java.io.FileOutputStream

/**
 * 实时录音识别：AudioRecord（16kHz/单声道/16bit）的音频交给 NUI 流式识别，同时追加写入 PCM 文件。
 * 场景（app key）取 [SceneRepository.getRealtimeSelectedScene]。
 * 状态：0 未初始化，1 已准备，2 录制中，3 已暂停，4 已释放（不可再启动）。
 */
@SuppressLint("MissingPermission")
class PcmRecorder(private val targetPcmFile: File) : INativeNuiCallback {

    private var listener: RealTimeListener? = null
    private var noiseSuppressor: NoiseSuppressor? = null
    private val nativeNui = NativeNui()
    /**
     * Wall-clock start of the running segment; 0 means no segment is running.
     */
    private var recordStartTime = 0L
    /**
     * Time from finished segments plus any offset from setOffset.
     */
    private var accumulatedMillis = 0L
    private var state = 0
    private var targetFileStream: FileOutputStream? = null

    private val minBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING)
    /**
     * Built once per recorder and released on STATE_CLOSE, which is why a released recorder cannot
     * start again.
     */
    private val audioRecord = AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, minBufferSize)

    companion object {
        private const val AUDIO_INPUT = MediaRecorder.AudioSource.MIC
        private const val AUDIO_SAMPLE_RATE = 16000
        private const val AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private const val TAG = "RealTimePcmRecorder"
    }

    init {
        if (NoiseSuppressor.isAvailable()) {
            noiseSuppressor = NoiseSuppressor.create(audioRecord.audioSessionId)
            // The suppressor follows RealTimeRecorder.enabled as read at construction.
            noiseSuppressor?.enabled = RealTimeRecorder.enabled
        }
        CommonUtils.copyAssetsData(LibraryConfig.getAppContext())
        val sceneKey = SceneRepository.getRealtimeSelectedScene().appKey
        val ret = nativeNui.initialize(
            this, SpeechRequestBuilder.buildStreamParams(sceneKey),
            if (LibraryConfig.isDebugMode) Constants.LogLevel.LOG_LEVEL_VERBOSE else Constants.LogLevel.LOG_LEVEL_WARNING,
            LibraryConfig.isDebugMode,
        )
        // Params are set only when initialize returned 0; state becomes 1 either way.
        if (ret == 0) {
            nativeNui.setParams(SpeechRequestBuilder.buildNlsConfig(SpeechRequestBuilder.isValidKey(sceneKey)))
        }
        state = 1
        AppLogger.errorWithTag(TAG, "init, sceneKey=$sceneKey, ret=$ret")
    }

    fun setListener(listener: RealTimeListener?) {
        this.listener = listener
    }

    /** Banks time recorded before this recorder (a replaced recorder's elapsed time). */
    fun setOffset(offsetMillis: Long) {
        accumulatedMillis = offsetMillis
    }

    /** Starts recognition from the ready or paused state; recording begins with STATE_OPEN. */
    fun start(): Boolean {
        // Returns true when startDialog returns 0; the state itself changes only later, in
        // onNuiAudioStateChanged.
        if (state != 1 && state != 3) return false
        val ret = nativeNui.startDialog(Constants.VadMode.TYPE_P2T, "{}")
        AppLogger.errorWithTag(TAG, "start dialog ret = $ret")
        return ret == 0
    }

    /** Stops pulling audio; STATE_PAUSE follows, then the last sentence's result. */
    fun pause() {
        if (state == 2) nativeNui.stopDialog()
    }

    fun stop() {
        // State 4 is set by the STATE_CLOSE callback, so a repeat call after that is ignored.
        if (state == 4) return
        nativeNui.stopDialog()
        nativeNui.release()
        AppLogger.errorWithTag(TAG, "release dialog")
    }

    fun isFinished(): Boolean = state == 4

    fun isRecording(): Boolean = state == 2

    fun status(): Int = state

    /**
     * Example: 5000 ms banked and a segment started 2000 ms ago give 7000; between segments only
     * the banked time counts.
     */
    fun elapsedMillis(): Long =
        if (recordStartTime > 0L) accumulatedMillis + (System.currentTimeMillis() - recordStartTime) else accumulatedMillis

    override fun onNuiEventCallback(event: Constants.NuiEvent?, p1: Int, p2: Int, p3: KwsResult?, p4: AsrResult?) {
        when (event) {
            // Finished and partial texts both pass through RealTimeRecorder.parseResultText; other
            // events are only logged.
            Constants.NuiEvent.EVENT_SENTENCE_END -> listener?.onSentenceResult(RealTimeRecorder.parseResultText(p4?.asrResult))
            Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT -> listener?.onPartialResult(RealTimeRecorder.parseResultText(p4?.asrResult))
            else -> AppLogger.errorWithTag(TAG, "$event, p1=$p1, p2=$p2, p4=${p4?.resultCode},${p4?.asrResult}")
        }
    }

    override fun onNuiAudioStateChanged(state: Constants.AudioState?) {
        AppLogger.errorWithTag(TAG, "on nui state changed: $state")
        when (state) {
            Constants.AudioState.STATE_OPEN -> {
                // A failure to start the microphone is swallowed, and the state still moves to 2.
                runCatching { audioRecord.startRecording() }
                // The file is reopened in append mode, so segments before and after a pause join
                // in one file.
                openTargetFile()
                recordStartTime = System.currentTimeMillis()
                changeState(2)
            }

            Constants.AudioState.STATE_PAUSE -> {
                runCatching { audioRecord.stop() }
                closeTargetFile()
                // Banks the segment: 2000 ms banked plus a 3000 ms segment leaves 5000, and
                // zeroing the start keeps elapsedMillis from counting it twice.
                if (recordStartTime > 0L) accumulatedMillis += System.currentTimeMillis() - recordStartTime
                recordStartTime = 0L
                changeState(3)
            }

            Constants.AudioState.STATE_CLOSE -> {
                // One runCatching covers all three calls, so a failure skips the releases after
                // it.
                runCatching {
                    audioRecord.stop()
                    audioRecord.release()
                    noiseSuppressor?.release()
                }
                noiseSuppressor = null
                closeTargetFile()
                if (recordStartTime > 0L) accumulatedMillis += System.currentTimeMillis() - recordStartTime
                recordStartTime = 0L
                changeState(4)
            }

            else -> Unit
        }
    }

    private fun changeState(newState: Int) {
        state = newState
        listener?.onStatusChanged(newState)
    }

    override fun onNuiNeedAudioData(buffer: ByteArray?, len: Int): Int {
        // Returns -1 without reading when the buffer is missing or the AudioRecord is not
        // initialised, for example after release.
        if (buffer == null || audioRecord.state != AudioRecord.STATE_INITIALIZED) return -1
        val n = audioRecord.read(buffer, 0, len)
        if (n > 0) {
            listener?.onVolumeChanged(PcmUtils.getVolume(buffer), elapsedMillis())
            // Only the n bytes actually read are written; while paused the stream is null and
            // nothing is written.
            runCatching { targetFileStream?.write(buffer, 0, n) }
        }
        return n
    }

    override fun onNuiVprEventCallback(event: Constants.NuiVprEvent?) {
    }

    override fun onNuiAudioRMSChanged(rms: Float) {
    }

    private fun openTargetFile() {
        FileUtils.createOrExistsFile(targetPcmFile)
        // Closing any earlier stream first leaves at most one stream open.
        closeTargetFile()
        targetFileStream = runCatching { FileOutputStream(targetPcmFile, true) }.getOrNull()
    }

    private fun closeTargetFile() {
        // Flushed before closing so buffered audio reaches the file; nulling the field stops later
        // writes.
        runCatching { targetFileStream?.flush() }
        targetFileStream.closeQuietly()
        targetFileStream = null
    }
}
