/*
 * Four callbacks with no default bodies: partial and sentence text may be null, and volume comes
 * with elapsed recording time.
 */
package app.simultaneous

/** What the simultaneous recorder reports: recognised text, recorder status, and input volume. */
interface SimultaneousListener {
    fun onPartialResult(partial: String?)
    fun onSentenceResult(sentence: String?)
    fun onStatusChanged(status: Int)
    fun onVolumeChanged(volume: Float, recordMillis: Long)
}
