/*
 * Imports an audio or video file picked from outside the app into the app's own storage and
 * records it in the database. importOutMedia chooses a route on the calling thread from the format
 * parsed off the resolved path, then hands the work to BackgroundTaskRunner: importAudio,
 * importVideo, or detectImport when the path alone gives no usable format. Each route copies the
 * uri stream into a file, probes the real format, rejects files over the duration limit, may
 * convert rare audio formats to MP3 through ffmpeg, and ends in saveAudioEntity or
 * saveVideoEntity, which post an RxBus event. Progress and results reach the caller as (stage,
 * fraction) pairs, mostly posted back to the activity with postRunnable, and failures also show a
 * toast.
 */
package com.selbera.recording.home.helper

import android.net.Uri
import com.selbera.recording.module.audiofuc.detail.SwrdAudioDetailActivity
import com.selbera.recording.module.audiofuc.vtotext.SwrdVideoToTextActivity
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.constant.SwrdVideoFormat
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import com.selbera.recording.usual.rxevent.SwAudioImportEvent
import com.selbera.recording.usual.rxevent.SwVideoImportEvent
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import eventbus.RxBus
import app.audio.ffmpeg.FfmpegCommands
import app.log.AppLogger
import app.media.MediaHelper
import app.media.UriPathResolver
import repository.AudioEntityRepository
import repository.VideoEntityRepository
import app.storage2.AudioPathConfig
import task.BackgroundTaskRunner
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Holds no state besides TAG; every call carries its own activity and callback, so separate
 * imports share nothing in this object.
 */
object SwrdHomeImportHelper {

    /**
     * 从外部导入
     */
    fun importOutMedia(context: KiiBaseActivity<*>?, uri: Uri?, from: SwrdFuncType?, callback: (Int, Float) -> Unit): Boolean {
        // A null activity or uri returns false at once; every other path returns true before any
        // copying starts, so the real outcome only arrives through the callback and toasts.
        if (null == context || uri == null) {
            return false
        }

        AppLogger.errorWithTag(TAG, "out import media, uri=${uri}, from=${from}")
        // The resolved path is only used to guess the format; each worker reads the content
        // through contentResolver on the uri itself.
        val filePath: String? = UriPathResolver.resolvePath(context, uri)
        val audioFormat = MediaFormatChecker.parseAudioFormat(filePath)
        // Audio is checked first, so a path that parses as non-PCM audio never reaches the video
        // check.
        if(audioFormat != null && MediaFormatChecker.isNonPcmAudioFormat(audioFormat)){
            // The workers run on BackgroundTaskRunner, which is why they send every UI step back
            // with context.postRunnable.
            BackgroundTaskRunner.run{
                importAudio(context, uri, audioFormat, from, callback)
            }
            return true
        }

        val videoFormat = MediaFormatChecker.parseVideoFormat(filePath)
        if(videoFormat != null && MediaFormatChecker.isSupportedVideoFormat(videoFormat)){
            BackgroundTaskRunner.run{
                importVideo(context, uri, videoFormat, from, callback)
            }
            return true
        }

        // Neither check matched, including an audio format that parsed but is PCM; detectImport
        // then copies the bytes and probes the file content instead.
        AppLogger.errorWithTag(TAG, "detect-->${uri.path}, af=$audioFormat, vf=$videoFormat")
        BackgroundTaskRunner.run{
            detectImport(context, uri, from, callback)
        }
        return true
    }

