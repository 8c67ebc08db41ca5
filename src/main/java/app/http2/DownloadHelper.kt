/*
 * Downloads a file from a URL into one of the app storage directories and reports through a
 * delivery object that holds the main-thread handler. startDownload picks the target directory and
 * builds an observer that hands the response body to ResponseFileSaver. It then subscribes that
 * observer to the download service on a background scheduler. The OkHttp client, Retrofit instance
 * and service are created once, on first use of the object, so the base URL is read from ApiConfig
 * only at that moment. The returned callback lets the caller cancel the transfer.
 */
package app.http2

import android.os.Handler
import android.os.Looper
import app.config.LibraryConfig
import app.storage.StorageDirs
import calladapter.CallAdapterFactories
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.storage.StorageDirType
import download.DownloadApi
import download.DownloadDelivery
import download.DownloadRequest
import download.ProgressInterceptor
import download.ResponseFileSaver
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import scheduler.SchedulerUtils

object DownloadHelper {

    private const val DEFAULT_TIMEOUT_SECONDS = 30L

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun startDownload(downloadRequest: DownloadRequest): HttpCallback {
        // Delivery gets the main-thread handler and the request listener; every start, error and
        // save notification below goes through it.
        val delivery = DownloadDelivery(mainHandler, downloadRequest.listener())
        val storageDirType = downloadRequest.storageDirType()
        // Exhaustive over StorageDirType, so a new enum value needs a branch here and in
        // getStorageDir.
        val dir = when (storageDirType) {
            StorageDirType.DOWNLOAD -> StorageDirs.getDownloadDir(LibraryConfig.getAppContext())
            StorageDirType.UPDATE -> StorageDirs.getUpdateDir(LibraryConfig.getAppContext())
            StorageDirType.CACHE -> StorageDirs.getCacheDir(LibraryConfig.getAppContext())
            StorageDirType.VOICE -> StorageDirs.getVoiceDir(LibraryConfig.getAppContext())
        }
        val cb = object : HttpObserver<ResponseBody>() {

            override fun onStart() {
                delivery.notifyStart()
            }

            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                delivery.notifyError("download error: $e")
            }

            // Runs on the background scheduler because of observeOn, so file writing stays off the
            // main thread; a null fileName falls back to a name derived from the URL.
            override fun onNext(t: ResponseBody) {
                val saver = ResponseFileSaver
                val filename = downloadRequest.fileName() ?: saver.getFileName(downloadRequest.url())
                saver.saveToFile(t, filename, dir, delivery)
            }
        }
        // Subscribing triggers onSubscribe, which stores the disposable and calls onStart before
        // any data arrives.
        downloadService.download(downloadRequest.url())
            .subscribeOn(SchedulerUtils.backgroundScheduler())
            .observeOn(SchedulerUtils.backgroundScheduler())
            .unsubscribeOn(SchedulerUtils.backgroundScheduler())
            .subscribe(cb)
        // Returned as HttpCallback so the caller can cancel or check cancellation; disposing stops
        // further events reaching the observer.
        return cb
    }

    @JvmStatic
    @Deprecated(
        message = "This fun is not necessary, please use StorageManger.getAppStorageDirectory(type) replaced",
        replaceWith = ReplaceWith(
            "DownloadManager.getDownloadDirectory",
            "StorageManger.getAppStorageDirectory"
        ),
        level = DeprecationLevel.WARNING
    )
    fun getStorageDir(storageDirType: StorageDirType = StorageDirType.DOWNLOAD): File? {
        return when (storageDirType) {
            StorageDirType.DOWNLOAD -> StorageDirs.getDownloadDir(LibraryConfig.getAppContext())
            StorageDirType.UPDATE -> StorageDirs.getUpdateDir(LibraryConfig.getAppContext())
            StorageDirType.CACHE -> StorageDirs.getCacheDir(LibraryConfig.getAppContext())
            StorageDirType.VOICE -> StorageDirs.getVoiceDir(LibraryConfig.getAppContext())
        }
    }

    // private build method
    private fun createLoggingInterceptor(): Interceptor {
        return HttpLoggingInterceptor().apply {
            // HEADERS rather than BODY in debug, so the logger does not buffer the downloaded
            // body.
            setLevel(if (LibraryConfig.isDebugMode) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE)
        }
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(createLoggingInterceptor())
        .addInterceptor(ProgressInterceptor())
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.getBaseUrl())
        .client(client)
        .addCallAdapterFactory(CallAdapterFactories.create())
        .build()

    private val downloadService = retrofit.create(DownloadApi::class.java)
}
