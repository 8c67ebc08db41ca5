/*
 * Callbacks that PcmRecorder invokes as recognition, audio reading and state changes happen.
 */
package realtime

/**
 * Receives what the real-time recorder reports: recognised text (partial and finished sentences),
 * the volume with the recorded time so far, and the status (1 ready, 2 recording, 3 paused, 4
 * released).
 */
interface RealTimeListener {
    fun onPartialResult(partialResult: String?)

    fun onSentenceResult(sentenceResult: String?)

    /**
     * recordMillis is the total recorded time, banked segments and offset included.
     */
    fun onVolumeChanged(volume: Float, recordMillis: Long)

    fun onStatusChanged(newStatus: Int)
}