    /**
     * Copies the uri into a cache file with no extension, lets probeMediaFormats decide what it
     * holds, then moves it into the audio or video folder. Returns true when an entity was saved
     * or a conversion was handed to ffmpeg, and false on every early exit.
     */
    private fun detectImport(context: KiiBaseActivity<*>, uri: Uri, from: SwrdFuncType?, callback: (Int, Float) -> Unit): Boolean{
        val tempDir: File? = AudioPathConfig.cacheDir()
        val filename: String? = MediaHelper.getFileName(uri.path, false)
        // This exit happens before the start callback, and onMediaImportError only toasts, so the
        // callback is never invoked on this path.
        if(tempDir == null || filename.isNullOrEmpty()) {
            context.postRunnable(Runnable {
                onMediaImportError()
            })

            AppLogger.errorWithTag(TAG, "detect imported error. dir is null or name is null")
            return false
        }

        context.postRunnable(Runnable {
            onDetectImportStarted(callback)
        })

        // 创建临时存储的文件，等到import的时候再放到对应路径
        val destFile = MediaHelper.uniqueFile(tempDir, filename, "")
        var inputStream: InputStream? = null
        try {
            inputStream = context.contentResolver?.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            AppLogger.errorWithTag(TAG, "open audio input stream error. ${e.message}")
        }

        // A null stream is only logged; writeFileFromInputStream decides the outcome, and a false
        // result takes the write-failed branch below.
        if(inputStream == null) {
            AppLogger.errorWithTag(TAG, "open audio input stream error. get null")
        }

        var isImported = FileUtils.writeFileFromInputStream(destFile, inputStream)
        if(!isImported) {
            context.postRunnable(Runnable {
                onDetectWriteFailed(callback)
            })

            AppLogger.errorWithTag(TAG, "detect imported write stream to file error")
            return false
        }

        // 获取准确的媒体文件格式，判断空还是正常的
        val (audioFormat, videoFormat) = MediaFormatChecker.probeMediaFormats(destFile.absolutePath)
        if(audioFormat == null && videoFormat == null) {
            FileUtils.delete(destFile)

            context.postRunnable(Runnable {
                onAudioVideoImportError(callback)
            })

            AppLogger.errorWithTag(TAG, "detect imported error. not find real format: ${audioFormat}, $videoFormat")
            return false
        }

        val audioDir = AudioPathConfig.audioDir()
        // If audio is found but audioDir is null, control falls to the video branch, and on to the
        // unsupported-media branch when no video format was found either.
        if(audioFormat != null && (null != audioDir)){
            var audioFile = MediaHelper.uniqueFile(audioDir, filename, audioFormat.extension)
            // When the copy fails the cache file itself becomes the working file, so later deletes
            // and the saved entity point into the cache folder.
            if(FileUtils.copy(destFile, audioFile)) {
                FileUtils.delete(destFile)
            } else {
                audioFile = destFile
            }
            // Durations are milliseconds, as the too-long toasts divide the limit by 3,600,000 to
            // show hours.
            val duration = MediaHelper.getMediaDuration(audioFile.absolutePath)
            // The over-long file is deleted before reporting, so nothing from this import stays in
            // the audio folder.
            if(!MediaFormatChecker.isAudioDurationValid(duration)){
                FileUtils.delete(audioFile)
                context.postRunnable(Runnable {
                    onDetectedAudioTooLong(callback)
                })
                AppLogger.errorWithTag(TAG, "duration over limit: ${duration}, limit:${MediaFormatChecker.getMaxAudioDuration()}")
                return false
            }

            // Rare formats are re-encoded to an MP3 in the audio folder; the source is deleted in
            // the completion lambda whether or not conversion succeeded, so after a failure no
            // copy of the import remains.
            if(MediaFormatChecker.isRareAudioFormat(audioFormat)) {
                // 转换格式
                val finalFile = MediaHelper.uniqueFile(audioDir, filename, SwrdAudioFormat.MP3.extension)
                val command = FfmpegCommands.buildFormatConvertCommand(audioFile.absolutePath, finalFile.absolutePath)
                // Progress comes back as stage 1 scaled by 0.8, e.g. a value of 0.5 gives
                // callback(1, 0.4); the completion lambda then reports (2, 1F) for success and
                // failure alike, calling the callback directly rather than through postRunnable.
                FfmpegCommands.executeCommandWithProgress(command, duration, { isSuccess: Boolean ->
                    FileUtils.delete(audioFile)

                    callback(2, 1F)
                    if(isSuccess) {
                        // Reported on the main looper, where Room refuses to write.
                        BackgroundTaskRunner.run { saveAudioEntity(context, finalFile, duration, from) }
                        AppLogger.errorWithTag(TAG, "import audio success")
                    } else {
                        context.postRunnable(Runnable {
                            ToastUtils.showCenterToast("导入音频文件失败，请重试~")
                        })
                        AppLogger.errorWithTag(TAG, "import audio error. convert format failure. command:${command}")
                    }
                }, { percent ->
                    callback(1, percent * 0.8f)
                })
            } else {
                // This runs on the same BackgroundTaskRunner thread as detectImport, so the
                // database write needs no extra hop here.
                saveAudioEntity(context, audioFile, duration, from)
                AppLogger.errorWithTag(TAG, "import audio success")

                context.postRunnable(Runnable {
                    onDetectedAudioImported(callback)
                })
            }
            return true
        } else {
            val videoDir = AudioPathConfig.videoDir()
            if(videoFormat != null && (null != videoDir)) {
                // Same copy-or-keep-the-cache-file rule as the audio branch above.
                var videoFile = MediaHelper.uniqueFile(videoDir, filename, videoFormat.extension)
                if(FileUtils.copy(destFile, videoFile)) {
                    FileUtils.delete(destFile)
                } else {
                    videoFile = destFile
                }
                val duration = MediaHelper.getMediaDuration(videoFile.absolutePath)
                if(!MediaFormatChecker.isVideoDurationValid(duration)){
                    FileUtils.delete(videoFile)
                    context.postRunnable(Runnable {
                        onDetectedVideoTooLong(callback)
                    })
                    AppLogger.errorWithTag(TAG, "duration over limit: ${duration}, limit:${MediaFormatChecker.getMaxVideoDuration()}")
                    return false
                }

                saveVideoEntity(context, videoFile, duration, from)
                context.postRunnable(Runnable {
                    onVideoImportSuccess(callback)
                })
                AppLogger.errorWithTag(TAG, "import video success")
                return true
            } else {
                // Reached when a format was found but its target folder is missing; only a toast
                // and a failure callback follow.
                context.postRunnable(Runnable {
                    onUnsupportedMediaFile(context, callback)
                })
            }
        }

        return false
    }

