package app.dao

import androidx.room.Dao as dj_2
import androidx.room.Query as yi_2
import com.selbera.recording.module.database.objects.SwrdVideoEntity

/**
 * 视频记录 DAO。
 */
@dj_2
interface VideoDao : BaseDao<SwrdVideoEntity> {

    /**
     * The id column is matched as a String.
     */
    @yi_2("SELECT * FROM record_video WHERE _id=:id")
    fun findById(id: String): SwrdVideoEntity?

    /** 按更新时间降序获取全部视频记录 */
    @yi_2("SELECT * FROM record_video ORDER BY update_time DESC")
    fun findAllRecent(): List<SwrdVideoEntity>?

    @yi_2("SELECT COUNT(*) FROM record_video")
    fun count(): Int

    /**
     * This removes every row in record_video, and count() returns 0 afterwards.
     */
    @yi_2("DELETE FROM record_video")
    fun clear()
}
