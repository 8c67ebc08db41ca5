/*
 * Holds one sound effect as a serializable AudioItem the player can use, exposing id and url
 * through the interface getters. Equality and hashing both use the id alone, so list removal and
 * hash lookups match effects by id even when names or urls differ.
 */
package com.selbera.recording.module.remoted.objects;

import java.io.Serializable;
import java.util.Objects;

import app.player.AudioPlayerPresenter;

/**
 * One sound effect of the server's list: its name and the address of its audio, which is both what
 * the preview plays and the source the text's soundEvent tag names. Two effects are the same when
 * their ids are.
 */
public class SwrdSoundEffect implements Serializable, AudioPlayerPresenter.AudioItem {
    private String id;
    private String name;
    private String url;

    public SwrdSoundEffect() {
    }

    public SwrdSoundEffect(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    @Override public String getId() { return id; }
    public String getName() { return name; }
    @Override public String getUrl() { return url; }

    @Override
    public boolean equals(Object o) {
        // Two effects that both have a null id also count as equal, since Objects.equals treats
        // two nulls as equal.
        return o instanceof SwrdSoundEffect && Objects.equals(id, ((SwrdSoundEffect) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
