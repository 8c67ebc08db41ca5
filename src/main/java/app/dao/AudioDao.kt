/*
 * Room DAO for the record_audio table, adding lookup by id, newest-first listings by update_time
 * (capped at 10 or complete), a row count and a full wipe to the generic writes inherited from
 * BaseDao.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import com.selbera.recording.module.database.objects.SwrdAudioEntity

/**
 * 录音记录 DAO。
 */
@Dao
interface AudioDao : BaseDao<SwrdAudioEntity> {

    @Query("SELECT * FROM record_audio WHERE _id=:id")
    fun findById(id: String): SwrdAudioEntity?

    /** 按更新时间降序，取最近 10 条 */
    @Query("SELECT * FROM record_audio ORDER BY update_time DESC LIMIT 10")
    fun findRecentLimited(): List<SwrdAudioEntity>?

    /** 全部按更新时间降序 */
    @Query("SELECT * FROM record_audio ORDER BY update_time DESC")
    fun findAllRecent(): List<SwrdAudioEntity>?

    @Query("SELECT COUNT(*) FROM record_audio")
    fun count(): Int

    /**
     * Empties the table in one statement without loading any entity.
     */
    @Query("DELETE FROM record_audio")
    fun clear()

}
