/*
 * The screen mirrors a recorder that the service owns. It listens for status and volume, and while
 * the status is 2 it polls the recorded duration every 200 ms to draw the time and check the
 * over-time limit. Save hands the PCM file to the ViewModel and waits for getSaveState. Leaving
 * with audio recorded asks first, then deletes the file.
 */
package com.selbera.recording.module.recorder.local

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.permission.PermissionChecker
import app.recording2.RecordingListener
import app.recording2.RecordingManager
import app.ui.binding.RecordingLocalBinding
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.R
import com.selbera.recording.module.recorder.RecordingScreenHelper
import com.selbera.recording.module.recorder.local.vmodel.RecordingLocalityViewModel
import listener.DebouncedClickListener

/**
 * The voice recorder: start, pause and resume, cancel, save; time and volume wave. Recording runs
 * in [com.selbera.recording.module.recorder.local.service.SwRecordingLocalityService] through
 * [RecordingManager], whose action constants are 1 resume, 2 pause, 3 stop (sent by
 * startService, stopService and pauseService respectively).
 */
class SwRecordingLocalityActivity : KiiBaseActivity<RecordingLocalBinding>(), RecordingListener {

    private val mViewModel: RecordingLocalityViewModel by viewModels()
    private val mScreenHelper = RecordingScreenHelper(this)

    /**
     * The runnable reposts itself only while recording, so the loop ends on its own when recording
     * stops.
     */
    private val mRefreshTimeRunnable = Runnable {
        updateElapsedTime()
        if (RecordingManager.isRecording()) scheduleRefresh()
    }

    override fun createBinding(inflater: LayoutInflater): RecordingLocalBinding =
        RecordingLocalBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar
    override fun isStatusBarLight(): Boolean = true

    override fun initData() {
        RecordingManager.addListener(this)
    }

    override fun onBeforeDestroy() {
        // Drops the pending refresh and the listener so neither one calls into a destroyed screen.
        removeRunnable(mRefreshTimeRunnable)
        RecordingManager.removeListener(this)
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                onBackPressed()
            }
        })
        binding.startView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                // Without the microphone permission the tap only asks for it, and another tap is
                // needed once it is granted.
                if (!PermissionChecker.isPermissionGranted(android.Manifest.permission.RECORD_AUDIO)) {
                    mScreenHelper.requestRecordPermission("用于音频录制")
                    return
                }
                // The toggle follows the recorder's live state, not the icon.
                if (RecordingManager.isRecording()) {
                    RecordingManager.stopService(this@SwRecordingLocalityActivity) // 2 = pause
                } else {
                    RecordingManager.startService(this@SwRecordingLocalityActivity) // 1 = resume
                }
            }
        })
        binding.denoiseView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                RecordingManager.setEnabled(!RecordingManager.isEnabled())
                updateDenoiseIcon()
            }
        })
        binding.saveView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                if (!hasRecording()) {
                    ToastUtils.showShortToast("还没有录音~")
                    return
                }
                // The file is taken before the recorder is released; the stop (3) lets the
                // record thread flush and close it before the conversion reads it.
                val pcmFile = RecordingManager.getOutputFile()
                RecordingManager.pauseService(this@SwRecordingLocalityActivity) // 3 = stop
                // If startToSavePCMFile returns false the screen closes at once; otherwise the
                // saving dialog stays until getSaveState answers.
                postRunnable({
                    if (mViewModel.startToSavePCMFile(pcmFile)) {
                        mScreenHelper.showSaveDialog()
                    } else {
                        ToastUtils.showShortToast("保存失败~")
                        finish()
                    }
                }, 100L)
            }
        })
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onMultiClick(v: View?) {
                // Cancel and back behave alike: they confirm only when something was recorded.
                if (hasRecording()) showExitConfirmDialog() else finish()
            }
        })
        // Whether the save worked or not, the screen closes once the result arrives.
        mViewModel.getSaveState().observe(this, Observer {
            mScreenHelper.dismissLoadingDialog()
            ToastUtils.showShortToast(if (it == true) "录音已保存" else "录音保存失败~")
            finish()
        })
        updateDenoiseIcon()
        // Restores the screen when it opens during a recording: a live recording forces status 2,
        // and otherwise the recorder's own state is drawn.
        updateStatus(if (RecordingManager.isRecording()) 2 else RecordingManager.getRecorderState())
        updateElapsedTime()
    }

    override fun onBackPressed() {
        if (hasRecording()) showExitConfirmDialog() else super.onBackPressed()
    }

    override fun onVolume(volume: Float, millis: Long) {
        binding.waveView.updateVolume(volume, millis)
    }

    override fun onStatus(status: Int) {
        updateStatus(status)
    }

    /**
     * Any recorded time counts, even when paused, so paused audio is still saved or confirmed
     * before leaving.
     */
    private fun hasRecording(): Boolean = RecordingManager.getRecordedDuration() > 0

    private fun updateStatus(status: Int) {
        // Only status 2 counts as recording; every other status stops the refresh and draws the
        // final time once.
        val recording = status == 2
        binding.startView.setImageResource(if (recording) R.mipmap.recording_pause_image else R.mipmap.recording_start_image)
        binding.waveView.setWaveStart(recording)
        if (recording) scheduleRefresh() else {
            removeRunnable(mRefreshTimeRunnable)
            updateElapsedTime()
        }
    }

    private fun updateDenoiseIcon() {
        binding.denoiseView.setImageResource(
            if (RecordingManager.isEnabled()) R.mipmap.sw_audio_common_denoise_on else R.mipmap.sw_audio_common_denoise_off
        )
    }

    private fun scheduleRefresh() {
        // Removing first keeps at most one refresh pending, so repeated status 2 callbacks do not
        // start parallel loops.
        removeRunnable(mRefreshTimeRunnable)
        postRunnable(mRefreshTimeRunnable, 200L)
    }

    private fun updateElapsedTime() {
        val elapsedMillis = RecordingManager.getRecordedDuration()
        mScreenHelper.showElapsedTime(elapsedMillis, binding.timeHour, binding.hourInd, binding.timeMinute, binding.timeSecond)
        // The pause uses action 2, so the dialog's save or continue can still act on the
        // recording.
        mScreenHelper.checkOvertime(elapsedMillis, binding.saveView, binding.startView) {
            RecordingManager.stopService(this) // 2 = pause
        }
    }

    private fun showExitConfirmDialog() = mScreenHelper.showExitConfirmDialog {
        // As in save, the file is taken before the stop, then passed to FileUtils.delete before
        // the screen closes.
        val pcmFile = RecordingManager.getOutputFile()
        RecordingManager.pauseService(this) // 3 = stop
        FileUtils.delete(pcmFile)
        finish()
    }
}