    /**
     * Handles a uri whose path already parsed as a supported video format: writes the stream
     * straight into the video folder under that format's extension, then fixes the extension if
     * probing the content disagrees.
     */
    private fun importVideo(context: KiiBaseActivity<*>, uri: Uri, format: SwrdVideoFormat, from: SwrdFuncType?, callback: (Int, Float) -> Unit): Boolean {
        val videoDir = AudioPathConfig.videoDir()
        val videoName = MediaHelper.getFileName(uri.path, false)
        if((null==videoDir) || videoName.isNullOrEmpty()) {
            context.postRunnable(Runnable {
                onVideoImportError()
            })
            AppLogger.errorWithTag(TAG, "video imported error. video dir is null or video name is null")
            return false
        }

        context.postRunnable(Runnable {
            onVideoImportStarted(callback)
        })
        var videoFile = MediaHelper.uniqueFile(videoDir, videoName, format.extension)
        var videoInputStream: InputStream? = null
        try {
            videoInputStream = context.contentResolver?.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            AppLogger.errorWithTag(TAG, "open audio input stream error. ${e.message}")
        }

        if(videoInputStream == null) {
            AppLogger.errorWithTag(TAG, "open video input stream error. get null")
        }

        var isImported = FileUtils.writeFileFromInputStream(videoFile, videoInputStream)
        if(!isImported) {
            context.postRunnable(Runnable {
                onVideoWriteFailed(callback)
            })
            AppLogger.errorWithTag(TAG, "write stream to file error")
            return false
        }

        // 获取准确的媒体文件格式，判断空还是正常的
        val realFormat = MediaFormatChecker.probeVideoFormat(videoFile.absolutePath)
        // A differing probed format is applied by copy then delete, so a file named with one
        // extension whose content probes as another ends under the probed extension; if the copy
        // fails the first name is kept, and a null probe keeps the parsed format.
        if(realFormat != null && realFormat != format) {
            val fixedVideoFile = MediaHelper.uniqueFile(videoDir, videoName, realFormat.extension)
            if(FileUtils.copy(videoFile, fixedVideoFile)) {
                FileUtils.delete(videoFile)
                videoFile = fixedVideoFile
            }
        }

        // Duration is read from whichever file survived the rename step.
        val duration = MediaHelper.getMediaDuration(videoFile.absolutePath)
        if(!MediaFormatChecker.isVideoDurationValid(duration)){
            FileUtils.delete(videoFile)
            context.postRunnable(Runnable {
                onVideoTooLong(callback)
            })
            AppLogger.errorWithTag(TAG, "duration over limit: ${duration}, limit:${MediaFormatChecker.getMaxVideoDuration()}")
            return false
        }

        saveVideoEntity(context, videoFile, duration, from)
        context.postRunnable(Runnable {
            onVideoImportDone(callback)
        })
        AppLogger.errorWithTag(TAG, "import video success")
        return true
    }

