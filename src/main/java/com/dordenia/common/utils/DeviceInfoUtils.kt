/*
 * Gathers app and device facts for the rest of the program and wraps a few platform actions:
 * queuing downloads through DownloadManager, sharing text and copying to the clipboard. Device
 * identifiers (Android ID, IMEI, IMSI, OAID) are cached in SharedPrefs2 under fixed keys. Each
 * identifier getter returns the cached value first, reads the platform only after
 * ProtocolAgreement reports consent, and saves only non-empty results. The channel lookup tries
 * LibraryConfig, then manifest meta-data, then a fixed constant, and it skips the meta-data when
 * the PackageManager looks proxied. Most calls catch every Throwable and answer null, 0 or false
 * instead of throwing.
 */
package com.dordenia.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import app.config.LibraryConfig
import app.protocol.ProtocolAgreement
import app.storage.SharedPrefs2
import download.ResponseFileSaver
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.FileReader
import java.io.InputStream
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Enumeration
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.math.max
import kotlin.math.min

object DeviceInfoUtils {

    /**
     * getChannel returns this when neither the config nor the meta-data supplies a channel.
     * getMetaData returns it for the channel key when the PackageManager appears hooked.
     */
    private const val DEFAULT_CHANNEL = "UMENG_CHANNEL_VALUE"

    /**
     * These are the SharedPrefs2 keys that cache each identifier. Renaming one leaves values
     * stored under the old key behind, so that identifier is read fresh again.
     */
    private const val SP_IMEI_STORAGE_KEY = "sp_imei_storage_key"
    private const val SP_IMSI_STORAGE_KEY = "sp_imsi_storage_key"
    private const val SP_OAID_STORAGE_KEY = "sp_oaid_storage_key"
    private const val SP_AID_STORAGE_KEY = "sp_aid_storage_key"

