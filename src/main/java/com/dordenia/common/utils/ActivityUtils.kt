/*
 * Stateless Android helpers for starting services and activities, querying the package manager,
 * firing install and deep-link intents, toggling the soft keyboard, and checking URL schemes and
 * location providers. Most methods take nullable arguments, return a false or null default (or do
 * nothing) when one is null, and swallow any Throwable, so callers get no error signal. The
 * intent-building helpers installApk, openDeepLink and startActivityWithExtras all hand their
 * intent to startActivitySafely, which decides whether FLAG_ACTIVITY_NEW_TASK is needed.
 * getAppSignature builds on getPackageInfo2.
 */
package com.dordenia.common.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.config.LibraryConfig
import app.usercenter.files.FileUriHelper
import java.io.File

object ActivityUtils {

    /**
     * Any exception from startService is swallowed, so the caller cannot tell whether the service
     * actually started.
     */
    @JvmStatic
    fun startService(context: Context?, intent: Intent?) {
        try {
            if(context != null && intent != null) {
                context.startService(intent)
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * On API 26 (O) and above this uses startForegroundService, and the platform then expects the
     * started service to call startForeground soon after. Below that it falls back to plain
     * startService.
     */
    @JvmStatic
    fun startServiceCompat(context: Context?, intent: Intent?) {
        try {
            if(context != null && intent != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        } catch (ignore: Throwable) {
        }
    }



    /**
     * Looks up this app's own package info with the given PackageManager flags. Returns null when
     * context is null or the lookup throws.
     */
    @JvmStatic
    fun getPackageInfo2(context: Context?, flags: Int = 0): PackageInfo? {
        try {
            if(context != null) {
                val pm = context.packageManager
                return pm.getPackageInfo(context.packageName, flags)
            }
        } catch (ignore: Throwable) {
        }

        return null
    }

    @JvmStatic
    fun getAppSignature(context: Context?): String? {
        try {
            // Hashes only the first signing certificate's bytes with Md5Utils.md5OfBytes. A null
            // signatures array fails at !! and ends in the null return.
            getPackageInfo2(context, PackageManager.GET_SIGNATURES)?.let { packageInfo ->
                return Md5Utils.md5OfBytes(packageInfo.signatures!![0].toByteArray())
            }
        } catch (ignore: Throwable) {
        }
        return null
    }




    @JvmStatic
    fun isActivityRunning(context: Context?, c: Class<*>?): Boolean {
        try {
            if(context != null && c != null) {
                // Resolves c to a component, then checks whether any of at most 10 running tasks
                // has that component as its root (baseActivity). A class that resolves to no
                // activity gives false.
                val activityCmp = Intent(context, c).resolveActivity(context.packageManager)
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                val runningTaskInfoList = manager?.getRunningTasks(10)
                return activityCmp != null && runningTaskInfoList?.any { it.baseActivity == activityCmp } ?: false
            }
        } catch (ignore: Throwable) {
        }
        return false
    }

    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if(packageName == null) {
            return false
        }

        try {
            // A missing package makes getPackageInfo throw, which is caught and yields false. A
            // null context yields null here and also false.
            val packageInfo = context?.packageManager?.getPackageInfo(packageName, 0)
            if (packageInfo != null && packageInfo.packageName == packageName) {
                return true
            }
        } catch (ignore: Throwable) {
        }

        return false
    }




    @JvmStatic
    fun startActivitySafely(context: Context?, intent: Intent?) {
        try {
            if(context != null && intent != null) {
                // A non-Activity context such as an application or service needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity. Note that the caller's intent
                // object is modified in place.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        } catch (ignore: Throwable) {
        }
    }

    @JvmStatic
    fun installApk(context: Context?, apkFile: File?) {
        try {
            if(context == null || apkFile == null || !apkFile.exists() || !apkFile.isFile) {
                return
            }

            // The URI is built from LibraryConfig's app context, not the passed context. The read
            // grant lets the receiving installer open it.
            val uri = FileUriHelper.toUri(LibraryConfig.getAppContext(), apkFile)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivitySafely(context, intent)
        } catch (ignore: Throwable) {
        }
    }

    @JvmStatic
    fun canHandleIntent(context: Context?, intent: Intent?): Boolean {
        var result = false
        try {
            if(context != null && intent != null) {
                // True when at least one activity resolves the intent with flags 0.
                result = !context.packageManager.queryIntentActivities(intent, 0).isNullOrEmpty()
            }
        } catch (ignore: Throwable) {
        }

        return result
    }

    @JvmStatic
    fun openDeepLink(context: Context?, deepLink: String?) {
        try {
            if(context == null || deepLink.isNullOrEmpty()) {
                return
            }
            // The link is parsed as-is into an ACTION_VIEW intent, with no check that any app
            // handles it. Any start failure is swallowed.
            val uri = Uri.parse(deepLink)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivitySafely(context, intent)
        } catch (ignore: Throwable) {
        }
    }


    @JvmStatic
    fun startActivityWithExtras(context: Context?, cls: Class<*>?, extras: Bundle? = null) {
        try {
            if(context != null && cls != null) {
                val intent = Intent(context, cls)
                // Extras are copied into the intent only when non-null.
                startActivitySafely(context, intent.also { if (extras != null) intent.putExtras(extras) })
            }
        } catch (ignore: Throwable) {
        }
    }

    @JvmStatic
    fun launchApp(context: Context?, pkgName: String?) {
        try {
            if(context != null && !pkgName.isNullOrEmpty()) {
                val packageManager = context.packageManager
                // This returns null when the package has no launch activity. startActivity then
                // throws, and the failure is swallowed.
                val intent = packageManager.getLaunchIntentForPackage(pkgName)
                context.startActivity(intent)
            }
        } catch (ignore: Throwable) {
        }
    }





    fun hideSoftKeyboard(context: Context?, view: View?) {
        try {
            if(context != null && view != null) {
                // The cast is non-nullable, so a missing service throws inside the try and is
                // ignored.
                val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (ignore: Throwable) {
        }
    }

    fun showSoftKeyboard(context: Context?, view: View?) {
        try {
            if(context != null && view != null) {
                val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flags 0 means the request is not marked as implicit or forced.
                manager.showSoftInput(view, 0)
            }
        } catch (ignore: Throwable) {
        }
    }

    @JvmStatic
    fun isHttpUrl(url: String?): Boolean {
        return !url.isNullOrEmpty() && (url.startsWith("http://") || url.startsWith("https://"))
    }

    @JvmStatic
    fun isNotHttpUrl(url: String?): Boolean {
        // Null and empty strings give true here.
        return !isHttpUrl(url)
    }



    fun isLocationEnabled(context: Context?): Boolean {
        try {
            if(context != null) {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

                val isGpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
                val isNetworkEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false

                // Either provider enabled is enough. A null LocationManager makes both checks
                // false.
                return isGpsEnabled || isNetworkEnabled
            }
        } catch (ignore: Throwable) {
        }

        return false
    }
}
