/*
 * A debug screen. initViews fills the id, channel, signature and version rows, makes three of them
 * copy their value on tap, and wires the switches and the buttons. The log export zips logs into
 * the cache and shares the file. The trial reset clears local trial state and then queries the
 * server, reporting through a toast.
 */
package com.selbera.recording.home.module.mine

import android.view.LayoutInflater
import android.view.View
import app.callback.Callback
import app.callback.RecordingApi
import app.init.OaidStarter
import app.log.AppLogger
import app.share.FileSharer
import app.ui.binding.BackdoorBinding
import app.usage.TrailManager
import app.usage.UsageManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.ClickTrigger
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.module.remoted.objects.SwrdTrailStatus
import listener.DebouncedClickListener
import java.io.File

/**
 * 调试页 (five quick taps on the mine tab's hidden view): the device's ids, channel, signature and
 * version (a tap copies one), the debug switches, log export, trial reset and the file explorer.
 */
class SwrdBackdoorActivity : KiiBaseActivity<BackdoorBinding>() {

    override fun createBinding(inflater: LayoutInflater): BackdoorBinding = BackdoorBinding.inflate(inflater)

    /**
     * This view receives the status-bar padding, and light status-bar icons suit the screen.
     */
    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        binding.titleBack.setOnClickListener { finish() }
        // orEmpty shows "" instead of "null" when an id is missing.
        binding.androidIdView.text = DeviceInfoUtils.getAndroidId(this).orEmpty()
        binding.oaidCodeView.text = OaidStarter.getOaid().orEmpty()
        binding.channelValueView.text = DeviceInfoUtils.getChannel(this)
        binding.signatureView.text = DeviceInfoUtils.getSignatureSha1(this).orEmpty()
        binding.versionNameView.text = DeviceInfoUtils.getVersionName(this).orEmpty()
        // The numeric version code is shown as text.
        binding.versionCodeView.text = DeviceInfoUtils.getVersionCode(this).toString()
        // The text is captured now, after the views above were filled, so each tap copies exactly
        // what is shown.
        copyOnClick(binding.androidIdContainer, binding.androidIdView.text)
        copyOnClick(binding.oaidCodeContainer, binding.oaidCodeView.text)
        copyOnClick(binding.signatureContainer, binding.signatureView.text)

        // Not debounced: the debug mode turns over on ten quick taps (ClickTrigger).
        binding.debugSwitch.setOnClickListener { ClickTrigger.toggleDebugMode() }
        // Each tap turns the toast switch over through UsageManager, without debouncing.
        binding.debugToastSwitch.setOnClickListener { UsageManager.toggleToast() }
        // Debounced so a double tap does not start two exports.
        binding.exportLoggerButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                exportLogs()
            }
        })
        binding.resetTrailButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                resetTrails()
            }
        })
        binding.fileExploreButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                ActivityUtils.startActivityWithExtras(this@SwrdBackdoorActivity, SwrdFileExploreActivity::class.java)
            }
        })
    }

    private fun copyOnClick(view: View, text: CharSequence?) {
        view.setOnClickListener {
            DeviceInfoUtils.copyToClipboard(this, text?.toString())
            ToastUtils.showShortToast("已复制到剪切板")
        }
    }

    private fun exportLogs() {
        // Exports into cacheDir/export. A null result means the export failed.
        val zip = AppLogger.exportLogs(File(cacheDir, "export"))
        if (zip == null) {
            ToastUtils.showShortToast("导出日志失败~")
            return
        }
        // The path is shown on screen before the share sheet opens.
        binding.loggerDetailView.text = zip.absolutePath
        FileSharer.shareFile(this, zip.absolutePath)
    }

    private fun resetTrails() {
        // Local trials are cleared first. The toast then reports only whether the following server
        // fetch succeeded, and the returned status is not used.
        TrailManager.resetAllTrails()
        RecordingApi.fetchTrailStatus(object : Callback<SwrdTrailStatus> {
            override fun onSuccess(data: SwrdTrailStatus) {
                ToastUtils.showShortToast("试用次数已重置")
            }

            override fun onError(code: Int, message: String?) {
                // The message arrives as a nullable string and goes straight into the toast text.
                ToastUtils.showShortToast("重置失败: $message")
            }
        })
    }
}
