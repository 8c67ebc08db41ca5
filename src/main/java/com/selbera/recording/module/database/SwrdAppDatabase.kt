/*
 * Declares the database that holds audio, video and voice-translation records, and hands out a
 * single shared instance. The instance is built on the first getInstance call with the app's
 * migrations registered. Its three DAOs come from the implementation class.
 */
package com.selbera.recording.module.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.config.LibraryConfig
import app.dao.AudioDao
import app.dao.TransDao
import app.dao.VideoDao
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.database.objects.SwrdTransEntity
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import migration.Migrations

/**
 * 录音数据库：音频、视频、语音翻译三张表。
 *
 * Room's annotation processor is not run; the implementation is the hand-written
 * SwrdAppDatabase_Impl with the app's own app.dao.*DaoImpl.
 */
@Database(
    entities = [SwrdAudioEntity::class, SwrdVideoEntity::class, SwrdTransEntity::class],
    version = 2, exportSchema = false
)
abstract class SwrdAppDatabase : RoomDatabase() {

    abstract fun audioDao(): AudioDao

    abstract fun videoDao(): VideoDao

    abstract fun transDao(): TransDao

    companion object {
        private const val DB_NAME = "swrd_record.db"

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
         * database. Using the application context means no activity is held by it.
         */
        private val database: SwrdAppDatabase by lazy {
            Room.databaseBuilder(LibraryConfig.getAppContext(), SwrdAppDatabase::class.java, DB_NAME)
                .addMigrations(*Migrations.getMigrations())
                // the detail pages read their record, and conversions store theirs, on the main thread
                .allowMainThreadQueries()
                .build()
        }

        /** Opened on first use with the application context. */
        @JvmStatic
        fun getInstance(): SwrdAppDatabase = database
    }
}
