/*
 * Runs the everyday actions on a recorded audio entity: deleting, renaming, converting speech to
 * text, saving edited text, exporting text to a .docx file and converting the audio format. Each
 * start method checks its input at once and returns false when the action cannot begin. Otherwise
 * the work is handed to a background runner, the text-conversion executor, a Word helper or an
 * ffmpeg command. The outcome comes back later through one LiveData per action, with a shared
 * progress stream for conversion and formatting. A true return only means the action was started,
 * not that it succeeded.
 */
package com.selbera.recording.module.audiofuc.vmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.media.MediaHelper
import app.storage2.AudioPathConfig
import app.textio.TextFileWriter
import app.usage.TrailManager
import app.usage.UsageManager
import app.audio.ffmpeg.FfmpegCommands
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.audiofuc.atotext.helper.RecordAudioToTextExecutor
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import usage.UsageEntity
import task.BackgroundTaskRunner
import recording.word.WordFileHelper
import repository.AudioEntityRepository
import java.io.File

/**
 * 主要功能：实现音频文件常规操作：转格式、音转文、重命名、删除、编辑保存、导出Word
 */

open class BasicAudioOperatorViewModel : ViewModel() {

    /**
     * Holds only the most recent speech-to-text run, so it can be cancelled when a new run starts
     * or when the ViewModel is cleared.
     */
    private var mAudioToTextExecutor: RecordAudioToTextExecutor? = null

    // 任务执行中的进度
    private val mActonProgressState = MutableLiveData<Float>()
    // 记录音转文操作
    private val mAudioToTextState = MutableLiveData<Triple<Boolean, SwrdAudioEntity, String?>>()
    // 记录音格式转换操作
    private val mAudioFormatState = MutableLiveData<Pair<Boolean, SwrdAudioEntity>>()
    // 记录重命名操作
    private val mAudioRenameState = MutableLiveData<Pair<Boolean, SwrdAudioEntity>>()
    // 记录删除操作
    private val mAudioDeleteState = MutableLiveData<Pair<Boolean, SwrdAudioEntity>>()
    // 记录编辑并保存操作
    private val mAudioEditSaveState = MutableLiveData<Pair<Boolean, SwrdAudioEntity>>()

    // 转word并分享
    private val mWordTextShareState = MutableLiveData<Pair<Boolean, File?>>()

    fun getDeleteStateData() = mAudioDeleteState as LiveData<Pair<Boolean, SwrdAudioEntity>>

    fun getRenameStateData() = mAudioRenameState as LiveData<Pair<Boolean, SwrdAudioEntity>>

    fun getTextConvertStateData() =
        mAudioToTextState as LiveData<Triple<Boolean, SwrdAudioEntity, String?>>

    fun getFormatStateData() = mAudioFormatState as LiveData<Pair<Boolean, SwrdAudioEntity>>

    fun getEditSaveStateData() = mAudioEditSaveState as LiveData<Pair<Boolean, SwrdAudioEntity>>

    fun getWordTextShareData() = mWordTextShareState as LiveData<Pair<Boolean, File?>>

    fun getProgressData() = mActonProgressState as LiveData<Float>

    /**
     * Unlike getProgressData, this hands out the mutable stream, so code outside the ViewModel can
     * also write progress values.
     */
    public fun getActionProgressState(): MutableLiveData<Float> = mActonProgressState

    /**
     * The true return only confirms that the delete was queued; the real outcome is published to
     * the delete state together with the same entity.
     */
    fun startToDeleteAudio(audio: SwrdAudioEntity?): Boolean {
        if (audio == null) return false
        BackgroundTaskRunner.runWithCallback({
            AudioEntityRepository.delete(audio)
            true
        }, {
            // A null result from the runner is reported as a failure, and the value is set
            // directly, which LiveData allows only on the main thread.
            mAudioDeleteState.value = (it ?: false) to audio
        })
        return true
    }

