/*
 * Times clicks with elapsedRealtime, which is not affected by changes to the wall clock.
 */
package listener

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores a click coming within [interval] ms of the last accepted one.
 * Subclasses override whichever hook they use; every hook gets each accepted click.
 */
abstract class DebouncedClickListener(private val interval: Long = 500L) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // A lastClickTime of 0 means no click yet, and ignored clicks do not move it. With 500 ms,
        // clicks at 1000, 1300 and 1600 ms fire at 1000 and 1600.
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            return
        }
        lastClickTime = now
        onDebouncedClick(v)
        onSingleClick(v)
        onMultiClick(v)
        onValidClick(v)
    }

    open fun onDebouncedClick(v: View?) {}

    open fun onSingleClick(v: View?) {}

    open fun onMultiClick(v: View?) {}

    open fun onValidClick(v: View?) {}
}
