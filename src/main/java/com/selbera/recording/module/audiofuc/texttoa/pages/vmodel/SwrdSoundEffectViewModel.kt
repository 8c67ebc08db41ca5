/*
 * loadData first restores the recent category from RecentEffectCache, then asks RecordingApi for
 * the categories and posts them, or null on error. choose stops any preview and publishes the
 * effect through selectedEffectData, which the page observes. onEffectSelected moves an effect to
 * the front of the recent category, saves it and signals dataChanged. The view model listens to
 * its own AudioPlayerPresenter and turns start and stop into true or false on effectChanged. The
 * preview stops on choose, on releaseResources and when the view model is cleared.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.Callback
import app.callback.RecordingApi
import app.player.AudioPlayerPresenter
import app.soundfx.recent.RecentEffectCache
import com.selbera.recording.module.remoted.objects.SwrdSoundEffect
import com.selbera.recording.module.remoted.objects.SwrdSoundEffectCategory
import com.selbera.recording.module.remoted.objects.SwrdSoundEffectResult

/**
 * The sound effect page's state: the server's categories, the recently used ones (the first tab),
 * the effect chosen (which ends the page) and the preview of one effect at a time.
 */
class SwrdSoundEffectViewModel : ViewModel(), AudioPlayerPresenter.PlaybackListener<SwrdSoundEffect> {

    private val categoryData = MutableLiveData<MutableList<SwrdSoundEffectCategory>?>()
    private val selectedEffectData = MutableLiveData<SwrdSoundEffect?>()
    private val presenter = AudioPlayerPresenter<SwrdSoundEffect>().apply { setListener(this@SwrdSoundEffectViewModel) }
    /**
     * An empty recent category is used until loadData finds a stored one, which is why it is a
     * var.
     */
    private var recentCategory = SwrdSoundEffectCategory().apply { name = "最近使用"; id = "recent" }

    /** Playback of an effect started or stopped. */
    val effectChanged = MutableLiveData<Boolean>()

    /** The lists changed (loaded, or the recent list grew). */
    val dataChanged = MutableLiveData<Boolean>()

    fun loadData() {
        // The default is replaced only when the cache returns something.
        RecentEffectCache.load()?.let { recentCategory = it }
        RecordingApi.fetchSoundEffects(object : Callback<SwrdSoundEffectResult> {
            override fun onSuccess(data: SwrdSoundEffectResult) {
                categoryData.value = data.categories
            }

            override fun onError(code: Int, message: String?) {
                // null, unlike an empty list, marks a failed load.
                categoryData.value = null
            }
        })
    }

    fun getCategoryData(): LiveData<MutableList<SwrdSoundEffectCategory>?> = categoryData

    /**
     * Returns the same instance that onEffectSelected changes, so a holder of it sees new entries
     * after dataChanged.
     */
    fun getDefaultCategory(): SwrdSoundEffectCategory = recentCategory

    fun getSelectedEffectData(): LiveData<SwrdSoundEffect?> = selectedEffectData

    /** The chosen effect goes first in the recent list, which is stored. */
    fun onEffectSelected(effect: SwrdSoundEffect) {
        recentCategory.addEffect(effect)
        // The category is saved on every selection, so the recent list outlives the page.
        RecentEffectCache.save(recentCategory)
        dataChanged.value = true
    }

    /**
     * Compares with SwrdSoundEffect's equals; null is never chosen.
     */
    fun isChoose(effect: SwrdSoundEffect?): Boolean = effect != null && effect == selectedEffectData.value

    fun isPlaying(effect: SwrdSoundEffect?): Boolean = effect != null && presenter.isCurrent(effect)

    fun choose(effect: SwrdSoundEffect?) {
        // A null choice is ignored: neither the preview nor the selection changes.
        effect ?: return
        // The preview stops before the selection is published, so it is already off when the page
        // reacts to the choice.
        presenter.stopPlayback()
        selectedEffectData.value = effect
    }

    fun play(effect: SwrdSoundEffect?) {
        presenter.playAudio(effect)
    }

    fun releaseResources() {
        presenter.stopPlayback()
    }

    override fun onAudioStarted(audio: SwrdSoundEffect?) {
        effectChanged.value = true
    }

    override fun onAudioStopped(audio: SwrdSoundEffect?) {
        effectChanged.value = false
    }

    override fun onCleared() {
        // The preview also stops here, so it does not outlive the view model even if
        // releaseResources was never called.
        presenter.stopPlayback()
    }
}
