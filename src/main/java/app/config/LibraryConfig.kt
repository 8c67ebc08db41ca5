/*
 * Holds process-wide library settings in a singleton. init reads the debug, font, logger-tag and
 * channel values from an optional Bundle and starts CacheManager. setApplication stores the
 * Application that getAppContext and the two Glide memory calls depend on, so it must run before
 * them.
 */
package app.config

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.glide.GlideImageLoader
import app.log.AppLogger
import app.storage.CacheManager

object LibraryConfig {
    private const val DEFAULT_TAG = "applib"

    private const val KEY_DEBUG_MODE = "args_debug_mode"
    private const val KEY_FONT_AUTO_MODE = "args_font_auto_mode"
    private const val KEY_CHANNEL_VALUE = "args_channel_value"
    var loggerTag = DEFAULT_TAG
        private set

    private const val KEY_LOGGER_TAG = "args_logger_tag"

    var isDebugMode = false
        private set
    var isFontAutoMode: Boolean = false
        private set
    var channelValue: String? = null
        private set

    /**
     * lateinit, so getApplication or getAppContext throws UninitializedPropertyAccessException
     * until setApplication has run.
     */
    private lateinit var application: Application

    /**
     * A null args or a missing key falls back to false, DEFAULT_TAG or null; init never sets
     * application, so setApplication must still be called.
     */
    fun init(context: Context, args: Bundle?) {
        isDebugMode = args?.getBoolean(KEY_DEBUG_MODE, false) ?: false
        isFontAutoMode = args?.getBoolean(KEY_FONT_AUTO_MODE, false) ?: false
        loggerTag = args?.getString(KEY_LOGGER_TAG, DEFAULT_TAG) ?: DEFAULT_TAG
        channelValue = args?.getString(KEY_CHANNEL_VALUE, null)
        CacheManager.init(context)
    }

    fun getApplication() = application
    fun getAppContext(): Context = application.applicationContext
    fun setApplication(application: Application) {
        LibraryConfig.application = application
    }

    fun setDebugMode(debug: Boolean) {
        isDebugMode = debug
    }

    val defaultTag: String get() {
        return DEFAULT_TAG
    }

    fun initCrashHandler() {
        AppLogger.shutdown()
    }

    fun initLogger() {
        GlideImageLoader.clearMemory(getAppContext())
    }

    fun applyLogLevel(level: Int) {
        GlideImageLoader.trimMemory(getAppContext(), level)
    }
}
