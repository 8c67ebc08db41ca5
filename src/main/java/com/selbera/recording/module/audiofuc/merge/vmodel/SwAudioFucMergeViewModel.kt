/*
 * Backs a screen for picking up to five recordings and concatenating them with ffmpeg into one new
 * file in a chosen format. A background query loads every stored entity not flagged as merged into
 * mAudioData. The user's picks are kept in order in a mutable list that toggle, remove and swap
 * edit. Observers learn of those edits through mSelectDataChanged. Starting a merge posts ffmpeg
 * progress to mProgressState, and on success saves a new entity in the background before posting
 * true to mMergeState.
 */
package com.selbera.recording.module.audiofuc.merge.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.dordenia.common.utils.ToastUtils
import app.audio.ffmpeg.FfmpegCommands
import app.media.MediaHelper
import app.player.AudioPlayerPresenter
import repository.AudioEntityRepository
import app.storage2.AudioPathConfig
import task.BackgroundTaskRunner
import java.io.File
import java.util.Collections

class SwAudioFucMergeViewModel : ViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdAudioEntity> {

  //是否正在查询数据
  private var mQuerying: Boolean = false

  //音频播放器
  private val audioPlayer: AudioPlayerPresenter<SwrdAudioEntity> =
      AudioPlayerPresenter<SwrdAudioEntity>()

  //当前播放的音频状态
  private val mAudioPlayState: MutableLiveData<Pair<SwrdAudioEntity?, Boolean>> =
      MutableLiveData<Pair<SwrdAudioEntity?, Boolean>>()

  //音频文件数据回调
  private val mAudioData: MutableLiveData<List<SwrdAudioEntity>?> = MutableLiveData<List<SwrdAudioEntity>?>()

  //音频合并状态回调
  private val mMergeState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

  //合并进度回调
  private val mProgressState: MutableLiveData<Float> = MutableLiveData<Float>()

  //已勾选的数据
  private val mCurrentSelectData: MutableList<SwrdAudioEntity> = mutableListOf<SwrdAudioEntity>()
  /**
   * Starts false, and every edit posts true, so it is only a signal: observers re-read
   * getSelectedData for the actual picks.
   */
  private val mSelectDataChanged: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

  init {
    // Registers this view model so the player's start and stop callbacks reach mAudioPlayState.
    audioPlayer.setListener(this)
  }

  //停止音频播放
  fun stopPlayback() {
    audioPlayer.stopPlayback()
  }

  fun toggleSelection(entity: SwrdAudioEntity?): Boolean {
    if (entity == null) return false

    // An already selected entity is removed before the cap is checked, so deselecting succeeds
    // even with five picks; contains and remove rely on the entity's equals.
    if (mCurrentSelectData.contains(entity)) {
      mCurrentSelectData.remove(entity)
      mSelectDataChanged.postValue(true)
      return true
    }
    // With five entities already selected, a sixth toggle shows a toast and returns false without
    // changing the list.
    return if (mCurrentSelectData.size >= 5) {
      ToastUtils.showShortToast("最多选择5个音频合并~")
      false
    } else {
      mCurrentSelectData.add(entity)
      mSelectDataChanged.postValue(true)
      true
    }
  }

  //移除已勾选
  fun removeSelection(entity: SwrdAudioEntity?): Boolean {
    if (entity == null) return false
    if (mCurrentSelectData.contains(entity)) {
      mCurrentSelectData.remove(entity)
      mSelectDataChanged.postValue(true)
      return true
    }
    return false
  }

  //交换已勾选排序的位置
  fun swapSelected(fromPosition: Int, toPosition: Int) {
    if (fromPosition == toPosition) return
    // Out-of-range positions make Collections.swap throw, and runCatching swallows it, leaving the
    // order unchanged. No change signal is posted here, so a caller that needs observers to
    // refresh uses notifySelectChanged.
    runCatching {
      Collections.swap(mCurrentSelectData, fromPosition, toPosition)
    }
  }

  //获取勾选状态及所在位置
  fun getSelectionState(entity: SwrdAudioEntity?): Pair<Boolean, Int> {
    if (entity == null) return Pair(false, -1)
    // The index is the position in selection order, so the third pick gives (true, 2).
    val index = mCurrentSelectData.indexOf(entity)
    return Pair(index != -1, index)
  }

  //播放音频文件
  fun playAudio(entity: SwrdAudioEntity?) {
    audioPlayer.playAudio(entity)
  }

