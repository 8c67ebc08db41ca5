/*
 * Plays a spoken sample for a chosen text-to-speech speaker by synthesizing a fixed welcome text
 * and streaming the audio into an AuditionPlayer. The engine is set up once at construction. If
 * that fails, mInitialized stays false and auditions are ignored. startOrPauseAudition either
 * pauses the current sample or, after a usage check, cancels running synthesis, applies the
 * speaker's parameters and starts again. Engine callbacks then drive the player and report usage
 * when synthesis ends.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.player

import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeTtsCallback
import com.alibaba.idst.nui.NativeNui
import com.selbera.recording.module.audiofuc.texttoa.pages.objects.SwrdTTASpeaker
import com.selbera.recording.module.constant.SwrdFuncType
import com.dordenia.common.utils.ToastUtils
import app.config.LibraryConfig
import app.speech.SpeechRequestBuilder
import app.usage.UsageManager
import usage.UsageEntity

class RecordTTAAuditionHelper : INativeTtsCallback {

    companion object {

        private const val WELCOME_TEXT_ZH =
            "欢迎使用录音转文字转换王。本软件是一款功能强大的文字、语音、视频互相转换的实用性软件。支持实时语音转文字，本地音视频文件转换等多种转换方式。" +
                "转换准确迅速，操作简单。软件不但有专业的录音功能，音质清晰流畅，还有文字转语音，视频转文字，视频转语音，语音翻译，格式转换，音频分割合并等实用功能。" +
                "是商务人士、在校学生、出境旅游、个体工商业者必不可少的好帮手。成为vip会员，享有全部功能使用权限。还可以邀请好友加入，邀请成功领现金奖励。有任何问题请联系我们微信客服。"

        private const val WELCOME_TEXT_EN =
            "Welcome to audio text manager. This software is a powerful practical software for the mutual conversion of text, voice and video." +
                    " Support real-time voice to text, local audio and video file conversion and other conversion methods. " +
                    "The conversion is accurate and rapid, and the operation is simple. " +
                    "The software not only has professional recording function and clear and smooth sound quality, but also has practical functions such as text to voice, video to text, video to voice, voice translation, format conversion, audio segmentation and merging. " +
                    "It is an indispensable helper for business people, school students, outbound tourists and individual businessmen. " +
                    "Become a VIP member and enjoy access to all functions. You can also invite friends to join and successfully receive cash rewards. " +
                    "If you have any questions, please contact our wechat customer service."
    }

    /**
     * Set only by initialize from the engine's result code, and checked before any audition
     * starts.
     */
    private var mInitialized: Boolean = false
    /**
     * Speaker of the latest started audition, compared by equality to choose between pause and
     * restart.
     */
    private var mCurTTASpeaker: SwrdTTASpeaker? = null
    private val mAuditionTts: NativeNui = NativeNui(Constants.ModeType.MODE_TTS)
    private val mAuditionPlayer: AuditionPlayer = AuditionPlayer()

    init {
        initialize()
    }

    /**
     * Copies asset data and then initializes the engine, treating a return code of 0 as success.
     * Anything thrown is printed and leaves the flag false.
     */
    private fun initialize(): Boolean {
        try {
            CommonUtils.copyAssetsData(LibraryConfig.getAppContext())
            mInitialized = mAuditionTts.tts_initialize(
                this,
                SpeechRequestBuilder.buildDefaultParams(),
                Constants.LogLevel.LOG_LEVEL_VERBOSE,
                false
            ) == 0
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return mInitialized
    }

    fun setCallback(callback: AuditionStatusCallback?) {
        mAuditionPlayer.setStatusCallback(callback)
    }

    /**
     * Stops playback and cancels running synthesis so that a new audition does not mix with audio
     * left from the previous one. Failures are swallowed.
     */
    private fun pauseAudition() {
        kotlin.runCatching {
            mAuditionPlayer.stop()
            mAuditionTts.pauseTts()
            mAuditionTts.cancelTts("")
        }
    }

    /**
     * Stops and frees the player, then cancels and releases the engine. No member calls initialize
     * again afterwards.
     */
    fun release() {
        kotlin.runCatching {
            mAuditionPlayer.stop()
            mAuditionPlayer.release()
            mAuditionTts.pauseTts()
            mAuditionTts.cancelTts("")
            mAuditionTts.tts_release()
        }
    }

    /**
     * Counts one text-to-audio use, using the length of the welcome text for mCurTTASpeaker: the
     * Chinese text for a null or non-English speaker.
     */
    private fun reportTelroLix() {
        val entity = UsageEntity(SwrdFuncType.TEXT_TO_AUDIO)
        entity.textLength = getWelcomeText(mCurTTASpeaker).length
        entity.count = 1
        UsageManager.uploadUsage(entity)
    }

    /**
     * Fixes the sample rate and takes the engine voice from the speaker, falling back to "xiaoyun"
     * when voice is null.
     */
    private fun applySpeakerParams(speaker: SwrdTTASpeaker?) {
        if (!mInitialized || speaker == null) {
            return
        }
        mAuditionTts.setparamTts("sample_rate", "16000")
        mAuditionTts.setparamTts(
            "font_name",
            speaker.voice ?: "xiaoyun"
        )
    }

    /**
     * If the same speaker is playing, the sample is paused. In every other case, including the
     * same speaker while paused, synthesis restarts from the beginning once the usage query allows
     * it. Otherwise a toast is shown.
     */
    fun startOrPauseAudition(speaker: SwrdTTASpeaker?) {
        if (!mInitialized || speaker == null) {
            return
        }
        if (speaker == mCurTTASpeaker && mAuditionPlayer.isPlaying()) {
            kotlin.runCatching {
                mAuditionPlayer.pause()
                mAuditionTts.pauseTts()
            }
            return
        }
        // Only start the audition when the account is still allowed to use text-to-audio
        UsageManager.queryUsageStatus(SwrdFuncType.TEXT_TO_AUDIO) {
            if (it) {
                pauseAudition()
                val welcomeText: String = getWelcomeText(speaker)
                applySpeakerParams(speaker)
                // Set before startTts so that the end-of-synthesis usage report and
                // isCurrentSpeaker see the new speaker.
                mCurTTASpeaker = speaker
                kotlin.runCatching {
                    mAuditionTts.startTts("1", "", welcomeText)
                }
            } else {
                ToastUtils.showCenterToast("该账号转换较频繁，请联系客服处理~")
            }
        }
    }

    /**
     * START and RESUME play, PAUSE pauses, and ERROR and CANCEL stop. END marks the stream
     * finished and reports usage.
     */
    override fun onTtsEventCallback(event: INativeTtsCallback.TtsEvent?, taskId: String?, retCode: Int) {
        when (event) {
            INativeTtsCallback.TtsEvent.TTS_EVENT_END -> {
                mAuditionPlayer.markDataEnd()
                reportTelroLix()
            }
            INativeTtsCallback.TtsEvent.TTS_EVENT_PAUSE -> mAuditionPlayer.pause()
            INativeTtsCallback.TtsEvent.TTS_EVENT_RESUME -> mAuditionPlayer.play()
            INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR -> mAuditionPlayer.stop()
            INativeTtsCallback.TtsEvent.TTS_EVENT_CANCEL -> mAuditionPlayer.stop()
            INativeTtsCallback.TtsEvent.TTS_EVENT_START -> mAuditionPlayer.play()
            else -> {}
        }
    }

    /**
     * Forwards each non-null audio chunk whole to the player and drops null chunks.
     */
    override fun onTtsDataCallback(taskId: String?, retCode: Int, data: ByteArray?) {
        data?.also {
            mAuditionPlayer.writeData(it, 0, it.size)
        }
    }

    override fun onTtsVolCallback(vol: Int) {}

    /**
     * Only English speakers get the English text. A null speaker falls back to Chinese.
     */
    private fun getWelcomeText(speaker: SwrdTTASpeaker?): String {
        return if (null == speaker || !speaker.isEnglish()) WELCOME_TEXT_ZH else WELCOME_TEXT_EN
    }

    /**
     * Returns true only while the given speaker equals the current one and the player is playing.
     * A null speaker always gives false.
     */
    fun isCurrentSpeaker(speaker: SwrdTTASpeaker?): Boolean {
        if (null == speaker) {
            return false
        }
        return mCurTTASpeaker == speaker && mAuditionPlayer.isPlaying()
    }
}
