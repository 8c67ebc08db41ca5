/*
 * Each recorder screen owns one helper and feeds it the elapsed time on every refresh.
 * showElapsedTime draws that time. checkOvertime pauses the recording the first time the remote
 * limit is passed, then offers save or continue by clicking the screen's own buttons. The saving
 * dialog covers the write until the screen dismisses it.
 */
package com.selbera.recording.module.recorder

import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.permission.PermissionRequester
import com.dordenia.common.app.KiiBaseActivity
import com.selbera.recording.config.RemoteConfig
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.selbera.recording.usual.widget.SwRecordOvertimeDialog
import com.selbera.recording.usual.widget.SwrdCommonUsualDialog
import com.zalnevan.permission.JBPermissionTips
import java.text.DecimalFormat

/**
 * What both recorders (local and real-time) show alike: the elapsed time, the over-time pause, the
 * saving and leave-unsaved dialogs, the record permission tips. Make it as a field of the screen:
 * its [PermissionRequester] registers on construction.
 */
class RecordingScreenHelper(private val activity: KiiBaseActivity<*>) {

    private val permissionRequester = PermissionRequester(activity)
    /**
     * Each field prints with at least two digits: 5 prints as 05, and values above 99 print in
     * full.
     */
    private val mDecimalFormat = DecimalFormat("00")
    /**
     * This flag is never reset, so once a recording is continued past the limit it runs on without
     * another check.
     */
    private var mHasTipsSingleRecordOverTime = false
    private var mSingleRecordOverTimeDialog: SwRecordOvertimeDialog? = null
    private var mLoadingDialog: SwRecordLoadingDialog? = null

    fun showElapsedTime(elapsedMillis: Long, timeHour: TextView, hourInd: View, timeMinute: TextView, timeSecond: TextView) {
        // The hour fields appear only from one full hour. Example: 3,725,000 ms gives 1 hour with
        // 125,000 ms left, shown as 01 02 05 with the hour visible, while 59,999 ms shows 00 59
        // with the hour hidden.
        val showHour = elapsedMillis >= 1000 * 60 * 60
        timeHour.visibility = if (showHour) View.VISIBLE else View.GONE
        hourInd.visibility = if (showHour) View.VISIBLE else View.GONE
        timeHour.text = mDecimalFormat.format(elapsedMillis / (1000 * 60 * 60))
        val tempTime = elapsedMillis % (1000 * 60 * 60)
        timeMinute.text = mDecimalFormat.format(tempTime / (1000 * 60))
        timeSecond.text = mDecimalFormat.format((tempTime % (1000 * 60)) / 1000)
    }

    /** The single-recording limit comes from remote config (ms); it pauses once per screen. */
    fun checkOvertime(elapsedMillis: Long, saveView: View, startView: View, pause: () -> Unit) {
        // Only a time strictly greater than the limit triggers the pause; a time equal to it does
        // not.
        if (!mHasTipsSingleRecordOverTime && elapsedMillis > RemoteConfig.getSingleRecordingTime()) {
            mHasTipsSingleRecordOverTime = true
            pause()
            showOvertimeDialog(saveView, startView)
        }
    }

    private fun showOvertimeDialog(saveView: View, startView: View) {
        // At most one over-time dialog is open at a time; onDismiss clears the field.
        if (mSingleRecordOverTimeDialog != null) return
        val dialog = SwRecordOvertimeDialog()
        dialog.setContentString(dialog.contentString)
        dialog.setListener(object : SwRecordOvertimeDialog.OvertimeListener {
            override fun onDismiss() {
                mSingleRecordOverTimeDialog = null
            }

            override fun onSave() {
                // Save and continue replay the screen's own buttons, so that button's click code
                // runs as on a tap.
                saveView.performClick()
            }

            override fun onContinue() {
                startView.performClick()
            }
        })
        mSingleRecordOverTimeDialog = dialog
        dialog.show(activity.supportFragmentManager, "over_time")
    }

    fun showSaveDialog() {
        // Any earlier loading dialog is closed first so two never stack, and this one cannot be
        // closed by tapping outside it.
        dismissLoadingDialog()
        mLoadingDialog = SwRecordLoadingDialog()
        mLoadingDialog?.setCancelOutside(false)
        mLoadingDialog?.setShowDesc("正在保存...")
        mLoadingDialog?.show(activity.supportFragmentManager, "save_dialog")
    }

    fun dismissLoadingDialog() {
        // Allowing state loss lets this run even after the activity has saved its state.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = null
    }

    fun showExitConfirmDialog(confirmAction: () -> Unit) {
        val dialog = SwrdCommonUsualDialog()
        dialog.setShowCancel(true)
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setContentString("当前录音未保存，确定要退出吗？")
        dialog.setOnDialogCallback(object : SwrdCommonUsualDialog.DialogCallback {
            override fun onConfirm() {
                confirmAction()
            }
        })
        dialog.show(activity.supportFragmentManager, "tips_dialog")
    }

    fun requestRecordPermission(description: String) {
        val permissionTips = JBPermissionTips()
        permissionTips.setPermissions(listOf(android.Manifest.permission.RECORD_AUDIO))
        permissionTips.setTitle("录音")
        permissionTips.setDescription(description)
        // Only RECORD_AUDIO is requested, with the caller's description as the reason shown.
        permissionRequester.requestPermissions(listOf(permissionTips))
    }
}
