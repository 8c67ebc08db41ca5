/*
 * Listens to the decor view's global layout passes between attach and detach. Each pass compares
 * the visible frame with the view's height, and the callback runs only when the keyboard state
 * changes. detach removes the same listener instance that attach added.
 */
package lifecycle

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the activity's window while attached and tells the callback whether the soft keyboard
 * covers it: [Callback.showContentView] when it opens, [Callback.showLoadingView] when it closes.
 */
class LifecycleHelper(private val activity: Activity) {

    interface Callback {
        fun showLoadingView()
        fun showContentView()
    }

    private var callback: Callback? = null
    /**
     * Null until the first check, so the first layout pass always reports one of the two states.
     */
    private var keyboardShown: Boolean? = null
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { check() }

    fun register(callback: Callback?) {
        this.callback = callback
    }

    fun attach() {
        root()?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun detach() {
        root()?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun root(): View? = activity.window?.decorView

    private fun check() {
        val root = root() ?: return
        val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
        // the keyboard takes more than a quarter of the window
        val shown = root.height > 0 && root.height - visible.bottom > root.height / 4
        if (shown == keyboardShown) return
        keyboardShown = shown
        if (shown) callback?.showContentView() else callback?.showLoadingView()
    }
}
