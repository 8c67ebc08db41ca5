/*
 * Stand-in for the UltimateBarX library (com.zackratos.ultimatebarx), which no registry serves:
 * only the members the app calls, applying the status and navigation bar settings to the window
 * directly.
 */
package com.zackratos.ultimatebarx.ultimatebarx.java

import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zackratos.ultimatebarx.ultimatebarx.BarConfig
import com.zackratos.ultimatebarx.ultimatebarx.statusBarHeight

object UltimateBarX {

    @JvmStatic
    fun statusBar(activity: FragmentActivity): BarBuilder = BarBuilder(activity.window, true)

    @JvmStatic
    fun statusBar(fragment: Fragment): BarBuilder = BarBuilder(fragment.requireActivity().window, true)

    @JvmStatic
    fun navigationBar(activity: FragmentActivity): BarBuilder = BarBuilder(activity.window, false)

    @JvmStatic
    fun navigationBar(fragment: Fragment): BarBuilder = BarBuilder(fragment.requireActivity().window, false)

    /** Moves the view's content below the status bar that a transparent bar lays over it. */
    @JvmStatic
    fun addStatusBarTopPadding(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight(view.context),
            view.paddingRight, view.paddingBottom)
    }

    class BarBuilder internal constructor(private val window: Window, private val statusBar: Boolean) {
        private val config = BarConfig()

        fun transparent(): BarBuilder = apply { config.color = Color.TRANSPARENT }

        fun color(color: Int): BarBuilder = apply { config.color = color }

        fun light(light: Boolean): BarBuilder = apply { config.light = light }

        fun apply() {
            config.applyTo(window, statusBar)
        }
    }
}
