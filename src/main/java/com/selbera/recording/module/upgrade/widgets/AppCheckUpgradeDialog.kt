/*
 * Shows an upgrade prompt with the new version name and release notes, and switches between a row
 * of cancel and confirm buttons and a progress row while a download runs. The caller must set the
 * response, the downloaded flag and the listener before the view is initialized, because
 * onInitializeView reads them there. Confirm passes the download to the listener. The caller then
 * reports progress through refreshProgressViewStatus and ends with
 * refreshViewStatusWithDownloadComplete, which brings the buttons back with the install label.
 */
package com.selbera.recording.module.upgrade.widgets

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import listener.DebouncedClickListener
import com.zalnevan.jbui.widget.JBUIProgressView
import com.selbera.recording.R
import com.selbera.recording.module.upgrade.objects.SwrdUpgradeResponse
import com.dordenia.common.app.KiiBaseDialog
import app.ui.binding.UpgradeDialogBinding
import java.text.DecimalFormat

/**
 *  用途：更新弹窗
 */
class AppCheckUpgradeDialog : KiiBaseDialog<UpgradeDialogBinding>() {
    private var mAppCheckUpgradeResponse: SwrdUpgradeResponse? = null
    private var mAppHasDownloaded: Boolean = false
    private var mAppCheckUpgradeListener: UpgradeListener? = null
    /**
     * The percent pattern multiplies by 100, so progress is expected as a fraction: 0.42 formats
     * as 42%, and 1.0 formats as 100%.
     */
    private val mDecimalFormat: DecimalFormat = DecimalFormat("0%")

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UpgradeDialogBinding {
        return UpgradeDialogBinding.inflate(inflater, parent, attachToParent)
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        // Cancel always dismisses the dialog and reports onLater, whichever label showLater chose
        // for it.
        binding.cancelView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                mAppCheckUpgradeListener?.onLater()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                // Only a download that has not happened yet switches to the progress row at 0%.
                // When the file is already downloaded, the layout stays as it is and the listener
                // receives true.
                if(!mAppHasDownloaded){
                    refreshViewStatusWithDownloading()
                }
                mAppCheckUpgradeListener?.onDownload(mAppHasDownloaded)
            }
        })
        val appVersion = mAppCheckUpgradeResponse?.versionName ?:""
        binding.descView.text = getString(R.string.swrd_upgrade_format_find_new_version, appVersion)
        binding.contentView.text = mAppCheckUpgradeResponse?.upgradeContent
        // A null response, or a showLater that is false or null, gets the second label.
        if(mAppCheckUpgradeResponse?.showLater == true) {
            binding.cancelView.text = getString(R.string.swrd_upgrade_upgrade_later)
        } else {
            binding.cancelView.text = getString(R.string.kii_app_upgrade_never_warning)
        }
        binding.confirmView.text = if(mAppHasDownloaded){
            getString(R.string.swrd_upgrade_install_string)
        }else{
            getString(R.string.swrd_upgrade_confirm_string)
        }
        refreshViewStatusNotDownloading()
    }

    fun setAppCheckUpgradeResponse(response: SwrdUpgradeResponse?) {
        mAppCheckUpgradeResponse = response
    }

    fun setAppHasDownloaded(appHasDownloaded: Boolean) {
        mAppHasDownloaded = appHasDownloaded
    }

    fun setCheckUpgradeListener(listener: UpgradeListener?) {
        this.mAppCheckUpgradeListener = listener
    }

    private fun refreshViewStatusNotDownloading() {
        // Each refresh returns early when isDialogActive() is false, so calls made in that state
        // leave the views untouched.
        if(!this.isDialogActive()) return
        binding.progressLayout.visibility = View.GONE
        binding.controlLayout.visibility = View.VISIBLE
        binding.confirmView.text = if(mAppHasDownloaded) getString(R.string.swrd_upgrade_install_string) else getString(R.string.swrd_upgrade_confirm_string)
    }

    private fun refreshViewStatusWithDownloading() {
        if(!this.isDialogActive()) return
        binding.progressLayout.visibility = View.VISIBLE
        binding.controlLayout.visibility = View.GONE
        refreshProgressViewStatus(0F)
    }

    @SuppressLint("SetTextI18n")
    fun refreshProgressViewStatus(progress: Float) {
        if(!this.isDialogActive()) return
        binding.progressBar.setProgress(progress)
        binding.progressView.text = mDecimalFormat.format(progress)
    }

    /**
     * Setting the flag before refreshing gives the confirm button the install label. A later
     * confirm click then passes true to onDownload and does not show progress again.
     */
    fun refreshViewStatusWithDownloadComplete() {
        mAppHasDownloaded = true
        refreshViewStatusNotDownloading()
    }

    interface UpgradeListener {
        fun onLater()

        fun onDownload(downloaded: Boolean)
    }
}
