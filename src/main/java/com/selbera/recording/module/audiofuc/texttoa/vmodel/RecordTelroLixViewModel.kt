/*
 * Runs text-to-speech conversion for the UI and reports back through LiveData. startConvert builds
 * a RecordTelroLixTask from the text and the shared telroLixParams and hands it to a
 * TelroLixConverter. The task calls back through the listener interface with progress, the result
 * and release. The chosen background music is kept here, downloaded when it needs it and copied
 * onto each new task. currentTask is shared state read by canReuseTask, isTextUnchanged and the
 * result callbacks, so those only see a task once startConvert has executed one.
 */
package com.selbera.recording.module.audiofuc.texttoa.vmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import task.BackgroundTaskRunner
import com.selbera.recording.module.audiofuc.texttoa.convert.RecordTelroLixParams
import com.selbera.recording.module.audiofuc.texttoa.convert.RecordTelroLixTask
import com.selbera.recording.module.audiofuc.texttoa.convert.TelroLixConverter
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.remoted.objects.SwrdBGMusic
import com.dordenia.common.utils.ToastUtils
import app.config.LibraryConfig
import download.DownloadListener2
import app.http2.DownloadHelper
import app.textio.TextFileWriter
import app.usage.UsageManager
import java.io.File

class RecordTelroLixViewModel : ViewModel(), RecordTelroLixTask.TaskListener,
  DownloadListener2 {

  private var converter = TelroLixConverter()
  val telroLixParams = RecordTelroLixParams()
  private var backgroundMusic: SwrdBGMusic? = null

  private val mutableReadTextFileData = MutableLiveData<String>()
  val textValidateLiveData: LiveData<String>
    get() = mutableReadTextFileData

  private val mutableConvertStatus = MutableLiveData<Pair<SwrdAudioEntity?, Boolean>>()
  val convertResultLiveData: LiveData<Pair<SwrdAudioEntity?, Boolean>>
    get() = mutableConvertStatus

  private val mutableProgressStatus = MutableLiveData<Float>()
  val progressLiveData: LiveData<Float>
    get() = mutableProgressStatus

  private var currentTask: RecordTelroLixTask? = null

  /**
   * 当前任务仍在进行且文本、音色、语速一致时，尝试为其设置背景音乐以复用该任务
   */
  fun canReuseTask(sourceText: String?): Boolean {
    currentTask?.let {
      if (!it.isRunning) {
        return false
      }
      if (!it.isSameSourceText(sourceText)) {
        return false
      }
      if (!it.hasSameVoice(telroLixParams.voice)) {
        return false
      }
      if (!it.hasSameSpeed(telroLixParams.speed)) {
        return false
      }
      // Only reached when all three checks pass; the volume is tone scaled by 0.2, so a tone of
      // 2.5 gives 0.5.
      return it.applyBackground(backgroundMusic, telroLixParams.tone * 0.2f)
    }
    return false
  }

  override fun onSuccess(downloadFile: File) {
    if (LibraryConfig.isDebugMode) {
      ToastUtils.showShortToast("背景音乐下载完成~")
    }
  }

  override fun onAudioGenerated(entity: SwrdAudioEntity?) {
    // The flag is true only for tasks started in mode 0, which is when withContinue was true. This
    // uses value, while the failure path uses postValue.
    mutableConvertStatus.value = entity to (currentTask?.getTaskMode() == 0)
    currentTask?.let {
      UsageManager.uploadUsage(it.buildUsageEntity())
    }
  }

  override fun onAudioGenerationFailed() {
    mutableConvertStatus.postValue(null to (currentTask?.getTaskMode() == 0))
    currentTask?.let {
      UsageManager.uploadUsage(it.buildUsageEntity())
    }
  }

  override fun onError(errorMessage: String?) {
    if (LibraryConfig.isDebugMode) {
      ToastUtils.showShortToast("背景音乐下载失败~ $errorMessage")
    }
  }

  fun downloadBackgroundMusic(music: SwrdBGMusic?) {
    music ?: return
    if (music.needsDownload()) {
      val request = music.createDownloadRequest(this) ?: return
      DownloadHelper.startDownload(request)
    }
  }

  fun getCurrentBgMusic(): SwrdBGMusic? = backgroundMusic

  fun setBackgroundMusic(backgroundMusic: SwrdBGMusic?) {
    // The equality check stops the same music from being downloaded again. Passing null clears the
    // selection, and downloadBackgroundMusic returns at once for null.
    if (backgroundMusic != this.backgroundMusic) {
      this.backgroundMusic = backgroundMusic
      downloadBackgroundMusic(backgroundMusic)
    }
  }

  /**
   * 执行文本转语音的任务
   */
  fun startConvert(textList: List<String>, sourceText: String, withContinue: Boolean) {
    val task = RecordTelroLixTask(
      textList,
      sourceText,
      telroLixParams.format,
      if (withContinue) 0 else 1,
      telroLixParams.toParams()
    ).apply {
      setCallback(this@RecordTelroLixViewModel)
      setBackgroundMusic(backgroundMusic)
      setBackgroundVolume(telroLixParams.tone)
    }
    // 当前任务仍在进行且可被新任务替代时，不再执行新任务
    if (currentTask?.isRunning == true && task.isSameTask(currentTask)) {
      if (!withContinue) {
        currentTask?.saveConvertResult()
      }
      mutableConvertStatus.value = currentTask?.getConvertResult() to withContinue
    } else {
      converter.executeTask(task)
      // currentTask changes only when a new task is actually executed.
      currentTask = task
    }
  }

  /**
   * True when the last trial converted [text] as it is now, with the same voice settings and
   * background music, so its audio can be played again.
   */
  fun isTextUnchanged(text: String?): Boolean {
    val task = currentTask ?: return false
    // Needs all of these: mode 0, an existing result, canReuseTask passing (which also applies the
    // background music as a side effect), and parameters equal to the current ones.
    return task.getTaskMode() == 0 && task.hasConvertResult() && canReuseTask(text)
        && task.isSameParams(telroLixParams.toParams())
  }

  override fun onConvertProgress(percent: Float) {
    // postValue is used here, so progress can be reported from any thread.
    mutableProgressStatus.postValue(percent)
  }

  override fun onTaskReleased() {
    // Releases the converter that every task started by this ViewModel runs on.
    converter.release()
  }

  /**
   * 在后台读取文本文件（优先使用路径，否则使用Uri），结果回传给界面
   */
  fun startToReadTextFile(textFilePath: String?, textFileUri: Uri?) {
    BackgroundTaskRunner.runInBackground({
      // A non-empty path wins; otherwise the Uri is read. Both readers receive 50000 as their
      // second argument.
      if (textFilePath.isNullOrEmpty()) {
        TextFileWriter.readUri(
          textFileUri,
          50000
        )
      } else {
        TextFileWriter.readFileByPath(
          textFilePath,
          50000
        )
      }
    }, {
      // Whatever the reader returned is published to textValidateLiveData observers.
      mutableReadTextFileData.value = it
    })
  }
}
