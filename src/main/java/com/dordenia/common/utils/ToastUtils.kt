/*
 * Shows system toasts from plain strings or string resources, a centered toast with a custom
 * layout, and a loading indicator shown through a fragment manager. The toast helpers take the
 * caller's application context, or LibraryConfig.getAppContext() when none is passed, and wrap all
 * work in runCatching so failures are silently dropped. A null String message makes the string
 * variants do nothing, while the resource-id variants have no such check. showLoadingToast runs
 * unguarded and returns the instance so the caller keeps a reference to it.
 */
package com.dordenia.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.config.LibraryConfig
import app.resource.ResourceUtils
import com.dordenia.common.R
import com.dordenia.common.widget.LoadingToast

object ToastUtils {
    @JvmStatic
    fun showShortToast(toastMessage: String?, context: Context? = null) {
        runCatching {
            if (toastMessage != null) {
                // Using the application context keeps the toast from holding a reference to an
                // Activity that may finish while it is shown.
                val appContext = context?.applicationContext ?: LibraryConfig.getAppContext()
                Toast.makeText(appContext, toastMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @JvmStatic
    fun showLongToast(messageResId: Int, context: Context? = null) {
        runCatching {
            val appContext = context?.applicationContext ?: LibraryConfig.getAppContext()
            Toast.makeText(appContext, ResourceUtils.getString2(messageResId), Toast.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    fun showLongToast(toastMessage: String?, context: Context? = null) {
        runCatching {
            if (toastMessage != null) {
                val appContext = context?.applicationContext ?: LibraryConfig.getAppContext()
                Toast.makeText(appContext, toastMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    @JvmStatic
    fun showShortToast(messageResId: Int, context: Context? = null) {
        runCatching {
            val appContext = context?.applicationContext ?: LibraryConfig.getAppContext()
            Toast.makeText(appContext, ResourceUtils.getString2(messageResId), Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    @SuppressLint("InflateParams")
    fun showCenterToast(message: String? = "", context: Context? = null) {
        runCatching {
            // The default "" passes this check, so a call with no arguments shows an empty
            // centered toast.
            if (message != null) {
                val appContext = context?.applicationContext ?: LibraryConfig.getAppContext()
                val toast = Toast(appContext)
                val view =
                    LayoutInflater.from(appContext).inflate(R.layout.common_layout_toast_tip_center, null)
                view?.findViewById<TextView>(R.id.toast_tip_center_content_view)?.text = message
                toast.view = view
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }

    @JvmStatic
    fun showLoadingToast(fragmentActivity: FragmentActivity, message: String?): LoadingToast {
        val toast = LoadingToast()
        toast.setToastTips(message)
        toast.setCancelOutside(true)
        val fm = fragmentActivity.supportFragmentManager
        // Every loading toast is added under this same fixed tag.
        toast.show(fm, "loading_toast")
        return toast
    }
}
