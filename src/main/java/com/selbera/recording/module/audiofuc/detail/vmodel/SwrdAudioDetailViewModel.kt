/*
 * Exposes the base view model's state data as read-only properties, each calling the matching base
 * getter on every read. The @get:JvmName names are needed because a property x gets a JVM getter
 * getX, which would clash with the inherited getX methods.
 */
package com.selbera.recording.module.audiofuc.detail.vmodel

import com.selbera.recording.module.audiofuc.vmodels.BasicAudioOperatorViewModel

/**
 * The audio detail page's view model: the common audio operations, with their states under the
 * property names the page reads (the getters keep the base class's names, so these JVM names differ).
 */
class SwrdAudioDetailViewModel : BasicAudioOperatorViewModel() {
    @get:JvmName("editSaveStateDataLive")
    val editSaveStateData get() = getEditSaveStateData()
    @get:JvmName("textConvertStateDataLive")
    val textConvertStateData get() = getTextConvertStateData()
    @get:JvmName("progressDataLive")
    val progressData get() = getProgressData()
    @get:JvmName("renameStateDataLive")
    val renameStateData get() = getRenameStateData()
    @get:JvmName("wordTextShareDataLive")
    val wordTextShareData get() = getWordTextShareData()
}
