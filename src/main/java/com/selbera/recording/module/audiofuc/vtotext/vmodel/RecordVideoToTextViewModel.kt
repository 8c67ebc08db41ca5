/*
 * Turns a video into text in two stages. First ffmpeg extracts an MP3 track, then a
 * RecordAudioToTextExecutor transcribes that audio. startVideoToText starts the chain: after a
 * successful extraction, createAudioEntity builds an audio record and passes it to
 * startAudioToText, whose listener writes the text file, saves both entities and posts the
 * outcome. Progress is shared, with extraction filling 0 to 0.3 and transcription filling 0.3 to
 * 1.0. The class also loads and deletes stored videos in the background, and it cancels the
 * running transcription when it is cleared.
 */
package com.selbera.recording.module.audiofuc.vtotext.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.audiofuc.atotext.helper.RecordAudioToTextExecutor
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import com.dordenia.common.utils.ToastUtils
import app.audio.ffmpeg.FfmpegCommands
import app.media.MediaHelper
import repository.AudioEntityRepository
import repository.VideoEntityRepository
import app.storage2.AudioPathConfig
import task.BackgroundTaskRunner
import app.textio.TextFileWriter
import app.usage.TrailManager
import app.usage.UsageManager
import usage.UsageEntity
import java.io.File

class RecordVideoToTextViewModel : ViewModel() {

    private val mVideoData = MutableLiveData<List<SwrdVideoEntity>?>()
    private val mDeleteState = MutableLiveData<Boolean>()

    /**
     * Guards startQueryAllData so that only one query runs at a time; the done callback resets it.
     */
    private var mQuerying = false

    /**
     * Holds the success flag, the audio entity (null when extraction failed) and the transcriber's
     * error code.
     */
    private val mTransState = MutableLiveData<Triple<Boolean, SwrdAudioEntity?, String?>>()

    /**
     *
     * @return 是否开始转换
     */
    fun startVideoToText(video: SwrdVideoEntity?, scene: RecordYunSceneData): Boolean {
        // Each early return below yields false and posts no state; true only means that extraction
        // was launched, and the result arrives later through mTransState.
        if (video == null) {
            return false
        }
        val videoPath = video.filePath ?: return false
        if (video.isUnconvertible) {
            ToastUtils.showShortToast("该视频无法转换，请联系客服处理~")
            return false
        }
        val audioFile = RecordingFileHelper.createAudioFile(
            accordPath = videoPath,
            destDir = AudioPathConfig.audioDir(),
            destFormat = SwrdAudioFormat.MP3,
            func = SwrdFuncType.VIDEO_TO_TEXT
        ) ?: return false
        val command = FfmpegCommands.buildExtractAudioCommand(
            videoPath = videoPath,
            audioPath = audioFile.absolutePath
        )
        FfmpegCommands.executeCommandWithProgress(
            command = command,
            duration = video.duration,
            complete = fun(success: Boolean) {
                if (success) {
                    createAudioEntity(audioFile, scene, video)
                } else {
                    mTransState.postValue(Triple(false, null, null))
                }
            },
            progress = fun(p: Float) {
                // Scales extraction into the first 30% of the bar, so a p of 0.5 posts 0.15 and a
                // p of 1 posts 0.3.
                mTransProgress.postValue(p * 0.3f)
            },
        )
        return true
    }

    /**
     * Duration, size and MIME type come from the extracted MP3 rather than from the video; the
     * entity is not saved here, only after a successful transcription.
     */
    private fun createAudioEntity(destFile: File, scene: RecordYunSceneData, video: SwrdVideoEntity) {
        val currentTime = System.currentTimeMillis()
        val dataEntity = AudioEntityRepository.createEntity()
        dataEntity.duration = MediaHelper.getMediaDuration(destFile.absolutePath)
        dataEntity.fileName = destFile.name
        dataEntity.filePath = destFile.absolutePath
        dataEntity.fileSize = destFile.length()
        dataEntity.mimeType = MediaHelper.getMimeType(destFile.absolutePath)
        dataEntity.createTime = currentTime
        dataEntity.updateTime = currentTime
        dataEntity.fileTag = 13
        startAudioToText(dataEntity, scene, video)
    }

