package com.selbera.recording.module.remoted.objects

/** Answer of /api/t2a/music/by-cat: background music by category ({"categories":[{"id","name","musics":[{"id","name","url","duration"}]}]}). */
class SwrdBGMusicResult(var categories: MutableList<SwrdBGMusicCategory>? = null)
