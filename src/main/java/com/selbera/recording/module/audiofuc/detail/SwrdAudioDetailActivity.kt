/*
 * Shows one recorded audio entry: it plays the file with two synchronized seek bars, shows the
 * converted text or a placeholder, and offers tools for copying, editing, sharing, translating and
 * resizing that text, all gated on VIP status. initViews relies on audioEntity having been loaded
 * from the intent id in handleIntentExtras and closes the page if it is null. Playback position
 * lives in playProgress (milliseconds) and is advanced by a linear ValueAnimator running beside
 * the player, so seeks, skips and speed changes pause, move playProgress and call startPlayback
 * again. Conversion, rename, save and text export start on the view model, and their results
 * return through LiveData observers registered in initViews.
 */
package com.selbera.recording.module.audiofuc.detail

import app.adapter.BaseRecyclerAdapter
import app.analytics.EventReporter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import animators.ProgressAnimators
import app.player.AudioPlayer
import app.player.PlayerFactory
import app.player.PresenterLifecycle
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.atotext.widget.SwrdConvertSceneDialog
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioDetailTool
import com.selbera.recording.module.audiofuc.detail.objects.RecordAudioPlaySpeed
import com.selbera.recording.module.audiofuc.detail.vmodel.SwrdAudioDetailViewModel
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioRenameDialog
import com.selbera.recording.module.audiofuc.detail.widget.SwrdAudioTextSizeDialog
import com.selbera.recording.module.audiofuc.detail.widget.SwrdPlayerSettingDialog
import com.selbera.recording.module.audiofuc.detail.widget.SwrdShareToKindDialog
import com.selbera.recording.module.audiofuc.ttrans.SwrdTextTranslateActivity
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.uservip.SwrdVipChargeActivity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ToastUtils
import listener.DebouncedClickListener
import app.speech.SceneRepository
import lifecycle.LifecycleHelper
import app.media.MediaHelper
import repository.AudioEntityRepository
import app.share.FileSharer
import app.textio.TextFileWriter
import app.textsize.TextSizeHelper
import tooladapter.AudioDetailToolAdapter
import vip.VipInfoManager
import app.ui.binding.AudioDetailBinding2

/**
 * Registers itself as the LifecycleHelper callback while its fields are initialized; initData and
 * onBeforeDestroy pair attach with detach.
 */
class SwrdAudioDetailActivity : KiiBaseActivity<AudioDetailBinding2>(), LifecycleHelper.Callback {

    private val viewModel: SwrdAudioDetailViewModel by viewModels()
    private val lifecycleHelper = LifecycleHelper(this).apply {
        register(this@SwrdAudioDetailActivity)
    }

    /**
     * Looked up once by id; null when the id is absent or unknown, which makes initViews finish
     * the page.
     */
    private var audioEntity: SwrdAudioEntity? = null
    /**
     * The speed factor also divides the animator duration in startPlayback, so the progress bar
     * keeps pace with faster or slower playback.
     */
    private var playSpeed = RecordAudioPlaySpeed.SPEED_1_00
    /**
     * When true, onPlayComplete rewinds playProgress to 0 and starts again.
     */
    private var loopEnabled = false

    private var player: AudioPlayer? = null
    private var playAnimator: ValueAnimator? = null
    /**
     * Current position in milliseconds, shared by both seek bars, the skip buttons and
     * startPlayback, which seeks the player to it; it has the same unit as the seek bar max, which
     * is set from duration.
     */
    private var playProgress = 0
    /**
     * Set while the user drags either seek bar, so animator ticks still advance playProgress but
     * do not move the bar under the finger.
     */
    private var ignoreUpdate = false

    private var toolAdapter: AudioDetailToolAdapter? = null
    private var loadingDialog: SwRecordLoadingDialog? = null

    override fun handleIntentExtras(bundle: Bundle?) {
        // A missing bundle or extra passes a null id to findById.
        val audioId = bundle?.getString(EXTRA_AUDIO_ID)
        audioEntity = AudioEntityRepository.findById(audioId)
    }

