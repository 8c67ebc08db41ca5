/*
 * Records 16 kHz mono 16-bit microphone audio into a PCM file and tracks how long it has really
 * recorded, leaving out paused time. The init block builds the AudioRecord, turns on the system
 * noise suppressor where the device has one, and sets up WebRTC noise suppression. start2 starts
 * capture and a RecordThread, which runs recordToFile until the state stops being recording. pause
 * and stop change that state, which ends the loop. release frees the AudioRecord, the suppressor
 * and the WebRTC state.
 */
package app.recording2

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import app.media.PcmUtils
import com.zalnevan.webrtc.ns.WebRTCNsUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.closeQuietly
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * PCM 录制器：以 16kHz/单声道/16bit 采集音频，写入 .pcm 文件
 *
 * - 由 [RecordingManager] 统一持有
 * - 噪声抑制：设备支持时启用系统 [NoiseSuppressor]，并可选 WebRTC 降噪
 * - 状态机：已准备 -> 录制中 <-> 暂停 -> 停止，停止后不可重启
 */
@SuppressLint("MissingPermission")
class PcmRecorder(
    private val targetFilePath: String
) {

    /**
     * Each start2 call makes a new thread, so a resume after pause runs recordToFile again on a
     * fresh thread.
     */
    inner class RecordThread : Thread() {
        override fun run() {
            recordToFile()
        }
    }

    private val audioRecord: AudioRecord

    /**
     * 录制状态：0 已释放，1 已准备，2 录制中，3 已暂停，4 已停止
     */
    private var state: Int = 0

    private var recordThread: RecordThread? = null
    /** 系统噪声抑制器，录制前启用 */
    private var noiseSuppressor: NoiseSuppressor? = null
    /**
     * Set in init to the smallest buffer AudioRecord accepts for the rate, channel and encoding in
     * the companion object.
     */
    private var minBufferSize = 0
    /** 每帧 PCM 数据大小（字节），其一半为 ShortArray 长度 */
    private var frameSize = 320

    /** 当前录制段起始时间戳，用于计算暂停后的有效时长 */
    private var segmentStartMillis: Long = 0
    /** 此前各段累积的有效录制时长（暂停时归档） */
    private var accumulatedMillis: Long = 0

    /**
     * WebRTC is set up with the same rate and encoding as the AudioRecord, so each 16-bit frame
     * passed to process matches its setup.
     */
    init {
        minBufferSize = AudioRecord.getMinBufferSize(
            AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING
        )
        audioRecord = AudioRecord(
            AUDIO_INPUT,
            AUDIO_SAMPLE_RATE,
            AUDIO_CHANNEL,
            AUDIO_ENCODING,
            minBufferSize
        )
        // 系统噪声抑制器（若设备支持）
        if (NoiseSuppressor.isAvailable()) {
            noiseSuppressor = NoiseSuppressor.create(audioRecord.audioSessionId)
            noiseSuppressor?.enabled = true
        }
        state = 1

        WebRTCNsUtils.setup(AUDIO_SAMPLE_RATE, AUDIO_ENCODING)
    }

    fun startRecordThread() {
        recordThread = RecordThread()
        recordThread?.start()
    }

    companion object {
        const val AUDIO_INPUT = MediaRecorder.AudioSource.MIC
        const val AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT
        const val AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO
        const val AUDIO_SAMPLE_RATE = 16000
    }

    /** 释放资源：释放 AudioRecord、噪声抑制器与 WebRTC 降噪 */
    fun release() {
        // release is inside the try, so a failure there is swallowed. WebRTC release and the reset
        // to state 0 still run.
        try {
            audioRecord.release()
            noiseSuppressor?.release()
        } catch (t: Throwable) {
        }
        WebRTCNsUtils.release()
        state = 0
    }

    /** 启动录制：从已准备或已暂停状态启动 */
    fun start2(): Boolean {
        // Only a prepared (1) or paused (3) recorder can start, so stopped (4) and released (0)
        // recorders return false. State becomes 2 only once the new thread enters recordToFile.
        if (state != 1 &&
            state != 3
        ) {
            return false
        }
        try {
            audioRecord.startRecording()
            startRecordThread()
        } catch (t: Throwable) {
            return false
        }
        return true
    }

    /** 停止录制：释放噪声抑制器，状态转为已停止 */
    fun stop() {
        // Once state is 4, the recording loop exits. Setting the suppressor to null keeps release
        // from releasing it a second time.
        try {
            audioRecord.stop()
            noiseSuppressor?.release()
        } catch (t: Throwable) {
        }
        noiseSuppressor = null
        state = 4
    }

    /**
     * 录制到文件：帧循环主体
     * 每帧：AudioRecord 采集 -> ShortArray -> 音量分析 -> （启用时）WebRTC 降噪 -> 写入文件
     */
    fun recordToFile() {
        // The file is opened in append mode, so each segment after a pause is added to the end of
        // the same file.
        val targetFile = File(targetFilePath)
        FileUtils.createOrExistsFile(targetFile)
        var targetOutStream: FileOutputStream? = null
        try {
            targetOutStream = FileOutputStream(targetFile, true)

            val audioData = ByteArray(frameSize)
            // A 320-byte frame gives 160 shorts, which is 10 ms of audio at 16000 mono samples per
            // second.
            var pcmShorts = ShortArray(frameSize shr 1)
            var nsShorts = ShortArray(frameSize shr 1)

            val readSize = audioData.size
            // State is set to recording here, on the record thread. The loop ends when pause or
            // stop changes it.
            state = 2
            segmentStartMillis = System.currentTimeMillis()

            while (state == 2) {
                val size = audioRecord.read(audioData, 0, readSize)
                // Error codes and empty reads are skipped, so only captured bytes reach the file.
                if (AudioRecord.ERROR_INVALID_OPERATION != size && size > 0) {
                    // The bytes are read as little-endian 16-bit samples to fill pcmShorts for
                    // volume analysis and noise suppression.
                    val bb = ByteBuffer.wrap(audioData).order(ByteOrder.LITTLE_ENDIAN)
                    bb.asShortBuffer().get(pcmShorts)
                    val volume = PcmUtils.calculateVolume(pcmShorts)
                    RecordingManager.onVolumeSample(volume)
                    if (RecordingManager.isEnabled()) {
                        // The enabled flag is checked on every frame, so a change to it takes
                        // effect on the next 10 ms frame. The denoised shorts go back to bytes and
                        // size bytes of them are written.
                        WebRTCNsUtils.process(pcmShorts, 1, nsShorts)
                        targetOutStream.write(PcmUtils.shortsToBytes(nsShorts), 0, size)
                    } else {
                        targetOutStream.write(audioData, 0, size)
                    }
                }
            }
            targetOutStream.flush()
        } catch (throwable: Throwable) {
        } finally {
            targetOutStream.closeQuietly()
        }
    }

    /**
     * 暂停录制：停止 AudioRecord，不释放文件；记录已累积的有效录制时长
     */
    fun pause() {
        // Only a recording recorder can be paused. The current segment is added to the total, and
        // a zero start marks that no segment is running.
        if (state == 2) {
            try {
                audioRecord.stop()
            } catch (t: Throwable) {
            }
            state = 3
            accumulatedMillis += System.currentTimeMillis() - segmentStartMillis
            segmentStartMillis = 0
        }
    }

    /** 返回实际录制时长（毫秒），排除暂停时间 */
    fun getElapsedMillis(): Long {
        // Example: a first segment of 3000 ms is paused, then the recording resumes. 2000 ms later
        // this returns 3000 + 2000 = 5000.
        return if (segmentStartMillis > 0) {
            val now = System.currentTimeMillis()
            accumulatedMillis + (now - segmentStartMillis)
        } else {
            accumulatedMillis
        }
    }

    fun getState(): Int = state

    /** 获取录制文件路径 */
    fun getTargetFilePath(): String = targetFilePath

    /** 是否处于录制中状态 */
    fun isRecording(): Boolean {
        return state == 2
    }

}
