/*
 * Supplies the Room migrations for the events database; the single migration, version 1 to 2, adds
 * a nullable params text column.
 */
package statistic.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object DatabaseMigrations {
    val ADD_PARAMS_MIGRATION = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `events` ADD COLUMN `params` TEXT")
        }
    }

    fun getMigrations(): Array<Migration> = arrayOf(ADD_PARAMS_MIGRATION)
}
