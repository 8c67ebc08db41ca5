/*
 * Plain mutable row holder; avatarRes holds an Android resource id and stays 0 until set.
 */
package com.selbera.recording.module.uservip.objects

/** One user's praise on the charge page: avatar, name and words. */
class SwRecordUserPraiseData {
    var avatarRes: Int = 0
    var name: String? = null
    var content: String? = null
}
