/*
 * Room entity for one turn of the two-way voice translation. The player also plays it and gets the
 * spoken translation's file as the URL. It only stores and returns values: the two language codes,
 * both texts, the translated audio path and the display value, plus the id and times from the base
 * class.
 */
package com.selbera.recording.module.database.objects;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import app.player.AudioPlayerPresenter;

/**
 * One exchange of the two-way audio translation (table voice_trans, read and written by
 * app.dao.TransDaoImpl): the language codes, the spoken text, its translation, the spoken
 * translation's audio file and which side shows it (display).
 */
@Entity(tableName = "voice_trans")
public class SwrdTransEntity extends SwDatabaseModel implements AudioPlayerPresenter.AudioItem {
    @ColumnInfo(name = "from")
    private String from;
    @ColumnInfo(name = "to")
    private String to;
    @ColumnInfo(name = "src_text")
    private String srcText;
    @ColumnInfo(name = "trans_text")
    private String transText;
    @ColumnInfo(name = "trans_v_path")
    private String transVPath;
    @ColumnInfo(name = "display")
    private int display;

    /**
     * Builds a blank turn with only an id: times are 0 and every text is null, so getUrl returns
     * null until a translation audio path is set.
     */
    public SwrdTransEntity(@NonNull String id) {
        this(id, 0L, 0L, null, null, null, null, null, 0);
    }

    /**
     * Unlike the audio and video rows, the times come right after the id and before the language
     * codes, so positional callers must follow this order.
     */
    public SwrdTransEntity(@NonNull String id, long createTime, long updateTime, String from,
                           String to, String srcText, String transText, String transVPath,
                           int display) {
        super(id, createTime, updateTime);
        this.from = from;
        this.to = to;
        this.srcText = srcText;
        this.transText = transText;
        this.transVPath = transVPath;
        this.display = display;
    }

    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getSrcText() { return srcText; }
    public void setSrcText(String srcText) { this.srcText = srcText; }
    public String getTransText() { return transText; }
    public void setTransText(String transText) { this.transText = transText; }
    public String getTransVPath() { return transVPath; }
    public void setTransVPath(String transVPath) { this.transVPath = transVPath; }
    public int getDisplay() { return display; }
    public void setDisplay(int display) { this.display = display; }

    /** The player plays the spoken translation. */
    @Override
    public String getUrl() { return transVPath; }
}
