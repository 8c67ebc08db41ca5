/*
 * Room entity for one audio or text file in the library, which the player also takes as an
 * AudioItem whose URL is the file path. Besides the stored columns it keeps a playing flag that is
 * never saved. Its helpers answer questions from those columns: whether a transcript exists,
 * whether the file is still on disk, which job made it and whether conversion retries are used up.
 * openDetail sends the record to the text, simultaneous or audio detail screen, and saveToAlbum
 * asks the media scanner to index the file.
 */
package com.selbera.recording.module.database.objects;

import android.content.Context;
import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;


import com.selbera.recording.config.RemoteConfig;
import com.selbera.recording.module.audiofuc.detail.SwrdAudioDetailActivity;
import com.selbera.recording.module.audiofuc.detail.SwrdSimulDetailActivity;
import com.selbera.recording.module.audiofuc.detail.SwrdTextDetailActivity;

import java.io.File;

import app.player.AudioPlayerPresenter;

/**
 * A recording or audio file the app made or imported (table record_audio, read and written by
 * app.dao.AudioDaoImpl). file_tag says which job made it (TaskTypeLabels: -1 the sample, 1 local
 * recording, 2 real-time speech to text, 4 cut, 5 split, 6 merge, 7 import, 8 format, 9 denoise,
 * 12 video to audio, 13 video to text, 16 simultaneous, 17 image to text); text_path is its
 * transcript, trans_path its translation, fail_times how often converting it failed.
 */
@Entity(tableName = "record_audio")
public class SwrdAudioEntity extends SwDatabaseModel implements AudioPlayerPresenter.AudioItem {
    /**
     * These are the file_tag values that isMerged, isDenoised, isTrialUsed and openDetail compare
     * against.
     */
    public static final int TAG_MERGE = 6;
    public static final int TAG_DENOISE = 9;
    public static final int TAG_SAMPLE = -1;
    public static final int TAG_SIMULTANEOUS = 16;

    @ColumnInfo(name = "duration")
    private long duration;
    @ColumnInfo(name = "file_name")
    private String fileName;
    /**
     * The path is also the player's URL. isDeleted checks it against the disk on every call, so a
     * null path counts as deleted, and a .txt ending in any letter case makes the record a text
     * file.
     */
    @ColumnInfo(name = "file_path")
    private String filePath;
    @ColumnInfo(name = "file_size")
    private long fileSize;
    @ColumnInfo(name = "mime_type")
    private String mimeType;
    @ColumnInfo(name = "file_tag")
    private int fileTag;
    /**
     * isConverted treats both null and empty as "no transcript".
     */
    @ColumnInfo(name = "text_path")
    private String textPath;
    @ColumnInfo(name = "trans_path")
    private String transPath;
    /**
     * isConvertDisabled compares this count with the remote retry limit: with a limit of 3, counts
     * 0 to 2 still allow converting, and 3 or more disable it.
     */
    @ColumnInfo(name = "fail_times")
    private int failTimes;

    /** Being played now (not stored): the audio lists show it with the pause icon. */
    @Ignore
    private boolean processing;

    /**
     * Builds a blank row with only an id: duration, size, times and tag are 0 and every string is
     * null, and the setters fill in the rest.
     */
    public SwrdAudioEntity(@NonNull String id) {
        this(id, 0L, null, null, 0L, null, 0L, 0L, 0, null, null, 0);
    }

    /**
     * Arguments run duration, name, path, size, MIME type, the two times (handed to the base
     * class), then tag, transcript, translation and failure count.
     */
    public SwrdAudioEntity(@NonNull String id, long duration, String fileName, String filePath,
                           long fileSize, String mimeType, long createTime, long updateTime,
                           int fileTag, String textPath, String transPath, int failTimes) {
        super(id, createTime, updateTime);
        this.duration = duration;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
        this.fileTag = fileTag;
        this.textPath = textPath;
        this.transPath = transPath;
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
    public int getFileTag() { return fileTag; }
    public void setFileTag(int fileTag) { this.fileTag = fileTag; }
    public String getTextPath() { return textPath; }
    public void setTextPath(String textPath) { this.textPath = textPath; }
    public String getTransPath() { return transPath; }
    public void setTransPath(String transPath) { this.transPath = transPath; }
    public int getFailTimes() { return failTimes; }
    public void setFailTimes(int failTimes) { this.failTimes = failTimes; }

    /** The player plays the file itself. */
    @Override
    public String getUrl() { return filePath; }

    public boolean isProcessing() { return processing; }
    public void setProcessing(boolean processing) { this.processing = processing; }

    /** A transcript was written for it. */
    public boolean isConverted() { return textPath != null && !textPath.isEmpty(); }

    /** Its file is gone from the disk. */
    public boolean isDeleted() { return filePath == null || !new File(filePath).exists(); }

    /**
     * A record holds one tag, so at most one of isMerged and isDenoised can be true.
     */
    public boolean isMerged() { return fileTag == TAG_MERGE; }

    public boolean isDenoised() { return fileTag == TAG_DENOISE; }

    /** Converting failed as often as the remote config allows retries. */
    public boolean isConvertDisabled() { return failTimes >= RemoteConfig.INSTANCE.getAudioConvertRetryTimes(); }

    /** Hands the file to the device's media library, so that music and album apps list it. */
    public void saveToAlbum(Context context) {
        // A null path does nothing. The scan runs asynchronously with no MIME types and no
        // completion callback, so the caller is not told when the file shows up.
        if (filePath != null) MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /**
     * The sample recording, there for trying the app: converting it needs no VIP or trial, asks
     * no scene, and records no trial or usage.
     */
    public boolean isTrialUsed() { return fileTag == TAG_SAMPLE; }

    /** Its file is itself a text (.txt), not audio: the text is read from the file path. */
    public boolean isPlainText() { return filePath != null && filePath.toLowerCase().endsWith(".txt"); }

    /** The same as isPlainText, under the name the home list reads. */
    public boolean isFileBased() { return isPlainText(); }

    /** Opens the detail page that fits the record: a text file, a simultaneous interpretation, or audio. */
    public void openDetail(Context context) {
        // Order matters here: the .txt check comes first, so a text file opens the text page even
        // when tagged 16. Every other tag, including the sample's -1, opens the audio page.
        if (isPlainText()) {
            SwrdTextDetailActivity.Companion.launch(context, getId());
        } else if (fileTag == TAG_SIMULTANEOUS) {
            SwrdSimulDetailActivity.Companion.launch(context, getId());
        } else {
            SwrdAudioDetailActivity.Companion.launch(context, getId());
        }
    }
}
