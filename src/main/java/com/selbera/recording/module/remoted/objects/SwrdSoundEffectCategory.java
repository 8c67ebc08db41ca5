/*
 * Holds one tab's effect list, which may start null. addEffect creates the list on first use and
 * relies on SwrdSoundEffect's id-based equality, so re-adding an effect moves it rather than
 * adding a second copy.
 */
package com.selbera.recording.module.remoted.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A tab of the sound effect page and its effects; the recent category holds the newest first. */
public class SwrdSoundEffectCategory implements Serializable {
    private String id;
    private String name;
    private String icon;
    private List<SwrdSoundEffect> effects;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public List<SwrdSoundEffect> getEffects() { return effects; }
    public void setEffects(List<SwrdSoundEffect> effects) { this.effects = effects; }

    /** Puts the effect first, once. */
    public void addEffect(SwrdSoundEffect effect) {
        if (effects == null) effects = new ArrayList<>();
        // Removes any entry with the same id first, so [B, A] after adding A becomes [A, B], not
        // [A, B, A].
        effects.remove(effect);
        effects.add(0, effect);
    }
}