    private var mAudioToTextExecutor: RecordAudioToTextExecutor? = null

    fun startQueryAllData() {
        if (mQuerying) {
            return
        }
        mQuerying = true
        BackgroundTaskRunner.run(
            background = {
                mVideoData.postValue(VideoEntityRepository.getAll())
            },
            done = {
                mQuerying = false
            }
        )
    }

    private val mTransProgress = MutableLiveData<Float>()

    private fun startAudioToText(audio: SwrdAudioEntity, sceneData: RecordYunSceneData, video: SwrdVideoEntity): Boolean {
        // Cancels any earlier executor so that this view model tracks one transcription at a time.
        cancelExecutor()
        mAudioToTextExecutor = RecordAudioToTextExecutor(audio, sceneData)
        mAudioToTextExecutor?.setListener(object : RecordAudioToTextExecutor.Listener {
            override fun onFinish(conversionResult: Boolean, resultText: String?, errorCode: String?) {
                // Trail and usage are recorded on every finish, whether it succeeded or failed.
                TrailManager.startTrail(SwrdFuncType.VIDEO_TO_TEXT)
                val usageEntity = UsageEntity(SwrdFuncType.VIDEO_TO_TEXT)
                // Uses the executor's reported duration and falls back to the audio's own duration
                // when the executor or its duration is null.
                usageEntity.duration = this@RecordVideoToTextViewModel.mAudioToTextExecutor?.duration ?: audio.duration
                UsageManager.uploadUsage(usageEntity)
                // A reported success with null or empty text takes the failure branch, posting
                // false together with the audio.
                if (conversionResult && !resultText.isNullOrEmpty()) {
                    // 存文件到txt并存入库
                    val txtFile = RecordingFileHelper.createTxtFile(audio.fileName, AudioPathConfig.textDir(), SwrdFuncType.VIDEO_TO_TEXT)
                    TextFileWriter.writeFile(resultText, txtFile)
                    // When createTxtFile returns null, textPath stays null, but both entities are
                    // still saved.
                    audio.textPath = txtFile?.absolutePath
                    AudioEntityRepository.saveAll(audio)
                    VideoEntityRepository.save(video)
                    mTransState.postValue(Triple(true, audio, null))
                } else {
                    // Only failures that carry no error code raise failTimes; failures with a
                    // code, and successes with empty text, leave it unchanged.
                    if (!conversionResult && errorCode.isNullOrEmpty()) {
                        // 记录本次视频的重试次数
                        video.failTimes += 1
                        VideoEntityRepository.saveAll(video)
                    }
                    mTransState.postValue(Triple(false, audio, errorCode))
                }
            }

            override fun onProgress(progressFloat: Float) {
                // Maps transcription into the remaining 70%, so a progressFloat of 0.5 posts 0.65.
                mTransProgress.postValue(0.3f + 0.7f * progressFloat)
            }
        })
        // Returns false when the executor is null; createAudioEntity ignores this result.
        return mAudioToTextExecutor?.start() ?: false
    }

    /**
     * Posts true once the delete finishes; done receives the value returned by background.
     */
    fun startDeleteVideo(video: SwrdVideoEntity) {
        BackgroundTaskRunner.run(
            background = {
                VideoEntityRepository.delete(video)
                true
            },
            done = {
                mDeleteState.postValue(it)
            }
        )
    }

    private fun cancelExecutor() {
        mAudioToTextExecutor?.cancel()
    }

    override fun onCleared() {
        cancelExecutor()
    }

    /**
     * The getters expose each MutableLiveData as read-only LiveData, so callers can only observe
     * it.
     */
    fun getTransState(): LiveData<Triple<Boolean, SwrdAudioEntity?, String?>> {
        return mTransState
    }

    fun getVideoData(): LiveData<List<SwrdVideoEntity>?> {
        return mVideoData
    }

    fun getDeleteState(): LiveData<Boolean> {
        return mDeleteState
    }

    fun getTransProgress(): LiveData<Float> {
        return mTransProgress
    }
}