  fun isPlaying(entity: SwrdAudioEntity?): Boolean {
    if (entity == null) return false
    return audioPlayer.isCurrent(entity)
  }

  //刷新数据
  fun notifySelectChanged() {
    mSelectDataChanged.postValue(true)
  }

  //开始合并音频文件
  fun startToMergeAudioFile(
    mergePaths: List<String>?,
    totalDuration: Long,
    toFormat: SwrdAudioFormat
  ): Boolean {
    // At least two paths are required; null, empty or single-path input returns false and nothing
    // is started.
    if (mergePaths.isNullOrEmpty() || mergePaths.size < 2) {
      return false
    }
    // If no destination file can be created, the method returns false before ffmpeg runs.
    val destFile = RecordingFileHelper.createTimestampAudioFile(
        AudioPathConfig.audioDir(),
        toFormat,
        SwrdFuncType.AUDIO_MERGE
    ) ?: return false

    val cmd = FfmpegCommands.buildConcatCommand(mergePaths, destFile.absolutePath)
    // The command runs asynchronously, so the true returned below only means it was launched.
    // Success or failure arrives later through mMergeState.
    FfmpegCommands.executeCommandWithProgress(cmd, totalDuration, { success ->
      if (success) {
        saveInDatabaseAfterFFmpegOperate(destFile)
      } else {
        mMergeState.postValue(false)
      }
    }, { progress: Float ->
      mProgressState.postValue(progress)
    })
    return true
  }

  //保存在数据库
  private fun saveInDatabaseAfterFFmpegOperate(destFile: File) {
    // The duration probe and database write run off the caller's thread, and mMergeState gets true
    // only after saveAll returns.
    BackgroundTaskRunner.runInBackground {
      val nowTime = System.currentTimeMillis()
      val entity: SwrdAudioEntity = AudioEntityRepository.createEntity()
      entity.duration = MediaHelper.getMediaDuration(destFile.absolutePath)
      entity.fileName = destFile.name
      entity.filePath = destFile.absolutePath
      entity.fileSize = destFile.length()
      entity.mimeType = MediaHelper.getMimeType(destFile.absolutePath)
      entity.createTime = nowTime
      entity.updateTime = nowTime
      entity.fileTag = 6
      AudioEntityRepository.saveAll(entity)
      mMergeState.postValue(true)
    }
  }

  //播放状态回调
  override fun onAudioStarted(playable: SwrdAudioEntity?) {
    mAudioPlayState.postValue(Pair<SwrdAudioEntity?, Boolean>(playable, true))
  }

  //播放状态回调
  override fun onAudioStopped(playable: SwrdAudioEntity?) {
    mAudioPlayState.postValue(Pair<SwrdAudioEntity?, Boolean>(playable, false))
  }

  //释放播放器
  override fun onCleared() {
    // Stops playback when the view model is destroyed, so audio does not outlive the screen.
    audioPlayer.stopPlayback()
  }

  //开启获取所有的音频类型数据
  fun startQueryAllData() {
    // Prevents overlapping queries. The flag is cleared only in the second callback, which follows
    // the background block that posts the data.
    if (mQuerying) {
      return
    }
    mQuerying = true
    BackgroundTaskRunner.runAsync({ // 后台任务
      val result = AudioEntityRepository.getAll()
      val resultByMerge = mutableListOf<SwrdAudioEntity>()
      // A null or empty repository result still posts an empty list rather than null.
      if (result?.isNotEmpty() == true) {
        for (entity in result) {
          if (!entity.isMerged) {
            resultByMerge.add(entity)
          }
        }
      }
      mAudioData.postValue(resultByMerge)
    }, { // 后台任务 -> UI
      mQuerying = false
    })
  }

  // region Getter

  fun getAudioData(): LiveData<List<SwrdAudioEntity>?> {
    return mAudioData
  }

  fun getProgressState(): LiveData<Float> {
    return mProgressState
  }

  /**
   * Returns the internal list itself, so edits made through it skip the five-item cap and post no
   * change signal.
   */
  fun getSelectedData(): MutableList<SwrdAudioEntity> {
    return mCurrentSelectData
  }

  fun getAudioPlayState(): LiveData<Pair<SwrdAudioEntity?, Boolean>> {
    return mAudioPlayState
  }

  fun getMergeState(): LiveData<Boolean> {
    return mMergeState
  }

  fun getSelectDataChanged(): LiveData<Boolean> {
    return mSelectDataChanged
  }

  // endregion
}