    override fun createBinding(inflater: LayoutInflater): AudioDetailBinding2 {
        binding = AudioDetailBinding2.inflate(inflater)
        return binding
    }

    override fun initData() {
        lifecycleHelper.attach()
    }

    override fun onBeforeDestroy() {
        lifecycleHelper.detach()
    }

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    /**
     * Cancelling the animator first stops further progress callbacks from writing to the views.
     */
    override fun onReleaseResources() {
        playAnimator?.cancel()
        player?.let {
            it.release()
            it.stop()
        }
    }

    /**
     * The loading and content states swap which of the two bottom panels is visible;
     * showContentView is the exact reverse.
     */
    override fun showLoadingView() {
        binding.keyboardShowView.visibility = View.GONE
        binding.keyboardHiddenView.visibility = View.VISIBLE
    }

    override fun showContentView() {
        binding.keyboardShowView.visibility = View.VISIBLE
        binding.keyboardHiddenView.visibility = View.GONE
    }

    /**
     * Back goes through the same unsaved-edit check as the title back button.
     */
    override fun onBackPressed() {
        exitWithConfirm()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initViews() {
        // Local copy so the rest of setup can use a non-null entity without repeated checks.
        val safeAudioEntity = audioEntity
        if (safeAudioEntity == null) {
            exitPage()
            return
        }
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                exitWithConfirm()
            }
        })
        binding.titleSave.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // A false return means the save could not start and the page closes at once;
                // otherwise the outcome arrives later through editSaveStateData.
                val result = viewModel.startToSaveEdit(audioEntity, binding.contentView.text?.toString())
                if (!result) {
                    ToastUtils.showShortToast("保存失败~")
                    exitPage()
                }
            }
        })
        // The first value of the pair is the success flag; the page closes on either outcome.
        viewModel.editSaveStateData.observe(this) {
            if (it.first) {
                ToastUtils.showShortToast("保存成功~")
            } else {
                ToastUtils.showShortToast("保存失败~")
            }
            exitPage()
        }

        binding.titleView.text = safeAudioEntity.fileName
        binding.titleView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("xiangqing_rename")
                showRenameDialog()
            }
        })
        binding.nonButtonView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Non-VIP users are sent to the charge page instead of starting a conversion.
                if (VipInfoManager.isVip()) {
                    handleConvert(audioEntity)
                } else {
                    EventReporter.reportEvent("xqyulan_kaitong")
                    SwrdVipChargeActivity.launch(
                        this@SwrdAudioDetailActivity,
                        "audio_detail_click"
                    )
                }
            }
        })
        // The text stays read-only until the EDIT_TEXT tool enables focus.
        binding.contentView.isFocusable = false
        binding.contentView.isFocusableInTouchMode = false
        refreshTextContent()

        // Five tool items per row.
        binding.toolsView.layoutManager = GridLayoutManager(this, 5)
        toolAdapter = AudioDetailToolAdapter(this).also { adapter ->
            binding.toolsView.adapter = adapter
            adapter.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(v: View, position: Int) {
                    // Reads the toolAdapter property, which also has assigned by the time any
                    // click can arrive.
                    handleTool(toolAdapter?.getItem(position))
                }
            })
        }

        binding.playTime.text = formatDuration(0)
        binding.totalTime.text = formatDuration(safeAudioEntity.duration)
        binding.playView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("xqyulan_bofang")
                if (player?.isPlaying() == true) {
                    pausePlayback()
                } else {
                    startPlayback()
                }

            }
        })
        binding.keyboardShowView.setPlayOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                EventReporter.reportEvent("xqyulan_bofang")
                if (player?.isPlaying() == true) {
                    pausePlayback()
                } else {
                    startPlayback()
                }
            }
        })
        // Below API 23 the speed button is hidden, so the loop and speed settings dialog cannot be
        // opened there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.speedView.visibility = View.GONE
        } else {
            binding.speedView.visibility = View.VISIBLE
            binding.speedView.setImageResource(playSpeed.iconRes)
            binding.speedView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    openPlayerSettings()
                }
            })
        }

        binding.backwardView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (player?.isPlaying() == true) {
                    pausePlayback()
                    // Skips back ten seconds, clamped at zero: from 7000 ms the value becomes
                    // -3000 and then 0. While playing, pausing first and restarting afterwards
                    // makes startPlayback seek the player and rebuild the animator from the new
                    // position.
                    playProgress -= 10 * 1000
                    playProgress = if (playProgress < 0) 0 else playProgress
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.playSeekbar.setProgress(playProgress, true)
                    } else {
                        binding.playSeekbar.setProgress(playProgress)
                    }
                    binding.keyboardShowView.updatePlayProgress(playProgress, true)
                    startPlayback()
                } else {
                    playProgress -= 10 * 1000
                    playProgress = if (playProgress < 0) 0 else playProgress
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.playSeekbar.setProgress(playProgress, true)
                    } else {
                        binding.playSeekbar.setProgress(playProgress)
                    }
                    binding.keyboardShowView.updatePlayProgress(playProgress, true)
                }
            }
        })
        binding.forwardView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Skips forward ten seconds, clamped at the duration: with duration 65000 and
                // progress 60000 the value becomes 70000 and then 65000. If playing, startPlayback
                // then sees a position within 100 ms of the end and restarts from 0.
                val max = (audioEntity?.duration ?: 0L).toInt()
                if (player?.isPlaying() == true) {
                    pausePlayback()
                    playProgress += 10 * 1000
                    playProgress = if (playProgress > max) max else playProgress
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.playSeekbar.setProgress(playProgress, true)
                    } else {
                        binding.playSeekbar.setProgress(playProgress)
                    }
                    binding.keyboardShowView.updatePlayProgress(playProgress, true)
                    startPlayback()
                } else {
                    playProgress += 10 * 1000
                    playProgress = if (playProgress > max) max else playProgress
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.playSeekbar.setProgress(playProgress, true)
                    } else {
                        binding.playSeekbar.setProgress(playProgress)
                    }
                    binding.keyboardShowView.updatePlayProgress(playProgress, true)
                }
            }
        })

        // Seek bar units are milliseconds, the same as playProgress.
        binding.playSeekbar.max = safeAudioEntity.duration.toInt()
        binding.playSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for user drags and for programmatic updates, so the time label always follows
            // the bar.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.playTime.text = formatDuration(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                ignoreUpdate = true
            }

            // Applies the dragged position only on release; a playing track is paused and
            // restarted so the player seeks and the animator is rebuilt.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                ignoreUpdate = false
                if (player?.isPlaying() == true) {
                    pausePlayback()
                    playProgress = seekBar?.progress ?: 0
                    startPlayback()
                } else {
                    playProgress = seekBar?.progress ?: 0
                }
                binding.keyboardShowView.updatePlayProgress(playProgress, true)
            }

        })
        // The second panel's bar mirrors the main one, with the same millisecond range and the
        // same release handling.
        binding.keyboardShowView.setMax(safeAudioEntity.duration.toInt())
        binding.keyboardShowView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(v: SeekBar?) {
                ignoreUpdate = true
            }

            override fun onStopTrackingTouch(v: SeekBar?) {
                ignoreUpdate = false
                if (player?.isPlaying() == true) {
                    pausePlayback()
                    playProgress = v?.progress ?: 0
                    startPlayback()
                } else {
                    playProgress = v?.progress ?: 0
                }
                // Unlike the main bar's handler, this one also copies the new position back to the
                // main bar and time label.
                binding.playTime.text = formatDuration(playProgress.toLong())
                binding.playSeekbar.setProgress(playProgress)
            }

            override fun onProgressChanged(v: SeekBar?, progress: Int, fromUser: Boolean) {
                // Passing false here, where other calls pass true, for live drag updates of the
                // panel's own display.
                binding.keyboardShowView.updatePlayProgress(progress, false)
            }
        })

        // Player setup comes after the views it updates have their listeners in place.
        setupPlayer(safeAudioEntity)
        viewModel.textConvertStateData.observe(this) {
            // Any conversion result closes the progress dialog opened by showTransDialog.
            dismissLoadingDialog()
            if (it.first) {
                ToastUtils.showShortToast("转换成功~")
                refreshTextContent()
            } else {
                // The third value of the pair carries an optional error message, shown in place of
                // the generic failure text.
                if (it.third.isNullOrEmpty()) {
                    ToastUtils.showShortToast("转换失败~")
                } else {
                    ToastUtils.showShortToast(it.third ?: "")
                }
            }
        }
        viewModel.progressData.observe(this) {
            // Conversion progress feeds the percentage shown in the loading dialog, if one is
            // open.
            loadingDialog?.refreshPercent(it)
        }
        viewModel.renameStateData.observe(this) {
            // Re-reads fileName from the entity, which the rename on the view model is expected to
            // update.
            binding.titleView.text = audioEntity?.fileName
        }
        viewModel.wordTextShareData.observe(this) {
            dismissLoadingDialog()
            // Sharing needs both the success flag and a non-null exported file.
            if (it.first && it.second != null) {
                FileSharer.shareFile(this, it.second?.absolutePath)
            } else {
                ToastUtils.showShortToast("分享失败~")
            }
        }
        // A VIP status change redraws the text placeholder and the tool items, whose look can
        // depend on VIP status.
        VipInfoManager.observeVipInfo().observe(this) {
            refreshTextContent()
            toolAdapter?.notifyDataSetChanged()
        }
        // Applies the stored text size at start-up.
        applyTextSize(TextSizeHelper.getSizeTag())
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applyTextSize(tag: Int) {
        // Maps a stored size tag to an sp value; tools are redrawn because the adapter may show
        // the current size.
        val size = TextSizeHelper.getTextSize(tag)
        binding.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        toolAdapter?.notifyDataSetChanged()
    }

    private fun setupPlayer(audioEntity: SwrdAudioEntity) {
        // Without a file path no player is created, and every player call elsewhere, guarded by
        // ?., does nothing.
        if (audioEntity.filePath.isNullOrEmpty()) {
            return
        }
        val newPlayer = PlayerFactory.createPlayer()
        newPlayer.setSource(audioEntity.filePath, false)
        // The speed goes to the player held so far, before it is replaced by the new one.
        player?.setSpeed(playSpeed.speed)
        player = newPlayer
        // Only the play and pause icons on both panels change here; the progress itself is driven
        // by the animator, not by these callbacks.
        newPlayer.setListener(object : PresenterLifecycle {
            override fun onPlayStart() {
                binding.playView.setImageResource(R.mipmap.sw_audio_detail_pause_image)
                binding.keyboardShowView.setPlayImageResource(R.mipmap.sw_audio_detail_pause_image)
            }

            override fun onPlayComplete() {
                binding.playView.setImageResource(R.mipmap.sw_audio_detail_play_image)
                binding.keyboardShowView.setPlayImageResource(R.mipmap.sw_audio_detail_play_image)
                // Looping restarts from zero through startPlayback, which also rebuilds the
                // animator.
                if (loopEnabled) {
                    playProgress = 0
                    startPlayback()
                }
            }

            override fun onPlayStop() {
                binding.playView.setImageResource(R.mipmap.sw_audio_detail_play_image)
                binding.keyboardShowView.setPlayImageResource(R.mipmap.sw_audio_detail_play_image)
            }

            override fun onPlayPause() {
                binding.playView.setImageResource(R.mipmap.sw_audio_detail_play_image)
                binding.keyboardShowView.setPlayImageResource(R.mipmap.sw_audio_detail_play_image)
            }

        })
    }

    private fun showShareDialog() {
        // run returns the configured dialog itself so show can be chained on it.
        SwrdShareToKindDialog().run {
            setShareListener(object : SwrdShareToKindDialog.ShareListener {
                override fun onShareAudio() {
                    handleTool(RecordAudioDetailTool.SHARE_AUDIO)
                }

                override fun onShareText() {
                    handleTool(RecordAudioDetailTool.SHARE_TEXT)
                }
            })
            this
        }.show(supportFragmentManager, "share_to_kind")
    }

    /**
     * The dialog opens with the current loop and speed values; a change takes effect at once, and
     * a playing track is paused and restarted so the animator duration is recomputed for the new
     * speed.
     */
    private fun openPlayerSettings() {
        SwrdPlayerSettingDialog().run {
            setLoop(loopEnabled)
            setSpeed(playSpeed)
            setCallback(object : SwrdPlayerSettingDialog.OnSettingChangeListener {
                override fun onSettingChanged(loop: Boolean, speed: RecordAudioPlaySpeed) {
                    loopEnabled = loop
                    playSpeed = speed
                    this@SwrdAudioDetailActivity.binding.speedView.setImageResource(playSpeed.iconRes)
                    if (player?.isPlaying() == true) {
                        pausePlayback()
                        player?.setSpeed(playSpeed.speed)
                        startPlayback()
                    } else {
                        player?.setSpeed(playSpeed.speed)
                    }
                }
            })
            this
        }.show(supportFragmentManager, "player_setting")
    }

    /**
     * playProgress keeps the last animated value, so the next startPlayback resumes from where the
     * bar stopped.
     */
    private fun pausePlayback() {
        player?.pause()
        playAnimator?.cancel()
        playAnimator = null
    }

    private fun exitPage() {
        finish()
    }

    /**
     * Safe to call when no dialog is open; the reference is cleared so a later call does nothing.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Replaces any open loading dialog with a new one that outside touches cannot close; only the
     * conversion or export result observers dismiss it.
     */
    private fun showTransDialog() {
        dismissLoadingDialog()
        loadingDialog = SwRecordLoadingDialog()
        loadingDialog?.setCancelOutside(false)
        loadingDialog?.setShowDesc("正在转换...")
        loadingDialog?.show(supportFragmentManager, "trans_dialog")
    }

    private fun exitWithConfirm() {
        // The save button's visibility doubles as the unsaved-edit flag; EDIT_TEXT is what makes
        // it visible.
        if (binding.titleSave.visibility == View.VISIBLE) {
            SwrdCommonUsualDialog().run {
                setContentString("当前编辑未保存，确定要退出吗？")
                setContentGravity(Gravity.CENTER)
                setOnDialogCallback(object : SwrdCommonUsualDialog.DialogCallback {
                    override fun onConfirm() {
                        exitPage()
                    }
                })
                this
            }.show(supportFragmentManager, "exit_to_save")
        } else {
            exitPage()
        }
    }

    private fun showRenameDialog() {
        SwrdAudioRenameDialog().run {
            // The file name without extension, taken from the file path rather than from fileName.
            setCurrentName(MediaHelper.getFileName(audioEntity?.filePath, false))
            setRenameCallback(object : SwrdAudioRenameDialog.RenameCallback {
                override fun onNameConfirmed(name: String?) {
                    // Empty or null names are ignored and no rename starts.
                    if (name.isNullOrEmpty()) {
                        return
                    }
                    viewModel.startToRenameAudio(audioEntity, name)
                }
            })
            this
        }.show(supportFragmentManager, "rename_dialog")
    }

    private fun startPlayback() {
        // Does nothing without an entity; any running animator is dropped so only one ever drives
        // the bar.
        val audioEntity = audioEntity ?: return
        playAnimator?.cancel()
        playAnimator = null
        // A position within 100 ms of the end restarts from the start, for example 59950 of a
        // 60000 ms file.
        if (playProgress + 100 >= audioEntity.duration) {
            playProgress = 0
        }
        val valueAnimator = ProgressAnimators.create(playProgress, audioEntity.duration.toInt())
        // The animator covers the remaining time scaled by speed: duration 60000, progress 20000
        // and speed 1.5 give 40000 / 1.5, about 26666.67, which toLong truncates to 26666 ms.
        val duration = (audioEntity.duration - playProgress) / playSpeed.speed
        valueAnimator.duration = duration.toLong()
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { onPlayProgressUpdate(it) }
        // The player is seeked to the position before play so that audio and animator start from
        // the same point.
        player?.seekTo(playProgress)
        player?.play()
        valueAnimator.start()
        playAnimator = valueAnimator
    }

    private fun onPlayProgressUpdate(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue
        animatedValue?.let {
            // Non-Int animated values are ignored, leaving playProgress unchanged.
            if (it is Int) {
                playProgress = it
            } else {
                return
            }
            // playProgress is still updated during a drag; only the views are left alone so the
            // bar under the user's finger does not move.
            if (ignoreUpdate) {
                return
            }
            binding.playSeekbar.setProgress(playProgress)
            binding.playTime.text = formatDuration(playProgress.toLong())
            binding.keyboardShowView.updatePlayProgress(playProgress, true)
        }
    }

    private fun handleTool(tool: RecordAudioDetailTool?) {
        // Every tool, including text size and the share menu, needs VIP; non-VIP users go to the
        // charge page.
        if (!VipInfoManager.isVip()) {
            SwrdVipChargeActivity.launch(
                this@SwrdAudioDetailActivity,
                "audio_detail_click"
            )
            return
        }
        when (tool) {
            RecordAudioDetailTool.COPY_TEXT -> {
                val audioEntity = audioEntity
                // Text tools work only once a text file exists; copying takes what the view shows,
                // including unsaved edits.
                if (!audioEntity?.textPath.isNullOrEmpty()) {
                    EventReporter.reportEvent("xqyulan_copytext")
                    DeviceInfoUtils.copyToClipboard(
                        this,
                        binding.contentView.text?.toString()
                    )
                    ToastUtils.showShortToast("已复制到剪切板")
                } else {
                    ToastUtils.showShortToast("需要先转换成文字~")
                }
            }
            RecordAudioDetailTool.EDIT_TEXT -> {
                val audioEntity = audioEntity
                if (!audioEntity?.textPath.isNullOrEmpty()) {
                    EventReporter.reportEvent("xqyulan_edittext")
                    // Enabling editing shows the save button, which exitWithConfirm then treats as
                    // unsaved work.
                    binding.titleSave.visibility = View.VISIBLE
                    binding.contentView.isFocusable = true
                    binding.contentView.isFocusableInTouchMode = true
                    binding.contentView.requestFocus()
                } else {
                    ToastUtils.showShortToast("需要先转换成文字~")
                }
            }
            RecordAudioDetailTool.SHARE_TEXT -> {
                val audioEntity = audioEntity
                if (!audioEntity?.textPath.isNullOrEmpty()) {
                    EventReporter.reportEvent("xqyulan_daochutext")
                    // A true return means the export started; its result arrives through
                    // wordTextShareData, whose observer closes the dialog.
                    if (viewModel.exportTextToWord(audioEntity?.textPath)) {
                        showTransDialog()
                    } else {
                        ToastUtils.showShortToast("分享失败~")
                    }
                } else {
                    ToastUtils.showShortToast("需要先转换成文字~")
                }
            }
            RecordAudioDetailTool.SHARE_AUDIO -> {
                EventReporter.reportEvent("xqyulan_daochuaudio")
                // Shares the audio file directly, with no text check.
                FileSharer.shareFile(this, audioEntity?.filePath)
            }
            RecordAudioDetailTool.SHARE_TO -> showShareDialog()
            RecordAudioDetailTool.TRANSLATE -> {
                val audioEntity = audioEntity
                if (!audioEntity?.textPath.isNullOrEmpty()) {
                    EventReporter.reportEvent("xqyulan_tstext")
                    SwrdTextTranslateActivity.launch(
                        this,
                        binding.contentView.text?.toString(),
                    )
                } else {
                    ToastUtils.showShortToast("需要先转换成文字~")
                }
            }
            RecordAudioDetailTool.TEXT_SIZE -> showTextSizeDialog()
            else -> {}
        }
    }

    private fun showTextSizeDialog() {
        SwrdAudioTextSizeDialog().run {
            setTextSizeSettingListener(object : SwrdAudioTextSizeDialog.TextSizeSettingListener {
                override fun onSizeTagSelected(tag: Int) {
                    // The tag is stored first so that later visits also start with this size.
                    TextSizeHelper.setSizeTag(tag)
                    applyTextSize(tag)
                }
            })
            this
        }.show(supportFragmentManager, "text_size_setting")
    }

    /**
     * Shows the text file content when textPath is set; otherwise it shows a placeholder whose
     * image, hint and button label depend on VIP status.
     */
    private fun refreshTextContent() {
        val audioEntity = audioEntity
        if (!audioEntity?.textPath.isNullOrEmpty()) {
            val target = TextFileWriter.readFileByPath(audioEntity?.textPath)
            binding.contentView.visibility = View.VISIBLE
            binding.contentView.setText(target)
            binding.nonContainer.visibility = View.GONE
        } else {
            binding.contentView.visibility = View.GONE
            binding.nonContainer.visibility = View.VISIBLE
            if (VipInfoManager.isVip()) {
                binding.nonImageView.setImageResource(R.mipmap.sw_audio_detail_totext_vip_image)
                binding.nonTextView.visibility = View.GONE
                binding.nonButtonView.text = "转成文字"
            } else {
                binding.nonImageView.setImageResource(R.mipmap.sw_audio_detail_totext_non_image)
                binding.nonTextView.visibility = View.VISIBLE
                binding.nonButtonView.text = "开通会员转文字"
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and drops the remaining milliseconds:
     * 3723000 gives 1 hour, then 123000 gives 2 minutes, then 3000 gives 3 seconds, so 01:02:03.
     * Hours are not capped, and longer values simply widen the field.
     */
    private fun formatDuration(inputMs: Long): String {
        val hours = inputMs / (60 * 60 * 1000)
        val rest = inputMs % (60 * 60 * 1000)
        val minute = rest / (60 * 1000)
        val millisInMinute = rest % (60 * 1000)
        val second = millisInMinute / 1000
        return String.format("%02d:%02d:%02d", hours, minute, second)
    }

    private fun handleConvert(audioEntity: SwrdAudioEntity?) {
        // Conversion needs an audio file path.
        if (audioEntity?.filePath.isNullOrEmpty()) {
            return
        }
        // With the no-more-tips option set, the remembered scene is used directly and the scene
        // dialog is skipped.
        if (SceneRepository.isConvertNoMoreTips()) {
            convertAudio(audioEntity, SceneRepository.getConvertSelectedScene())
        } else {
            SwrdConvertSceneDialog().run {
                setOnSelectListener(object : SwrdConvertSceneDialog.SelectListener {
                    override fun onSelectedScene(scene: RecordYunSceneData) {
                        convertAudio(audioEntity, scene)
                    }
                })
                this
            }.show(supportFragmentManager, "convert_select_dialog")
        }
    }

    private fun convertAudio(audioEntity: SwrdAudioEntity?, scene: RecordYunSceneData) {
        // Playback is paused before a conversion starts, whether or not the request is accepted.
        pausePlayback()
        // A false return means the conversion never started, so no progress dialog is shown.
        if (viewModel.startToTextConversion(audioEntity, scene)) {
            showTransDialog()
        } else {
            ToastUtils.showShortToast("转换失败~")
        }
    }

    companion object {
        const val EXTRA_AUDIO_ID = "extra_audio_id"

        /**
         * An empty id is not stored, so the page receives a null id and closes itself.
         */
        fun launch(context: Context?, audioId: String?) {
            val bundle = Bundle()
            if (!audioId.isNullOrEmpty()) {
                bundle.putString(EXTRA_AUDIO_ID, audioId)
            }
            ActivityUtils.startActivityWithExtras(context, SwrdAudioDetailActivity::class.java, bundle)
        }

        /**
         * Alias of launch with the same arguments.
         */
        fun start(context: Context?, audioId: String?) = launch(context, audioId)
    }
}
