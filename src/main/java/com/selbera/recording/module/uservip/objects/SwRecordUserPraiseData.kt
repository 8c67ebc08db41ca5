package com.selbera.recording.module.uservip.objects

/** One user's praise on the charge page: avatar (d/h), name (g/j) and words (y/i). */
class SwRecordUserPraiseData {
    private var avatarRes: Int = 0
    private var name: String? = null
    private var content: String? = null

    fun d(): Int = avatarRes
    fun h(avatar: Int) { avatarRes = avatar }
    fun g(): String? = name
    fun j(name: String?) { this.name = name }
    fun y(): String? = content
    fun i(content: String?) { this.content = content }
}
