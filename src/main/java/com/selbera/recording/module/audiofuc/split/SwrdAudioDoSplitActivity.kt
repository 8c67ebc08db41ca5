/*
 * Loads a recording by path or id, lets the user play it and place a split marker, then cuts it
 * into two new files with ffmpeg and stores both as new records. loadAudioToEdit fills in the
 * entity and duration that startSplit and the marker listener depend on; until then, play and
 * confirm have no recording to work on. startSplit stops playback, creates the output files and
 * the command, shows a loading dialog and runs the command. On success both entities are saved in
 * the background, then the files tab opens and this page finishes.
 */
package com.selbera.recording.module.audiofuc.split

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.audio.ffmpeg.FfmpegCommands
import app.media.MediaHelper
import app.player.AudioPlayerPresenter
import app.storage2.AudioPathConfig
import app.ui.binding.AudioSplitBinding2
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.home.helper.RecordingFileHelper
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.bindAudioEditButtons
import com.selbera.recording.module.audiofuc.formatEditTime
import com.selbera.recording.module.audiofuc.loadAudioToEdit
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import repository.AudioEntityRepository
import task.BackgroundTaskRunner
import java.io.File

/**
 * 音频分割编辑页: the recording is split at the wave view's marker into two new recordings
 * (FfmpegCommands.buildSplitCommand, both stored with tag 5); afterwards the files tab opens.
 */
class SwrdAudioDoSplitActivity : KiiBaseActivity<AudioSplitBinding2>() {

    companion object {
        private const val EXTRA_AUDIO = "extra_audio"

        /** [audio] is a recording's file path (the split list) or its id (files tab, home page). */
        fun start(context: Context?, audio: String?) {
            context ?: return
            context.startActivity(Intent(context, SwrdAudioDoSplitActivity::class.java).putExtra(EXTRA_AUDIO, audio))
        }
    }

    /**
     * Plays the loaded entity for preview; stopped before splitting and again on release.
     */
    private val player = AudioPlayerPresenter<SwrdAudioEntity>()
    private var audioArg: String? = null
    private var audio: SwrdAudioEntity? = null
    /**
     * Length in milliseconds from loadAudioToEdit; it stays 0 until the load finishes.
     */
    private var duration = 0L
    private var loadingDialog: SwRecordLoadingDialog? = null

    override fun createBinding(inflater: LayoutInflater): AudioSplitBinding2 = AudioSplitBinding2.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    override fun handleIntentExtras(extras: Bundle?) {
        audioArg = extras?.getString(EXTRA_AUDIO)
    }

    override fun initViews() {
        // Play calls playAudio with the current entity, null before loading; confirm starts the
        // split.
        bindAudioEditButtons(binding.titleBack, binding.cancelView, binding.playView, binding.confirmView, { player.playAudio(audio) }) { startSplit() }
        binding.waveView.setOnSplitChangedListener { time ->
            binding.leftTimeView.text = formatEditTime(time)
            // The right label shows what remains: with 60,000 ms and the marker at 20,000, the
            // labels read 20,000 and 40,000 ms.
            binding.rightTimeView.text = formatEditTime(duration - time)
        }
    }

    override fun initData() {
        loadAudioToEdit(audioArg) { entity, mediaDuration ->
            audio = entity
            duration = mediaDuration
            binding.nameView.text = entity.fileName
            // setDuration puts the marker in the middle and reports it, so the split listener
            // fills both time labels.
            binding.waveView.setDuration(mediaDuration)
        }
    }

    private fun startSplit() {
        // Does nothing when no recording has loaded.
        val path = audio?.filePath ?: return
        // Playback is stopped before ffmpeg reads the same source file.
        player.stopPlayback()
        val format = MediaFormatChecker.parseAudioFormat(path)
        val dir = AudioPathConfig.audioDir()
        // The two outputs are numbered 1 and 2, in the same directory and format; either may come
        // back null.
        val first = RecordingFileHelper.createAudioFile(path, dir, format, SwrdFuncType.AUDIO_SPLIT, 1)
        val second = RecordingFileHelper.createAudioFile(path, dir, format, SwrdFuncType.AUDIO_SPLIT, 2)
        // The cut point is the marker's splitTime; acodecCopy is off only for FLAC sources.
        val command = FfmpegCommands.buildSplitCommand(
            path, binding.waveView.splitTime, duration, first?.absolutePath, second?.absolutePath,
            acodecCopy = format != SwrdAudioFormat.FLAC
        )
        // Any missing piece aborts here, before the dialog appears.
        if (first == null || second == null || command == null) {
            ToastUtils.showShortToast("分割失败~")
            return
        }
        loadingDialog = SwRecordLoadingDialog().also {
            it.setShowDesc("正在分割...")
            it.show(supportFragmentManager, "split_dialog")
        }
        FfmpegCommands.executeCommand(command) { success ->
            if (!success) {
                dismissLoadingDialog()
                ToastUtils.showShortToast("分割失败~")
                return@executeCommand
            }
            BackgroundTaskRunner.runInBackground({
                // Both records are saved in one call off the main thread; the second lambda runs
                // after that.
                AudioEntityRepository.saveAll(toEntity(first), toEntity(second))
            }) {
                dismissLoadingDialog()
                ToastUtils.showShortToast("分割成功~")
                SwrdTabPageActivity.start(this, SwHomeTabTypes.TAB_TYPE_FILE)
                finish()
            }
        }
    }

    private fun toEntity(file: File): SwrdAudioEntity {
        // Creation and update time are the same instant for each record; the two calls take their
        // own readings.
        val now = System.currentTimeMillis()
        return AudioEntityRepository.createEntity().apply {
            // The duration is measured from the new file, not taken from the split time.
            duration = MediaHelper.getMediaDuration(file.absolutePath)
            fileName = file.name
            filePath = file.absolutePath
            fileSize = file.length()
            mimeType = MediaHelper.getMimeType(file.absolutePath)
            createTime = now
            updateTime = now
            fileTag = 5
        }
    }

    private fun dismissLoadingDialog() {
        // dismissAllowingStateLoss avoids an exception if the ffmpeg result arrives after the page
        // has saved its state.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    override fun onReleaseResources() {
        player.stopPlayback()
    }
}
