/*
 * Shows one simultaneous interpretation record: source text above, translation below, with
 * playback of its audio. The record is loaded by id when the intent is read, and the page closes
 * in initViews if none is found. Playback keeps its position in progress, in milliseconds; a
 * ValueAnimator advances that position and the seekbar at the chosen speed, while the player is
 * seeked to it each time play starts. Seeking, speed changes and the seekbar all go through
 * seekBy, which pauses and resumes around the move. Rename, save and export results come back
 * through observeDetailResults.
 */
package com.selbera.recording.module.audiofuc.detail

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.lifecycle.ViewModelLazy
import animators.ProgressAnimators
import app.player.AudioPlayer
import app.player.PlayerFactory
import app.player.PresenterLifecycle
import app.textio.TextFileWriter
import app.textsize.TextSizeHelper
import app.ui.binding.AudioDetailBinding
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioDetailTool
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioPlaySpeed
import com.selbera.recording.module.audiofuc.detail.vmodel.SwrdAudioDetailViewModel
import com.selbera.recording.module.audiofuc.detail.widget.SwrdPlayerSettingDialog
import com.selbera.recording.module.audiofuc.detail.widget.SwrdShareToKindDialog
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import listener.DebouncedClickListener
import repository.AudioEntityRepository
import tooladapter.AudioDetailToolAdapter
import vip.VipInfoManager

/**
 * 同声传译记录详情：播放录音，上方是原文（textPath），下方是译文（transPath）；标题可重命名，
 * 工具可复制、编辑保存原文、分享、翻译、调字号（工具仅限会员，和音频详情页一样）。
 */
class SwrdSimulDetailActivity : KiiBaseActivity<AudioDetailBinding>() {

    /**
     * Created lazily through the store and factory objects built from this activity.
     */
    private val viewModel: SwrdAudioDetailViewModel by ViewModelLazy(
        SwrdAudioDetailViewModel::class,
        SwrdSimulDetailActivityViewModelStore(this)::invoke,
        SwrdSimulDetailActivityDefaultFactory(this)::invoke
    )
    /**
     * Null when the id is missing or unknown; initViews then closes the page.
     */
    private var entity: SwrdAudioEntity? = null
    private var player: AudioPlayer? = null
    private var animator: ValueAnimator? = null
    /**
     * Playback position in milliseconds; it drives both the seekbar and the player's seek on each
     * play.
     */
    private var progress = 0
    private var speed = RecordAudioPlaySpeed.SPEED_1_00
    private var loop = false
    /**
     * Kept so that VIP status changes can redraw the tool grid.
     */
    private var toolAdapter: AudioDetailToolAdapter? = null

    override fun handleIntentExtras(extras: Bundle?) {
        entity = AudioEntityRepository.findById(extras?.getString(SwrdAudioDetailActivity.EXTRA_AUDIO_ID))
    }

