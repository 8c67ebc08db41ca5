/*
 * Reads and writes audio entities through the audio DAO of the singleton app database, and posts a
 * data-changed event with code 0 on RxBus after each successful write. Reads wrap the DAO call in
 * runCatching and yield null on any error. save and delete let database errors reach the caller,
 * while saveAll swallows them and then posts no event.
 */
package repository

import com.selbera.recording.module.database.SwrdAppDatabase
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.usual.rxevent.SwDataChangedEvent
import eventbus.RxBus

/** 音频仓库。 */
object AudioEntityRepository {

    private fun db() = SwrdAppDatabase.getInstance()

    fun getAll(): MutableList<SwrdAudioEntity>? =
        runCatching { db().audioDao().findAllRecent()?.toMutableList() }.getOrNull()

    /**
     * A null or empty id returns null without querying the database.
     */
    fun findById(id: String?): SwrdAudioEntity? =
        if (id.isNullOrEmpty()) null else runCatching { db().audioDao().findById(id) }.getOrNull()
    fun getAllPending(): MutableList<SwrdAudioEntity>? =
        runCatching { db().audioDao().findRecentLimited()?.toMutableList() }.getOrNull()

    fun save(entity: SwrdAudioEntity?) {
        if (entity == null) return
        val dao = db().audioDao()
        entity.touch()
        dao.insert(entity)
        RxBus.post(SwDataChangedEvent(0))
    }

    fun saveAll(vararg entities: SwrdAudioEntity) {
        runCatching {
            val dao = db().audioDao()
            var hasTitle = false
            var hasNote = false
            entities.forEach { e ->
                e.updateTime = System.currentTimeMillis()
                // Each flag becomes true if at least one entity in the batch has a non-empty
                // fileName or textPath, and the posted event carries both flags.
                if (!e.fileName.isNullOrEmpty()) hasTitle = true
                if (!e.textPath.isNullOrEmpty()) hasNote = true
            }
            dao.insertAll(entities.toList())
            RxBus.post(SwDataChangedEvent(0, hasTitle, hasNote))
        }
    }

    /**
     * Removes the row; like save, database errors reach the caller.
     */
    fun delete(entity: SwrdAudioEntity?) {
        if (entity == null) return
        db().audioDao().delete(entity)
        RxBus.post(SwDataChangedEvent(0))
    }

    /** 新建空音频实体（id 由 IdGenerator 生成）。 */
    fun createEntity(): SwrdAudioEntity =
        SwrdAudioEntity(IdGenerator.newAudioId())

}
