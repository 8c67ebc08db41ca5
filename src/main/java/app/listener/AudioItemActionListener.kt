/*
 * Every method has an empty default body, so an implementer overrides only what its rows need, and
 * any action it leaves out is ignored without notice.
 */
package app.listener

import com.selbera.recording.module.database.objects.SwrdAudioEntity

/**
 * What a recording row reports to its page. One interface for every audio list (the tool pages,
 * the home recent list, the files adapters); each page overrides the actions its rows have.
 */
interface AudioItemActionListener {
    fun onItemClick(entity: SwrdAudioEntity?) {}
    fun onItemLongClick(entity: SwrdAudioEntity?) {}
    fun onItemSelect(entity: SwrdAudioEntity?) {}
    fun onItemPlay(entity: SwrdAudioEntity?) {}
    fun onSelect(entity: SwrdAudioEntity?) {}
    fun onSelectLong(entity: SwrdAudioEntity?) {}
    fun onPlay(entity: SwrdAudioEntity?) {}
    fun onPlayClick(entity: SwrdAudioEntity?) {}
    fun onDeleteClick(entity: SwrdAudioEntity?) {}
    fun onEditClick(entity: SwrdAudioEntity?) {}
    fun onActionClick(entity: SwrdAudioEntity?) {}
    fun onActionButtonClick(entity: SwrdAudioEntity?) {}
    /**
     * There are two onMoreClick overloads: this one carries no recording, while the next one
     * passes the row's. Overriding one does not affect the other.
     */
    fun onMoreClick() {}
    fun onMoreClick(entity: SwrdAudioEntity?) {}
}
