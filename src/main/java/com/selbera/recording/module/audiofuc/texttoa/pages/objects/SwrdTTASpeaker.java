/*
 * A plain serializable bean that also serves as the player's AudioItem: its id is the voice and
 * its url is the sample, so the player tells speakers apart by voice. equals and hashCode use only
 * the voice. List operations such as remove and contains, used by
 * SwrdTTASpeakerCategory.addSpeaker, therefore match on voice alone, and two speakers whose voice
 * is null count as equal.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.objects;

import java.io.Serializable;
import java.util.Objects;

import app.player.AudioPlayerPresenter;

/**
 * One TTS speaker of the speaker list asset: the engine voice (font_name), its shown name and
 * description, a tag (e.g. "nvsheng") and the language it speaks ("zh" unless said). The url is a
 * sample recording, when the list gives one. Two speakers are the same when their voice is.
 */
public class SwrdTTASpeaker implements Serializable, AudioPlayerPresenter.AudioItem {
    private String type;
    private String voice;
    private String name;
    private String desc;
    private String language;
    private String url;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getVoice() { return voice; }
    public void setVoice(String voice) { this.voice = voice; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    @Override public String getUrl() { return url; }
    @Override public String getId() { return voice; }

    /** A speaker of another language than Chinese reads only that language. */
    public boolean isForeignLanguage() {
        // A null or empty language counts as Chinese: "en" gives true, while "zh", "" and null
        // give false.
        return language != null && !language.isEmpty() && !"zh".equals(language);
    }

    public boolean isEnglish() {
        // An exact, case-sensitive match, so "EN" and "en-US" are not English.
        return "en".equals(language);
    }

    @Override
    public boolean equals(Object o) {
        // Compares voice only; name, url and language play no part.
        return o instanceof SwrdTTASpeaker && Objects.equals(voice, ((SwrdTTASpeaker) o).voice);
    }

    @Override
    public int hashCode() {
        // Follows equals by hashing only the voice; a null voice hashes to 0.
        return Objects.hashCode(voice);
    }
}
