/*
 * Turns a list of text segments into one audio file. Callers take segments with nextSegment,
 * stream the synthesized PCM bytes into a temp file through writeBuffer, and call finishSegment
 * when done. An ffmpeg chain then converts the PCM to an intermediate file. That file is either
 * mixed with background music into the target file, or copied or converted to the target format. A
 * background job then writes the source text next to the audio, builds the audio entity and
 * reports it to the TaskListener, with progress rising from 0.1 to 1.0. failAndCleanUp and cancel
 * close the stream and delete the temp files; cancel also drops the listener, so nothing further
 * is reported.
 */
package com.selbera.recording.module.audiofuc.texttoa.convert

import task.BackgroundTaskRunner
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.remoted.objects.SwrdBGMusic
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.closeQuietly
import app.audio.ffmpeg.FfmpegCommands
import app.log.AppLogger
import app.media.MediaHelper
import repository.AudioEntityRepository
import app.storage2.AudioPathConfig
import app.textio.TextFileWriter
import usage.UsageEntity
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One conversion job. Its comparison helpers let a caller decide whether a new request matches
 * this task's text list, format, voice parameters and background music.
 */
class RecordTelroLixTask(
    private val convertList: List<String>,
    private val sourceText: String,
    private val targetFormat: SwrdAudioFormat,
    private var taskMode: Int = TASK_MODE_TRAIL,
    private var params: Map<String, String>
) {

    companion object {

        /**
         * In TASK_MODE_TRAIL the finished entity is stored in AudioEntityRepository during the
         * save step. In TASK_MODE_TOTAL it is only kept in convertResult until saveConvertResult
         * is called.
         */
        const val TASK_MODE_TOTAL = 0
        const val TASK_MODE_TRAIL = 1
    }

    private val tag = "RecordTelroLixTask"
    /**
     * Fixed speech gain passed to the mix command. bgVolume starts at the same 2F, which is what
     * setBackgroundVolume(10) yields.
     */
    private var srcVolume = 2F
    private var bgVolume = 2F
    private var tempPcmFile: File? = null
    private var tempMergeFile: File? = null
    private var targetFile: File? = null
    /**
     * Index of the next segment nextSegment hands out. It is incremented on every call, even past
     * the end of convertList, so buildUsageEntity reads segments with getOrNull.
     */
    private var segmentIndex = 0
    private var backgroundMusic: SwrdBGMusic? = null
    /**
     * Append stream into tempPcmFile. It is null before beginTask, after closeStream, or when
     * opening failed, and in those cases writeBuffer writes nothing.
     */
    private var targetFileWriter: FileOutputStream? = null
    /**
     * Set only once the final file has been saved; from then on applyBackground refuses changes.
     */
    private var convertResult: SwrdAudioEntity? = null
    private var callback: TaskListener? = null

    /** False once the task failed or was replaced by another. */
    var isRunning = true
        private set

    /**
     * The PCM and intermediate file names share one second-resolution timestamp, so two tasks
     * built within the same second point at the same temp files; a finished task deletes them, so
     * the next one starts with none.
     */
    init {
        var timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            .format(Date(System.currentTimeMillis()))
        val tempDir = AudioPathConfig.cacheDir()
        tempPcmFile = File(tempDir, "tmp_$timestamp.pcm")
        tempMergeFile = File(tempDir, "tmp_$timestamp.mp3")
        targetFile = RecordingFileHelper.createTimestampAudioFile(
            AudioPathConfig.audioDir(),
            targetFormat,
            SwrdFuncType.TEXT_TO_AUDIO
        )
    }

    fun hasConvertResult() = convertResult != null

    fun hasMoreSegments() = segmentIndex < convertList.size

    /**
     * A null or empty map never matches. Otherwise only the four voice keys are compared, so a key
     * missing from both maps counts as equal and any other keys are ignored.
     */
    fun isSameParams(params: Map<String, String>?): Boolean {
        if (params.isNullOrEmpty()) {
            return false
        }
        return this.params["font_name"] == params["font_name"]
                && this.params["speed_level"] == params["speed_level"]
                && this.params["volume"] == params["volume"]
                && this.params["pitch_level"] == params["pitch_level"]
    }

    fun isSameSourceText(sourceText: String?) = this.sourceText == sourceText

    fun hasSameVoice(voice: String?) = params["font_name"] == voice

    /**
     * Compares the stored string against the speed_level string that RecordTelroLixParams produces
     * for the given Int, so both sides use the same encoding.
     */
    fun hasSameSpeed(speed: Int) =
        params["speed_level"] == RecordTelroLixParams().also { it.speed = speed }.toParams()["speed_level"]

    /** Gives the task other background music while its speech is still being made. */
    fun applyBackground(bgMusic: SwrdBGMusic?, volume: Float): Boolean {
        // Once the audio is finished the background can no longer change. The call then only
        // reports whether the requested music and volume already match.
        if (convertResult != null) return isSameBackground(bgMusic, volume)
        backgroundMusic = bgMusic
        bgVolume = volume
        return true
    }

    fun isSameBackground(backgroundMusic: SwrdBGMusic?, volume: Float): Boolean {
        return this.backgroundMusic == backgroundMusic
                && this.bgVolume == volume
    }

    fun setBackgroundVolume(volume: Int) {
        // Maps a level to a gain in steps of 0.2; for example, 5 gives 1.0 and 10 gives the
        // default 2.0.
        bgVolume = volume * 0.2f
    }

    fun setBackgroundMusic(bgMusic: SwrdBGMusic?) {
        backgroundMusic = bgMusic
    }


    /**
     * Returns false for null, a different segment count, or any differing segment, format, voice
     * parameter or background. sourceText and taskMode are not compared.
     */
    fun isSameTask(task: RecordTelroLixTask?): Boolean {
        if (task == null) {
            return false
        }
        if (convertList.size != task.convertList.size) {
            return false
        }
        // 先比较文本内容是否相同
        for (index in convertList.indices) {
            if (convertList[index] != task.convertList[index]) {
                return false
            }
        }
        // 比较文本的音源参数
        if (!isSameTargetFormat(task.targetFormat)) {
            return false
        }
        if (!isSameParams(task.params)) {
            return false
        }
        // 比较背景音乐和音量
        return isSameBackground(
            task.backgroundMusic,
            task.bgVolume
        )
    }

    fun isSameTargetFormat(targetFormat: SwrdAudioFormat?) = this.targetFormat == targetFormat

    /**
     * Must run before the first writeBuffer, since it opens the PCM stream.
     */
    fun beginTask() {
        prepareOutput()
        notifyProgress(0.1f)
    }

    fun nextSegment(): String? {
        // Post-increment: the segment returned is at the old index. After the last segment,
        // getOrNull yields null.
        val converting = convertList.getOrNull(segmentIndex++)
        // Spreads segment progress between 0.1 and 0.7. With four segments the calls report 0.1,
        // 0.25, 0.4 and 0.55.
        notifyProgress(
            0.1F + 0.6F / convertList.size.toFloat() * (segmentIndex - 1).toFloat()
        )
        return converting
    }

    /**
     * Write errors are swallowed and those bytes are lost; no failure is reported from here.
     */
    fun writeBuffer(buffer: ByteArray, start: Int, size: Int) {
        try {
            targetFileWriter?.write(buffer, start, size)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Closing first flushes all PCM bytes to disk before ffmpeg reads the file. The rest of the
     * chain continues from the ffmpeg callbacks.
     */
    fun finishSegment() {
        closeStream()
        startToFormatAudioFile()
    }

    /**
     * The listener hears of the failure only after the temp files are deleted. isRunning is never
     * set back to true.
     */
    fun failAndCleanUp() {
        isRunning = false
        closeStream()
        deleteTempFiles()
        notifyFailed()
    }

    /** Replaced by another task: stops writing, deletes its temp files and tells no one. */
    fun cancel() {
        isRunning = false
        callback = null
        closeStream()
        deleteTempFiles()
    }

    /**
     * Needed in TASK_MODE_TOTAL, where the save step leaves the entity out of the repository. Does
     * nothing before a result exists.
     */
    fun saveConvertResult() {
        convertResult?.let {
            AudioEntityRepository.saveAll(it)
        }
    }

    fun setCallback(callback: TaskListener?) {
        this.callback = callback
    }

    fun getParams(): Map<String, String> = params

    fun getConvertResult(): SwrdAudioEntity? = convertResult

    fun getTargetFormat(): SwrdAudioFormat = targetFormat

    fun getTaskMode(): Int = taskMode

    /**
     * Closes any earlier stream first so only one writer is open. The file is opened in append
     * mode, so bytes already in a same-named temp file stay ahead of the new ones.
     */
    private fun prepareOutput() {
        FileUtils.createOrExistsFile(tempPcmFile)
        closeStream()
        try {
            targetFileWriter = FileOutputStream(tempPcmFile, true)
        } catch (ignored: Throwable) {
        }
    }

    private fun startToFormatAudioFile() {
        AppLogger.debugWithTag(tag, "startToFormatAudioFile")
        val tempPcmFilePath = tempPcmFile?.absolutePath
        val tempMergePath = tempMergeFile?.absolutePath
        val cmd = FfmpegCommands.buildFormatConvertCommand(tempPcmFilePath, tempMergePath)
        // 0.8 is reported on success and failure alike. A failed conversion ends in
        // failAndCleanUp.
        FfmpegCommands.executeCommand(cmd) { success ->
            notifyProgress(0.8F)
            if (success && tempMergeFile != null) {
                dealWithBackgroundMusicMerge(tempMergeFile!!)
            } else {
                failAndCleanUp()
            }
        }
    }

    private fun dealWithBackgroundMusicMerge(inputFile: File) {
        AppLogger.debugWithTag(tag, "dealWithBackgroundMusicMerge")
        // Music without a local file, or whose file is not a regular file, is handled the same as
        // no music.
        val backgroundMusicFile = backgroundMusic?.localFile()
        if (backgroundMusicFile != null && backgroundMusicFile.isFile) {
            AppLogger.debugWithTag(tag,"dealWithBackgroundMusicMerge start to merge bgm file")
            // The intermediate file's duration bounds the mix and scales the progress callback.
            // That callback maps mix progress 0..1 onto 0.8..0.99, so half done reports 0.895.
            val duration = MediaHelper.getMediaDuration(inputFile.absolutePath)
            val srcPath = inputFile.absolutePath
            val srcVol = srcVolume
            val bgmPath = backgroundMusicFile.absolutePath
            val bgmVol = bgVolume
            val outputPath = targetFile?.absolutePath
            val command = FfmpegCommands.buildVolumeMixCommand(
                srcPath, srcVol, bgmPath, bgmVol, duration, outputPath
            )
            FfmpegCommands.executeCommandWithProgress(command, duration, {
                notifyProgress(0.99f)
                if (it && targetFile != null) {
                    saveInDatabaseAfterFFmpegOperate(targetFile!!)
                } else {
                    failAndCleanUp()
                }
            }, {
                notifyProgress(0.8f + (it * 0.19f)) // 0.8f -> 0.99f
            })
        } else {
            // 没有背景音乐
            AppLogger.errorWithTag(tag, "dealWithBackgroundMusicMerge, bgm is empty, no merge ==> ${backgroundMusicFile?.absolutePath}")
            // Without music, the intermediate file is copied unchanged when its parsed format
            // equals the target's. Otherwise ffmpeg converts it to the target path.
            val srcFormat = MediaFormatChecker.parseAudioFormat(inputFile.absolutePath)
            val srcFormatTarget = MediaFormatChecker.parseAudioFormat(targetFile?.absolutePath)
            if (srcFormat == srcFormatTarget && targetFile != null) {
                AppLogger.debugWithTag(tag,"dealWithBackgroundMusicMerge format is the same")
                FileUtils.copy(inputFile, targetFile)
                saveInDatabaseAfterFFmpegOperate(targetFile!!)
            } else {
                AppLogger.debugWithTag(tag,"dealWithBackgroundMusicMerge start to convert, target format is ${srcFormatTarget?.formatName()}")
                val rawInputPath = inputFile.absolutePath
                val outputPath = targetFile?.absolutePath
                val command = FfmpegCommands.buildFormatConvertCommand(
                    rawInputPath,
                    outputPath
                )
                FfmpegCommands.executeCommand(command) {
                    notifyProgress(0.99f)
                    if (it && targetFile != null) {
                        saveInDatabaseAfterFFmpegOperate(targetFile!!)
                    } else {
                        failAndCleanUp()
                    }
                }
            }
        }
    }

    private fun saveInDatabaseAfterFFmpegOperate(destFile: File) {
        // The temp files are deleted before the background job starts because the target file is
        // already complete and nothing later reads them.
        deleteTempFiles()
        BackgroundTaskRunner.runInBackground({
            AppLogger.debugWithTag(tag, "saveInDatabaseAfterFFmpegOperate")
            // The text copy takes the audio file's base name, so the two files pair up by name in
            // their separate directories.
            val txtPath = File(AudioPathConfig.textDir(), destFile.nameWithoutExtension + ".txt")
            TextFileWriter.writeFile(sourceText, txtPath)
            val curTime = System.currentTimeMillis()
            val result = AudioEntityRepository.createEntity()
            result.setDuration(
                MediaHelper.getMediaDuration(
                    destFile.absolutePath
                )
            )
            result.setFileName(destFile.name)
            result.setFilePath(destFile.absolutePath)
            result.setFileSize(destFile.length())
            result.setMimeType(
                MediaHelper.getMimeType(destFile.absolutePath)
            )
            result.setCreateTime(curTime)
            result.setUpdateTime(curTime)
            result.setTextPath(txtPath.absolutePath)
            result.fileTag = 3
            // Only trial mode persists here; saveConvertResult covers the other mode.
            if (taskMode == TASK_MODE_TRAIL) {
                AudioEntityRepository.saveAll(result)
            }
            // Assigned inside the background job, before the entity is handed to the completion
            // block that notifies the listener.
            convertResult = result
            result
        }) {
            notifyProgress(1.0f)
            notifySaved(it)
        }
    }

    /**
     * Flush errors are ignored and the stream is closed anyway. Nulling the field makes later
     * writeBuffer and closeStream calls no-ops.
     */
    private fun closeStream() {
        try {
            targetFileWriter?.flush()
        } catch (ignored: Throwable) {
        }
        targetFileWriter.closeQuietly()
        targetFileWriter = null
    }

    private fun deleteTempFiles() {
        FileUtils.delete(tempPcmFile)
        FileUtils.delete(tempMergeFile)
    }

    private fun notifyProgress(percent: Float) {
        callback?.onConvertProgress(percent)
    }

    private fun notifySaved( audio: SwrdAudioEntity?) {
        callback?.onAudioGenerated(audio)
    }

    fun notifyFailed() {
        callback?.onAudioGenerationFailed()
    }

    /**
     * currentSegment is the index of the last segment handed out, or -1 before any, and textLength
     * sums the lengths of those segments. With ["ab","cde"] and one extra nextSegment call past
     * the end, segmentIndex is 3, currentSegment is 2 and textLength is 5.
     */
    fun buildUsageEntity(): UsageEntity {
        val entity = UsageEntity(SwrdFuncType.TEXT_TO_AUDIO)
        entity.setCurrentSegment(segmentIndex - 1)
        var textLength = 0
        for (index in 0 until segmentIndex) {
            val text: String? = convertList.getOrNull(index)
            textLength += (text?.length ?: 0)
        }
        entity.setTextLength(textLength)
        return entity
    }

    /**
     * Receives progress from 0 to 1, the finished entity, and failure. Every call goes through the
     * nullable callback field, so a cancelled task reports nothing.
     */
    interface TaskListener {

        fun onConvertProgress(percent: Float)

        fun onAudioGenerated(entity: SwrdAudioEntity?)

        fun onAudioGenerationFailed()

        fun onTaskReleased()
    }

    /**
     * Debug dump of the settings isSameTask compares, apart from the text segments themselves.
     */
    override fun toString(): String {
        return ("-----------------------text to audio task-----------------------" + '\n'
                + "-----font name: " + params["font_name"] + '\n'
                + "-----speed level: " + params["speed_level"] + '\n'
                + "-----volume: " + params["volume"] + '\n'
                + "-----pitch level: " + params["pitch_level"] + '\n'
                + "-----format: " + targetFormat.formatName() + '\n'
                + "-----bg music: " + backgroundMusic?.displayName() + "==>" + backgroundMusic?.sourceUrl() + '\n'
                + "-----bg volume: " + bgVolume + '\n'
                + "---------------------------------------------------------------")
    }
}
