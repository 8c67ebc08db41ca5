/*
 * Two callbacks with no default bodies, so an implementer must handle both the volume updates and
 * the status changes.
 */
package app.recording2

/**
 * Receives what [RecordingManager] dispatches on the main thread: the smoothed volume with the
 * recorded time so far, and the recorder status (2 recording, 3 paused, 4 stopped).
 */
interface RecordingListener {
    fun onVolume(volume: Float, millis: Long)

    fun onStatus(status: Int)
}
