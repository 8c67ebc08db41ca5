/*
 * Answers whether permissions are currently granted for any Context, using only
 * ContextCompat.checkSelfPermission with no requesting, fallback or error handling. Group checks
 * go through hasAllPermissions, and the named helpers just pass one of the shared permission
 * arrays to it.
 */
package app.permission2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    @JvmStatic
    val PERMISSION_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    
    @JvmStatic
    val PERMISSION_LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    
    @JvmStatic
    val PERMISSION_PHONE_STATE = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )
    
    @JvmStatic
    val PERMISSION_CAMERA = arrayOf(
        Manifest.permission.CAMERA
    )

    /**
     * 检查指定权限组是否都已授权
     */
    @JvmStatic
    fun hasAllPermissions(
        context: Context?,
        permissions: Array<String>
    ): Boolean {
        // A null context is reported as not granted.
        if (context == null) return false
        
        // Starting at true makes an empty array return true; after the first denial the && skips
        // the remaining system checks, though the loop still visits each entry.
        var granted = true
        permissions.forEach { permission ->
            granted = granted && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
        return granted
    }

    /**
     * 检查指定权限是否已授权
     */
    @JvmStatic
    fun hasPermission(
        context: Context?,
        permission: String
    ): Boolean {
        if (context == null) return false
        // Unlike the FragmentActivity variant, a denial here is final, with no second check.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查存储权限
     */
    @JvmStatic
    fun hasStoragePermission(context: Context?): Boolean {
        return hasAllPermissions(context, PERMISSION_STORAGE)
    }

    /**
     * 检查位置权限
     */
    @JvmStatic
    fun hasLocationPermission(context: Context?): Boolean {
        return hasAllPermissions(context, PERMISSION_LOCATION)
    }

    /**
     * 检查电话状态权限
     */
    @JvmStatic
    fun hasPhoneStatePermission(context: Context?): Boolean {
        return hasAllPermissions(context, PERMISSION_PHONE_STATE)
    }

    /**
     * 检查相机权限
     */
    @JvmStatic
    fun hasCameraPermission(context: Context?): Boolean {
        // PERMISSION_CAMERA holds one entry, so this matches hasPermission with the camera
        // permission.
        return hasAllPermissions(context, PERMISSION_CAMERA)
    }
}
