/*
 * On Android P and later, gives WebView a per-process data directory suffix when the running
 * process name differs from the package name; a null context or any thrown error leaves WebView
 * unchanged.
 */
package app.compat

import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import com.dordenia.common.utils.DeviceInfoUtils

object WebViewDataDirFix {

    /**
     * Android P 及以上，进程名与包名不同时为 WebView 设置数据目录后缀
     */
    fun applyWebViewDataDirSuffix(context: Context?) {
        runCatching {
            if (context == null) return@runCatching
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = DeviceInfoUtils.getProcessName(context)
                if (processName != DeviceInfoUtils.getPackageName(context)) {
                    // A null process name falls back to "fix" plus the pid, e.g. fix1234.
                    WebView.setDataDirectorySuffix(processName ?: ("fix" + Process.myPid()))
                }
            }
        }
    }

}
