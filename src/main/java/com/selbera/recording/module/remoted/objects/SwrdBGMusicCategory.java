/*
 * Holds the musics shown under one tab, in display order; the list may be null until it is set or
 * until addMusic creates it.
 */
package com.selbera.recording.module.remoted.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.analytics.EventReporter;

/** A tab of the background music page and its music; the recent category holds the newest first. */
public class SwrdBGMusicCategory implements Serializable {
    private int id;
    private String name;
    private List<SwrdBGMusic> musics;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<SwrdBGMusic> getMusics() { return musics; }
    public void setMusics(List<SwrdBGMusic> musics) { this.musics = musics; }
    public List<SwrdBGMusic> getMusicList() { return musics; }

    /** Puts the music first, once. */
    public void addMusic(SwrdBGMusic music) {
        if (musics == null) musics = new ArrayList<>();
        // remove relies on SwrdBGMusic.equals, so an entry with the same id is moved to the front
        // rather than duplicated.
        musics.remove(music);
        musics.add(0, music);
    }

    /** The category's page was shown. */
    public void onSelected() {
        EventReporter.INSTANCE.reportEvent("bgm_category", name);
    }
}
