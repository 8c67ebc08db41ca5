package com.selbera.recording.module.remoted.objects

/** Answer of /api/t2a/music/by-cat: background music by category ({"categories":[{"id","name","musics":[{"id","name","url","duration"}]}]}). */
class SwrdBGMusicResult(var categories: List<SwrdBGMusicCategory>? = null)

class SwrdBGMusicCategory(var id: String? = null, var name: String? = null, var musics: List<SwrdBGMusic>? = null)

class SwrdBGMusic(var id: String? = null, var name: String? = null, var url: String? = null, var duration: Long = 0L)
