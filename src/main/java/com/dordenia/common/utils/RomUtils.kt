/*
 * Detects which vendor ROM the device runs, using either a vendor-specific system property or the
 * Build brand, manufacturer or display strings. Property lookups go through getCachedProperty,
 * which checks SharedPrefs2 first. Only on a miss does it run the getprop shell command through
 * getSystemProperty, and then it stores the answer. Absent properties are stored as a sentinel, so
 * later checks for that key skip launching the process.
 */
package com.dordenia.common.utils

import android.os.Build
import app.storage.SharedPrefs2
import java.io.BufferedReader
import java.io.InputStreamReader

object RomUtils {
    /**
     * Sentinel written to the cache when getprop gives no value or fails, so hasSystemProperty
     * treats the key as absent without running the command again.
     */
    private const val EMPTY_VERSION_PROP_VALUE = "NULL"

    /**
     * 华为手机rom版本信息名
     */
    private const val EMUI_VERSION_PROP_KEY = "ro.build.version.emui"

    /**
     * OPPO手机rom版本信息名
     */
    private const val OPPO_VERSION_PROP_KEY = "ro.build.version.opporom"

    /**
     * vivo手机rom版本信息名
     */
    private const val VIVO_VERSION_PROP_KEY = "ro.vivo.os.version"

    /**
     * 锤子手机rom版本信息名
     */
    private const val SMARTISAN_VERSION_PROP_KEY = "ro.smartisan.version"

    /**
     * 小米手机rom版本信息名
     */
    private const val MIUI_VERSION_PROP_KEY = "ro.miui.ui.version.name"

    /**
     * 是否是米柚系统
     */
    fun isMiui(): Boolean {
        return hasSystemProperty(MIUI_VERSION_PROP_KEY) || Build.BRAND.equals("xiaomi", ignoreCase = true)
    }

    /**
     * 是否是魅族系统
     */
    fun isFlyme(): Boolean {
        // Flyme is detected only by substring matches on Build strings; no property key is checked
        // here.
        return Build.DISPLAY.contains("flyme", ignoreCase = true) || Build.MANUFACTURER.contains("flyme", ignoreCase = true)
    }

    /**
     * 是否是华为系统
     */
    fun isEmui(): Boolean {
        return hasSystemProperty(EMUI_VERSION_PROP_KEY) || Build.BRAND.equals("honor", ignoreCase = true) || Build.BRAND.equals("huawei", ignoreCase = true)
    }

    /**
     * 是否是OPPO系统
     */
    fun isOppo(): Boolean {
        return hasSystemProperty(OPPO_VERSION_PROP_KEY) || Build.BRAND.equals("oppo", ignoreCase = true)
    }

    /**
     * 是否是VIVO系统
     */
    fun isVivo(): Boolean {
       return hasSystemProperty(VIVO_VERSION_PROP_KEY) || Build.BRAND.equals("vivo", ignoreCase = true)
    }

    /**
     * 是否是SAMSUNG系统
     */
    fun isSamsung(): Boolean {
        return Build.MANUFACTURER?.contains("samsung", ignoreCase = true) ?: false
    }

    /**
     * 是否是SMARTISAN系统
     */
    fun isSmartisan(): Boolean {
        return hasSystemProperty(SMARTISAN_VERSION_PROP_KEY) || Build.BRAND.equals("smartisan", ignoreCase = true)
    }

    /**
     * 获取系统属性
     * @param propertyName 属性名
     * @param defaultValue 默认值
     * @return 属性值
     */

    private fun getSystemProperty(propertyName: String, defaultValue: String? = null): String? {
        var value = defaultValue
        var bufferedReader: BufferedReader? = null
        var proc: Process? = null
        try {
            // Runs getprop as a child process and reads only the first output line. An empty line
            // or any exception leaves the default value in place.
            proc = Runtime.getRuntime().exec("getprop $propertyName")
            bufferedReader = BufferedReader(InputStreamReader(proc.inputStream), 1024)
            val line = bufferedReader.readLine()
            if (!line.isNullOrEmpty()) {
                value = line
            }
        } catch (ignore: Exception) {
        } finally {
            // Both cleanups run on success and on failure, so the reader and the child process are
            // released either way.
            bufferedReader.closeQuietly()
            proc?.runSafety { it.destroy() }
        }

        return value
    }

    /**
     * 读取缓存的系统属性, 没有缓存时读取并写入缓存
     */
    private fun getCachedProperty(propertyName: String): String {
        val cachedProperty = SharedPrefs2.getString(propertyName, null)
        // On a miss the result is written back even when absent; for example, an unset key caches
        // NULL, so the next call for it reads prefs instead of spawning getprop.
        if (cachedProperty == null) {
            val property = getSystemProperty(propertyName)
            SharedPrefs2.putString(propertyName, property ?: EMPTY_VERSION_PROP_VALUE)
            return property ?: EMPTY_VERSION_PROP_VALUE
        }
        return cachedProperty
    }

    /**
     * 是否存在某个Key的系统属性
     * @param roomPropertyKey 属性名
     * @return 是否存在
     */
    private fun hasSystemProperty(roomPropertyKey: String): Boolean {
        return getCachedProperty(roomPropertyKey) != EMPTY_VERSION_PROP_VALUE
    }

}
