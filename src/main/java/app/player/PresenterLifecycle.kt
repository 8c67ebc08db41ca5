/*
 * Events carry no arguments, so a listener that needs the item or its position has to keep it
 * itself.
 */
package app.player

/**
 * What an AudioPlayer tells its listener; each event has an empty default, so a listener overrides
 * only those it shows.
 */
interface PresenterLifecycle {
    fun onPlayStart() {}

    fun onPlayPause() {}

    /** Played to the end. */
    fun onPlayComplete() {}

    /** Stopped before the end, or the file could not be played. */
    fun onPlayStop() {}

    /** The player let its source go (release). */
    fun onDestroy() {}
}
