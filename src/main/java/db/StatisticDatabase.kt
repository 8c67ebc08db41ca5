/*
 * Keeps statistic events in a local Room table until they are reported. Callers save an event,
 * call shouldReport before sending it, and call markReported after a successful send. loadEvents
 * returns the recent unsent events and purges older ones. Every call goes through one lazily built
 * database held by the companion and shared by all callers.
 */
package db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.config.LibraryConfig
import com.zalnevan.statistic.event.JBStatisticEvent
import statistic.db.DatabaseMigrations
import statistic.db.EventDao
import java.util.Calendar

/**
 * 统计事件数据库：事件先入库，上报成功后删除，所以库里留下的都是未上报的事件。
 *
 * Room's annotation processor is not run; the implementation is the hand-written
 * StatisticDatabase_Impl (and statistic.db.EventDao_Impl).
 */
@Database(entities = [JBStatisticEvent::class], version = 2, exportSchema = false)
internal abstract class StatisticDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao

    companion object {
        private const val DB_NAME = "jb_statistic.db"

        // 未上报事件的保留天数，更早的事件在加载时删除
        private const val KEEP_DAYS = 7

        /**
         * Opened on first use with the application context. Events are saved on the caller's
         * thread (often the main thread), so main-thread queries are allowed.
         */
        private val instance: StatisticDatabase by lazy {
            // The migrations from DatabaseMigrations are registered so that an older file is
            // upgraded to version 2; without a matching migration, Room refuses to open the file.
            Room.databaseBuilder(LibraryConfig.getAppContext(), StatisticDatabase::class.java, DB_NAME)
                .addMigrations(*DatabaseMigrations.getMigrations())
                .allowMainThreadQueries()
                .build()
        }

        private fun dao(): EventDao = instance.eventDao()

        /**
         * 事件入库；null 忽略
         */
        fun saveEvent(event: JBStatisticEvent?) {
            if (event == null) {
                return
            }
            dao().insertEvent(event)
        }

        /**
         * 事件仍在库中（尚未上报）时才需要上报
         */
        fun shouldReport(eventId: String): Boolean {
            return dao().queryEventById(eventId) != null
        }

        /**
         * 上报成功：从库中删除
         */
        fun markReported(event: JBStatisticEvent) {
            dao().deleteEventById(event.s())
        }

        /**
         * 加载[calendar]所在日及之前[KEEP_DAYS]天内的未上报事件，并删除更早的事件。
         * The window ends at the next midnight, so an event stamped later today is included.
         */
        fun loadEvents(calendar: Calendar): List<JBStatisticEvent>? {
            // Clearing the time of day and adding one day makes endTime the midnight that starts
            // the next day; for example, 15:30 on day D gives the start of day D+1.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val endTime = calendar.timeInMillis
            // Going back KEEP_DAYS + 1 days from that midnight gives the start of day D−7, so the
            // window spans eight calendar days, D−7 through D; the caller's calendar is left
            // holding startTime.
            calendar.add(Calendar.DAY_OF_YEAR, -(KEEP_DAYS + 1))
            val startTime = calendar.timeInMillis
            // Rows are deleted before the query runs, so events older than the window are dropped
            // without ever being reported.
            dao().deleteEventsBefore(startTime)
            return dao().queryEventsBetween(startTime, endTime)
        }
    }
}
