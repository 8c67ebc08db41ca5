/*
 * A serializable holder of a category's id, name, icon and speaker list. addSpeaker is its only
 * mutator beyond the setters: it keeps the newest speaker first, and SwrdTTASpeaker's voice-based
 * equals prevents a voice from appearing twice.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A tab of the speaker page and its speakers; the recent category holds the newest first. */
public class SwrdTTASpeakerCategory implements Serializable {
    private String id;
    private String name;
    private String icon;
    private List<SwrdTTASpeaker> speakers;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public List<SwrdTTASpeaker> getSpeakers() { return speakers; }
    public void setSpeakers(List<SwrdTTASpeaker> speakers) { this.speakers = speakers; }

    /** Puts the speaker first, once. */
    public void addSpeaker(SwrdTTASpeaker speaker) {
        // The list is created lazily, so a category loaded without speakers can still take one.
        if (speakers == null) speakers = new ArrayList<>();
        // remove uses the voice-based equals, so an older entry with the same voice goes before
        // the speaker is put first.
        speakers.remove(speaker);
        speakers.add(0, speaker);
    }
}
