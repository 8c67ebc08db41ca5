/*
 * Drives the real-time transcription screen as a view over the shared RealTimeRecorder state. The
 * start button runs the permission, trial-limit, usage and token checks before it asks the
 * recorder to start. Recorder callbacks (partial and sentence text, volume, status) repaint the
 * text, wave and buttons. A 200 ms self-posting runnable refreshes the timer only while recording
 * and enforces the 60 s non-VIP limit. Saving captures the PCM file, stops the recorder, then
 * hands the file and the on-screen text to the view model, whose LiveData result resets the
 * recorder and closes the screen.
 */
package com.selbera.recording.module.recorder.realt

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.permission.PermissionChecker
import app.speech.AccessTokenManager
import app.speech.SceneRepository
import app.ui.binding.RecordingRealtBinding
import app.usage.UsageManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.R
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.recorder.RecordingScreenHelper
import com.selbera.recording.module.recorder.realt.vmodel.RecordingRealTimeViewModel
import com.selbera.recording.module.recorder.realt.widget.SwRealTimeSceneDialog
import com.selbera.recording.usual.widget.SwRecordTrailLimitDialog
import listener.DebouncedClickListener
import realtime.RealTimeListener
import realtime.RealTimeRecorder
import vip.VipInfoManager

/**
 * Records and transcribes at once: start, pause and resume, scene, text (editable), copy, save;
 * time and volume wave. Recording and recognition run in
 * [com.selbera.recording.module.recorder.realt.service.SwRecordingRealTimeService] through
 * [RealTimeRecorder]. Non-VIP recording stops at 60 s.
 */
class SwRecordingRealTimeActivity : KiiBaseActivity<RecordingRealtBinding>(), RealTimeListener {

    private val mViewModel: RecordingRealTimeViewModel by viewModels()
    private val mScreenHelper = RecordingScreenHelper(this)
    /**
     * Non-null while a trial-limit dialog is showing; it keeps a second dialog from stacking on
     * the first.
     */
    private var mTrailLimitDialog: SwRecordTrailLimitDialog? = null

    /**
     * Self-rescheduling timer tick: each run repaints the time and posts itself again only while
     * RealTimeRecorder reports recording, so the loop ends on its own after a pause or stop.
     */
    private val mRefreshTimeRunnable = Runnable {
        updateElapsedTime()
        if (RealTimeRecorder.isRecording) scheduleRefresh()
    }

    override fun createBinding(inflater: LayoutInflater): RecordingRealtBinding =
        RecordingRealtBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar
    override fun isStatusBarLight(): Boolean = true

    override fun initData() {
        // A finished session (saved or discarded elsewhere) leaves nothing to resume.
        if (RealTimeRecorder.recorder?.isFinished() == true) RealTimeRecorder.reset()
        // The listener is taken off again in onBeforeDestroy; without that pairing the shared
        // recorder would keep calling into a destroyed screen.
        RealTimeRecorder.addListener(this)
    }

