/*
 * Listener that receives integer status changes from the audition player.
 */
package com.selbera.recording.module.audiofuc.texttoa.pages.player

interface AuditionStatusCallback {

    fun onStatusChanged(status: Int)

}
