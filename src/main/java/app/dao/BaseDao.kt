/*
 * Generic Room write operations shared by the record DAOs; each DAO binds T to its own entity
 * type, which must extend SwDatabaseModel.
 */
package app.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update
import com.selbera.recording.module.database.objects.SwDatabaseModel

/**
 * Conflict strategy 1 is Room's REPLACE, so the insert methods overwrite a row with the same
 * primary key instead of failing.
 */
interface BaseDao<T : SwDatabaseModel> {

    /**
     * 插入一条数据（冲突时替换）
     */
    @Insert(onConflict = 1)
    fun insert(obj: T): Long

    /**
     * 插入多条数据（冲突时替换）
     */
    @Insert(onConflict = 1)
    fun insertMany(vararg obj: T)

    /**
     * 更新一条数据
     */
    @Update
    fun update(obj: T)

    /**
     * 删除一条数据
     */
    @Delete
    fun delete(obj: T)


    /**
     * 插入所有数据（冲突时替换）
     */
    @Insert(onConflict = 1)
    fun insertAll(obj: List<T>?)

    /**
     * 更新所有数据
     */
    @Update
    fun updateAll(obj: List<T>?)
}
