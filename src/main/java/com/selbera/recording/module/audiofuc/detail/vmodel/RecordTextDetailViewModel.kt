/*
 * Backs a text record's detail page with three background jobs: overwriting the record's text
 * file, renaming its file and database row, and exporting text to a .docx document. Each public
 * action checks its input on the caller's thread and returns false at once if it cannot start.
 * True means only that the job was handed off. Outcomes arrive later through separate LiveData
 * streams, each pairing a success flag with the entity or the produced file.
 */
package com.selbera.recording.module.audiofuc.detail.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.dordenia.common.utils.FileUtils
import app.media.MediaHelper
import repository.AudioEntityRepository
import app.storage2.AudioPathConfig
import task.BackgroundTaskRunner
import app.textio.TextFileWriter
import recording.word.WordFileHelper
import java.io.File

class RecordTextDetailViewModel : ViewModel() {

    private val mAudioEditSaveState: MutableLiveData<Pair<Boolean, SwrdAudioEntity>> = MutableLiveData()

    fun getAudioEditSaveState(): LiveData<Pair<Boolean, SwrdAudioEntity>> {
        return mAudioEditSaveState
    }

    /**
     * Accepts only plain-text entries (the page's records) and non-empty text; the returned true means the write was
     * queued, with the result posted later.
     */
    fun saveEdit(entity: SwrdAudioEntity?, text: String?): Boolean {
        if (entity == null || !entity.isPlainText() || text.isNullOrEmpty()) {
            return false
        }

        BackgroundTaskRunner.runThenCallback({
            TextFileWriter.writeTextToPath(text, entity.getFilePath())
        }, {
            // A null write result counts as failure; the entity is passed back so observers can
            // tell which record the outcome belongs to.
            mAudioEditSaveState.postValue(Pair(it ?: false, entity))
        })
        return true
    }

    private val mAudioRenameState: MutableLiveData<Pair<Boolean, SwrdAudioEntity>> = MutableLiveData()

    fun getAudioRenameState(): LiveData<Pair<Boolean, SwrdAudioEntity>> {
        return mAudioRenameState
    }

    fun renameAudio(dataSource: SwrdAudioEntity?, newName: String): Boolean {
        dataSource ?: return false

        val path = dataSource.getFilePath()
        if (path.isNullOrEmpty()) {
            return false
        }

        BackgroundTaskRunner.runThenCallback({
            // The path is read again inside the task, so the job uses the entity's path as it is
            // when the task runs.
            val path = dataSource.getFilePath()
            if (path.isNullOrEmpty()) {
                return@runThenCallback false
            }

            val file = File(path)
            val parent = file.parentFile

            val ext = MediaHelper.getFileExtension(path)
            if (ext.isNullOrEmpty()) {
                return@runThenCallback false
            }

            // The extension is appended with nothing inserted: if it comes back as ".txt", newName
            // "memo" gives "memo.txt".
            val newFileName = newName + ext
            var ret = false
            // Name, path and database row change only after the file rename succeeds, and the new
            // path stays in the original parent directory.
            if (FileUtils.rename(file, newFileName)) {
                ret = true
                dataSource.setFileName(newFileName)
                dataSource.setFilePath(File(parent, newFileName).absolutePath)
                AudioEntityRepository.saveAll(dataSource)
            }

            return@runThenCallback ret
        }, {
            mAudioRenameState.postValue(Pair(it ?: false, dataSource))
        })

        return true
    }

    private val mWordTextShareState: MutableLiveData<Pair<Boolean, File?>> = MutableLiveData()

    fun getWordTextShareState(): LiveData<Pair<Boolean, File?>> {
        return mWordTextShareState
    }

    fun exportToText(textSource: String?) :Boolean {
        if (textSource.isNullOrEmpty()) {
            return false
        }

        // The source is read synchronously on the caller's thread; an empty or unreadable file
        // returns false and posts nothing.
        val text = TextFileWriter.readFileByPath(textSource)
        if (text.isNullOrEmpty()) {
            return false
        }
        val name = File(textSource).nameWithoutExtension

        val job = WordFileHelper(text, createExportFile(name), object : WordFileHelper.CompleteListener {
            override fun onComplete(success: Boolean, outFile: File?) {
                mWordTextShareState.postValue(Pair(success, outFile))
            }

        })
        return job.generateWords()
    }

    private fun createExportFile(name: String?): File {
        val dir = AudioPathConfig.textDir()
        // A source "/x/notes.txt" exports to "notes.docx" in the text directory; an empty name
        // becomes "export_text.docx".
        return File(dir, "${if (name.isNullOrEmpty()) "export_text" else name}.docx")
    }
}
