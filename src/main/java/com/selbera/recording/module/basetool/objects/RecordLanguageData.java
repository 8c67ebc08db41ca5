/*
 * Describes one selectable language: its local and Chinese names, a flag image, and three codes
 * used for translation, recognition and speech. The plainer-named getters return the same fields
 * as the raw ones: getCode returns city, getLanguageCode returns tr, and getSpeaker returns tika.
 */
package com.selbera.recording.module.basetool.objects;

/**
 * One language of {@code app.speech.LanguageRegistry}: {@code city} is its translation code
 * (Baidu's: "en", "spa"), {@code tr} the app key of its speech recognition, {@code tika} its speech
 * voice (empty when it has none).
 */
public class RecordLanguageData {
    private String localName;
    private String chineseName;
    private String city;
    private String tr;
    private String tika;
    private int avatarResId;

    public String getLocalName() { return localName; }
    public void setLocalName(String localName) { this.localName = localName; }
    public String getChineseName() { return chineseName; }
    public void setChineseName(String chineseName) { this.chineseName = chineseName; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getTr() { return tr; }
    public void setTr(String tr) { this.tr = tr; }
    public String getTika() { return tika; }
    public void setTika(String tika) { this.tika = tika; }
    public int getAvatarResId() { return avatarResId; }
    public void setAvatarResId(int avatarResId) { this.avatarResId = avatarResId; }

    /** The translation code. */
    public String getCode() { return city; }

    /** The recognition app key, which the recognizers take as their scene key. */
    public String getLanguageCode() { return tr; }

    /**
     * The Chinese name is what labels and pickers show.
     */
    public String getDisplayName() { return chineseName; }

    /**
     * False for a null or empty voice, so such a language is treated as having no speech output.
     */
    public boolean supportsTts() { return tika != null && !tika.isEmpty(); }

    public String getSpeaker() { return tika; }

    /** The registry's two main languages (Chinese, English), the ones interpretation listens to. */
    public boolean isMaster() { return "zh".equals(city) || "en".equals(city); }
}
