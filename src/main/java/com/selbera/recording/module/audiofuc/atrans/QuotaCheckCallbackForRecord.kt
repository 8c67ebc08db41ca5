/*
 * Acts on a quota check result: when true, it starts transcription in the activity with the source
 * language code and 0 as the last argument; when false, it shows a centered toast instead.
 */
package com.selbera.recording.module.audiofuc.atrans

import app.transcribe.TranscribeManager
import com.dordenia.common.utils.ToastUtils

internal class QuotaCheckCallbackForRecord(
    private val activity: SwrdAudioTranslateActivity
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (p1) {
            TranscribeManager.startTranscription(
                activity,
                activity.pickSourceLanguage()?.languageCode,
                0
            )
        } else {
            ToastUtils.showCenterToast("\u8be5\u8d26\u53f7\u8f6c\u6362\u8f83\u9891\u7e41\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5904\u7406~")
        }
    }
}
