/*
 * Lets the user cut one recording down to the range chosen on SwAudioWaveCutSelectView. The
 * argument taken from the intent is resolved by loadAudioToEdit into an entity and a duration,
 * which sizes the wave view; the wave view's range listener keeps the three time labels in step.
 * Confirming stops playback, asks the view model to cut between the handles and shows a loading
 * dialog. cutState then closes that dialog and either opens the files tab or reports failure.
 */
package com.selbera.recording.module.audiofuc.audcut

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.player.AudioPlayerPresenter
import app.ui.binding.AudioCutBinding2
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.audcut.vmodel.AudioDoCutViewModel
import com.selbera.recording.module.audiofuc.bindAudioEditButtons
import com.selbera.recording.module.audiofuc.formatEditTime
import com.selbera.recording.module.audiofuc.loadAudioToEdit
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog

/**
 * 音频裁剪编辑页: the part between the two handles of the wave view is cut into a new recording
 * (AudioDoCutViewModel, tag 4); afterwards the files tab opens.
 */
class SwAudioDoCutActivity : KiiBaseActivity<AudioCutBinding2>() {

    /**
     * The extra carries a single string that may be either a path or an id; this page passes it
     * unchanged to loadAudioToEdit.
     */
    companion object LAUNCHER {
        private const val EXTRA_AUDIO = "extra_audio"

        /** [audio] is a recording's file path (the cut list) or its id (files tab, home page). */
        fun start(context: Context?, audio: String?) {
            context ?: return
            context.startActivity(Intent(context, SwAudioDoCutActivity::class.java).putExtra(EXTRA_AUDIO, audio))
        }
    }

    private val viewModel: AudioDoCutViewModel by viewModels()
    /**
     * Plays the loaded entity for preview; it is stopped before cutting and when the page is
     * released.
     */
    private val player = AudioPlayerPresenter<SwrdAudioEntity>()
    /**
     * Raw extra value, kept until initData resolves it into the entity below.
     */
    private var audioArg: String? = null
    private var audio: SwrdAudioEntity? = null
    /**
     * Held so the result observer, or a repeated confirm, can dismiss the dialog that is showing.
     */
    private var loadingDialog: SwRecordLoadingDialog? = null

    override fun createBinding(inflater: LayoutInflater): AudioCutBinding2 = AudioCutBinding2.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    override fun handleIntentExtras(extras: Bundle?) {
        audioArg = extras?.getString(EXTRA_AUDIO)
    }

    override fun initViews() {
        // The shared helper wires back, cancel, play and confirm; play previews the whole
        // recording and confirm runs startCut.
        bindAudioEditButtons(binding.titleBack, binding.cancelView, binding.playView, binding.confirmView, { player.playAudio(audio) }) { startCut() }
        // Fires on every range change, including the full range set by setDuration, so the labels
        // fill as soon as the recording loads; e.g. a range of 5000 to 65000 shows 已选 with 60000
        // formatted.
        binding.waveView.setOnRangeChangedListener { start, end ->
            binding.leftTimeView.text = formatEditTime(start)
            binding.rightTimeView.text = formatEditTime(end)
            binding.timeView.text = "已选 ${formatEditTime(end - start)}"
        }
        viewModel.cutState.observe(this) {
            // The dialog is closed on both outcomes, before the toast.
            dismissLoadingDialog()
            if (it) {
                ToastUtils.showShortToast("裁剪成功~")
                SwrdTabPageActivity.start(this, SwHomeTabTypes.TAB_TYPE_FILE)
                finish()
            } else {
                ToastUtils.showShortToast("裁剪失败~")
            }
        }
    }

    override fun initData() {
        // The callback supplies the resolved entity and its duration in milliseconds; setDuration
        // selects the whole recording.
        loadAudioToEdit(audioArg) { entity, mediaDuration ->
            audio = entity
            binding.nameView.text = entity.fileName
            binding.playTimeView.text = formatEditTime(mediaDuration)
            binding.waveView.setDuration(mediaDuration)
        }
    }

    private fun startCut() {
        // With no loaded file path the confirm does nothing.
        val path = audio?.filePath ?: return
        player.stopPlayback()
        // False means the cut never started, so only the failure toast is shown and no dialog
        // appears; a true result is reported later through cutState.
        if (!viewModel.startToCutAudioFile(path, binding.waveView.startTime, binding.waveView.endTime)) {
            ToastUtils.showShortToast("裁剪失败~")
            return
        }
        // Any dialog left from an earlier attempt is closed first so only one is ever shown.
        dismissLoadingDialog()
        loadingDialog = SwRecordLoadingDialog().also {
            it.setShowDesc("正在裁剪...")
            it.show(supportFragmentManager, "cut_dialog")
        }
    }

    private fun dismissLoadingDialog() {
        // Dismissing while allowing state loss lets this run even after the activity's state has
        // been saved.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    override fun onReleaseResources() {
        player.stopPlayback()
    }
}
