/*
 * Records 16 kHz mono 16-bit PCM from the microphone and feeds it to a NativeNui recognition
 * session, passing partial and sentence-end text to a listener. The engine drives the recorder
 * through callbacks. An open state starts recording and marks the start time, pause stops it and
 * adds the interval to accumulatedMillis, and close stops it and frees the noise suppressor. The
 * engine pulls PCM on demand through onNuiNeedAudioData. startDialog, pauseDialog and release move
 * the integer state, so those calls must follow its order.
 */
package app.transcribe

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import android.text.TextUtils
import app.config.LibraryConfig
import app.log.AppLogger
import app.speech.SpeechRequestBuilder
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui

/**
 * @ClassName NativeAudioTranscriber
 * @Description 通过 NativeNui 对麦克风录音进行实时转写
 *
 */
@SuppressLint("MissingPermission")
class NativeAudioTranscriber(
    val sceneKey: String?,
    val flag: Int
) : INativeNuiCallback {

    /**
     * Format values are shared by the buffer-size query and the AudioRecord constructor, so both
     * always describe the same stream.
     */
    companion object {
        private const val TAG = "RecordAudioTransTranscriber"
        private const val AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_SAMPLE_RATE = 16000
        private const val AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private const val AUDIO_INPUT = MediaRecorder.AudioSource.MIC
    }

    /**
     * Created with the instance and set up in init, so each instance has its own engine bound to
     * one sceneKey.
     */
    private val nativeNui = NativeNui()
    private val bufferSize = AudioRecord.getMinBufferSize(
        AUDIO_SAMPLE_RATE, AUDIO_CHANNEL,
        AUDIO_ENCODING
    )
    /**
     * Built during construction and only released in release(); no shown code reassigns it.
     */
    private var audioRecord = AudioRecord(
        AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL,
        AUDIO_ENCODING, bufferSize
    )
    /**
     * Null when the platform has no suppressor, or after STATE_CLOSE.
     */
    private var noiseSuppressor: NoiseSuppressor? = null
    /**
     * Zero means no recording interval is open; elapsedTime and STATE_PAUSE rely on that.
     */
    private var recordStartTime: Long = 0
    /**
     * Milliseconds of finished recording intervals, or the time carried over from a previous
     * transcriber.
     */
    var accumulatedMillis: Long = 0
    var listener: TranscribeListener? = null

    // 1 = initialized, 2 = dialog running, 3 = dialog stopped, 4 = released
    var state = 1

    /**
     * The suppressor is attached to the recorder's session id, and the library's asset data is
     * copied before initialize runs.
     */
    init {
        if (NoiseSuppressor.isAvailable()) {
            noiseSuppressor = NoiseSuppressor.create(audioRecord.audioSessionId)
            noiseSuppressor?.setEnabled(true)
        }
        CommonUtils.copyAssetsData(LibraryConfig.getAppContext())
        val initResult = nativeNui.initialize(
            this, SpeechRequestBuilder.buildStreamParams(sceneKey),
            if (LibraryConfig.isDebugMode) Constants.LogLevel.LOG_LEVEL_VERBOSE else Constants.LogLevel.LOG_LEVEL_WARNING,
            LibraryConfig.isDebugMode
        )
        // Config params are applied only when initialize returns 0; state is set to 1 either way.
        if (initResult == 0) {
            val configStr = SpeechRequestBuilder.buildNlsConfig(
                SpeechRequestBuilder.isValidKey(
                    sceneKey
                )
            )
            nativeNui.setParams(configStr)
        }
        state = 1
        AppLogger.errorWithTag(TAG, "init, sceneKey=$sceneKey")
    }

    /**
     * Adds the open interval if one exists: 5000 accumulated with recording started 2000 ms ago
     * gives 7000.
     */
    val elapsedTime: Long
        get() = if (recordStartTime > 0) {
            accumulatedMillis + (System.currentTimeMillis() - recordStartTime)
        } else {
            accumulatedMillis
        }

    fun isSameScene(other: String?): Boolean {
        return TextUtils.equals(sceneKey, other)
    }

    /**
     * A reset start time means the clock resumes only on the next STATE_OPEN.
     */
    fun setAccumulatedTime(time: Long) {
        accumulatedMillis = time
        recordStartTime = 0L
    }

    /**
     * The parameter state shadows the class field, so here it means the engine's audio state, not
     * the dialog state.
     */
    override fun onNuiAudioStateChanged(state: Constants.AudioState?) {
        AppLogger.errorWithTag(TAG, "on nui state changed: $state")
        when (state) {
            Constants.AudioState.STATE_OPEN -> {
                runCatching { audioRecord.startRecording() }
                recordStartTime = System.currentTimeMillis()
            }

            Constants.AudioState.STATE_PAUSE -> {
                runCatching { audioRecord.stop() }
                // Pausing 3000 ms after an open with 4000 accumulated leaves 7000 and closes the
                // interval.
                accumulatedMillis += System.currentTimeMillis() - recordStartTime
                recordStartTime = 0L
            }

            // The suppressor is set to null even if stopping or releasing it throws.
            Constants.AudioState.STATE_CLOSE -> {
                runCatching {
                    audioRecord.stop()
                    noiseSuppressor?.release()
                }
                noiseSuppressor = null
            }

            else -> {}
        }
    }

    override fun onNuiEventCallback(
        nuiEvent: Constants.NuiEvent?,
        resultCode: Int,
        arg2: Int,
        kwsResult: KwsResult?,
        asrResult: AsrResult?
    ) {
        // Both result events parse the engine's JSON through TranscribeManager.parseAsrText, so
        // the listener may receive null.
        if (nuiEvent == Constants.NuiEvent.EVENT_SENTENCE_END) {
            val text = TranscribeManager.parseAsrText(asrResult?.asrResult)
            AppLogger.errorWithTag(
                TAG,
                "$nuiEvent, length=${text?.length}"
            )
            listener?.onSentenceResult(text)
        } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            val text = TranscribeManager.parseAsrText(asrResult?.asrResult)
            AppLogger.errorWithTag(
                TAG,
                "$nuiEvent, length=${text?.length}"
            )

            listener?.onPartialResult(text)
        } else {
            AppLogger.errorWithTag(
                TAG,
                "$nuiEvent, p1=$resultCode, p2=$arg2, p3=${kwsResult?.type},${kwsResult?.kws}" +
                        ", p4=${asrResult?.resultCode},${asrResult?.asrResult}"
            )
        }
    }

    /**
     * Returns the number of bytes read, or -1 when there is no buffer or the recorder is not
     * initialized.
     */
    override fun onNuiNeedAudioData(buffer: ByteArray?, len: Int): Int {
        if (buffer == null) return -1
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) return -1
        return audioRecord.read(buffer, 0, len)
    }

    override fun onNuiVprEventCallback(nuiVprEvent: Constants.NuiVprEvent?) {}

    override fun onNuiAudioRMSChanged(volume: Float) {}

    /**
     * Allowed only from state 1 or 3; it moves to 2 and returns true only when the engine returns
     * 0, and otherwise leaves state unchanged.
     */
    fun startDialog(): Boolean {
        if (state == 1 || state == 3) {
            val result = nativeNui.startDialog(Constants.VadMode.TYPE_P2T, "{}")
            AppLogger.errorWithTag(
                TAG,
                "start dialog ret = $result"
            )
            if (result == 0) {
                state = 2
            }
            return result == 0
        }
        return false
    }

    fun isDialogActive(): Boolean {
        return state == 2
    }

    /**
     * Has no effect unless a dialog is running, so repeated calls are harmless.
     */
    fun pauseDialog() {
        if (state == 2) {
            nativeNui.stopDialog()
            state = 3
            AppLogger.errorWithTag(TAG, "stop dialog")

        }
    }

    /**
     * State is set to 4 first so that startDialog rejects any later call; the dialog is stopped
     * whatever the current state.
     */
    fun release() {
        state = 4
        nativeNui.stopDialog()
        nativeNui.release()
        runCatching { audioRecord.release() }
        AppLogger.errorWithTag(TAG, "release dialog")
    }
}
