/*
 * Copies a chosen video or audio file into the app's own media directory, stores a database entity
 * for the copy, and reports the outcome on the event bus. Both imports follow the same order:
 * check the source file, get the target directory, derive a file name and extension, build the
 * destination file, then copy or convert and save. Every failure logs and stops early, posting a
 * failure event only when postEvent is true. Video import finishes on the calling thread and
 * returns a Boolean, while audio import reports through an optional ImportCallback.
 */
package com.selbera.recording.module.imported.helper

import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import com.selbera.recording.usual.rxevent.SwAudioImportEvent
import com.selbera.recording.usual.rxevent.SwVideoImportEvent
import com.selbera.recording.home.helper.MediaFormatChecker
import app.media.MediaHelper
import app.storage2.AudioPathConfig
import app.log.AppLogger
import app.audio.ffmpeg.FfmpegCommands
import eventbus.RxBus
import repository.AudioEntityRepository
import repository.VideoEntityRepository
import task.BackgroundTaskRunner
import com.dordenia.common.utils.FileUtils
import java.io.File

/**
 * 多媒体相关的导入文件工具类，导入录音、视频文件，并转换为应用支持的格式
 */
object RecordMediaImportHelper {
  /**
   * The copy, the metadata reads and the database save all run on the calling thread. The method
   * returns true only after the entity has been saved, and each of its four failure branches
   * returns false.
   */
  fun importVideo(
    video: SwrdVideoEntity?,
    from: SwrdFuncType? = null,
    postEvent: Boolean = true
  ): Boolean {
    val filePath = video?.filePath
    val file = if (null != filePath) File(filePath) else null
    // A null entity, a null path, a missing file and a directory all take this same failure
    // branch.
    if (null == filePath || null == file || !file.exists() || !file.isFile) {
      AppLogger.errorWithTag("MediaImport", "导入视频：ERROR【导入的源文件异常，不存在或不是文件】")
      if (postEvent) {
        RxBus.post(SwVideoImportEvent(false, from))
      }
      return false
    }
    val videoDir = AudioPathConfig.videoDir()
    if (null == videoDir) {
      AppLogger.errorWithTag("MediaImport", "导入视频：ERROR【创建音频目录失败，Video】")
      if (postEvent) {
        RxBus.post(SwVideoImportEvent(false, from))
      }
      return false
    }

    //视频文件名和扩展名
    val videoFileName = MediaHelper.getFileName(filePath, false)
    val videoFormat = MediaFormatChecker.probeVideoFormat(filePath)
    // The probed format's extension wins over the one in the path, so a source whose content is
    // recognised as a known video format keeps that format's extension even if its name says
    // otherwise.
    val videoExt = videoFormat?.extension ?: MediaHelper.getFileExtension(filePath)
    if (videoFileName.isNullOrEmpty() || videoExt.isNullOrEmpty()) {
      AppLogger.errorWithTag("MediaImport", "导入视频：ERROR【获取音频文件名及扩展名失败】==>$filePath")
      if (postEvent) {
        RxBus.post(SwVideoImportEvent(false, from))
      }
      return false
    }

    //名称重复检测
    val videoDestFile = MediaHelper.uniqueFile(videoDir, videoFileName, videoExt)

    //拷贝文件到目标目录
    if (!FileUtils.copy(file, videoDestFile)) {
      AppLogger.errorWithTag("MediaImport", "导入视频：ERROR【拷贝文件失败~】")
      if (postEvent) {
        RxBus.post(SwVideoImportEvent(false, from))
      }
      return false
    }
    //把视频文件导入到数据库中
    val currentTime = System.currentTimeMillis()
    // Duration, name, path, size and MIME type are all read from the copied destination, not the
    // source, so the row describes the file the app now holds.
    val audioEntity = VideoEntityRepository.createEntity()
    audioEntity.duration = MediaHelper.getMediaDuration(videoDestFile.absolutePath)
    audioEntity.fileName = videoDestFile.name
    audioEntity.filePath = videoDestFile.absolutePath
    audioEntity.fileSize = videoDestFile.length()
    audioEntity.mimeType = MediaHelper.getMimeType(videoDestFile.absolutePath)
    audioEntity.createTime = currentTime
    audioEntity.updateTime = currentTime
    VideoEntityRepository.saveAll(audioEntity)
    AppLogger.errorWithTag("MediaImport", "导入视频：SUCCESS【$videoFileName】")
    if (postEvent) {
      RxBus.post(SwVideoImportEvent(true, from))
    }
    return true
  }

