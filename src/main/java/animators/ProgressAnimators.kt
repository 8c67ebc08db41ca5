/*
 * Returns an unstarted animator; the caller sets its duration and listeners, then starts it.
 */
package animators

import android.animation.ValueAnimator

/** Animators that move a progress value (an Int) from one position to another. */
object ProgressAnimators {
    fun create(from: Int, to: Int): ValueAnimator = ValueAnimator.ofInt(from, to)
}
