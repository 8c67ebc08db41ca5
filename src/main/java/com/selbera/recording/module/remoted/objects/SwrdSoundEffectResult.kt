package com.selbera.recording.module.remoted.objects

/** Answer of /api/t2a/sounds: sound effects by category ({"categories":[{"id","name","icon","sounds":[{"id","name","url"}]}]}). */
class SwrdSoundEffectResult(var categories: List<SwrdSoundEffectCategory>? = null)

class SwrdSoundEffectCategory(var id: String? = null, var name: String? = null, var icon: String? = null, var sounds: List<SwrdSoundEffect>? = null)

class SwrdSoundEffect(var id: String? = null, var name: String? = null, var url: String? = null)
