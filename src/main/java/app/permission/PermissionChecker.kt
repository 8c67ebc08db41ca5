/*
 * Reports whether runtime permissions are granted, always checking against the application context
 * from LibraryConfig, and opens the system app-details settings page. Storage counts as granted
 * through all-files access on Android 11 and later, and through read plus write external storage
 * before that. A permission tip counts as granted only if it lists at least one permission and
 * every one of them is granted.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.config.LibraryConfig
import com.zalnevan.permission.JBPermissionTips
import com.dordenia.common.utils.ActivityUtils

object PermissionChecker {

    /**
     * 检查权限是否已授予
     * @param permission 权限字符串
     */
    fun isPermissionGranted(permission: String): Boolean {
        // Using the application context means callers need no Activity.
        return ContextCompat.checkSelfPermission(LibraryConfig.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查多组权限是否已全部授予
     * @param permissions 权限字符串数组
     */
    fun areAllGranted(permissions: Array<String>): Boolean = permissions.all { isPermissionGranted(it) }

    /**
     * 检查存储权限是否已授予（跨版本兼容）
     */
    fun isStorageGranted(): Boolean {
        // From R onward the legacy read/write permissions are not consulted at all.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ 检查是否拥有所有文件访问权限
            Environment.isExternalStorageManager()
        } else {
            areAllGranted(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }

    /**
     * 打开当前应用的系统详情设置页
     */
    fun openAppSettings(context: Context?) {
        val pkgName = context?.packageName ?: LibraryConfig.getAppContext().packageName
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The "package" scheme with this package name targets this app's own details page.
            data = Uri.fromParts("package", pkgName, null)
        }
        ActivityUtils.startActivitySafely(context, intent)
    }

    /**
     * 检查 PermissionTips 是否包含权限并判断已授予状态
     */
    fun isTipsGranted(permission: JBPermissionTips): Boolean {
        val permissions = permission.permissions
        // Returns false for an empty list on purpose, since areAllGranted on an empty array would
        // return true. areAllTipsGranted on an empty list still returns true.
        if (permissions.isNullOrEmpty()) return false
        return areAllGranted(permissions.toTypedArray())
    }

    /**
     * 检查多个 PermissionTips 是否都已授予
     */
    fun areAllTipsGranted(permissions: List<JBPermissionTips>): Boolean =
        permissions.all { isTipsGranted(it) }
}
