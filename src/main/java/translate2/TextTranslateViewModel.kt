/*
 * Translates text and exports text to a .docx file, publishing outcomes through two LiveData
 * values. translateText runs a RecordTextTranslateExecutor and publishes the translation, or null
 * on failure or invalid input. exportToDocx writes through WordFileHelper and publishes the
 * success flag with the file. Both output files have fixed names in the text directory, so each
 * run overwrites the previous one.
 */
package translate2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.storage2.AudioPathConfig
import com.selbera.recording.module.basetool.objects.RecordLanguageData
import recording.word.WordFileHelper
import translate.RecordTextTranslateExecutor
import java.io.File

class TextTranslateViewModel : ViewModel() {

    private val textResult = MutableLiveData<String?>()

    /**
     * Holds the export success flag and the file reported by WordFileHelper.
     */
    private val fileResult = MutableLiveData<Pair<Boolean, File?>>()

    fun textResultFile(): File {
        return File(AudioPathConfig.textDir(), "text_translate_result.txt")
    }

    private fun docxResultFile(): File {
        return File(AudioPathConfig.textDir(), "text_translate_result.docx")
    }

    /**
     * Returns the result of generateWords. Empty input returns false without publishing anything.
     */
    fun exportToDocx(textContent: String?): Boolean {
        if (textContent.isNullOrEmpty()) {
            return false
        }
        return WordFileHelper(textContent, docxResultFile(), object : WordFileHelper.CompleteListener {
            override fun onComplete(success: Boolean, file: File?) {
                // Assigns through value, which LiveData allows only on the main thread.
                fileResult.value = Pair(success, file)
            }
        }).generateWords()
    }

    fun translateText(text: String?, textSource: RecordLanguageData?, textTarget: RecordLanguageData?) {
        if (text.isNullOrEmpty() || textSource == null || textTarget == null) {
            // Publishing null clears any earlier translation for observers.
            textResult.value = null
            return
        }
        RecordTextTranslateExecutor(text, textSource, textTarget).apply {
            setCallback(object : RecordTextTranslateExecutor.TranslateCallback {
                override fun onComplete(success: Boolean, result: String?) {
                    textResult.value = if (success) result else null
                }

            })
        }.start()
    }

    fun getTranslateResult(): LiveData<String?> {
        return textResult
    }

    fun getExportResult(): LiveData<Pair<Boolean, File?>> {
        return fileResult
    }

}
