/*
 * On each creation, reads the stored version tag, calls onFirstLaunch when it is missing or empty
 * and onVersionChanged when it differs from the current tag, then stores the current tag.
 */
package com.dordenia.common.app

import android.os.Bundle
import com.dordenia.common.utils.DeviceInfoUtils
import app.config.LibraryConfig
import androidx.viewbinding.ViewBinding
import app.storage.SharedPrefs2

abstract class KiiSplashActivity<T : ViewBinding> : KiiBaseActivity<T>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both checks must read the stored tag before saveVersion overwrites it. With no stored
        // tag, isVersionChanged returns false, so only onFirstLaunch runs.
        if (isVersionKeyMissing()) {
            onFirstLaunch()
        }
        if (isVersionChanged()) {
            onVersionChanged()
        }
        saveVersion()
    }

    private fun isVersionKeyMissing(): Boolean {
        return SharedPrefs2.getString(SP_FLAG_APP_VERSION_KEY, null).isNullOrEmpty()
    }

    private fun isVersionChanged(): Boolean {
        val saveVersionTag = SharedPrefs2.getString(SP_FLAG_APP_VERSION_KEY, null) ?: return false
        return saveVersionTag != versionTag
    }

    private fun saveVersion() {
        SharedPrefs2.putString(SP_FLAG_APP_VERSION_KEY, versionTag)
    }

    open fun onVersionChanged() {

    }

    open fun onFirstLaunch() {

    }

    /**
     * @return versionName-versionCode
     */
    private val versionTag: String
        get() = LibraryConfig.getAppContext().let {
            "${DeviceInfoUtils.getVersionName(it)}-${DeviceInfoUtils.getVersionCode(it)}"
        }

    companion object {
        private const val SP_FLAG_APP_VERSION_KEY = "sp_flag_app_version_key"
    }
}