    override fun onBeforeDestroy() {
        // Cancels the pending tick so the 200 ms loop cannot touch this screen's views after it is
        // gone.
        removeRunnable(mRefreshTimeRunnable)
        RealTimeRecorder.removeListener(this)
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                onBackPressed()
            }
        })
        binding.sceneView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                // The scene is read when a recorder is made, so it cannot change mid-recording.
                if (RealTimeRecorder.isRecording) return
                // The dialog itself stores the chosen scene in SceneRepository; this callback only
                // updates the label.
                val dialog = SwRealTimeSceneDialog()
                dialog.setOnSelectListener(object : SwRealTimeSceneDialog.SelectListener {
                    override fun onSelected(scene: RecordYunSceneData) {
                        binding.sceneView.text = scene.name
                    }
                })
                dialog.show(supportFragmentManager, "scene_dialog")
            }
        })
        binding.denoiseView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                // Flips the shared flag; the icon is then redrawn from the flag rather than from
                // any state kept here.
                RealTimeRecorder.enabled = !RealTimeRecorder.enabled
                updateDenoiseIcon()
            }
        })
        binding.startView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                // The permission is checked first on every tap, so even pausing requires
                // RECORD_AUDIO to still be granted.
                if (!PermissionChecker.isPermissionGranted(android.Manifest.permission.RECORD_AUDIO)) {
                    mScreenHelper.requestRecordPermission("用于语音识别及音频录制")
                    return
                }
                // While recording, the same button pauses; the checks below apply only to starting
                // or resuming.
                if (RealTimeRecorder.isRecording) {
                    RealTimeRecorder.pauseRecording(this@SwRecordingRealTimeActivity)
                    return
                }
                // The comparison is strict: at exactly 60,000 ms resuming is still allowed, but at
                // 60,001 ms the dialog shows instead.
                if (!VipInfoManager.isVip() && RealTimeRecorder.elapsedMillis > NO_VIP_LIMIT_MILLIS) {
                    showTrailLimitDialog()
                    return
                }
                // Text edited while paused is kept: it becomes the text that new sentences follow.
                RealTimeRecorder.setSentenceResult(binding.contentView.text?.toString())
                // The edited text is already stored by this point, so it stays stored even when
                // the usage check or token fetch refuses the start. The recorder starts only after
                // both asynchronous checks pass; on either refusal only a toast is shown.
                UsageManager.queryUsageStatus(SwrdFuncType.RT_RECORDING) { allowed ->
                    if (!allowed) {
                        ToastUtils.showShortToast("该账号转换较频繁，请联系客服处理~")
                        return@queryUsageStatus
                    }
                    AccessTokenManager.ensureAliToken(object : AccessTokenManager.ResultListener {
                        override fun onResult(success: Boolean) {
                            if (success) {
                                RealTimeRecorder.startRecording(this@SwRecordingRealTimeActivity)
                            } else {
                                ToastUtils.showShortToast("语音识别服务不可用~")
                            }
                        }
                    })
                }
            }
        })
        binding.copyView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                DeviceInfoUtils.copyToClipboard(this@SwRecordingRealTimeActivity, binding.contentView.text?.toString())
                ToastUtils.showShortToast("已复制到剪切板~")
            }
        })
        binding.saveView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                val text = binding.contentView.text?.toString()
                // Either a blank field (whitespace counts as blank) or no recorded time alone
                // blocks the save.
                if (text.isNullOrBlank() || RealTimeRecorder.elapsedMillis <= 0L) {
                    ToastUtils.showShortToast("还没有转写内容~")
                    return
                }
                // The file is taken before the stop (3); the stop ends the recognizer's audio
                // thread before the conversion reads the file.
                val pcmFile = RealTimeRecorder.currentFile
                RealTimeRecorder.stopRecording(this@SwRecordingRealTimeActivity)
                // The save runs 100 ms after the stop request rather than at once. A true result
                // only means the conversion began, and the outcome arrives through getSaveState. A
                // false result means the files could not be prepared, so the session is dropped
                // and the screen closes.
                postRunnable({
                    if (mViewModel.saveRecording(pcmFile, text)) {
                        mScreenHelper.showSaveDialog()
                    } else {
                        ToastUtils.showShortToast("保存失败~")
                        RealTimeRecorder.reset()
                        finish()
                    }
                }, 100L)
            }
        })
        // Fires when the background save ends, with the stored entity or null. Both outcomes reset
        // the recorder and close the screen, so a failed conversion does not leave the session
        // resumable.
        mViewModel.getSaveState().observe(this, Observer {
            mScreenHelper.dismissLoadingDialog()
            ToastUtils.showShortToast(if (it != null) "录音已保存" else "录音保存失败~")
            RealTimeRecorder.reset()
            finish()
        })
        // Everything below rebuilds the screen from RealTimeRecorder's shared fields, so reopening
        // during an active session shows its current scene, text, status and time.
        binding.sceneView.text = SceneRepository.getRealtimeSelectedScene().name
        updateVipViews()
        updateDenoiseIcon()
        updateText(RealTimeRecorder.sentenceResult + RealTimeRecorder.partialResult)
        updateStatus(RealTimeRecorder.status)
        updateElapsedTime()
    }

    override fun onBackPressed() {
        // With any recorded time the session is paused and kept until the user confirms
        // discarding; with none it is dropped at once.
        if (RealTimeRecorder.elapsedMillis > 0L) {
            RealTimeRecorder.pauseRecording(this)
            mScreenHelper.showExitConfirmDialog { discardRecording() }
        } else {
            discardRecording()
        }
    }

    override fun onPartialResult(partialResult: String?) {
        // Uses the partial passed in rather than the recorder's stored one: stored sentences
        // "Hello. " and partial "wor" display as "Hello. wor".
        updateText(RealTimeRecorder.sentenceResult + partialResult.orEmpty())
    }

    override fun onSentenceResult(sentenceResult: String?) {
        // The parameter is ignored; the text is rebuilt from the recorder's stored sentence and
        // partial fields.
        updateText(RealTimeRecorder.sentenceResult + RealTimeRecorder.partialResult)
    }

    override fun onVolumeChanged(volume: Float, recordMillis: Long) {
        binding.waveView.updateVolume(volume, recordMillis)
    }

    override fun onStatusChanged(newStatus: Int) {
        updateStatus(newStatus)
    }

    private fun updateText(text: String) {
        // An empty string shows the placeholder and hides the scroller; any text does the reverse.
        binding.emptyContainer.visibility = if (text.isEmpty()) View.VISIBLE else View.GONE
        binding.contentScrollView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        binding.contentView.setText(text)
        // Posted so the scroll runs after the new text is laid out; scrolling at once would use
        // the old content height.
        binding.contentScrollView.post { binding.contentScrollView.fullScroll(View.FOCUS_DOWN) }
    }

    private fun updateStatus(status: Int) {
        // A status of 2 is the only value treated as recording here; any other value shows as
        // paused or idle, depending on recorded time.
        val recording = status == 2
        binding.startText.text = when {
            recording -> "暂停录音"
            RealTimeRecorder.elapsedMillis > 0L -> "继续录音"
            else -> "开始录音"
        }
        binding.startImage.setImageResource(if (recording) R.mipmap.recording_pause_image else R.mipmap.recording_start_image)
        binding.waveView.setWaveStart(recording)
        // The text is editable only while not recording, which is when the start handler reads it
        // back.
        binding.contentView.isEnabled = !recording
        // Copy and save appear once any time has been recorded, and they stay visible while
        // paused.
        val hasRecording = recording || RealTimeRecorder.elapsedMillis > 0L
        binding.copyView.visibility = if (hasRecording) View.VISIBLE else View.GONE
        binding.saveView.visibility = if (hasRecording) View.VISIBLE else View.GONE
        // Recording starts the 200 ms loop; any other status cancels the loop and paints the final
        // time once.
        if (recording) scheduleRefresh() else {
            removeRunnable(mRefreshTimeRunnable)
            updateElapsedTime()
        }
    }

    private fun updateVipViews() {
        // Read only when the views are built, so the banners do not follow a VIP change while the
        // screen is open.
        val vip = VipInfoManager.isVip()
        binding.novipTipsContainer.visibility = if (vip) View.GONE else View.VISIBLE
        binding.crownView.visibility = if (vip) View.GONE else View.VISIBLE
        binding.vipTipsContainer.visibility = if (vip) View.VISIBLE else View.GONE
    }

    private fun updateDenoiseIcon() {
        binding.denoiseView.setImageResource(
            if (RealTimeRecorder.enabled) R.mipmap.sw_audio_common_denoise_on else R.mipmap.sw_audio_common_denoise_off
        )
    }

    private fun scheduleRefresh() {
        // Removing before posting keeps at most one tick pending, so repeated status changes
        // cannot start parallel loops.
        removeRunnable(mRefreshTimeRunnable)
        postRunnable(mRefreshTimeRunnable, 200L)
    }

    private fun updateElapsedTime() {
        val elapsedMillis = RealTimeRecorder.elapsedMillis
        mScreenHelper.showElapsedTime(elapsedMillis, binding.timeHour, binding.hourInd, binding.timeMinute, binding.timeSecond)
        if (!VipInfoManager.isVip()) {
            // Integer division floors the remainder: at 45,300 ms, (60,000 − 45,300) / 1000 = 14
            // s. Past the limit the negative result is clamped to 0.
            val left = maxOf(0L, (NO_VIP_LIMIT_MILLIS - elapsedMillis) / 1000)
            binding.noVipDesc1View.text = if (elapsedMillis > 0L) "非会员转写体验中，剩余" else "非会员录音不能超过"
            // Before any recording, the full limit of 60 s is shown instead of a remainder.
            binding.noVipLeftTime.text = "${if (elapsedMillis > 0L) left else NO_VIP_LIMIT_MILLIS / 1000}秒"
            // Checked once per 200 ms tick, so a recording can pass the limit by up to one tick
            // before it is paused.
            if (elapsedMillis > NO_VIP_LIMIT_MILLIS && RealTimeRecorder.isRecording) {
                RealTimeRecorder.pauseRecording(this)
                showTrailLimitDialog()
            }
        }
        // The helper receives the save and start views, plus a callback that pauses the recording.
        mScreenHelper.checkOvertime(elapsedMillis, binding.saveView, binding.startView) {
            RealTimeRecorder.pauseRecording(this)
        }
    }

    private fun showTrailLimitDialog() {
        // Only one dialog at a time; the dismiss listener clears the field so a later check can
        // show the dialog again.
        if (mTrailLimitDialog != null) return
        val dialog = SwRecordTrailLimitDialog()
        dialog.setTitleString("试用限制")
        dialog.setContentString("非会员录音时长不能超过60秒，开通会员不限时长")
        dialog.setListener(object : SwRecordTrailLimitDialog.TrailLimitListener {
            override fun onDismiss() {
                mTrailLimitDialog = null
            }
        })
        mTrailLimitDialog = dialog
        dialog.show(supportFragmentManager, "trail_tips")
    }

    private fun discardRecording() {
        // The file reference is read before stop and reset run.
        val pcmFile = RealTimeRecorder.currentFile
        // Without a recorder there is nothing to stop, but the file delete and the reset still
        // run.
        if (RealTimeRecorder.recorder != null) RealTimeRecorder.stopRecording(this)
        FileUtils.delete(pcmFile)
        RealTimeRecorder.reset()
        finish()
    }

    companion object {
        /**
         * 60,000 ms; both the start check and the timer tick compare strictly greater than this.
         */
        private const val NO_VIP_LIMIT_MILLIS = 60 * 1000L
    }
}
