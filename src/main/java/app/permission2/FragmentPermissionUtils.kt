/*
 * Checks and requests Android runtime permission groups for a FragmentActivity and reports
 * outcomes to a PermissionListener. Status checks ask ContextCompat.checkSelfPermission first and
 * consult a PermissionRequester only when that reports a denial. checkAndRequestPermissions skips
 * the prompt when the group is already granted; otherwise it subscribes to the PermissionRequester
 * request and routes the result through dispatchResult. Thrown errors are logged under the tag
 * Utils.runSafety and become false or an onDenied callback. The named helpers only bind the shared
 * permission arrays to these paths.
 */
package app.permission2

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.log.AppLogger
import permission.PermissionRequester
import permission.PermissionResult

object FragmentPermissionUtils {
    @JvmStatic
    val PERMISSION_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Fine and coarse location form one group, so holding only coarse still makes the group check
     * return false.
     */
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
    fun areAllPermissionsGranted(
        activity: FragmentActivity?,
        permissions: Array<String>
    ): Boolean {
        // A null activity cannot be queried, so the group is reported as not granted.
        if (activity == null) return false

        // An empty array makes all return true, so an empty group counts as granted without any
        // system query.
        var granted = permissions.all { permission ->
            ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        // The PermissionRequester is consulted only after the platform check finds at least one
        // denial.
        if (granted) return true

        // Failures while building or querying the requester are logged and mapped to null, which
        // the elvis turns into false.
        return try {
            val rxPermissions = PermissionRequester(activity)
            permissions.all { permission -> rxPermissions.isGranted(permission) }
        } catch (e: Throwable) {
            AppLogger.error("Utils.runSafety", e)
            null
        } ?: false
    }

    /**
     * 检查并请求权限
     * 如果权限未授权，则请求权限
     * 提供详细的权限请求结果回调；activity为空或出错时回调拒绝
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkAndRequestPermissions(
        activity: FragmentActivity?,
        permissions: Array<String>,
        listener: PermissionListener?
    ) {
        // A null activity skips straight to onDenied below.
        if (activity != null) {
            val done = try {
                // When the group is already granted, onGranted is called directly and no request
                // is made.
                if (areAllPermissionsGranted(activity, permissions)) {
                    listener?.onGranted(permissions)
                } else {
                    val rxPermissions = PermissionRequester(activity)
                    // In this branch the listener is called from the subscription callbacks rather
                    // than from this method body, and subscription errors go to
                    // handleRequestError.
                    rxPermissions.request(*permissions).subscribe({ result: PermissionResult? ->
                        dispatchResult(listener, permissions, result)
                    }, { e: Throwable? -> handleRequestError(listener, permissions, e) })
                }
                // Unit marks success; the catch yields null, which is what lets control fall
                // through to onDenied.
                Unit
            } catch (e: Throwable) {
                AppLogger.error("Utils.runSafety", e)
                null
            }
            // Returning here keeps a successful path from also reporting denial.
            if (done != null) return
        }
        listener?.onDenied(permissions)
    }

    /**
     * 分发权限请求结果
     */
    @JvmStatic
    private fun dispatchResult(
        listener: PermissionListener?,
        permissions: Array<String>,
        result: PermissionResult?
    ) {
        // A grant wins over the rationale flag, and a null result or one with neither flag set
        // goes to onDenied; for example granted=false with shouldShowRationale=true calls
        // onRationale.
        when {
            result?.granted == true -> listener?.onGranted(permissions)
            result?.shouldShowRationale == true -> listener?.onRationale(permissions)
            else -> listener?.onDenied(permissions)
        }
    }

    /**
     * 处理权限请求异常
     */
    @JvmStatic
    private fun handleRequestError(
        listener: PermissionListener?,
        permissions: Array<String>,
        e: Throwable?
    ) {
        // Any request error is reported as a denial of the whole group.
        listener?.onDenied(permissions)
    }

    /**
     * 请求存储权限
     */
    @JvmStatic
    fun requestStoragePermission(
        activity: FragmentActivity?,
        listener: PermissionListener?
    ) {
        checkAndRequestPermissions(activity, PERMISSION_STORAGE, listener)
    }

    /**
     * 请求位置权限
     */
    @JvmStatic
    fun requestLocationPermission(
        activity: FragmentActivity?,
        listener: PermissionListener?
    ) {
        checkAndRequestPermissions(activity, PERMISSION_LOCATION, listener)
    }

    /**
     * 请求电话状态权限
     */
    @JvmStatic
    fun requestPhoneStatePermission(
        activity: FragmentActivity?,
        listener: PermissionListener?
    ) {
        checkAndRequestPermissions(activity, PERMISSION_PHONE_STATE, listener)
    }

    /**
     * 检查存储权限
     */
    @JvmStatic
    fun hasStoragePermission(activity: FragmentActivity?): Boolean {
        // Inherits the PermissionRequester fallback and the false result for a null activity.
        return areAllPermissionsGranted(activity, PERMISSION_STORAGE)
    }

    /**
     * 检查位置权限
     */
    @JvmStatic
    fun hasLocationPermission(activity: FragmentActivity?): Boolean {
        return areAllPermissionsGranted(activity, PERMISSION_LOCATION)
    }

    /**
     * 检查电话状态权限
     */
    @JvmStatic
    fun hasPhoneStatePermission(activity: FragmentActivity?): Boolean {
        return areAllPermissionsGranted(activity, PERMISSION_PHONE_STATE)
    }

    /**
     * 检查单个权限是否已授权
     */
    @JvmStatic
    fun isPermissionGranted(
        activity: FragmentActivity?,
        permission: String
    ): Boolean {
        if (activity == null) return false

        // Same two-step check as areAllPermissionsGranted, but for one permission and without any
        // request.
        if (ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }

        // A null from a failed fallback becomes false on the return below.
        val result = try {
            PermissionRequester(activity).isGranted(permission)
        } catch (e: Throwable) {
            AppLogger.error("Utils.runSafety", e)
            null
        }
        return result ?: false
    }

    /**
     * 直接请求权限，出错时返回false
     */
    @JvmStatic
    fun requestPermissionsSafely(
        activity: FragmentActivity?,
        permissions: Array<String>,
        requestCode: Int
    ): Boolean {
        if (activity == null) {
            return false
        }
        // True only means the system request was issued; the grant outcome goes to the activity's
        // permission-result callback under this requestCode, not to this return value.
        return try {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
            true
        } catch (e: Throwable) {
            AppLogger.error("Utils.runSafety", e)
            null
        } ?: false
    }
}