    /**
     * Audio counterpart of importVideo, reached when the path parsed as a non-PCM audio format,
     * with the optional MP3 conversion added.
     */
    private fun importAudio(context: KiiBaseActivity<*>, uri: Uri, format: SwrdAudioFormat, from: SwrdFuncType?, callback: (Int, Float) -> Unit): Boolean {
        val audioDir = AudioPathConfig.audioDir()
        val audioName = MediaHelper.getFileName(uri.path, false)
        if ((null == audioDir) || audioName.isNullOrEmpty()) {
            context.postRunnable(Runnable {
                onAudioImportError()
            })

            AppLogger.errorWithTag(TAG, "audio imported error. audio dir is null or audio name is null")
            return false
        }

        context.postRunnable(Runnable {
            onAudioImportStarted(callback)
        })
        var destFile = MediaHelper.uniqueFile(audioDir, audioName, format.extension)
        var audioInputStream: InputStream? = null
        try {
            audioInputStream = context.contentResolver?.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            AppLogger.errorWithTag(TAG, "open audio input stream error. ${e.message}")
        }

        if (audioInputStream == null) {
            AppLogger.errorWithTag(TAG, "open audio input stream error. get null")
        }

        var isImported = FileUtils.writeFileFromInputStream(destFile, audioInputStream)
        if (!isImported) {
            context.postRunnable(Runnable {
                onAudioImportFailed(callback)
            })
            AppLogger.errorWithTag(TAG, "write stream to file error")
            return false
        }

        // 获取准确的媒体文件格式，判断空还是正常的
        val realFormat = MediaFormatChecker.probeAudioFormat(destFile.absolutePath)
        // As in importVideo, a null probe or a failed copy leaves the file under the extension
        // parsed from the path.
        if(realFormat != null && realFormat != format) {
            val fixedAudioFile = MediaHelper.uniqueFile(audioDir, audioName, realFormat.extension)
            if(FileUtils.copy(destFile, fixedAudioFile)) {
                FileUtils.delete(destFile)
                destFile = fixedAudioFile
            }
        }
        val duration = MediaHelper.getMediaDuration(destFile.absolutePath)
        if(!MediaFormatChecker.isAudioDurationValid(duration)){
            FileUtils.delete(destFile)
            context.postRunnable(Runnable {
                onAudioTooLong(callback)
            })
            AppLogger.errorWithTag(TAG, "duration over limit: ${duration}, limit:${MediaFormatChecker.getMaxAudioDuration()}")
            return false
        }

        // Whether to convert is decided from format, the one parsed from the path; realFormat
        // above only changes the file extension.
        if (MediaFormatChecker.isRareAudioFormat(format)) {
            // 转换格式
            val finalFile = MediaHelper.uniqueFile(audioDir, audioName, SwrdAudioFormat.MP3.extension)
            val command = FfmpegCommands.buildFormatConvertCommand(destFile.absolutePath, finalFile.absolutePath)
            FfmpegCommands.executeCommandWithProgress(command, duration, { isSuccess: Boolean ->
                FileUtils.delete(destFile)

                callback(2, 1F)
                if (isSuccess) {
                    // Reported on the main looper, where Room refuses to write.
                    BackgroundTaskRunner.run { saveAudioEntity(context, finalFile, duration, from) }
                    AppLogger.errorWithTag(TAG, "import audio success")
                } else {
                    context.postRunnable(Runnable {
                        ToastUtils.showCenterToast("导入音频文件失败，请重试~")
                    })
                    AppLogger.errorWithTag(TAG, "import audio error. convert format failure. command:${command}")
                }
            }, { percent ->
                callback(1, percent * 0.8f)
            })
        } else {
            // Runs on the worker thread that called importAudio, before the success callback is
            // posted.
            saveAudioEntity(context, destFile, duration, from)
            AppLogger.errorWithTag(TAG, "import audio success")

            context.postRunnable(Runnable {
                onAudioImportSuccess(callback)
            })
        }
        return true
    }

