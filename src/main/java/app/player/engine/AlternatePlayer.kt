/*
 * MediaPlayer.prepare blocks until the source is ready. If it throws, onPrepared is skipped and
 * the exception reaches the caller.
 */
package app.player.engine

import android.media.MediaPlayer

/**
 * The player the remote config can choose instead of the default (PlayerFactory.MODE_ALT): the
 * same MediaPlayer player, but it prepares each source on the calling thread (prepare) rather than
 * in the background.
 */
class AlternatePlayer : DefaultAudioPlayer() {
    override fun prepare(player: MediaPlayer) {
        player.prepare()
        onPrepared(player)
    }
}
