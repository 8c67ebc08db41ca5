/*
 * Works out the format of the input (MP3 when it cannot be read), creates the destination file,
 * then runs a single ffmpeg command on it. The ffmpeg callbacks are forwarded to whatever listener
 * is set when they fire, so setListener must come before start for results to be heard.
 */
package com.selbera.recording.module.audiofuc.denoise

import app.audio.ffmpeg.FfmpegCommands
import app.media.MediaHelper
import app.storage2.AudioPathConfig
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import java.io.File

/**
 * Denoises one audio file into a new file of the same format in the audio folder. The WebRTC
 * noise suppressor's native library cannot be had, so the work is FFmpeg's own FFT noise filter
 * (afftdn, noise floor -25 dB): decode, suppress noise, re-encode, in one ffmpeg run. The listener hears progress
 * (0..1) and, at the end, whether it worked and the output file.
 */
class SwrdAudioDenoiseExecutor(private val audioPath: String) {

    /**
     * onFinished is called exactly once per start, through either the early exit or ffmpeg's
     * completion.
     */
    interface DenoiseListener {
        fun onFinished(success: Boolean, outputFile: File?)
        fun onProgress(percent: Float)
    }

    private var listener: DenoiseListener? = null

    fun setListener(listener: DenoiseListener?) {
        this.listener = listener
    }

    fun start() {
        // An unreadable format falls back to MP3, which then sets the output file's format.
        val format = MediaFormatChecker.parseAudioFormat(audioPath) ?: SwrdAudioFormat.MP3
        val dest = RecordingFileHelper.createAudioFile(audioPath, AudioPathConfig.audioDir(), format, SwrdFuncType.AUDIO_DENOISE)
        // When no destination can be created, failure is reported at once and ffmpeg is not run.
        if (dest == null) {
            listener?.onFinished(false, null)
            return
        }
        // -y overwrites the freshly created file, and both paths are quoted so spaces in them do
        // not split the arguments.
        val command = "-hide_banner -y -i \"$audioPath\" -af afftdn=nf=-25 \"${dest.absolutePath}\""
        // The source duration is passed so ffmpeg's progress can be turned into a fraction; the
        // destination is passed even when ffmpeg fails.
        FfmpegCommands.executeCommandWithProgress(command, MediaHelper.getMediaDuration(audioPath), { success ->
            listener?.onFinished(success, dest)
        }, { percent ->
            listener?.onProgress(percent)
        })
    }
}
