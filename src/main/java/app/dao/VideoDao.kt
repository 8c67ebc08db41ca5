/*
 * Room DAO for the record_video table: lookup by id, every row newest-first by update_time, a
 * count and a full wipe, plus the inherited generic writes.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import com.selbera.recording.module.database.objects.SwrdVideoEntity

/**
 * 视频记录 DAO。
 */
@Dao
interface VideoDao : BaseDao<SwrdVideoEntity> {

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM record_video WHERE _id=:id")
    fun findById(id: String): SwrdVideoEntity?

    /** 按更新时间降序获取全部视频记录 */
    @Query("SELECT * FROM record_video ORDER BY update_time DESC")
    fun findAllRecent(): List<SwrdVideoEntity>?

    @Query("SELECT COUNT(*) FROM record_video")
    fun count(): Int

    @Query("DELETE FROM record_video")
    fun clear()
}
