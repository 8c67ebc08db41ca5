/*
 * Asks the server whether device logs are wanted and, if so, exports the app logs to a zip in the
 * cache directory and uploads it as a multipart form tagged with the id the server returned. A
 * call flows from checkUploadStatus through the throttle gate to the status request.
 * LogCheckCallback then hands the id to an async export, and the upload result lands in
 * UploadStatusCallback. Two shared fields steer this: currentUploading acts as a busy flag, set
 * before the status request and cleared on each ending path shown, and lastCheckUploadStatusTime
 * limits checks to one per minute.
 */
package com.zalnevan.statistic.logud

import app.config.LibraryConfig
import app.http2.HttpObserver
import app.log.AppLogger
import scheduler.SchedulerUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import app.statistic.HttpClient
import app.storage.StorageDirs
import app.usercenter.UserCenter
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.log.service.WKAutoLogCheckResult
import com.dordenia.common.log.service.WKAutoLogUploadStatus
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.runAsync
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import statistic.device.DeviceIds
import java.io.File

object WKLoggerAutoUploadMgr {

    // 是否正在自动上传日志文件
    private var currentUploading = false
    // 最近一次请求服务器获取是否需要上传日志的时间戳
    private var lastCheckUploadStatusTime = 0L

    /**
     * 是否需要获取可上传的日志
     */
    private fun shouldCheckUploadStatus(): Boolean {
        // The busy flag stops a second check from starting while an export or upload is still
        // pending.
        if (currentUploading) {
            return false;
        }
        // Example: last check at 100000 ms and now 150000 ms gives 50000 ≤ 60000, so the check is
        // skipped; checks resume after 160000 ms.
        if (System.currentTimeMillis() - lastCheckUploadStatusTime <= 60_000L) {
            return false;
        }
        return true;
    }

    fun checkUploadStatus() {
        if (shouldCheckUploadStatus()) {
            requestUploadStatus()
        }
    }

    /**
     * Keeps the last exported zip so the next export can delete it; both async steps in
     * uploadLogById read and write it.
     */
    private var exportZipFile: File? = null
    private fun uploadLogById(id: Int?) {
        if (id == null) {
            currentUploading = false;
            return;
        }
        // 重新导出日志文件
        runAsync({
            // Deleting before re-exporting keeps only the newest zip in the cache directory.
            FileUtils.delete(exportZipFile)
            val context = LibraryConfig.getAppContext()
            exportZipFile = AppLogger.exportLogs(StorageDirs.getCacheDir(context))
        }, {
            // This step reads exportZipFile as set by the first lambda, so it depends on that
            // export finishing first.
            uploadLogFile(exportZipFile, id)
        })
    }

    /**
     * 上传日志文件
     */
    private fun uploadLogFile(file: File?, id: Int) {
        // The export can yield null or no file; the flag must be reset here, or later checks would
        // stay blocked.
        if (file == null || !file.exists() || !file.isFile) {
            currentUploading = false;
            return;
        }
        val observer = UploadStatusCallback()
        val fileBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val builder = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart("log_id", id.toString())
            addFormDataPart("log", file.name, fileBody)
        }
        HttpClient.getService().uploadLog(builder.build())
            .subscribeOn(SchedulerUtils.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    private fun requestUploadStatus() {
        val statusCallback = LogCheckCallback()
        // Flag and timestamp are set before the request, so the throttle counts from the attempt,
        // not from the reply.
        currentUploading = true;
        lastCheckUploadStatusTime = System.currentTimeMillis()
        HttpClient.getService().checkUploadStatus(buildCommonParams())
            .subscribeOn(SchedulerUtils.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(statusCallback)
    }

    private class LogCheckCallback : HttpObserver<WKAutoLogCheckResult>() {
        override fun onNext(t: WKAutoLogCheckResult) {
            if (t.needUpload) {
                val data = t.data
                // If needUpload holds but data is null, the null id ends in uploadLogById's early
                // branch, which clears the flag.
                uploadLogById(data?.id)
            } else {
                currentUploading = false;
            }
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            currentUploading = false;
        }
    }

    private class UploadStatusCallback : HttpObserver<WKAutoLogUploadStatus>() {
        override fun onNext(t: WKAutoLogUploadStatus) {
            currentUploading = false;
            AppLogger.debugWithTag("WKLoggerAutoUploadMgr", "upload log success: ${t.url}")
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            currentUploading = false;
            AppLogger.debugWithTag("WKLoggerAutoUploadMgr",  "upload log failure: ${e.getErrorMessage()}")
        }
    }


    private fun buildCommonParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        val context = LibraryConfig.getAppContext()
        // Missing values are sent as empty strings, so all three keys are always present.
        params["user_id"] = UserCenter.getSessionToken() ?: ""
        params["oaid"] = DeviceIds.getOaid() ?: ""
        params["cid"] = DeviceInfoUtils.getAndroidId(context) ?: ""
        return params
    }

}
