/*
 * All three methods have empty default bodies, so an implementer overrides only the events it
 * handles. Each argument may be null.
 */
package control

import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.database.objects.SwrdVideoEntity

/** A media row's import button (audio or video) and a video row's long press. */
interface MediaItemListener {
    fun onAudioSelected(audio: SwrdAudioEntity?) {}
    fun onVideoClick(mediaItem: SwrdVideoEntity?) {}
    fun onVideoLongClick(mediaItem: SwrdVideoEntity?) {}
}
