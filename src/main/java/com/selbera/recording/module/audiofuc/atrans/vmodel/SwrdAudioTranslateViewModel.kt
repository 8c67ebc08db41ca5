/*
 * Turns source text into translated entries, optionally voices them with text to speech, stores
 * them and publishes every outcome to the UI through LiveData. A translation request goes to
 * RecordingApi. On success, the entry is either handed to a conversion task run by the TTS player,
 * when the target language supports speech, or saved straight to the repository. The view model is
 * registered as the conversion task's callback and as the audio player's listener, so results from
 * both flow back into the LiveData fields. Observers should read convertStatus to learn when an
 * entry is ready, because the public translate calls return before their results arrive.
 */
package com.selbera.recording.module.audiofuc.atrans.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbera.recording.module.audiofuc.atrans.convert.AuditionTtsPlayer
import com.selbera.recording.module.audiofuc.atrans.convert.RecordAudioTransConvertTask
import com.selbera.recording.module.audiofuc.atrans.convert.RecordAudioTransConvertTask.TransConvertCallback
import com.selbera.recording.module.basetool.objects.RecordLanguageData
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdTransEntity
import com.selbera.recording.module.remoted.objects.SwrdBaiTransResult
import com.dordenia.common.utils.FileUtils
import app.speech.LanguageRegistry
import app.player.AudioPlayerPresenter
import app.player.AudioPlayerPresenter.PlaybackListener
import app.callback.Callback
import app.callback.RecordingApi
import app.usage.UsageManager
import repository.TransEntityRepository
import task.BackgroundTaskRunner
import usage.UsageEntity
import java.io.File