    /**
     * 开始重命名
     */
    fun startToRenameAudio(audio: SwrdAudioEntity?, newName: String): Boolean {
        // The path is checked here so the caller gets false at once, and read again inside the
        // task because the task reads the entity later.
        if (audio == null || audio.getFilePath().isNullOrEmpty()) return false
        BackgroundTaskRunner.runWithCallback({
            val filePath = audio.getFilePath()
            if (filePath.isNullOrEmpty()) return@runWithCallback false
            val sourceFile = File(filePath)
            // The parent folder is taken before the rename so the new path can be built beside the
            // old file.
            val parentDir = sourceFile.parentFile
            val postFix = MediaHelper.getFileExtension(filePath)
            if (postFix.isNullOrEmpty()) return@runWithCallback false
            // Nothing is placed between the name and the extension: if getFileExtension returns
            // ".m4a", newName "memo" becomes "memo.m4a".
            val newFileName = "$newName$postFix"
            val isSuccess = FileUtils.rename(sourceFile, newFileName)
            // The entity's name and path are changed and saved only when the file on disk was
            // actually renamed.
            if (isSuccess) {
                audio.setFileName(newFileName)
                audio.setFilePath(File(parentDir, newFileName).absolutePath)
                AudioEntityRepository.saveAll(audio)
            }
            isSuccess
        }, {
            mAudioRenameState.value = (it ?: false) to audio
        })
        return true
    }

    /**
     * 开始音频转文字
     */
    fun startToTextConversion(audio: SwrdAudioEntity?, sceneData: RecordYunSceneData?): Boolean {
        if (audio == null || sceneData == null) return false
        if (audio.isConvertDisabled()) {
            ToastUtils.showShortToast("该音频无法转换，请联系客服处理~")
            return false
        }
        // Any earlier run is cancelled before the field is replaced, so two executors never write
        // into the same state and progress streams.
        cancelTextConversion()
        mAudioToTextExecutor = RecordAudioToTextExecutor(audio, sceneData)
        mAudioToTextExecutor?.setConversionListener(object : RecordAudioToTextExecutor.TextConversionListener {
            override fun onResult(isSuccess: Boolean, result: String?, message: String?) {
                // Usage is recorded and uploaded for every result, success or failure, unless the
                // file tag is -1.
                if (audio.getFileTag() != -1) {
                    val newTrailType = SwrdFuncType.AUDIO_TO_TEXT
                    TrailManager.startTrail(newTrailType)
                    val usageEntity = UsageEntity(newTrailType)
                    // Prefers the duration measured by the executor and falls back to the duration
                    // stored on the entity.
                    usageEntity.setDuration(mAudioToTextExecutor?.getAudioDuration() ?: audio.getDuration())
                    UsageManager.uploadUsage(usageEntity)
                }

                // A run reported as successful but with empty text takes the failure branch below.
                if (isSuccess && !result.isNullOrEmpty()) {
                    val newFile = RecordingFileHelper.createTxtFile(
                        audio.getFilePath(),
                        AudioPathConfig.textDir(),
                        SwrdFuncType.AUDIO_TO_TEXT
                    )
                    TextFileWriter.writeFile(result, newFile)
                    audio.setTextPath(newFile?.absolutePath)
                    AudioEntityRepository.saveAll(audio)
                    mAudioToTextState.value = Triple(true, audio, null)
                } else {
                    // The fail counter only goes up for failures that carry no message; failures
                    // with a message are passed on without touching the count.
                    if (!isSuccess && message.isNullOrEmpty()) {
                        audio.setFailTimes(audio.getFailTimes() + 1)
                        AudioEntityRepository.saveAll(audio)
                    }
                    mAudioToTextState.value = Triple(false, audio, message)
                }
            }

            override fun onProgress(progress: Float) {
                mActonProgressState.value = progress
            }
        })
        // Returns whatever start() reports, or false if the executor is missing.
        return mAudioToTextExecutor?.start() ?: false
    }

    /**
     * 取消执行音转文操作
     */
    fun cancelTextConversion() {
        mAudioToTextExecutor?.cancel()
    }

