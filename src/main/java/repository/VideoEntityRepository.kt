/*
 * Reads and writes video entities through the video DAO of the singleton database, and posts a
 * data-changed event with code 1 after each successful write. getAll and findById return null on
 * error. save and delete pass database errors to the caller, while saveAll catches them and then
 * skips the event.
 */
package repository

import com.selbera.recording.module.database.SwrdAppDatabase
import com.selbera.recording.module.database.objects.SwrdVideoEntity
import com.selbera.recording.usual.rxevent.SwDataChangedEvent
import eventbus.RxBus

/** 视频仓库。 */
object VideoEntityRepository {
    private fun db() = SwrdAppDatabase.getInstance()
    fun getAll(): MutableList<SwrdVideoEntity>? =
        runCatching { db().videoDao().findAllRecent()?.toMutableList() }.getOrNull()
    /**
     * A null or empty id short-circuits to null with no query.
     */
    fun findById(id: String?): SwrdVideoEntity? =
        if (id.isNullOrEmpty()) null else runCatching { db().videoDao().findById(id) }.getOrNull()

    fun save(entity: SwrdVideoEntity?) {
        if (entity == null) return
        val dao = db().videoDao()
        entity.touch()
        dao.insert(entity)
        RxBus.post(SwDataChangedEvent(1))
    }

    fun saveAll(vararg entities: SwrdVideoEntity) {
        runCatching {
            val dao = db().videoDao()
            // updateTime is set on each entity before the batch insert, reading the clock once per
            // entity.
            entities.forEach { it.updateTime = System.currentTimeMillis() }
            dao.insertAll(entities.toList())
            RxBus.post(SwDataChangedEvent(1))
        }
    }

    /**
     * Removes the row; like save, database errors reach the caller.
     */
    fun delete(entity: SwrdVideoEntity?) {
        if (entity == null) return
        db().videoDao().delete(entity)
        RxBus.post(SwDataChangedEvent(1))
    }

    /** 新建空视频实体（id 由 IdGenerator 生成）。 */
    fun createEntity(): SwrdVideoEntity =
        SwrdVideoEntity(IdGenerator.newVideoId())
}
