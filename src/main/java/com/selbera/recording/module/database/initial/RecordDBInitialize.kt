/*
 * Adds a bundled example audio to the user's recordings once per install. A SharedPreferences flag
 * decides whether to run. The flag is set before the background work starts, so a copy that fails
 * or is skipped is not tried again on later calls. The background step copies an asset into the
 * audio directory and saves a SwrdAudioEntity built from the copied file.
 */
package com.selbera.recording.module.database.initial

import android.content.Context
import app.config.LibraryConfig
import app.media.MediaHelper
import app.storage.SharedPrefs2
import app.storage2.AudioPathConfig
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import java.io.File
import repository.AudioEntityRepository
import task.BackgroundTaskRunner

/**
 * 数据库初始化 - 预置示例音频文件
 */
object RecordDBInitialize {

    // SharedPreferences 键：标记是否已执行初始化
    private const val SP_RECORD_DB_HAS_INIT_KEY = "sp_record_db_has_init_key"

    // 示例音频存储文件名
    private const val RECORD_EXAMPLE_FILE_NAME = "示例音频.mp3"

    /**
     * 判断数据库是否已初始化
     */
    private fun isDatabaseInitialized(): Boolean {
        return SharedPrefs2.getBoolean(SP_RECORD_DB_HAS_INIT_KEY, false)
    }

    /**
     * 执行首次安装初始化：在后台线程中插入示例音频
     * 仅执行一次，后续启动不再执行
     */
    fun initializeRecordDataBase() {
        // After the first call the flag is true, so every later call returns here without doing
        // any work.
        if (isDatabaseInitialized()) return

        // 标记已初始化
        SharedPrefs2.putBoolean(SP_RECORD_DB_HAS_INIT_KEY, true)

        // 后台线程执行插入示例音频
        BackgroundTaskRunner.runInBackground {
            // The copy and the database save run off the calling thread, so this method returns
            // without waiting for them.
            insertExampleAudioWithAppContext()
        }
    }

    /**
     * 通过 Application Context 插入示例音频
     */
    private fun insertExampleAudioWithAppContext() {
        val context = LibraryConfig.getAppContext()
        insertExampleAudio(context)
    }

    /**
     * 从assets复制示例音频到存储目录，并在本地为数据库创建音频实体
     */
    private fun insertExampleAudio(context: Context) {
        // 获取示例音频存储目录
        val storageDir = AudioPathConfig.audioDir()
        // The file name is fixed, which is what makes the existence check below detect an earlier
        // copy.
        val targetFile = File(storageDir, RECORD_EXAMPLE_FILE_NAME)

        // 如果目标文件已存在，不重复复制
        if (targetFile.exists()) return

        // 从assets复制到存储目录
        val copySuccess = MediaHelper.copyAssetToFile(context, "record_example.mp3", targetFile)
        // A failed copy saves no entity, so the database never points to a missing file.
        if (!copySuccess) return

        // One timestamp is used for both the create time and the update time, so the two fields
        // are equal.
        val currentTimeMs = System.currentTimeMillis()
        // 创建数据库音频实体
        val audioRepo = AudioEntityRepository
        val audioEntity: SwrdAudioEntity = audioRepo.createEntity()
        // Duration, size and MIME type are all read from the copied file, not from the asset.
        audioEntity.setDuration(MediaHelper.getMediaDuration(targetFile.absolutePath))
        audioEntity.setFileName(targetFile.name)
        audioEntity.setFilePath(targetFile.absolutePath)
        audioEntity.setFileSize(targetFile.length())
        audioEntity.setMimeType(MediaHelper.getMimeType(targetFile.absolutePath))
        audioEntity.setCreateTime(currentTimeMs)
        audioEntity.setUpdateTime(currentTimeMs)
        audioEntity.setFileTag(-1)
        audioRepo.saveAll(audioEntity)
    }
}