    /**
     * Fills a new entity from the final file, with createTime and updateTime set to the same
     * instant, saves it, then announces it on RxBus; every caller in this object runs it from
     * BackgroundTaskRunner.
     */
    private fun saveVideoEntity(context: KiiBaseActivity<*>, destFile: File, duration: Long, from: SwrdFuncType?) {
        val now = System.currentTimeMillis()
        val entity: SwrdVideoEntity = VideoEntityRepository.createEntity()
        entity.duration = duration
        entity.fileName = destFile.name
        entity.filePath = destFile.absolutePath
        entity.fileSize = destFile.length()
        entity.mimeType = MediaHelper.getMimeType(destFile.absolutePath)
        entity.createTime = now
        entity.updateTime = now
        VideoEntityRepository.saveAll(entity)

        // 发送事件
        RxBus.post(SwVideoImportEvent(true, from))
        // Only OUTER_IMPORT opens a follow-up screen, posted with a delay of 150 after the event;
        // any other value, including null, stops after the event.
        if(from == SwrdFuncType.OUTER_IMPORT){
            context.postRunnable(Runnable {
                openVideoToText(context)
            }, 150)
        }
    }

    private fun saveAudioEntity(context: KiiBaseActivity<*>, destFile: File, duration: Long, from: SwrdFuncType?) {
        val now = System.currentTimeMillis()
        val storeAudioEntity: SwrdAudioEntity = AudioEntityRepository.createEntity()
        storeAudioEntity.duration = duration
        storeAudioEntity.fileName = destFile.name
        storeAudioEntity.filePath = destFile.absolutePath
        storeAudioEntity.fileSize = destFile.length()
        storeAudioEntity.mimeType = MediaHelper.getMimeType(destFile.absolutePath)
        storeAudioEntity.createTime = now
        storeAudioEntity.updateTime = now
        storeAudioEntity.fileTag = 7
        AudioEntityRepository.saveAll(storeAudioEntity)

        // 发送事件
        RxBus.post(SwAudioImportEvent(true, from))
        if(from == SwrdFuncType.OUTER_IMPORT){
            context.postRunnable(Runnable {
                openAudioDetail(context, storeAudioEntity)
            }, 150)
        }
    }

    /**
     * Callback pairs used throughout: first value 0 at start, 1 while ffmpeg converts, 2 at the
     * end; second value 1 on success and after any conversion, 0 on write, detection or
     * unsupported failures, and on the too-long paths 1 for video but 0.2 for audio.
     */
    fun onVideoImportStarted(callback: (Int, Float) -> Unit){
        callback.invoke(0, 0f)
    }

    fun onVideoImportDone(callback: (Int, Float) -> Unit){
        callback.invoke(2, 1f)
    }

    fun onVideoImportSuccess(callback: (Int, Float) -> Unit){
        callback.invoke(2, 1f)
    }

    fun onVideoImportError(){
         ToastUtils.showCenterToast("导入视频文件出错~")
    }

