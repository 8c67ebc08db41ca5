/*
 * Base of every Room entity here: it holds the three shared columns (the String primary key _id
 * and the two times) with the getters and setters Room reads and fills. Subclasses pass all three
 * up through the protected constructor, and touch() stamps update_time in epoch milliseconds.
 */
package com.selbera.recording.module.database.objects;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

/**
 * A row of the app's database (app.dao.BaseDao works on these): every table keys its rows by a
 * String _id and keeps when the row was made and last changed.
 */
public abstract class SwDatabaseModel {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_id")
    private String id;

    @ColumnInfo(name = "create_time")
    private long createTime;

    @ColumnInfo(name = "update_time")
    private long updateTime;

    /**
     * Only subclasses call it; id is the primary key and must not be null, and both times are
     * stored exactly as given.
     */
    protected SwDatabaseModel(@NonNull String id, long createTime, long updateTime) {
        this.id = id;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** Marks the row as changed now (the repositories call it before an update). */
    public void touch() {
        updateTime = System.currentTimeMillis();
    }
}