    /**
     * 文本编辑保存
     */
    fun startToSaveEdit(audio: SwrdAudioEntity?, editText: String?): Boolean {
        // Empty edit text is refused, so a document can never be saved empty through this method.
        if (audio == null || editText.isNullOrEmpty()) return false
        BackgroundTaskRunner.runWithCallback({
            val textFile = audio.getTextPath()
            // Writes over the file the entity already points to; the boolean result, or false when
            // it is null, becomes the edit-save state.
            TextFileWriter.writeTextToPath(editText, textFile)
        },{
            mAudioEditSaveState.value = (it ?: false) to audio
        })
        return true
    }

    /**
     * 文本转Word文档
     */
    fun exportTextToWord(textPath: String?): Boolean {
        if (textPath.isNullOrEmpty()) return false
        // The text file is read on the calling thread before any background work starts.
        val textContent = TextFileWriter.readFileByPath(textPath)
        if (textContent.isNullOrEmpty()) return false
        val wordFile = File(textPath)
        // The export takes the text file's base name, so "/texts/note.txt" becomes "note.docx" in
        // the text folder.
        val exportFile = createExportFile(wordFile.nameWithoutExtension)
        val wordFileHelper = WordFileHelper(textContent, exportFile, object : WordFileHelper.CompleteListener {
            override fun onComplete(isSuccess: Boolean, wordPath: File?) {
                mWordTextShareState.value = isSuccess to wordPath
            }
        })
        // The return value only says whether generation began; the file and the final success
        // arrive through the listener.
        return wordFileHelper.generateWords()
    }

    /**
     * 在导出目录中准备导出文件
     */
    fun createExportFile(nameWithoutExtension: String?): File{
        val exportFolder = AudioPathConfig.textDir()
        // A null or empty base name falls back to "export_text.docx".
        val exportWord = "${if (nameWithoutExtension.isNullOrEmpty()) "export_text" else nameWithoutExtension}.docx"
        return File(exportFolder, exportWord)
    }
    /**
     * 开始格式转换
     */
    fun startToFormatAudio(audio: SwrdAudioEntity?, toFormat: SwrdAudioFormat): Boolean {
        if (audio == null || audio.getFilePath() == null) return false
        // The !! cannot throw here, because a null path already returned false above.
        val srcFile = audio.getFilePath()!!
        val destFile = RecordingFileHelper.createAudioFile(
            srcFile,
            AudioPathConfig.audioDir(),
            toFormat,
            SwrdFuncType.AUDIO_FORMAT
        )
        if (destFile == null) return false
        val cmd: String? = FfmpegCommands.buildFormatConvertCommand(srcFile, destFile.absolutePath)
        // On failure the original entity is reported; on success a separate new entity is created
        // and reported, and the source entity stays unchanged.
        FfmpegCommands.executeCommandWithProgress(cmd, audio.getDuration(), {
            if (it) {
                saveInDatabaseAfterFFmpegOperate(destFile)
            } else {
                mAudioFormatState.value = false to audio
            }
        }, {
            // Ffmpeg progress is converted to Float and shares the same progress stream as text
            // conversion.
            mActonProgressState.value = it.toFloat()
        })
        return true
    }
    /**
     * 格式转换存入数据库
     */
    private fun saveInDatabaseAfterFFmpegOperate(destFile: File) {
        // postValue is used because this block runs off the main thread, where setting value
        // directly is not allowed.
        BackgroundTaskRunner.runInBackground {
            // A single timestamp is taken so the creation and update times of the new record are
            // equal.
            val time = System.currentTimeMillis()
            val newEntity = AudioEntityRepository.createEntity()
            // Duration, size and MIME type are read from the converted file rather than copied
            // from the source entity.
            newEntity.setDuration(MediaHelper.getMediaDuration(destFile.absolutePath))
            newEntity.setFileName(destFile.name)
            newEntity.setFilePath(destFile.absolutePath)
            newEntity.setFileSize(destFile.length())
            newEntity.setMimeType(MediaHelper.getMimeType(destFile.absolutePath))
            newEntity.setCreateTime(time)
            newEntity.setUpdateTime(time)
            newEntity.setFileTag(8)
            AudioEntityRepository.saveAll(newEntity)
            mAudioFormatState.postValue(true to newEntity)
        }
    }

    /**
     * Cancels a running text conversion so it stops once the ViewModel is cleared.
     */
    override fun onCleared() {
        cancelTextConversion()
    }

}