    override fun createBinding(inflater: LayoutInflater): AudioDetailBinding = AudioDetailBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    /**
     * Cancels the animator and releases the player when the page is released.
     */
    override fun onReleaseResources() {
        animator?.cancel()
        player?.release()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        // Without a record the page finishes and no view is wired.
        val record = entity ?: return finish()
        binding.titleBack.setOnClickListener(click { finish() })
        binding.titleView.text = record.fileName
        binding.titleView.setOnClickListener(click { showDetailRenameDialog(record.filePath) { viewModel.startToRenameAudio(record, it) } })
        binding.titleSave.setOnClickListener(click {
            // False means the save never started and the failure toast shows at once; a started
            // save reports through editSaveStateData.
            if (!viewModel.startToSaveEdit(record, binding.contentSrcView.text?.toString())) {
                ToastUtils.showShortToast("保存失败~")
            }
        })
        binding.contentSrcView.setText(TextFileWriter.readFileByPath(record.textPath))
        binding.contentTransView.setText(TextFileWriter.readFileByPath(record.transPath))
        // Both texts start read-only; only the edit tool unlocks the source text.
        setEditable(false)
        applyTextSize(TextSizeHelper.getSizeTag())

        toolAdapter = setUpDetailTools(binding.toolsView) { handleTool(record, it) }
        // A change in VIP status redraws the grid so its VIP tags match.
        VipInfoManager.observeVipInfo().observe(this) { toolAdapter?.notifyDataSetChanged() }

        binding.playTimeView.text = formatDuration(0)
        binding.totalTime.text = formatDuration(record.duration)
        // Seekbar units are milliseconds, so the bar, progress and the player share one scale.
        binding.playSeekbar.max = record.duration.toInt()
        binding.speedView.setImageResource(speed.iconRes)
        binding.speedView.setOnClickListener(click { openPlayerSettings() })
        binding.playView.setOnClickListener(click { if (player?.isPlaying() == true) pause() else play() })
        // Ten seconds back or forward, clamped to the recording by seekBy.
        binding.backwardView.setOnClickListener(click { seekBy(-10_000) })
        binding.forwardView.setOnClickListener(click { seekBy(10_000) })
        binding.playSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                // Also runs on animator updates, so the time label follows playback as well as
                // dragging.
                binding.playTimeView.text = formatDuration(value.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Seeks by the gap between the drop point and progress, e.g. progress 30000
                // dropped at 45000 gives seekBy(15000) and a position of 45000.
                seekBy((seekBar?.progress ?: 0) - progress)
            }
        })

        observeDetailResults(viewModel.renameStateData, { binding.titleView.text = record.fileName },
            viewModel.editSaveStateData, { setEditable(false) }, viewModel.wordTextShareData)
        setupPlayer(record)
    }

    private fun click(action: () -> Unit) = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) = action()
    }

    private fun setEditable(editable: Boolean) {
        binding.titleSave.visibility = if (editable) View.VISIBLE else View.GONE
        // Only the source text can gain focus; the translation is never editable.
        binding.contentSrcView.isFocusable = editable
        binding.contentSrcView.isFocusableInTouchMode = editable
        binding.contentTransView.isFocusable = false
        if (editable) binding.contentSrcView.requestFocus()
    }

    private fun setupPlayer(record: SwrdAudioEntity) {
        // A record without a file gets no player, and the player calls then do nothing.
        if (record.filePath.isNullOrEmpty()) return
        player = PlayerFactory.createPlayer().also {
            it.setSource(record.filePath, false)
            it.setListener(object : PresenterLifecycle {
                override fun onPlayStart() = binding.playView.setImageResource(R.mipmap.sw_audio_detail_pause_image)

                override fun onPlayComplete() {
                    binding.playView.setImageResource(R.mipmap.sw_audio_detail_play_image)
                    // With looping on, the position is reset to the start and play restarts.
                    if (loop) {
                        progress = 0
                        play()
                    }
                }

                override fun onPlayStop() = binding.playView.setImageResource(R.mipmap.sw_audio_detail_play_image)

                override fun onPlayPause() = binding.playView.setImageResource(R.mipmap.sw_audio_detail_play_image)
            })
        }
    }

    /** Plays from [progress]; the seekbar follows an animator timed by the speed, as on the audio detail page. */
    private fun play() {
        val total = (entity?.duration ?: 0L).toInt()
        animator?.cancel()
        // Within 100 ms of the end playback restarts from zero, e.g. total 60000 with progress
        // 59950 starts again from 0.
        if (progress + 100 >= total) progress = 0
        animator = ProgressAnimators.create(progress, total).apply {
            // The animator runs in real time: the remaining milliseconds divided by the speed,
            // e.g. 60000 left at speed 2.0 lasts 30000 ms.
            duration = ((total - progress) / speed.speed).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                // The animator is the only thing that moves progress during playback; the player
                // is not polled.
                progress = it.animatedValue as Int
                binding.playSeekbar.progress = progress
            }
        }
        // Speed and position are set before play, so playback starts at progress and at the chosen
        // speed, together with the animator.
        player?.setSpeed(speed.speed)
        player?.seekTo(progress)
        player?.play()
        animator?.start()
    }

    private fun pause() {
        player?.pause()
        // Progress stays at the last animated value, so the next play resumes from there.
        animator?.cancel()
        animator = null
    }

    private fun seekBy(deltaMillis: Int) {
        val playing = player?.isPlaying() == true
        if (playing) pause()
        // Clamped to the recording; e.g. at 5000, a seek of -10000 gives 0.
        progress = (progress + deltaMillis).coerceIn(0, (entity?.duration ?: 0L).toInt())
        binding.playSeekbar.progress = progress
        // Resuming re-seeks the player to the new progress; when paused, only the position and bar
        // change until the next play.
        if (playing) play()
    }

    private fun openPlayerSettings() {
        SwrdPlayerSettingDialog().run {
            setLoop(loop)
            setSpeed(speed)
            setCallback(object : SwrdPlayerSettingDialog.OnSettingChangeListener {
                override fun onSettingChanged(loop: Boolean, speed: RecordAudioPlaySpeed) {
                    this@SwrdSimulDetailActivity.loop = loop
                    this@SwrdSimulDetailActivity.speed = speed
                    this@SwrdSimulDetailActivity.binding.speedView.setImageResource(speed.iconRes)
                    // A zero seek restarts a running playback so the new speed and timing take
                    // effect at once.
                    seekBy(0)
                }
            })
            this
        }.show(supportFragmentManager, "player_setting")
    }

    private fun handleTool(record: SwrdAudioEntity, tool: RecordAudioDetailTool?) {
        val src = binding.contentSrcView.text?.toString()
        // Translating uses the source text only, while copying takes the source, a line break,
        // then the translation.
        handleDetailTool(tool, record.filePath, src, "$src\n${binding.contentTransView.text}", ::applyTextSize) {
            when (it) {
                RecordAudioDetailTool.EDIT_TEXT -> setEditable(true)
                RecordAudioDetailTool.SHARE_TEXT ->
                    if (!viewModel.exportTextToWord(record.textPath)) ToastUtils.showShortToast("分享失败~")
                RecordAudioDetailTool.SHARE_TO -> SwrdShareToKindDialog().run {
                    setShareListener(object : SwrdShareToKindDialog.ShareListener {
                        // The share dialog sends its choice back through handleTool, so the VIP
                        // check runs again.
                        override fun onShareAudio() = handleTool(record, RecordAudioDetailTool.SHARE_AUDIO)

                        override fun onShareText() = handleTool(record, RecordAudioDetailTool.SHARE_TEXT)
                    })
                    this
                }.show(supportFragmentManager, "share_to_kind")
                else -> {}
            }
        }
    }

    private fun applyTextSize(tag: Int) {
        // Both texts share one size, in sp, looked up from the tag.
        val size = TextSizeHelper.getTextSize(tag)
        binding.contentSrcView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        binding.contentTransView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * Formats as hours, minutes and seconds, e.g. 3725000 ms gives 01:02:05.
     */
    private fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    companion object {
        /**
         * Starts this page for the recording with the given id.
         */
        fun launch(context: Context?, audioId: String?) = launchDetailPage(context, audioId, SwrdSimulDetailActivity::class.java)
    }
}
