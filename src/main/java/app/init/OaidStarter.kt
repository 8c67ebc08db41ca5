/*
 * Fetches the device OAID through the MSA SDK and stores it. start calls initSdk with certificate
 * errors not ignored. initSdk skips the listed models, loads the certificate until a load
 * succeeds, then starts the SDK with one shared listener. The listener saves any non-empty OAID
 * and passes it to StartManager, and getOaid reads the saved value back.
 */
package app.init

import android.content.Context
import android.os.Build
import app.cert.CertLoader
import app.log.AppLogger
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.selbera.recording.start.AppStarter
import com.selbera.recording.start.StartManager
import com.dordenia.common.utils.DeviceInfoUtils

class OaidStarter : AppStarter {
    override fun start() {
        initSdk(application, false)
    }

    companion object {

        /**
         * Set only when InitCert returns true, so a failed certificate load is tried again on the
         * next initSdk call.
         */
        private var certInitialized = false

        /**
         * Runs when the companion is first used, so the native library is loaded before any SDK
         * call here; a load failure is swallowed.
         */
        init {
            try {
                System.loadLibrary("msaoaidsec")
            } catch (e: Throwable) {
                // 加载失败时忽略
            }
        }

        private val oaidListener = IIdentifierListener { idSupplier ->
            try {
                idSupplier ?: return@IIdentifierListener
                val oaid = idSupplier.oaid
                AppLogger.errorWithTag("JBOaidStarter", "oaid return: $oaid")
                if (!oaid.isNullOrEmpty()) {
                    saveOaid(oaid)
                    StartManager.updateOaid(oaid)
                }
            } catch (ignore: Throwable) {

            }
        }

        fun getOaid(): String? {
            return DeviceInfoUtils.getSavedOaid()
        }

        fun initSdk(context: Context?, ignoreCertError: Boolean = false) {
            try {
                context ?: return

                if (isUnsupportedModel()) {
                    return
                }

                if (!certInitialized) {
                    certInitialized = MdidSdkHelper.InitCert(context, CertLoader.getCert())
                }

                val result = MdidSdkHelper.InitSdk(context, true, oaidListener)
                AppLogger.errorWithTag("JBOaidStarter", "MdidSdkHelper.InitSdk = $result")
                // Only when ignoreCertError is false, as start passes, does this result trigger
                // CertLoader.downloadCert.
                if (result == 1008616 && !ignoreCertError) { //证书错误
                    CertLoader.downloadCert()
                }
            } catch (e: Throwable) {
                AppLogger.error("Utils.runSafety", e)
            }
        }

        private fun saveOaid(oaid: String?) {
            DeviceInfoUtils.saveOaid(oaid)
        }

        // 这些机型上不初始化 MSA SDK
        private fun isUnsupportedModel(): Boolean {
            val model = Build.MODEL
            return model == "Lenovo L38111"
                    || model == "Lenovo L78051"
                    || model == "Lenovo L78071"
        }

    }

}