    /**
     * Returns true in two cases: the URL was already queued (only a toast is shown), or a new
     * request was built. Returns false for a null context, an empty URL or any thrown error. The
     * file goes to the public Downloads folder under the name ResponseFileSaver derives from the
     * URL.
     */
    fun startDownload(
        context: Context?,
        downloadUrl: String?,
        mimeType: String? = null
    ): Boolean {
        if (context == null || downloadUrl.isNullOrEmpty()) {
            return false
        }

        try {
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            if (isDownloadQueued(downloadManager, downloadUrl)) {
                ToastUtils.showShortToast("已加入下载队列")
            } else {
                val request = DownloadManager.Request(Uri.parse(downloadUrl))
                val fileName = ResponseFileSaver.getFileName(downloadUrl)
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName
                )
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // An ".apk" suffix takes priority over a caller-supplied mimeType, so "x.apk"
                // passed with "text/plain" still gets the package-archive type. With neither,
                // DownloadManager chooses the type.
                when {
                    downloadUrl.endsWith(".apk") -> {
                        request.setMimeType("application/vnd.android.package-archive")
                    }
                    mimeType != null -> {
                        request.setMimeType(mimeType)
                    }
                }
                // If the service lookup gave null, the safe call skips enqueue and the method
                // still returns true.
                downloadManager?.enqueue(request)
            }
            return true
        } catch (thr: Throwable) {
            // ignore
        }
        return false
    }

    /**
     * Scans every row DownloadManager reports, because the query has no status filter. A row
     * counts as queued when its URI matches exactly and its status is anything but failed. So
     * pending, running, paused and finished downloads all match, while an earlier failed attempt
     * allows a new request. The cursor is closed both on a match and after the loop.
     */
    private fun isDownloadQueued(downloadManager: DownloadManager?, downloadUrl: String?): Boolean {
        if (downloadManager == null || downloadUrl.isNullOrEmpty()) {
            return false
        }
        val cursor: Cursor? = downloadManager.query(DownloadManager.Query())
        if (cursor != null) {
            val uriColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_URI)
            val statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            while (cursor.moveToNext()) {
                val availableUri = cursor.getString(uriColumnIndex)
                val status = cursor.getInt(statusColumnIndex)
                if (downloadUrl == availableUri && status != DownloadManager.STATUS_FAILED) {
                    closeQuietly(cursor)
                    return true
                }
            }
        }
        closeQuietly(cursor)
        return false
    }

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun getCurrentProcessName(): String? {
        // From API 28 the platform gives the name directly. Older versions call the hidden static
        // ActivityThread.currentProcessName by reflection, and any failure there yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        try {
            val appClass = Application::class.java
            val activityThreadClass =
                Class.forName("android.app.ActivityThread", false, appClass.classLoader)
            val getProcessNameMethod = activityThreadClass.getDeclaredMethod("currentProcessName")
            getProcessNameMethod.isAccessible = true
            return getProcessNameMethod.invoke(null) as? String
        } catch (thr: Throwable) {
            // ignore
        }
        return null
    }

    /**
     * Reads the first line of the kernel's command-line file for the pid. Any read error,
     * including a missing file, ends as null, and the finally block closes the reader on every
     * path.
     */
    private fun readProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            val processName = reader.readLine()
            if (processName.isNotEmpty()) {
                return processName.trim()
            }
        } catch (thr: Throwable) {
            // ignore
        } finally {
            closeQuietly(reader)
        }
        return null
    }

    /**
     * The text goes into EXTRA_TEXT as plain text, wrapped in a chooser titled by shareTitle.
     * Launching the chooser is left to ActivityUtils.startActivitySafely.
     */
    fun shareText(
        context: Context?,
        shareText: String?,
        shareTitle: String = "分享"
    ) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        ActivityUtils.startActivitySafely(context, Intent.createChooser(intent, shareTitle))
    }

    fun copyToClipboard(context: Context?, message: String?) {
        if (context == null) {
            return
        }
        try {
            // The clip gets a null label. If the service is missing or a call throws, the
            // clipboard stays unchanged.
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboardManager?.setPrimaryClip(ClipData.newPlainText(null, message))
        } catch (thr: Throwable) {
            // ignore
        }
    }

    /**
     * 获取进程名称
     */
    fun getProcessName(context: Context?): String? {
        // The context argument is not used. The name comes from the platform lookup first, and
        // only when that is null or empty from the /proc file of the calling pid.
        val currentProcessName = getCurrentProcessName()
        if (!currentProcessName.isNullOrEmpty()) {
            return currentProcessName
        }
        return readProcessName(Process.myPid())
    }

    /**
     * 是否主程进程
     */
    fun isMainProcess(context: Context): Boolean {
        try {
            val packageName = context.packageName
            // An app's default process is named after its package. A secondary process such as
            // "com.x:push" therefore compares unequal and gives false, and an unknown name also
            // gives false.
            var currentProcessName = getCurrentProcessName()
            if (currentProcessName.isNullOrEmpty()) {
                currentProcessName = readProcessName(Process.myPid())
            }
            return !currentProcessName.isNullOrEmpty()
                    && currentProcessName == packageName
        } catch (thr: Throwable) {
            // ignore
        }
        return false
    }

    /**
     * 应用名称
     */
    fun getAppName(context: Context?): String? {
        if (context == null) {
            return null
        }
        try {
            val packageManager = context.packageManager ?: return null
            // 1. app 名称
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
                ?: return null
            return context.packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (thr: Throwable) {
            // ignore
        }
        return null
    }

    /**
     * 应用包名
     */
    fun getPackageName(context: Context?): String? {
        return context?.packageName
    }

    /**
     * 应用版本名称
     */
    fun getVersionName(context: Context?): String? {
        if (context == null) {
            return null
        }
        try {
            return context.packageManager?.getPackageInfo(
                context.packageName,
                PackageManager.GET_CONFIGURATIONS
            )?.versionName
        } catch (thr: Throwable) {
            // ignore
        }
        return null
    }

    /**
     * 应用版本号
     */
    fun getVersionCode(context: Context?): Int {
        if (context == null) {
            return 0
        }
        try {
            val packageInfo = context.packageManager?.getPackageInfo(
                context.packageName,
                PackageManager.GET_CONFIGURATIONS
            )
            // Below API 28 the deprecated int field is read. From 28 the long code is narrowed
            // with toInt, which keeps the low 32 bits, so 0x1_0000_0005 becomes 5.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                packageInfo?.versionCode ?: 0
            } else {
                packageInfo?.longVersionCode?.toInt() ?: 0
            }
        } catch (thr: Throwable) {
            // ignore
        }
        return 0
    }

    /**
     * 应用签名信息(Sha1)
     */
    @SuppressLint("PackageManagerGetSignatures")
    fun getSignatureSha1(context: Context?): String? {
        if (context == null) {
            return null
        }

        try {
            // The certificate is read straight from the installed APK, not through PackageManager.
            // The first META-INF entry ending in ".RSA" is used, and without one the method
            // returns null.
            val packageCodePath = context.applicationInfo.sourceDir
            val zipFile = ZipFile(packageCodePath)
            var inputStream: InputStream? = null
            val entryEnumeration: Enumeration<*> = zipFile.entries()
            while (entryEnumeration.hasMoreElements()) {
                val zipEntry = entryEnumeration.nextElement() as ZipEntry
                val entryName = zipEntry.name
                if (entryName.startsWith("META-INF/") && entryName.endsWith(".RSA")) {
                    inputStream = zipFile.getInputStream(zipEntry)
                    break
                }
            }
            val bytes = inputStream?.readBytes() ?: return null
            val certificate = CertificateFactory.getInstance("X.509").generateCertificate(
                ByteArrayInputStream(bytes)
            ) as X509Certificate
            // Takes SHA1 over the DER-encoded certificate, giving 20 bytes that are rendered as
            // upper-case hex pairs joined by colons.
            val digest = MessageDigest.getInstance("SHA1").digest(certificate.encoded)
            val hexString = StringBuilder()
            for (i in digest.indices) {
                if (i != 0) {
                    hexString.append(":")
                }
                // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes 255, then
                // "ff", then "FF". A single-digit result such as "a" for 10 is padded to "0A"
                // below.
                val appendString = Integer.toHexString(0xFF and digest[i].toInt()).uppercase(
                    Locale.US
                )
                if (appendString.length == 1) {
                    hexString.append("0")
                }
                hexString.append(appendString)
            }
            return hexString.toString()
        } catch (thr: Throwable) {
            // ignore
        }
        return null
    }

    /**
     * 应渠道
     */
    fun getChannel(context: Context?): String {
        // Sources are tried in order: the configured channel value, then the JB_CHANNEL meta-data
        // entry, then DEFAULT_CHANNEL. An empty string at any step counts as absent.
        val channel = LibraryConfig.channelValue
        if (!channel.isNullOrEmpty()) {
            return channel
        }
        val metaDataValue = getMetaData(context, "JB_CHANNEL")
        if (!metaDataValue.isNullOrEmpty()) {
            return metaDataValue
        }
        return DEFAULT_CHANNEL
    }

    /**
     * 某个mateData值
     */
    fun getMetaData(context: Context?, metaKey: String?): String? {
        if (context == null || metaKey.isNullOrEmpty()) {
            return null
        }
        // Only for the channel key: a proxied PackageManager, or one that cannot be inspected,
        // yields the default channel instead of a meta-data read through it.
        if (metaKey == "JB_CHANNEL" && isHookedPackageManager(context)) {
            return DEFAULT_CHANNEL
        }
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            // A missing meta-data bundle or key ends as null, either through the catch or through
            // getString.
            return applicationInfo.metaData.getString(metaKey)
        } catch (thr: Throwable) {
            // ignore
        }
        return null
    }

    /**
     * PackageManager 内部的 mPM 是否被动态代理替换(无法判断时视为是)
     */
    fun isHookedPackageManager(context: Context?): Boolean {
        // A null context or any reflection failure gives true, so callers treat unknown as hooked.
        // Otherwise the private mPM field of the context's PackageManager is read, and the result
        // says whether its class is a java.lang.reflect.Proxy subclass.
        if (context == null) {
            return true
        }
        try {
            val mPmFiled = context.packageManager.javaClass.getDeclaredField("mPM")
            mPmFiled.isAccessible = true
            val mPm = mPmFiled.get(context.packageManager)
            return Proxy::class.java.isAssignableFrom(mPm.javaClass)
        } catch (thr: Throwable) {
            return true
        }
    }

    /**
     * 获取Android唯一ID
     */
    fun getAndroidId(context: Context?): String? {
        // The cached value is returned before the consent check. Once stored, it is served even if
        // ProtocolAgreement later reports no consent.
        val savedAid = getSavedAid()
        if (!savedAid.isNullOrEmpty()) {
            return savedAid
        }

        var androidId: String? = null
        if (!ProtocolAgreement.isProtocolAgreed()) {
            return androidId
        }

        if (context == null) {
            return androidId
        }

        try {
            androidId = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (thr: Throwable) {
            // ignore
        }
        // Only a non-empty value is cached, so a null read is retried on the next call.
        saveAid(androidId)
        return androidId
    }

    private fun getSavedAid(): String? {
        return SharedPrefs2.getString(SP_AID_STORAGE_KEY)
    }

    private fun saveAid(aid: String?) {
        if (!aid.isNullOrEmpty()) {
            SharedPrefs2.putString(SP_AID_STORAGE_KEY, aid)
        }
    }

    /**
     * 品牌
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 型号
     */
    fun getModel(): String {
        return Build.MODEL
    }

    /**
     * 操作系统版本
     */
    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 获取设备IMEI(国际移动识别号)
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getImei(context: Context?): String? {
        // Follows the same cache-then-consent order as getAndroidId. READ_PHONE_STATE is checked
        // through PackageManager before TelephonyManager is touched; without it the result is null
        // and nothing is cached.
        val savedImei = getSavedImei()
        if (!savedImei.isNullOrEmpty()) {
            return savedImei
        }

        var imei: String? = null
        if (!ProtocolAgreement.isProtocolAgreed()) {
            return imei
        }

        if (context == null) {
            return imei
        }

        try {
            val packageManager = context.packageManager
            if (packageManager != null && packageManager.checkPermission(
                    Manifest.permission.READ_PHONE_STATE,
                    context.packageName
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                imei = when {
                    // From API 26 the imei property is read; older versions read deviceId.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> tm?.imei
                    else -> tm?.deviceId
                }
                saveImei(imei)
            }
        } catch (thr: Throwable) {
            // ignore
        }
        return imei
    }

    private fun getSavedImei(): String? {
        return SharedPrefs2.getString(SP_IMEI_STORAGE_KEY)
    }

    private fun saveImei(imei: String?) {
        if (!imei.isNullOrEmpty()) {
            SharedPrefs2.putString(SP_IMEI_STORAGE_KEY, imei)
        }
    }

    /**
     * 获取设备识别码(国际移动用户识别码)
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getImsi(context: Context?): String? {
        // Mirrors getImei, reading the SIM subscriber ID instead. The cached value wins, and
        // nothing is saved unless the permission branch produced a non-empty value.
        val savedImsi = getSavedImsi()
        if (!savedImsi.isNullOrEmpty()) {
            return savedImsi
        }

        var imsi: String? = null
        if (!ProtocolAgreement.isProtocolAgreed()) {
            return imsi
        }

        if (context == null) {
            return imsi
        }

        try {
            val packageManager = context.packageManager
            if (packageManager != null && packageManager.checkPermission(
                    Manifest.permission.READ_PHONE_STATE,
                    context.packageName
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                imsi = tm?.subscriberId
                saveImsi(imsi)
            }
        } catch (thr: Throwable) {
            // ignore
        }
        return imsi
    }

    private fun getSavedImsi(): String? {
        return SharedPrefs2.getString(SP_IMSI_STORAGE_KEY)
    }

    private fun saveImsi(imsi: String?) {
        if (!imsi.isNullOrEmpty()) {
            SharedPrefs2.putString(SP_IMSI_STORAGE_KEY, imsi)
        }
    }

    /**
     * 获取已保存的设备OAID
     */
    fun getSavedOaid(): String? {
        return SharedPrefs2.getString(SP_OAID_STORAGE_KEY)
    }

    /**
     * The OAID is never read from the platform here. Callers supply it, and a null or empty value
     * is dropped, so getSavedOaid keeps the last non-empty one.
     */
    fun saveOaid(oaid: String?) {
        if (!oaid.isNullOrEmpty()) {
            SharedPrefs2.putString(SP_OAID_STORAGE_KEY, oaid)
        }
    }

    /**
     * 屏幕宽度
     */
    fun getScreenWidth(): Int {
        // The application's own metrics are used when available. The fallback takes the smaller
        // system dimension as the width, which assumes portrait: 2340x1080 system metrics give
        // 1080.
        return LibraryConfig.getApplication().resources?.displayMetrics?.widthPixels
            ?: min(
                Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels
            )
    }

    /**
     * 屏幕高度
     */
    fun getScreenHeight(): Int {
        // Mirrors getScreenWidth, but the fallback picks the larger dimension, so a 1080x2340
        // display gives 2340.
        return LibraryConfig.getApplication().resources?.displayMetrics?.heightPixels
            ?: max(
                Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels
            )
    }

    /**
     * 屏幕密度
     */
    fun getScreenDensity(): Float {
        // Unlike width and height, density always comes from the system resources, not the
        // application's.
        return Resources.getSystem().displayMetrics.density
    }
}
