/*
 * Plain mutable row holder; iconRes holds an Android resource id and stays 0 until set.
 */
package com.selbera.recording.module.uservip.objects

/** One VIP privilege row of the charge page: icon, title and description. */
class SwRecordPrivilegeData {
    var title: String? = null
    var iconRes: Int = 0
    var content: String? = null
}