class SwrdAudioTranslateViewModel : ViewModel(), TransConvertCallback,
    PlaybackListener<SwrdTransEntity> {
    /**
     * Holds the most recently started conversion task; each new task replaces it without touching
     * the earlier one.
     */
    private var currentTask: RecordAudioTransConvertTask? = null
    /**
     * The listener is registered at construction, so playback start and stop events reach
     * onAudioStarted and onAudioStopped for the whole life of the view model.
     */
    private val audioPlayer = AudioPlayerPresenter<SwrdTransEntity>().apply {
        setListener(this@SwrdAudioTranslateViewModel)
    }
    /**
     * The pair carries the entity the event concerns and whether it is now playing.
     */
    private val audioPlayState = MutableLiveData<Pair<SwrdTransEntity?, Boolean>>()
    private val queryData = MutableLiveData<List<SwrdTransEntity>?>()
    private val telroLixTts = AuditionTtsPlayer()
    /**
     * The pair carries the entity and its list position after a request fails, a conversion
     * completes or a save finishes; translateText's failures post a null entity with -1.
     */
    private val convertStatus = MutableLiveData<Pair<SwrdTransEntity?, Int>>()
    private val progressStatus = MutableLiveData<Float>()

    /**
     * Attaches this view model as the callback and the usage record to the task before the TTS
     * player starts it, so progress, completion and usage all travel with the task; -1 marks an
     * entry with no list row.
     */
    private fun startConvertTask(
        entity: SwrdTransEntity,
        speaker: String?,
        usageEntity: UsageEntity,
        position: Int = -1
    ) {
        val task = RecordAudioTransConvertTask(entity, speaker, position)
        task.setTransConvertCallback(this)
        task.setUsageEntity(usageEntity)
        telroLixTts.startTask(task)
        currentTask = task
    }

    /**
     * Returns false only when no request is sent; true means a request is in flight and the
     * outcome will arrive later on convertStatus.
     */
    fun translateEntity(
        entity: SwrdTransEntity?,
        editText: String?,
        position: Int
    ): Boolean {
        if (entity == null || editText.isNullOrEmpty()) {
            return false
        }
        val originalText = entity.getSrcText()
        // An unchanged edit is skipped, so no network call or usage is produced.
        if (editText == originalText) {
            return false
        }
        // Either lookup may yield null, in which case a null code is passed to the request and the
        // TTS branch below is not taken.
        val fromLanguage = LanguageRegistry.findByCode(entity.getFrom())
        val toLanguage = LanguageRegistry.findByCode(entity.getTo())
        RecordingApi.translateText(
            editText, fromLanguage?.getCode(), toLanguage?.getCode(), object : Callback<SwrdBaiTransResult> {
                override fun onError(code: Int, message: String?) {
                    convertStatus.postValue(Pair(entity, position))
                }

                override fun onSuccess(result: SwrdBaiTransResult) {
                    val translatedText = result.getTranslatedText()
                    if (translatedText.isNullOrEmpty()) {
                        convertStatus.postValue(Pair(entity, position))
                        return
                    }
                    // 更新实体
                    entity.setSrcText(editText)
                    // The existing entity is changed in place, so the caller's reference sees the
                    // new texts once the callback runs.
                    entity.setTransText(translatedText)
                    // The old audio file belongs to the old text; it is deleted and its path
                    // cleared so that no stale voice stays attached to the entry.
                    entity.getTransVPath()?.let {
                        FileUtils.delete(File(it))
                    }
                    entity.setTransVPath(null)
                    val usageEntity = UsageEntity(SwrdFuncType.AUDIO_TRANSLATE)
                    // The word count is the character length of the edited text, so "hello"
                    // records 5.
                    usageEntity.setWordCount(editText.length)
                    // In the TTS branch, saving and usage are left to the conversion task, which
                    // reports back through onComplete or onSaved. Otherwise, the entry is saved
                    // here and usage is uploaded at once.
                    if (toLanguage?.supportsTts() == true) {
                        startConvertTask(entity, toLanguage.getSpeaker(), usageEntity, position)
                    } else {
                        saveToDatabase(entity, position)
                        UsageManager.uploadUsage(usageEntity)
                    }
                }
            })
        return true
    }

    /**
     * Creates a new entry rather than editing one, so every result it posts uses position -1.
     */
    fun translateText(
        sourceText: String,
        fromLanguage: RecordLanguageData,
        toLanguage: RecordLanguageData,
        reportTime: Long,
        display: Int
    ) {
        RecordingApi.translateText(
            sourceText, fromLanguage.getCode(), toLanguage.getCode(), object : Callback<SwrdBaiTransResult> {
                override fun onError(code: Int, message: String?) {
                    convertStatus.postValue(Pair(null, -1))
                }

                override fun onSuccess(result: SwrdBaiTransResult) {
                    val translatedText = result.getTranslatedText()
                    if (translatedText.isNullOrEmpty()) {
                        convertStatus.postValue(Pair(null, -1))
                        return
                    }
                    val usageEntity = UsageEntity(SwrdFuncType.AUDIO_TRANSLATE)
                    usageEntity.setWordCount(sourceText.length)
                    // Unlike translateEntity, this path stamps the usage record with the caller's
                    // report time.
                    usageEntity.setReportTime(reportTime)
                    val entity = createEntity(
                        sourceText, translatedText,
                        fromLanguage.getCode(), toLanguage.getCode(), display
                    )
                    if (toLanguage.supportsTts()) {
                        startConvertTask(entity, toLanguage.getSpeaker(), usageEntity)
                    } else {
                        saveToDatabase(entity)
                        UsageManager.uploadUsage(usageEntity)
                    }
                }
            })
    }

    /**
     * Releases the speech engine and stops any playing audio, since nothing will observe either
     * after the view model is cleared.
     */
    override fun onCleared() {
        telroLixTts.releaseTts()
        audioPlayer.stopPlayback()
    }

    private fun createEntity(
        sourceText: String?,
        translatedText: String?,
        fromLocale: String?,
        toLocale: String?,
        display: Int
    ): SwrdTransEntity {
        // One timestamp feeds both fields, so a new entry starts with equal create and update
        // times.
        val millis = System.currentTimeMillis()
        val swrdTransEntity = TransEntityRepository.createEntity()
        swrdTransEntity.setCreateTime(millis)
        swrdTransEntity.setUpdateTime(millis)
        swrdTransEntity.setSrcText(sourceText)
        swrdTransEntity.setTransText(translatedText)
        swrdTransEntity.setFrom(fromLocale)
        swrdTransEntity.setTo(toLocale)
        swrdTransEntity.setDisplay(display)
        return swrdTransEntity
    }

    private fun saveToDatabase(entity: SwrdTransEntity, position: Int = -1) {
        // The save runs off the calling thread; the saved entity is then posted with the given
        // position, or -1 when none is given.
        BackgroundTaskRunner.runWithResult({
            TransEntityRepository.saveAll(entity)
            return@runWithResult entity
        }, { data ->
            convertStatus.postValue(Pair(data, position))
        })
    }

    fun stopPlayback() {
        audioPlayer.togglePlayback()
    }

    fun playAudio(entity: SwrdTransEntity?) {
        audioPlayer.playAudio(entity)
    }

    /**
     * A null entity counts as not playing; otherwise the result is whether the player's current
     * item is this entity.
     */
    fun isPlaying(entity: SwrdTransEntity?): Boolean {
        if (entity == null) return false
        return audioPlayer.isCurrent(entity)
    }

    fun startQueryAudioTransData(beforeTimeMillis: Long) {
        // Loads entries older than the given time in the background and posts the list, which may
        // be null, to queryData.
        BackgroundTaskRunner.runInBackground {
            val dataList = TransEntityRepository.findOlderThan(beforeTimeMillis)
            queryData.postValue(dataList)
        }
    }

    fun isCancelable(): Boolean {
        return false
    }

    override fun onAudioStopped(data: SwrdTransEntity?) {
        audioPlayState.postValue(Pair(data, false))
    }

    override fun onAudioStarted(data: SwrdTransEntity?) {
        audioPlayState.postValue(Pair(data, true))
    }

    /**
     * Forwards each percentage unchanged to progressStatus.
     */
    override fun onProgress(percentage: Float) {
        progressStatus.postValue(percentage)
    }

    /**
     * Completion and save both post the same pair shape, so observers handle them alike.
     */
    override fun onComplete(entity: SwrdTransEntity?, position: Int) {
        convertStatus.postValue(Pair(entity, position))
    }

    override fun onSaved(entity: SwrdTransEntity?, position: Int) {
        convertStatus.postValue(Pair(entity, position))
    }

    // ==========================================
    // Getters
    // ==========================================
    fun getAudioPlayState(): LiveData<Pair<SwrdTransEntity?, Boolean>> {
        return audioPlayState
    }

    fun getQueryData(): LiveData<List<SwrdTransEntity>?> {
        return queryData
    }

    fun getConvertStatus(): LiveData<Pair<SwrdTransEntity?, Int>> {
        return convertStatus
    }

    fun getProgressStatus(): LiveData<Float> {
        return progressStatus
    }
}