    fun onVideoTooLong(callback: (Int, Float) -> Unit){
        // The limit in milliseconds is divided by 3,600,000 to print hours, e.g. a limit of
        // 7,200,000 shows as 2.
        ToastUtils.showCenterToast("导入的视频文件时长不能超过${MediaFormatChecker.getMaxVideoDuration()/(1000*60*60)}小时~")
        callback.invoke(2, 1f)
    }

    fun onVideoWriteFailed(callback: (Int, Float) -> Unit){
        callback.invoke(2, 0f)
    }

    fun onAudioImportStarted(callback: (Int, Float) -> Unit){
        callback.invoke(0, 0f)
    }

    fun onAudioTooLong(callback: (Int, Float) -> Unit){
        ToastUtils.showCenterToast("导入的音频文件时长不能超过${MediaFormatChecker.getMaxAudioDuration()/(1000*60*60)}小时~")
        callback.invoke(2, 0.2F)
    }

    /**
     * The toast shows at once, but the failing callback is posted once more through postRunnable,
     * so it runs a message later than the toast.
     */
    fun onUnsupportedMediaFile(context: KiiBaseActivity<*>, callback: (Int, Float) -> Unit){
        ToastUtils.showCenterToast("暂不支持导入的音视频文件~")
        context.postRunnable(Runnable {
            onUnsupportedMediaFailed(callback)
        })
    }

    fun onUnsupportedMediaFailed(callback: (Int, Float) -> Unit){
        callback.invoke(2, 0F)
    }

    fun onDetectedVideoTooLong(callback: (Int, Float) -> Unit){
        ToastUtils.showCenterToast("导入的视频文件时长不能超过${MediaFormatChecker.getMaxVideoDuration()/(1000*60*60)}小时~")
        callback.invoke(2, 1F)
    }

    fun onDetectedAudioTooLong(callback: (Int, Float) -> Unit){
        ToastUtils.showCenterToast("导入的音频文件时长不能超过${MediaFormatChecker.getMaxAudioDuration()/(1000*60*60)}小时~")
        callback.invoke(2, 0.2F)
    }

    fun onAudioVideoImportError(callback: (Int, Float) -> Unit){
        ToastUtils.showCenterToast("导入音视频文件出错~")
        callback.invoke(2, 0F)
    }

    /**
     * Used by detectImport when there is no cache folder or file name; unlike
     * onAudioVideoImportError it never invokes the callback.
     */
    fun onMediaImportError(){
        ToastUtils.showCenterToast("导入音视频文件出错~")
    }

    fun onDetectedAudioImported(callback: (Int, Float) -> Unit){
        callback.invoke(2, 1F)
    }

    fun onAudioImportError(){
        ToastUtils.showCenterToast("导入音频文件出错~")
    }

    fun onAudioImportFailed(callback: (Int, Float) -> Unit){
        callback.invoke(2, 0f)
    }

    fun onAudioImportSuccess(callback: (Int, Float) -> Unit){
        callback.invoke(2, 1f)
    }

    fun onDetectImportStarted(callback: (Int, Float) -> Unit){
        callback.invoke(0, 0F)
    }

    fun onDetectWriteFailed(callback: (Int, Float) -> Unit){
        callback.invoke(2, 0f)
    }

    /**
     * 打开声音详情页
     */
    fun openAudioDetail(activity: KiiBaseActivity<*>, entity: SwrdAudioEntity){
        // Called from saveAudioEntity after the entity has gone through
        // AudioEntityRepository.saveAll, so the id read here is the one on the entity at that
        // point.
        SwrdAudioDetailActivity.start(activity, entity.id)
    }

    fun openVideoToText(activity: KiiBaseActivity<*>){
        // No data about the imported video is passed to this screen here; the new video is only
        // announced through SwVideoImportEvent.
        ActivityUtils.startActivityWithExtras(activity, SwrdVideoToTextActivity::class.java)
    }

    /**
     * Tag for every AppLogger call here; all messages, successes included, are logged through
     * errorWithTag.
     */
    private const val TAG = "HomeImport"
}
