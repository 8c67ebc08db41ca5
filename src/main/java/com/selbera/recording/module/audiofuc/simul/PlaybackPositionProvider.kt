/*
 * Feeds the waveform view its playback position from the recorder's elapsed time, so the drawn
 * waveform follows the recording clock.
 */
package com.selbera.recording.module.audiofuc.simul

import com.selbera.recording.usual.widget.SwrdCommonWaveView
import app.simultaneous.SimultaneousRecorder

class PlaybackPositionProvider : SwrdCommonWaveView.OnPlaybackPositionListener {

    override fun getPlaybackPosition(): Long {
        return SimultaneousRecorder.getElapsedMillis()
    }

}
