/*
 * An immutable change notice; when the poster gives only the code, both flags are false.
 */
package com.selbera.recording.usual.rxevent

/**
 * Posted when stored records change: [code] 0 for audio, 1 for video, 2 for translations.
 * An audio insert also tells whether the new records carry a title or a note (the converted text).
 */
class SwDataChangedEvent(val code: Int, val hasTitle: Boolean = false, val hasNote: Boolean = false) {

    val type: Int get() = code

    /**
     * Only hasNote decides this; hasTitle plays no part.
     */
    fun hasConverted(): Boolean = hasNote
}
