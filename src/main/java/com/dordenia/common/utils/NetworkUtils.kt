/*
 * Answers whether the device currently has Wi-Fi, cellular, or any of Wi-Fi, cellular or Ethernet
 * connectivity, querying ConnectivityManager on every call with no cached state. All three checks
 * take the same path: a null context or a missing ConnectivityManager gives false, API 23 and
 * later inspect the transports of the active network's capabilities, and older releases use the
 * deprecated NetworkInfo. Any exception thrown while querying is caught by runCatching and becomes
 * false, so callers only ever get a negative answer, never a failure.
 */
package com.dordenia.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {
    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        return runCatching {
            // The return inside runCatching's inline lambda exits isWifiConnected itself, so a
            // service that is not a ConnectivityManager yields false directly.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = cm.activeNetwork
                val capabilities = cm.getNetworkCapabilities(network)
                // A null capabilities object, for example when no network is active, maps to false
                // through the elvis.
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            } else {
                @Suppress("DEPRECATION")
                val networkInfo = cm.activeNetworkInfo ?: return false
                @Suppress("DEPRECATION")
                networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
            }
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isMobileConnected(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        return runCatching {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = cm.activeNetwork
                val capabilities = cm.getNetworkCapabilities(network)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
            } else {
                @Suppress("DEPRECATION")
                val networkInfo = cm.activeNetworkInfo ?: return false
                @Suppress("DEPRECATION")
                networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_MOBILE
            }
        }.getOrDefault(false)
    }

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return runCatching {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = cm.activeNetwork
                val capabilities = cm.getNetworkCapabilities(network)
                // A network whose only transports fall outside these three, such as Bluetooth,
                // counts as disconnected here, while the pre-23 branch accepts any connected
                // network type.
                capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else {
                @Suppress("DEPRECATION")
                cm.activeNetworkInfo?.isConnected ?: false
            }
        }.getOrDefault(false)
    }
}
