/*
 * Acts on a quota check result like the record callback, but uses the target language code and
 * passes 1 as the last argument; false shows the same centered toast.
 */
package com.selbera.recording.module.audiofuc.atrans

import app.transcribe.TranscribeManager
import com.dordenia.common.utils.ToastUtils

internal class QuotaCheckCallbackForTranslate(
    private val activity: SwrdAudioTranslateActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            TranscribeManager.startTranscription(
                activity,
                activity.pickTargetLanguage()?.languageCode,
                1
            )
        } else {
            ToastUtils.showCenterToast("\u8be5\u8d26\u53f7\u8f6c\u6362\u8f83\u9891\u7e41\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5904\u7406~")
        }
    }
}
