package app.dao

import androidx.room.Delete as dl_2
import androidx.room.Insert as du_2
import androidx.room.Update as fp_2
import com.selbera.recording.module.database.objects.SwDatabaseModel

/**
 * Every DAO built on this interface is restricted to SwDatabaseModel entities.
 */
interface BaseDao<T : SwDatabaseModel> {

    /**
     * 插入一条数据（冲突时替换）
     */
    @du_2(onConflict = 1)
    fun insert(obj: T): Long

    /**
     * 插入多条数据（冲突时替换）
     */
    @du_2(onConflict = 1)
    fun insertMany(vararg obj: T)

    /**
     * 更新一条数据
     */
    @fp_2
    fun update(obj: T)

    /**
     * 删除一条数据
     */
    @dl_2
    fun delete(obj: T)


    /**
     * 插入所有数据（冲突时替换）
     */
    @du_2(onConflict = 1)
    fun insertAll(obj: List<T>?)

    /**
     * 更新所有数据
     */
    @fp_2
    fun updateAll(obj: List<T>?)
}