  /**
   * This method returns nothing, and its outcome arrives through the callback. Failures in the
   * early checks call onResult(false) at once on the calling thread, while later results come from
   * a background task.
   */
  fun importAudioFile(
    audio: SwrdAudioEntity?,
    from: SwrdFuncType? = null,
    postEvent: Boolean = true,
    callback: ImportCallback? = null
  ) {
    val filePath = audio?.filePath
    val file = if (null != filePath) File(filePath) else null
    if (null == filePath || null == file || !file.exists() || !file.isFile) {
      AppLogger.errorWithTag("MediaImport", "导入音频：ERROR【导入的源文件异常，不存在或不是文件】")
      if (postEvent) {
        RxBus.post(SwAudioImportEvent(false, from))
      }
      callback?.onResult(false)
      return
    }
    val audioDir = AudioPathConfig.audioDir()
    if (null == audioDir) {
      AppLogger.errorWithTag("MediaImport", "导入音频：ERROR【创建音频目录失败，Audio/Common】")
      if (postEvent) {
        RxBus.post(SwAudioImportEvent(false, from))
      }
      callback?.onResult(false)
      return
    }
    //获取源文件格式
    val audioFormat = MediaFormatChecker.probeAudioFormat(filePath)

    //音频文件名和扩展名
    val audioFileName = MediaHelper.getFileName(filePath, false)
    // Rare formats are given the MP3 extension because they are converted below, so a rare-format
    // source ends up as a destination named with the MP3 extension. Otherwise the probed extension
    // is used, and the path's extension is the fallback when probing returns null or a format
    // without an extension.
    val audioExt = when {
      MediaFormatChecker.isRareAudioFormat(audioFormat) -> SwrdAudioFormat.MP3.extension
      null != audioFormat -> audioFormat.extension ?: MediaHelper.getFileExtension(filePath)
      else -> MediaHelper.getFileExtension(filePath)
    }
    if (audioFileName.isNullOrEmpty() || audioExt.isNullOrEmpty()) {
      AppLogger.errorWithTag("MediaImport", "导入音频：ERROR【获取音频文件名及扩展名失败】==>$filePath")
      if (postEvent) {
        RxBus.post(SwAudioImportEvent(false, from))
      }
      callback?.onResult(false)
      return
    }
    //名称重复检测
    val audioDestFile = MediaHelper.uniqueFile(audioDir, audioFileName, audioExt)
    // The same rare-format test as the extension choice decides the branch. Rare formats are
    // converted by FFmpeg straight into audioDestFile, and every other format is copied unchanged.
    if (MediaFormatChecker.isRareAudioFormat(audioFormat)) {
      //格式转换：转换过程中返回进度
      callback?.onProgress(0f)
      // The source duration is passed to the executor along with the command. Calling
      // onProgress(0f) first gives the caller a starting value before FFmpeg reports anything.
      val tempDuration = MediaHelper.getMediaDuration(filePath)
      val tempCmd = FfmpegCommands.buildFormatConvertCommand(filePath, audioDestFile.absolutePath)
      FfmpegCommands.executeCommandWithProgress(
        tempCmd,
        tempDuration,
        { result: Boolean ->
          // FFmpeg reports on the main looper, where Room refuses to write: the rest runs on a worker.
          BackgroundTaskRunner.runInBackground {
          // In both outcomes the event and onResult fire on the background thread, so callback
          // code that touches UI has to switch threads itself.
          if (result) {
            AppLogger.errorWithTag("MediaImport", "导入音频：SUCCESS【$audioFileName】")
            //存储到数据库
            addImportedAudio(audioDestFile)
            //发送导入成功的广播
            if (postEvent) {
              RxBus.post(SwAudioImportEvent(true, from))
            }
            //通知回调结果
            callback?.onResult(true)
          } else {
            AppLogger.errorWithTag(
              "MediaImport",
              "导入音频：ERROR【格式转换失败~】==>$tempCmd"
            )
            //发送导入失败的广播
            if (postEvent) {
              RxBus.post(SwAudioImportEvent(false, from))
            }
            //通知回调结果
            callback?.onResult(false)
          }
          }
        },
        { progress ->
          //进度监听
          callback?.onProgress(progress)
        })
    } else {
      //拷贝：在后台拷贝后返回最终结果
      BackgroundTaskRunner.runInBackground {
        // The copy runs on a worker, which keeps large files off the calling thread. The success
        // and failure handling mirror the conversion branch.
        if (FileUtils.copy(file, audioDestFile)) {
          AppLogger.errorWithTag("MediaImport", "导入音频：SUCCESS【$audioFileName】")
          //存储到数据库
          addImportedAudio(audioDestFile)
          //发送导入成功的广播
          if (postEvent) {
            RxBus.post(SwAudioImportEvent(true, from))
          }
          //通知回调结果
          callback?.onResult(true)
        } else {
          AppLogger.errorWithTag("MediaImport", "导入音频：ERROR【拷贝文件失败~】")
          //发送导入失败的广播
          if (postEvent) {
            RxBus.post(SwAudioImportEvent(false, from))
          }
          //通知回调结果
          callback?.onResult(false)
        }
      }
    }
  }

  /**
   * 把音频文件导入到数据库中
   */
  private fun addImportedAudio(destFile: File) {
    // This is called only after a successful copy or conversion, from a background task.
    // createTime and updateTime share one timestamp, so a new row starts with both equal.
    val currentTime = System.currentTimeMillis()
    val audioEntity = AudioEntityRepository.createEntity()
    audioEntity.duration = MediaHelper.getMediaDuration(destFile.absolutePath)
    audioEntity.fileName = destFile.name
    audioEntity.filePath = destFile.absolutePath
    audioEntity.fileSize = destFile.length()
    audioEntity.mimeType = MediaHelper.getMimeType(destFile.absolutePath)
    audioEntity.createTime = currentTime
    audioEntity.updateTime = currentTime
    audioEntity.fileTag = 7
    AudioEntityRepository.saveAll(audioEntity)
  }

  /**
   * Each path through importAudioFile ends in an onResult call when a callback is given.
   * onProgress has an empty default body, so implementers only need to supply onResult.
   */
  interface ImportCallback {
    fun onResult(result: Boolean)
    fun onProgress(percent: Float) {}
  }
}
