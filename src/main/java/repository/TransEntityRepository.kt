/*
 * Reads and writes transcription entities through the trans DAO of the singleton database, and
 * posts a data-changed event with code 2 after each successful write. Lookups return null on any
 * error. save lets errors through, while saveAll swallows them and then posts nothing.
 */
package repository

import com.selbera.recording.module.database.SwrdAppDatabase
import com.selbera.recording.module.database.objects.SwrdTransEntity
import com.selbera.recording.usual.rxevent.SwDataChangedEvent
import eventbus.RxBus

/** 转写记录仓库。 */
object TransEntityRepository {
    private fun db() = SwrdAppDatabase.getInstance()
    fun findById(id: String?): SwrdTransEntity? =
        if (id.isNullOrEmpty()) null else runCatching { db().transDao().findById(id) }.getOrNull()

    /**
     * Returns rows updated before the given time with null elements dropped; a null DAO result or
     * an error gives null.
     */
    fun findOlderThan(beforeTimeMillis: Long): MutableList<SwrdTransEntity>? =
        runCatching { db().transDao().findUpdatedBefore(beforeTimeMillis)?.filterNotNull()?.toMutableList() }.getOrNull()

    fun save(entity: SwrdTransEntity?) {
        if (entity == null) return
        val dao = db().transDao()
        entity.touch()
        dao.insert(entity)
        RxBus.post(SwDataChangedEvent(2))
    }

    fun saveAll(vararg entities: SwrdTransEntity) {
        runCatching {
            val dao = db().transDao()
            // The clock is read once per entity, so the timestamps within one batch can differ.
            entities.forEach { it.updateTime = System.currentTimeMillis() }
            dao.insertAll(entities.toList())
            RxBus.post(SwDataChangedEvent(2))
        }
    }

    /** 新建空转写实体（id 由 IdGenerator 生成）。 */
    fun createEntity(): SwrdTransEntity =
        SwrdTransEntity(IdGenerator.newTransId())
}
