/*
 * A base Application that sets up shared libraries before handing off to per-process subclass
 * callbacks. attachBaseContext applies a WebView data-directory suffix. onCreate registers the app
 * with LibraryConfig and ActivityStack, then feeds subclass hooks into LibraryConfig, SecretStore
 * and ApiConfig. It installs a global Rx error logger and hands server-time refresh and compat
 * fixes to runAsync. Finally it calls exactly one of onMainProcessCreate or onOtherProcessCreate.
 */
package com.dordenia.common.app

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.runAsync
import app.compat.FinalizerWatchdogFix
import app.compat.QueuedWorkFix
import app.compat.WebViewDataDirFix
import app.config.LibraryConfig
import app.http2.ApiConfig
import app.log.AppLogger
import rx.RxHooks
import servertime.ServerTimeManager
import app.signing.SecretStore
import app.stack.ActivityStack

abstract class KiiBaseApplication : Application() {

    companion object {
        private const val LOGGER_TAG = "JB"
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate, the earliest hook with a context, so the WebView suffix is in
        // place ahead of any library setup.
        initBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        /**
         * 需要给 Application 注册Activity栈的生命周期回调
         */
        LibraryConfig.setApplication(this)
        // Registered before basic library setup and before the process-specific callbacks.
        ActivityStack.register(this)

        // 初始化基础库
        initializeBasicLibraries()

        // 初始化应用特定配置
        if (DeviceInfoUtils.isMainProcess(this)) {
            // Called after basic library setup, so subclasses can rely on LibraryConfig, ApiConfig
            // and the Rx handler being configured.
            onMainProcessCreate()
        } else {
            onOtherProcessCreate()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // On low memory the logger is initialized again.
        LibraryConfig.initLogger()
    }

    override fun onTerminate() {
        super.onTerminate()
        LibraryConfig.initCrashHandler()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The trim level is forwarded to applyLogLevel.
        LibraryConfig.applyLogLevel(level)
    }

    //************************ 抽象属性/方法 ************************//

    /**
     * 是否开启调试
     */
    protected abstract fun isDebugMode(): Boolean

    /**
     * 获取自定义参数
     */
    protected abstract fun getCustomParams(): Map<String, String>?

    /**
     * 获取应用唯一ID
     */
    protected abstract fun getAppId(): String

    /**
     * 主进程应用启动回调
     */
    protected abstract fun onMainProcessCreate()

    /**
     * 非主进程应用启动回调
     */
    protected abstract fun onOtherProcessCreate()

    //************************ 开放方法 ************************//

    /**
     * 打包渠道标记
     */
    protected open fun getChannel(): String? = null

    /**
     * 是否开启字体自动模式
     */
    protected open fun isFontAutoMode(): Boolean = false

    //************************ 内部方法 ************************//

    private fun initializeBasicLibraries() {
        // 构建LibraryConfig参数
        val params = Bundle().apply {
            // These keys are read by LibraryConfig.init; the channel may be null because
            // getChannel defaults to null.
            putString("args_logger_tag", LOGGER_TAG)
            putString("args_channel_value", getChannel())
            putBoolean("args_debug_mode", isDebugMode())
            putBoolean("args_font_auto_mode", isFontAutoMode())
        }

        // 初始化LibraryConfig
        LibraryConfig.init(this, params)

        // 初始化SecretStore
        SecretStore.addSecrets(getCustomParams())

        // 初始化ApiConfig
        ApiConfig.setBaseUrl(getAppId())

        // 初始化RxJava错误处理
        initRxErrorHandler()

        // 在后台执行其余的初始化
        runAsync {
            // 刷新服务器时间
            ServerTimeManager.startRefresh()

            // 初始化其他子库
            initSubLibraries()
        }
    }

    private fun initSubLibraries() {
        // Executed inside the runAsync block, after ServerTimeManager.startRefresh.
        FinalizerWatchdogFix.disableFinalizerWatchdog()
        QueuedWorkFix.replaceHandler()
    }

    /**
     * 初始化RxJava错误处理
     */
    private fun initRxErrorHandler() {
        // 配置RxJava未捕获错误
        RxHooks.setErrorHandler { handleRxError(it) }
    }

    private fun handleRxError(throwable: Throwable) {
        // Uncaught Rx errors are only logged here; nothing is rethrown.
        AppLogger.error("RxJava uncaught exception", throwable)
    }

    private fun initBaseContext(context: Context?) {
        WebViewDataDirFix.applyWebViewDataDirSuffix(context)
    }
}
