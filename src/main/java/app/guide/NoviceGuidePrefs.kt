/*
 * Stores a launch counter and a "guide already shown" flag in SharedPrefs2, and answers queries
 * from those two values.
 */
package app.guide

import app.storage.SharedPrefs2

object NoviceGuidePrefs {
    const val NOVICE_GUIDE_KEY = "sp_has_show_novice_guide"
    const val START_TIMES_KEY = "sp_start_times_key"

    fun incrementStartCount() {
        SharedPrefs2.putInt(START_TIMES_KEY, SharedPrefs2.getInt(START_TIMES_KEY, 0) + 1)
    }

    fun shouldShowNoviceGuide(): Boolean = !SharedPrefs2.getBoolean(NOVICE_GUIDE_KEY, false)

    fun markNoviceGuideShown() {
        SharedPrefs2.putBoolean(NOVICE_GUIDE_KEY, true)
    }

    /**
     * This is true from the second counted start on, and false before any increment.
     */
    fun hasStartedMoreThanOnce(): Boolean = SharedPrefs2.getInt(START_TIMES_KEY, 0) > 1
}
