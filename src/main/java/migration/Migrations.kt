/*
 * Holds a Room migration from schema 1 to 2 whose body changes nothing, one shared instance of it,
 * and a getter that returns an empty array.
 */
package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room 迁移注册。
 */
object Migrations {

    /** 1→2 的空迁移，不做任何改动。 */
    class NoOpMigration : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) = Unit
    }

    /** 1→2 迁移（空操作）。 */
    val MIGRATION_1_2 = NoOpMigration()

    /** 返回全部迁移（当前为空）。 */
    fun getMigrations(): Array<Migration> = arrayOf()
}
