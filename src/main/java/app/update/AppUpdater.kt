/*
 * Runs one update check at a time and decides whether to prompt. A manual check shows a toast
 * while checking and reports every outcome. An automatic check shows the dialog only when
 * UpdatePrompt allows it. The dialog either installs the package already in the update folder or
 * downloads it there, showing progress and installing on success.
 */
package app.update

import androidx.fragment.app.FragmentActivity
import app.storage.StorageDirs
import app.upgrade.UpgradeChecker
import com.dordenia.common.storage.StorageDirType
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.R
import com.selbera.recording.module.upgrade.objects.SwrdUpgradeResponse
import com.selbera.recording.module.upgrade.widgets.AppCheckUpgradeDialog
import app.http2.DownloadHelper
import download.DownloadListener2
import download.DownloadRequest
import java.io.File

/**
 * 检查更新: asks UpgradeChecker for the newest version; when it is newer than the installed one,
 * AppCheckUpgradeDialog offers it, DownloadHelper fetches the package into the update folder and
 * ActivityUtils.installApk hands it to the installer. The automatic check stays silent and honours
 * UpdatePrompt's "later" window; the manual one always answers.
 */
class AppUpdater(private val activity: FragmentActivity) {
    /**
     * Set while a check is running; any further check, manual or automatic, is dropped until a
     * callback clears it.
     */
    private var checking = false

    fun setAutoCheck(autoCheck: Boolean) {
        if (autoCheck) {
            check(false)
        }
    }

    fun checkUpdate() {
        check(true)
    }

    private fun check(manual: Boolean) {
        if (checking) {
            return
        }
        checking = true
        if (manual) {
            ToastUtils.showShortToast(R.string.swrd_upgrade_checking_update_tips)
        }
        UpgradeChecker.checkUpgrade(object : UpgradeChecker.UpgradeListener {
            override fun onSuccess(response: SwrdUpgradeResponse) {
                checking = false
                val hasNew = isNewer(response.versionName, DeviceInfoUtils.getVersionName(activity))
                // The flag is recorded on every successful check, before deciding on the dialog.
                UpdatePrompt.setNewVersionFlag(hasNew)
                if (!hasNew) {
                    if (manual) ToastUtils.showShortToast(R.string.swrd_upgrade_current_is_latest_version)
                } else if (manual || UpdatePrompt.shouldShowUpdate()) {
                    showDialog(response)
                }
            }

            override fun onError(errorMsg: String?) {
                checking = false
                if (manual) ToastUtils.showShortToast(R.string.swrd_upgrade_failed_tips)
            }
        })
    }

    private fun apkFile(response: SwrdUpgradeResponse): File? {
        // With no update folder there is no file, and the dialog then treats the package as not
        // downloaded.
        val dir = StorageDirs.getUpdateDir(activity) ?: return null
        // The name depends only on the offered version, so a package fetched earlier for that
        // version is found again.
        return File(dir, "recording-${response.versionName}.apk")
    }

    private fun showDialog(response: SwrdUpgradeResponse) {
        // The check answers asynchronously, so the activity may be finishing or gone, and the
        // dialog is then skipped.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val dialog = AppCheckUpgradeDialog()
        dialog.setAppCheckUpgradeResponse(response)
        dialog.setAppHasDownloaded(apkFile(response)?.isFile == true)
        dialog.setCheckUpgradeListener(object : AppCheckUpgradeDialog.UpgradeListener {
            override fun onLater() {
                UpdatePrompt.markLaterClicked()
                // Together these start the window in which automatic checks stay silent.
                UpdatePrompt.saveLaterClickTime()
            }

            override fun onDownload(downloaded: Boolean) {
                if (downloaded) {
                    ActivityUtils.installApk(activity, apkFile(response))
                } else {
                    download(response, dialog)
                }
            }
        })
        dialog.show(activity.supportFragmentManager, "app_upgrade")
    }

    private fun download(response: SwrdUpgradeResponse, dialog: AppCheckUpgradeDialog) {
        val listener = object : DownloadListener2 {
            override fun onProgress(bytesRead: Long, contentLength: Long) {
                // A length of 0 or less shows no fraction, which also avoids a division by zero.
                if (contentLength > 0) {
                    dialog.refreshProgressViewStatus(bytesRead.toFloat() / contentLength)
                }
            }

            override fun onSuccess(downloadFile: File) {
                dialog.refreshProgressViewStatus(1F)
                dialog.refreshViewStatusWithDownloadComplete()
                ActivityUtils.installApk(activity, downloadFile)
            }

            override fun onError(reason: String?) {
                ToastUtils.showShortToast(R.string.swrd_upgrade_failed_tips)
                dialog.dismissAllowingStateLoss()
            }
        }
        DownloadHelper.startDownload(DownloadRequest(response.downloadUrl, apkFile(response)?.name,
            listener, StorageDirType.UPDATE))
    }

    companion object {
        /** True when [offered] is a higher dotted version than [installed] ("1.10.0" > "1.9.2"). */
        fun isNewer(offered: String?, installed: String?): Boolean {
            // A null offered version is never newer. A part that is not a number counts as 0, so
            // "2.0-beta" compares equal to "2".
            val a = offered?.split('.')?.map { it.toIntOrNull() ?: 0 } ?: return false
            val b = installed?.split('.')?.map { it.toIntOrNull() ?: 0 } ?: emptyList()
            for (i in 0 until maxOf(a.size, b.size)) {
                // Missing parts count as 0, so "1.2" equals "1.2.0", and a null installed version
                // makes any nonzero offered part newer.
                val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
                if (d != 0) return d > 0
            }
            return false
        }
    }
}
