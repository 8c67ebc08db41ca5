/*
 * Room entity and in-memory event in one object. Its fields map to the events table columns, and
 * the getters, s and k included, return the stored id, type, time, name and parameters unchanged.
 */
package com.zalnevan.statistic.event

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 统计事件，同时是统计数据库 events 表的一行（见 statistic.db.EventDao）
 *
 * kType: -1 关机（上报线程的毒丸，从不入库），0 激活，1 事件，2 通用事件（留存）。
 * The params column (the event's JSON parameters) only exists from database version 2 on.
 */
@Entity(tableName = "events")
class JBStatisticEvent(
    // 事件唯一ID：时间戳+4位随机数
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private val id: String,
    @ColumnInfo(name = "type")
    val kType: Int,
    // 事件时间，毫秒
    @ColumnInfo(name = "time")
    private val time: Long,
    // 事件名称，如 register、active、paid
    @ColumnInfo(name = "event")
    private val eventId: String?,
    // 事件参数 JSON，可为null
    @ColumnInfo(name = "params")
    private val extra: String? = null
) {
    fun s(): String = id

    /**
     * Returns the same value as the public kType property.
     */
    fun k(): Int = kType

    fun getEventId(): String? = eventId

    fun getEventTime(): Long = time

    fun getExtra(): String? = extra
}
