/*
 * Captures 16 kHz mono 16-bit microphone audio with AudioRecord and streams it into a NativeNui
 * recognition engine, while appending the same PCM bytes to a target file. The engine drives the
 * flow: startDialog asks it to begin, it reports audio open, pause and close through
 * onNuiAudioStateChanged, which starts or stops the recorder and file, and it pulls audio through
 * onNuiNeedAudioData, which also reports volume and elapsed time. Recognition events are parsed
 * and handed to the listener as partial or sentence results. The state field, recordStartTime and
 * accumulatedMillis are shared between engine callbacks and the public methods, and state is only
 * changed in init and the audio-state callback.
 */
package app.simultaneous

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import app.config.LibraryConfig
import app.log.AppLogger
import app.media.PcmUtils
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

@SuppressLint("MissingPermission")
class RecordSimultaneousTranscriber(
    mTargetPCMFile: File,
    mSceneKey: String?,
) : INativeNuiCallback {

    private val targetPcmFile = mTargetPCMFile
    val sceneKey: String? = mSceneKey

    private var listener: SimultaneousListener? = null
    private var noiseSuppressEnabled: Boolean = true
    private var noiseSuppressor: NoiseSuppressor? = null
    private val nativeNui = NativeNui()
    private var recordStartTime = 0L; // 存储录音开始时间戳
    private var accumulatedMillis = 0L; // 存储历史累计的录音时长

    /**
     * The recorder is created with exactly the minimum buffer size reported for this sample rate,
     * channel and encoding.
     */
    private val minBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING)
    private val audioRecord = AudioRecord(
        AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, minBufferSize,
    )
    var state: Int = STATE_NONE
        private set

    private var targetFileStream: FileOutputStream? = null

    companion object {
        private const val AUDIO_INPUT = MediaRecorder.AudioSource.MIC
        private const val AUDIO_SAMPLE_RATE = 16000
        private const val AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT

        private const val TAG = "RecordSimultaneousTranscriber"

        private const val STATE_NONE = 0 // 默认、之前
        private const val STATE_INIT = 1 // 准备
        private const val STATE_START = 2 // 转写中
        private const val STATE_STOP = 3 // 暂停
        private const val STATE_RELEASE = 4 // 释放、之后
    }

    init {
        if (NoiseSuppressor.isAvailable()) {
            noiseSuppressor = NoiseSuppressor.create(audioRecord.audioSessionId)
            noiseSuppressor?.enabled = noiseSuppressEnabled
        }

        CommonUtils.copyAssetsData(LibraryConfig.getAppContext())

        // Parameters are applied only when initialize returns 0, but state still becomes
        // STATE_INIT on failure, so startDialog can still be attempted.
        val ret = nativeNui.initialize(
            this,
            SpeechRequestBuilder.buildStreamParams(sceneKey),
            if (LibraryConfig.isDebugMode) Constants.LogLevel.LOG_LEVEL_VERBOSE else Constants.LogLevel.LOG_LEVEL_WARNING,
            LibraryConfig.isDebugMode,
        )
        if (ret == 0) {
            nativeNui.setParams(SpeechRequestBuilder.buildNlsConfig(SpeechRequestBuilder.isValidKey(sceneKey)));
        }

        state = STATE_INIT
        AppLogger.errorWithTag(TAG, "init, sceneKey=${sceneKey}")
    }

    val elapsedMillis: Long
        get() {
            // A zero recordStartTime means not recording; e.g. 5000 ms accumulated plus a start
            // 2000 ms ago gives 7000.
            if (recordStartTime > 0L) {
                // 1. 录音中：历史累计时长 + (当前时间 - 开始时间)
                return accumulatedMillis + (System.currentTimeMillis() - recordStartTime)
            }

            // 2. 录音暂停：直接返回之前累计的固定时长
            return accumulatedMillis
        }

    fun startDialog(): Boolean {
        // Allowed only from STATE_INIT or STATE_STOP; this method never sets state itself, which
        // becomes STATE_START only when the engine reports STATE_OPEN.
        if (state != STATE_INIT && state != STATE_STOP) {
            return false
        }
        val p1 = Constants.VadMode.TYPE_P2T
        val ret = nativeNui.startDialog(p1, "{}");
        AppLogger.errorWithTag(TAG, "start dialog ret = $ret")
        return ret == 0
    }

    val isRecording: Boolean
        get() = state == STATE_START

    /** Not transcribing: not yet started, paused or released. */
    val isIdle: Boolean
        get() = state != STATE_START

    fun stopDialog() {
        // A no-op unless transcribing; the move to STATE_STOP happens in the STATE_PAUSE callback.
        if (state != STATE_START) {
            return
        }
        nativeNui.stopDialog()
        AppLogger.errorWithTag(TAG, "stop dialog")
    }

    fun release() {
        // Stops and releases the engine whatever the current state; the recorder is stopped and
        // state set to STATE_RELEASE only in the STATE_CLOSE callback.
        nativeNui.stopDialog()
        nativeNui.release()
        AppLogger.errorWithTag(TAG, "release dialog")
    }

    fun setListener(listener: SimultaneousListener?) {
        this.listener = listener
    }

    override fun onNuiEventCallback(event: Constants.NuiEvent?, p1: Int, p2: Int, p3: KwsResult?, p4: AsrResult?) {
        if (event == Constants.NuiEvent.EVENT_SENTENCE_END) {
            // A null AsrResult passes null into parseResultText.
            val data = SimultaneousRecorder.parseResultText(p4?.asrResult)
            AppLogger.errorWithTag(TAG, "$event, length=${data?.length}")
            listener?.onSentenceResult(data)
        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            val data = SimultaneousRecorder.parseResultText(p4?.asrResult)
            AppLogger.errorWithTag(TAG, "$event, length=${data?.length}")
            listener?.onPartialResult(data)
        } else {
            AppLogger.errorWithTag(TAG, "$event, p1=$p1, p2=$p2, p3=${p3?.type},${p3?.kws}, p4=${p4?.resultCode},${p4?.asrResult}")
        }
    }

    override fun onNuiAudioStateChanged(state: Constants.AudioState?) {
        AppLogger.errorWithTag(TAG, "on nui state changed: $state")
        when (state) {
            Constants.AudioState.STATE_OPEN -> {
                try {
                    // Failures starting the recorder are swallowed, so the file is still opened
                    // and state still becomes STATE_START.
                    audioRecord.startRecording()
                } catch (ignore: Throwable) {
                }
                openTargetFileWriter()
                recordStartTime = System.currentTimeMillis()
                this.state = STATE_START
            }

            Constants.AudioState.STATE_PAUSE -> {
                try {
                    audioRecord.stop()
                } catch (ignore: Throwable) {
                }
                closeTargetFile()
                // 更新时长累计
                accumulatedMillis += System.currentTimeMillis() - recordStartTime
                recordStartTime = 0L
                this.state = STATE_STOP
            }

            Constants.AudioState.STATE_CLOSE -> {
                try {
                    audioRecord.stop()
                    noiseSuppressor?.release()
                } catch (ignore: Throwable) {
                }
                // With the suppressor cleared, setNoiseSuppressEnabled does nothing and
                // isNoiseSuppressorEnabled reports true.
                noiseSuppressor = null
                this.state = STATE_RELEASE
            }

            else -> Unit
        }
    }

    override fun onNuiVprEventCallback(event: Constants.NuiVprEvent?) {
    }

    override fun onNuiNeedAudioData(p0: ByteArray?, p1: Int): Int {
        // Returns -1 without a buffer or an initialized recorder; otherwise returns the read
        // count, and negative read results are passed back without writing or volume reporting.
        if (p0 == null) {
            return -1
        }

        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
            return -1
        }

        val n: Int = audioRecord.read(p0, 0, p1)
        if (n > 0) {
            SimultaneousRecorder.onVolumeChanged(PcmUtils.getVolume(p0), elapsedMillis)
            writeAudio(p0, 0, n)
        }
        return n
    }

    override fun onNuiAudioRMSChanged(p0: Float) {
    }

    fun setNoiseSuppressEnabled(enable: Boolean) {
        noiseSuppressor?.enabled = enable
    }

    /**
     * Reports true when no suppressor exists, matching the default noiseSuppressEnabled.
     */
    val isNoiseSuppressorEnabled: Boolean
        get() = noiseSuppressor?.enabled ?: true

    private fun openTargetFileWriter() {
        // Closing any earlier stream first avoids holding two; append mode makes each open-pause
        // segment extend the same file.
        FileUtils.createOrExistsFile(targetPcmFile)
        closeTargetFile()
        try {
            targetFileStream = FileOutputStream(targetPcmFile, true)
            AppLogger.errorWithTag(TAG, "initTargetFileWriter success")
        } catch (ignrore: Throwable) {
        }
    }

    private fun closeTargetFile() {
        try {
            // A failed flush still lets the stream be closed and cleared.
            targetFileStream?.flush()
        } catch (ignore: Throwable) {
        }
        targetFileStream.closeQuietly()
        targetFileStream = null
    }

    private fun writeAudio(buffer: ByteArray, start: Int, size: Int) {
        try {
            // Does nothing when no stream is open, such as after the open in openTargetFileWriter
            // failed.
            targetFileStream?.write(buffer, start, size)
        } catch (ignore: Throwable) {
        }
    }

    fun setAccumulatedMillis(time: Long) {
        // Resets recordStartTime so elapsedMillis returns exactly this value until the next
        // STATE_OPEN.
        this.accumulatedMillis = time
        this.recordStartTime = 0L
    }

    fun matchesSceneKey(sceneKey: String?): Boolean {
        // A null key never matches, even when this instance's sceneKey is also null.
        return sceneKey != null && sceneKey == this.sceneKey
    }
}
