package com.selbera.recording.module.remoted.objects

/** Answer of /api/t2a/sounds: sound effects by category ({"categories":[{"id","name","icon","effects":[{"id","name","url"}]}]}). */
class SwrdSoundEffectResult(var categories: MutableList<SwrdSoundEffectCategory>? = null)
