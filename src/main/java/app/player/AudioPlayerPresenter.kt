/*
 * Wraps a player built by PlayerFactory and remembers which item it is playing, so callers start,
 * switch or pause audio through playAudio and hear back through PlaybackListener. playAudio stores
 * the item in currentAudio before passing its url to the player, and the callbacks read
 * currentAudio to tell the listener which item started or stopped. Stop, completion and destroy
 * callbacks report the item and then clear it.
 */
package app.player

class AudioPlayerPresenter<T : AudioPlayerPresenter.AudioItem>(

) : PresenterLifecycle {
    /**
     * The presenter registers itself as the player's listener as soon as the player is built.
     */
    private val player = PlayerFactory.createPlayer().apply {
        setListener(this@AudioPlayerPresenter)
    }
    private var listener: PlaybackListener<T>? = null
    private var currentAudio: T? = null

    interface AudioItem {
        val url: String?
        val id: String?
    }

    interface PlaybackListener<T> {
        fun onAudioStarted(audio: T?)
        fun onAudioStopped(audio: T?)
    }

    fun setListener(listener: PlaybackListener<T>?) {
        this.listener = listener
    }

    fun playAudio(audio: T?) {
        if (audio == null || audio.url.isNullOrEmpty()) {
            return
        }
        if (!player.isPlaying) {
            currentAudio = audio
            player.play(audio.url)
        } else {
            // While playing, a different url switches tracks and the same url goes to
            // togglePlayback, which only pauses; e.g. with A playing, playAudio(A) pauses and
            // playAudio(B) makes B current and plays it.
            if (audio.url != currentAudio?.url) {
                currentAudio = audio
                player.play(audio.url)
            } else {
                togglePlayback()
            }
        }
    }

    fun stopPlayback() {
        player.stop()
    }

    fun isPlaying(): Boolean = player.isPlaying

    fun isCurrent(audio: T?): Boolean = audio != null && audio.id == currentAudio?.id

    fun clearCurrent() {
        currentAudio = null
    }

    fun togglePlayback() {
        if (player.isPlaying) {
            player.pause()
        }
    }

    /**
     * 播放完毕
     */
    override fun onPlayComplete() {
        // 播放完毕后，清理当前音频信息
        currentAudio?.also {
            listener?.onAudioStopped(it)
            clearCurrent()
        }
    }

    /**
     * 播放开始
     */
    override fun onPlayStart() {
        currentAudio?.also {
            listener?.onAudioStarted(it)
        }
    }

    override fun onPlayStop() {
        currentAudio?.also {
            listener?.onAudioStopped(it)
            clearCurrent()
        }
    }

    override fun onDestroy() {
        currentAudio?.also {
            listener?.onAudioStopped(it)
            clearCurrent()
        }
    }
}
