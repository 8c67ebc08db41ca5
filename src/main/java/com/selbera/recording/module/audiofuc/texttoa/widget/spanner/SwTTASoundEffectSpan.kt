/*
 * Shows a sound effect in the text as its name in square brackets, and writes it out as an SSML
 * soundEvent tag whose src is the effect's URL.
 */
package com.selbera.recording.module.audiofuc.texttoa.widget.spanner

import com.selbera.recording.module.remoted.objects.SwrdSoundEffect

class SwTTASoundEffectSpan(private val soundEffect: SwrdSoundEffect) : SwrdTelroLixSpan() {

    init {
        initSpan()
    }

    override fun getSpanType(): Int {
        // span type of a sound effect
        return 3
    }

    override fun getDisplayText(): String {
        return "[${soundEffect.name}]"
    }

    override fun getSsmlTag(): String {
        return "<soundEvent src=\"${soundEffect.url}\"/>"
    }
}
