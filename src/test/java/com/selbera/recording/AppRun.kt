/*
 * Walks the app from its launcher intent through consent, the novice guide and the home screen,
 * printing the visible text of each screen and of any dialog fragment on it. After each tap it
 * runs the main looper for a fixed 600 ms, so posted work settles before the screen is read. It
 * makes no assertions: a missing fragment or view fails through a cast or a non-null assertion
 * instead.
 */
package com.selbera.recording

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.selbera.recording.splash.SwrdSplashActivity
import com.selbera.recording.splash.novice.SwrdNoviceGuideFragment
import com.selbera.recording.splash.protocol.SwProtocolKindDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start command: runs the app under Robolectric as a user would, from the launcher,
 * printing what each screen shows. Not part of the test run (see the pom's surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * Depth-first walk that collects non-blank TextView texts in child order into one list passed
     * down the recursion. A view that is not VISIBLE hides its whole subtree, so only what a user
     * would see is printed.
     */
    private fun texts(view: View?, out: MutableList<String> = mutableListOf()): List<String> {
        if (view == null || view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun show(title: String, activity: Activity) {
        println("\n=== $title (${activity.javaClass.simpleName}) ===")
        texts(activity.window.decorView).forEach { println("  | $it") }
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<DialogFragment>()?.forEach { dialog ->
                println("  [dialog ${dialog.javaClass.simpleName}]")
                // A dialog fragment whose dialog has not been created yields null here, which
                // texts treats as nothing to print.
                texts(dialog.dialog?.window?.decorView).forEach { println("  | $it") }
            }
    }

    @Test
    fun run() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // Starts from the launch intent, as the launcher would, rather than from a bare intent for
        // the splash class.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SwrdSplashActivity::class.java, launcher).setup().get()
        idle()
        show("Launch: consent", splash)
        val consent = splash.supportFragmentManager.findFragmentByTag("protocol_first") as SwProtocolKindDialog
        println("-> tap \"${consent.binding.confirmView.text}\"")
        consent.binding.confirmView.performClick()
        idle()
        val guide = splash.supportFragmentManager.fragments.filterIsInstance<SwrdNoviceGuideFragment>().single()
        var page = 1
        // The guide has no fixed page count here; tapping continues until the guide finishes the
        // splash activity, after which the home intent is read.
        while (!splash.isFinishing) {
            show("Novice guide, page $page", splash)
            println("-> tap \"${guide.binding.buttonView.text}\"")
            guide.binding.buttonView.performClick()
            idle()
            page++
        }
        val homeIntent = shadowOf(splash).nextStartedActivity
        // The home class is resolved from the started intent, so the walk follows whatever
        // activity the splash opens.
        val homeClass = Class.forName(homeIntent.component!!.className).asSubclass(Activity::class.java)
        val home = Robolectric.buildActivity(homeClass, homeIntent).setup().get()
        idle()
        show("Home", home)
        (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach {
            println("-> close the pop-up ${it.javaClass.simpleName}")
            it.dismiss()
        }
        idle()
        // The tab bar's first child holds one child per tab, and each is tapped in turn.
        val tabs = (home.findViewById<ViewGroup>(R.id.tab_page_tab_container)!!.getChildAt(0) as ViewGroup)
        for (i in 0 until tabs.childCount) {
            println("-> tap tab \"${texts(tabs.getChildAt(i)).joinToString()}\"")
            tabs.getChildAt(i).performClick()
            idle()
            // The cast assumes the splash opened SwrdTabPageActivity; any other home class fails
            // here.
            show("Home, tab ${i + 1} selected: ${(home as com.selbera.recording.home.SwrdTabPageActivity).getCurrentTab()}", home)
        }
    }
}
