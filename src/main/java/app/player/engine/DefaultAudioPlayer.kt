/*
 * Plays one audio source at a time through a MediaPlayer that setSource creates and releasePlayer
 * discards. Preparation is asynchronous, so play, seekTo and setSpeed store their request in
 * playWhenReady, pendingSeekMillis and speed, and onPrepared applies them. Callbacks from a player
 * other than the current mediaPlayer are ignored. The listener is told of start, pause, stop,
 * completion and destroy.
 */
package app.player.engine

import android.media.MediaPlayer
import android.os.Build
import app.log.AppLogger
import app.player.AudioPlayer
import app.player.PresenterLifecycle

/**
 * The app's player over android.media.MediaPlayer: one MediaPlayer per source, prepared in the
 * background (prepareAsync); play, seek and speed asked for before it is prepared are applied
 * once it is.
 */
open class DefaultAudioPlayer : AudioPlayer {
    private var listener: PresenterLifecycle? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True only between onPrepared and the next releasePlayer; every call that needs a ready
     * player checks it.
     */
    private var prepared = false
    private var playWhenReady = false
    /**
     * -1 means no seek is waiting; onPrepared applies a value of 0 or more and then resets it.
     */
    private var pendingSeekMillis = -1
    /**
     * Kept across sources; start applies it, and setSpeed applies it at once while playing.
     */
    private var speed = 1f

    override fun setListener(listener: PresenterLifecycle?) {
        this.listener = listener
    }

    override fun setSource(path: String?, playWhenReady: Boolean) {
        // Releasing first also resets the pending seek, so a seekTo made before setSource is
        // dropped.
        releasePlayer()
        // A null or empty path leaves no player, and no onPlayStop is sent for the old one.
        if (path.isNullOrEmpty()) return
        this.playWhenReady = playWhenReady
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener { onPrepared(it) }
        player.setOnCompletionListener { listener?.onPlayComplete() }
        player.setOnErrorListener { _, what, extra ->
            AppLogger.errorWithTag("AudioPlayer", "play error: $path, what=$what, extra=$extra")
            stop()
            // Returning true marks the error as handled, so MediaPlayer does not follow it with
            // the completion callback.
            true
        }
        try {
            player.setDataSource(path)
            prepare(player)
        } catch (e: Exception) {
            AppLogger.error("AudioPlayer: cannot play $path", e)
            stop()
        }
    }

    /** Prepares the player; onPrepared follows when it is ready. */
    protected open fun prepare(player: MediaPlayer) {
        player.prepareAsync()
    }

    protected fun onPrepared(player: MediaPlayer) {
        // A callback from a replaced player must not mark the current one prepared.
        if (player !== mediaPlayer) return
        prepared = true
        if (pendingSeekMillis >= 0) {
            player.seekTo(pendingSeekMillis)
            pendingSeekMillis = -1
        }
        if (playWhenReady) start(player)
    }

    private fun start(player: MediaPlayer) {
        // Playback params exist only from API 23 (M); at speed 1 they are left untouched.
        if (speed != 1f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.playbackParams = player.playbackParams.setSpeed(speed)
        }
        player.start()
        listener?.onPlayStart()
    }

    override fun play() {
        val player = mediaPlayer ?: return
        // Before preparation this only records the request, and onPrepared starts playback.
        if (prepared) start(player) else playWhenReady = true
    }

    override fun play(url: String?) {
        setSource(url, true)
    }

    override fun pause() {
        playWhenReady = false
        val player = mediaPlayer ?: return
        // onPlayPause fires only when playback was actually running and has been paused.
        if (prepared && player.isPlaying) {
            player.pause()
            listener?.onPlayPause()
        }
    }

    override fun stop() {
        // With no player there is nothing to stop, so a repeated stop reports onPlayStop once.
        if (mediaPlayer == null) return
        releasePlayer()
        listener?.onPlayStop()
    }

    override fun seekTo(positionMillis: Int) {
        val player = mediaPlayer
        // Without a prepared player the position waits in pendingSeekMillis, and a later call
        // overwrites an earlier one.
        if (player != null && prepared) player.seekTo(positionMillis) else pendingSeekMillis = positionMillis
    }

    override fun setSpeed(speed: Float) {
        this.speed = speed
        val player = mediaPlayer ?: return
        // When paused or not yet prepared, only the stored speed changes, and start applies it
        // later.
        if (prepared && player.isPlaying && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.playbackParams = player.playbackParams.setSpeed(speed)
        }
    }

    override fun isPlaying(): Boolean = prepared && mediaPlayer?.isPlaying == true

    override fun release() {
        if (mediaPlayer == null) return
        releasePlayer()
        listener?.onDestroy()
    }

    private fun releasePlayer() {
        // runCatching stops a failing release from skipping the state reset below.
        mediaPlayer?.let { runCatching { it.release() } }
        mediaPlayer = null
        prepared = false
        playWhenReady = false
        pendingSeekMillis = -1
    }
}
