/*
 * Stand-in for the UltimateBarX library (com.zackratos.ultimatebarx): the bar settings and the
 * Kotlin extensions the app calls.
 */
package com.zackratos.ultimatebarx.ultimatebarx

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class BarConfig {
    var color: Int = Color.TRANSPARENT
    var light: Boolean = false

    @JvmName("changeLight")
    fun setLight(light: Boolean) {
        this.light = light
    }

    internal fun applyTo(window: Window, statusBar: Boolean) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decor = window.decorView
        var flags = decor.systemUiVisibility
        if (statusBar) {
            window.statusBarColor = color
            if (color == Color.TRANSPARENT) {
                flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            flags = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            window.navigationBarColor = color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                else flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
        decor.systemUiVisibility = flags
    }
}

private val statusBarConfigs = java.util.WeakHashMap<Window, BarConfig>()

/** Changes the status bar settings of this activity's window. */
fun FragmentActivity.getStatusBar(block: BarConfig.() -> Unit) {
    val config = statusBarConfigs.getOrPut(window) { BarConfig().apply { color = window.statusBarColor } }
    config.block()
    config.applyTo(window, true)
}

fun Fragment.getStatusBar(block: BarConfig.() -> Unit) {
    requireActivity().getStatusBar(block)
}

fun statusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}
