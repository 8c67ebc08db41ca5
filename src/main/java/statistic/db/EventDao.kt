/*
 * Room access to stored statistic events in the events table. Inserts replace any row with the
 * same key, and the queries select or delete rows by id or by time.
 */
package statistic.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnevan.statistic.event.JBStatisticEvent

@Dao
internal interface EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEvent(event: JBStatisticEvent): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEvents(event: List<JBStatisticEvent>?)

    @Delete
    fun deleteEvent(event: JBStatisticEvent)

    /**
     * The range is half-open, so an event exactly at endTime is excluded and back-to-back windows
     * such as [0,100) and [100,200) never both return it.
     */
    @Query("SELECT * FROM events WHERE time >= :startTime AND time < :endTime")
    fun queryEventsBetween(startTime: Long, endTime: Long): List<JBStatisticEvent>?

    @Query("SELECT * FROM events WHERE _id=:eventId LIMIT 1")
    fun queryEventById(eventId: String): JBStatisticEvent?

    @Query("DELETE FROM events WHERE _id=:eventId")
    fun deleteEventById(eventId: String)

    /**
     * Deletes rows whose time is strictly less than beforeTime; a row at exactly beforeTime is
     * kept.
     */
    @Query("DELETE FROM events WHERE time < :beforeTime")
    fun deleteEventsBefore(beforeTime: Long)
}
