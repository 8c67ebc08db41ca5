/*
 * Holds the chosen speaker and the list of speaker categories for a speaker picker, and previews
 * speakers through an AudioPlayerPresenter that reports playback back to this class. init reads
 * the current speaker from SpeakerManager and builds an in-memory recent category.
 * startToLoadSpeakerData then rebuilds allSpeakers on a background task and signals
 * speakerLoadState when it is done. chooseSpeaker changes the selection only in memory, and
 * saveSelection persists it. Playback start and stop reach observers as (speaker, isPlaying) pairs
 * in playerState, and onCleared stops playback.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbera.recording.module.audiofuc.texttoa.pages.objects.SwrdTTASpeaker
import com.selbera.recording.module.audiofuc.texttoa.pages.objects.SwrdTTASpeakerCategory
import app.soundfx.recent.SpeakerManager
import app.player.AudioPlayerPresenter
import task.BackgroundTaskRunner

class RecordTTASpeakerViewModel : ViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdTTASpeaker> {

    /**
     * Id given to the recent category so it can be told apart from the loaded categories.
     */
    private val PICKER_ID = "zhubo_recent"

    private val speakerPicker: AudioPlayerPresenter<SwrdTTASpeaker>
    private val speakerLoadState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The second value is true when playback starts and false when it stops.
     */
    private val playerState: MutableLiveData<Pair<SwrdTTASpeaker?, Boolean>> = MutableLiveData()

    private var recentCategory: SwrdTTASpeakerCategory
    private var currentSpeaker: SwrdTTASpeaker
    private val allSpeakers: MutableList<SwrdTTASpeakerCategory> = mutableListOf()
    private val speakerChanged: MutableLiveData<Boolean> = MutableLiveData()

    init {
        speakerPicker = AudioPlayerPresenter()
        speakerPicker.setListener(this)
        // Default recent category. It is replaced when startToLoadSpeakerData finds a saved one
        // and stays in use otherwise.
        recentCategory = SwrdTTASpeakerCategory().also { category ->
            category.name = "最近使用"
            category.id = PICKER_ID
            category.icon = null
        }

        currentSpeaker = SpeakerManager.getCurrentSpeaker()
    }

    fun saveSelection() {
        SpeakerManager.saveCurrentSpeaker(currentSpeaker)
        // The speaker is added before the category is saved, so the persisted recent category
        // includes the current choice.
        recentCategory.addSpeaker(currentSpeaker)
        SpeakerManager.saveRecentCategory(recentCategory)
    }

    fun chooseSpeaker(speaker: SwrdTTASpeaker?) {
        // Null, or the speaker already chosen, is ignored, so speakerChanged fires only on a real
        // change and only ever carries true.
        if (speaker != null && currentSpeaker != speaker) {
            currentSpeaker = speaker
            speakerChanged.value = true
        }
    }

    /**
     * Playback results come back through onAudioStarted and onAudioStopped, not as a return value.
     */
    fun setPickerSpeaker(speaker: SwrdTTASpeaker?) {
        speakerPicker.playAudio(speaker)
    }

    override fun onAudioStopped(speaker: SwrdTTASpeaker?) {
        playerState.value = Pair<SwrdTTASpeaker?, Boolean>(speaker, false)
    }

    override fun onAudioStarted(speaker: SwrdTTASpeaker?) {
        playerState.value = Pair<SwrdTTASpeaker?, Boolean>(speaker, true)
    }

    fun startToLoadSpeakerData() {
        BackgroundTaskRunner.run(
            background = {
                val saveCategory = SpeakerManager.getRecentCategory()
                val categories = SpeakerManager.getSpeakerCategories()
                allSpeakers.clear()
                if (saveCategory != null) {
                    recentCategory = saveCategory
                }
                // The recently used category always comes first
                allSpeakers.add(recentCategory)
                if (!categories.isNullOrEmpty()) {
                    allSpeakers.addAll(categories)
                }

            }, done = {
                speakerLoadState.value = true
            }
        )
    }

    fun refreshPicker() {
        speakerPicker.togglePlayback()
    }

    fun speakerCategories(): MutableList<SwrdTTASpeakerCategory> {
        return allSpeakers
    }

    override fun onCleared() {
        // Stops any preview when the ViewModel is cleared, so audio does not outlive the screen.
        speakerPicker.stopPlayback()
    }

    fun chosenSpeaker(): SwrdTTASpeaker {
        return currentSpeaker
    }

    fun speakerChangedData(): LiveData<Boolean> {
        return speakerChanged
    }

    fun isCurrentSpeaker(speaker: SwrdTTASpeaker?): Boolean {
        // Matching uses the speaker type's equals, the same test chooseSpeaker uses.
        return speaker != null && speaker == currentSpeaker
    }

    fun isSpeakerAvailable(speaker: SwrdTTASpeaker?): Boolean {
        if (speaker == null) return false
        // Here "available" means the presenter reports this speaker as its current item.
        return speakerPicker.isCurrent(speaker)
    }

    fun playerStateData(): LiveData<Pair<SwrdTTASpeaker?, Boolean>> {
        return playerState
    }

    fun speakerLoadStateData(): LiveData<Boolean> {
        return speakerLoadState
    }
}
