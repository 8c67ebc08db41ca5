/*
 * Three callbacks with no default bodies; the recognised text may arrive as null.
 */
package app.transcribe

/** What the spoken-translation transcriber reports: its status and the recognised text. */
interface TranscribeListener {
    fun onStatusChanged(status: Int)
    fun onPartialResult(text: String?)
    fun onSentenceResult(text: String?)
}
