/*
 * writeData copies each chunk into a blocking queue and starts a single daemon writer thread if
 * none is running. That thread takes chunks in order, waits on lock while the status is not
 * playing, and writes them to the AudioTrack that play creates lazily. lock guards the track and
 * the writer reference and is also the monitor the writer waits on; play notifies it to wake a
 * paused writer. stop empties the queue and interrupts the writer, and release also frees the
 * track, so the next play builds a new one.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.player

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import java.util.concurrent.LinkedBlockingQueue

/**
 * Streams the speaker preview's PCM (16 kHz mono 16-bit, as RecordTTAAuditionHelper asks the engine
 * for) to an AudioTrack while it is synthesised. Data is queued and written by a worker thread, so
 * the engine's callback never blocks; once the end is marked and the queue is drained, playback
 * stops by itself. Status: [STATUS_STOPPED], [STATUS_PLAYING], [STATUS_PAUSED].
 */
class AuditionPlayer {

    companion object {
        const val STATUS_STOPPED = 0
        const val STATUS_PLAYING = 1
        const val STATUS_PAUSED = 2
        /**
         * Used both for the track's format and for its minimum buffer size.
         */
        private const val SAMPLE_RATE = 16000
        /**
         * A zero-length sentinel compared by identity in drain; writeData never queues an empty
         * chunk, so only markDataEnd ends the stream.
         */
        private val END = ByteArray(0)
    }

    /**
     * Guards track and writer, and is the monitor the writer waits on while the status is not
     * playing.
     */
    private val lock = Object()
    private val queue = LinkedBlockingQueue<ByteArray>()
    private var track: AudioTrack? = null
    private var writer: Thread? = null
    private var status = STATUS_STOPPED
    private var callback: AuditionStatusCallback? = null

    fun setStatusCallback(callback: AuditionStatusCallback?) {
        this.callback = callback
    }

    fun isPlaying(): Boolean = status == STATUS_PLAYING

    fun writeData(data: ByteArray, offset: Int, length: Int) {
        if (length <= 0) return
        // The chunk is copied so queued audio stays unchanged if the caller reuses data after this
        // returns.
        queue.put(data.copyOfRange(offset, offset + length))
        // Data may arrive before play; the writer then waits in drain until the status becomes
        // playing, so nothing is dropped.
        ensureWriter()
    }

    fun markDataEnd() {
        queue.put(END)
        ensureWriter()
    }

    fun play() {
        synchronized(lock) {
            // The track is created on the first play and again after release has cleared it.
            val t = track ?: createTrack().also { track = it }
            t.play()
        }
        setStatus(STATUS_PLAYING)
        // The status is set before the notify, so a writer woken in drain's wait loop sees PLAYING
        // and goes on writing.
        synchronized(lock) { lock.notifyAll() }
        ensureWriter()
    }

    fun pause() {
        synchronized(lock) { track?.pause() }
        setStatus(STATUS_PAUSED)
    }

    /** Drops what is queued and stops; the next play starts afresh. */
    fun stop() {
        // The queue is emptied first so that no waiting chunk is written; a later writeData starts
        // a new writer.
        queue.clear()
        synchronized(lock) {
            // The interrupt ends the writer's take or wait with InterruptedException. Clearing
            // writer lets ensureWriter start a fresh thread.
            writer?.interrupt()
            writer = null
            track?.let {
                // flush between pause and stop drops audio already handed to the track;
                // runCatching swallows a failure from a track in a bad state.
                runCatching { it.pause(); it.flush(); it.stop() }
            }
        }
        setStatus(STATUS_STOPPED)
    }

    fun release() {
        stop()
        synchronized(lock) {
            track?.release()
            track = null
        }
    }

    private fun setStatus(newStatus: Int) {
        // A repeated status is not reported again; for example, two pauses give one callback.
        if (status == newStatus) return
        status = newStatus
        callback?.onStatusChanged(newStatus)
    }

    private fun createTrack(): AudioTrack {
        // The buffer is at least 16000 bytes. At 16 kHz, 16-bit mono is 32000 bytes per second, so
        // that is about half a second.
        val minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        return AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
            .setAudioFormat(AudioFormat.Builder().setSampleRate(SAMPLE_RATE)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
            .setBufferSizeInBytes(maxOf(minSize, SAMPLE_RATE))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
    }

    private fun ensureWriter() {
        synchronized(lock) {
            // At most one writer runs; a call while one exists does nothing.
            if (writer != null) return
            // A daemon thread, so it does not keep the process alive.
            writer = Thread({ drain() }, "audition-player").apply { isDaemon = true; start() }
        }
    }

    /** Writes queued data while playing; waits while paused; stops after the end mark. */
    private fun drain() {
        try {
            while (true) {
                val chunk = queue.take()
                if (chunk === END) break
                synchronized(lock) {
                    // The loop also waits while stopped, for example when data is queued before
                    // play, and guards against spurious wakeups.
                    while (status != STATUS_PLAYING) lock.wait()
                }
                // In stream mode this write blocks until the track takes the data, which paces the
                // thread to playback.
                track?.write(chunk, 0, chunk.size)
            }
            synchronized(lock) {
                // writer is cleared under the lock before the track stops, so the next writeData
                // starts a new thread.
                writer = null
                track?.stop()
            }
            // stop on a streaming track lets the audio already written finish playing, while the
            // status is reported as stopped at once.
            setStatus(STATUS_STOPPED)
        } catch (_: InterruptedException) {
        }
    }
}
