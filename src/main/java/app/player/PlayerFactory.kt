/*
 * Chooses the audio player engine from a remotely configured type.
 */
package app.player

import app.player.engine.AlternatePlayer
import app.player.engine.DefaultAudioPlayer
import com.selbera.recording.config.RemoteConfig

/**
 * 播放器工厂类
 */
object PlayerFactory {

    const val MODE_DEFAULT = 0
    const val MODE_ALT = 1

    fun createPlayer(): AudioPlayer {
        val type = RemoteConfig.getAudioPlayerType()
        // Type 0 builds DefaultAudioPlayer and type 1 builds AlternatePlayer; any other value also
        // falls back to DefaultAudioPlayer.
        return when (type) {
            MODE_DEFAULT -> DefaultAudioPlayer()
            MODE_ALT -> AlternatePlayer()
            else -> DefaultAudioPlayer() // 默认使用基础播放器
        }
    }
}
