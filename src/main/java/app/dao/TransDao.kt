/*
 * Adds finders, a count and a clear to BaseDao for SwrdTransEntity rows in voice_trans.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import com.selbera.recording.module.database.objects.SwrdTransEntity

/**
 * 语音翻译记录 DAO。
 */
@Dao
interface TransDao : BaseDao<SwrdTransEntity> {

    /**
     * Null when no row has this _id.
     */
    @Query("SELECT * FROM voice_trans WHERE _id=:id")
    fun findById(id: String): SwrdTransEntity?

    /** update_time 早于给定时间的记录，按更新时间降序，最多 50 条 */
    @Query("SELECT * FROM voice_trans WHERE update_time < :beforeTimeMillis ORDER BY update_time DESC LIMIT 50")
    fun findUpdatedBefore(beforeTimeMillis: Long): List<SwrdTransEntity>?

    @Query("SELECT COUNT(*) FROM voice_trans")
    fun count(): Int

    /**
     * Deletes every row of voice_trans.
     */
    @Query("DELETE FROM voice_trans")
    fun clear()
}
