/*
 * Room entity for an imported video: its file facts (duration, name, path, size, MIME type) and a
 * count of failed conversions, on top of the base id and times. Unlike the audio row, it is not a
 * player item and has no tag or text columns.
 */
package com.selbera.recording.module.database.objects;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.selbera.recording.config.RemoteConfig;

/**
 * An imported video (table record_video, read and written by app.dao.VideoDaoImpl); fail_times
 * counts the failed conversions to text.
 */
@Entity(tableName = "record_video")
public class SwrdVideoEntity extends SwDatabaseModel {
    @ColumnInfo(name = "duration")
    private long duration;
    @ColumnInfo(name = "file_name")
    private String fileName;
    @ColumnInfo(name = "file_path")
    private String filePath;
    @ColumnInfo(name = "file_size")
    private long fileSize;
    @ColumnInfo(name = "mime_type")
    private String mimeType;
    @ColumnInfo(name = "fail_times")
    private int failTimes;

    /**
     * Builds a blank video with only an id: duration, size and times are 0, strings are null, and
     * no failures are counted yet.
     */
    public SwrdVideoEntity(@NonNull String id) {
        this(id, 0L, null, null, 0L, null, 0L, 0L, 0);
    }

    /**
     * Follows the audio row's constructor order up to the times, then takes only the failure
     * count.
     */
    public SwrdVideoEntity(@NonNull String id, long duration, String fileName, String filePath,
                           long fileSize, String mimeType, long createTime, long updateTime,
                           int failTimes) {
        super(id, createTime, updateTime);
        this.duration = duration;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
        this.failTimes = failTimes;
    }

    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getFailTimes() { return failTimes; }
    /**
     * isUnconvertible compares this count with the audio retry limit from remote config, so videos
     * and audio share one limit: with a limit of 2, the second failure blocks further tries.
     */
    public void setFailTimes(int failTimes) { this.failTimes = failTimes; }

    /** Converting failed as often as the remote config allows retries. */
    public boolean isUnconvertible() { return failTimes >= RemoteConfig.INSTANCE.getAudioConvertRetryTimes(); }
}
