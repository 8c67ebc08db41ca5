/*
 * Runs a transcription session as a started service, controlled by intents that carry an
 * action_type of start, pause or stop. On creation it listens for call state and holds a partial
 * wake lock, and on destruction it undoes both and clears the TranscribeManager session. Each
 * action calls into the current transcriber, reports a status number and updates the foreground
 * notification, or removes it on stop.
 */
package com.selbera.recording.module.audiofuc.atrans.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import app.transcribe.TranscribeManager
import com.selbera.recording.R
import com.selbera.recording.home.helper.NotificationChannelHelper
import com.selbera.recording.module.audiofuc.atrans.SwrdAudioTranslateActivity
import com.dordenia.common.app.KiiBaseService
import com.dordenia.common.utils.DeviceInfoUtils

class SwrdAudioTranslateService : KiiBaseService() {

    private var telephonyManager: TelephonyManager? = null

    private var notificationManager: NotificationManager? = null


    @SuppressLint("WakelockTimeout")
    override fun onServiceCreated() {
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        try {
            // Any failure to get telephony is swallowed, and the service then runs without pausing
            // for calls.
            telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (ignored: Throwable) {
        }

        // Held with no timeout from creation until onServiceDestroyed, which keeps the CPU awake
        // with the screen off.
        audioWakeLock =
            (getSystemService(POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "JB:AudioRecordLocal")
        try {
            audioWakeLock?.acquire()
        } catch (ignored: Throwable) {
        }

        // Status 1 is reported on creation; start, pause and stop later report 2, 3 and 4.
        TranscribeManager.onStatusChanged(1)

    }

    /**
     * Each release failure is ignored, so clearSession still runs.
     */
    override fun onServiceDestroyed() {
        try {
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        } catch (ignored: Throwable) {
        }
        try {
            audioWakeLock?.release()
        } catch (ignored: Throwable) {
        }
        TranscribeManager.clearSession()
    }


    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showRecordingNotification() {
        // Both notifications share NOTIFICATION_ID, so a new startForeground call replaces the
        // shown notification instead of adding one.
        NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this)).apply {
            setOngoing(true)
            setSmallIcon(R.drawable.ic_small_icon)
            setContentTitle(DeviceInfoUtils.getAppName(this@SwrdAudioTranslateService))
            setContentText("正在录音...")
            setWhen(System.currentTimeMillis())
            setContentIntent(
                PendingIntent.getActivity(
                    this@SwrdAudioTranslateService,
                    0,
                    createActivityIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }.also {
            startForeground(NOTIFICATION_ID, it.build())
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showPausedNotification() {
        NotificationCompat.Builder(this, NotificationChannelHelper.getChannelId(this)).apply {
            setOngoing(true)
            setSmallIcon(R.drawable.ic_small_icon)
            setContentTitle(DeviceInfoUtils.getAppName(this@SwrdAudioTranslateService))
            setContentText("录音已暂停")
            setWhen(System.currentTimeMillis())
            setContentIntent(
                PendingIntent.getActivity(
                    this@SwrdAudioTranslateService,
                    0,
                    createActivityIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }.also {
            startForeground(NOTIFICATION_ID, it.build())
        }
    }

    private fun createActivityIntent(): Intent {
        return Intent(this, SwrdAudioTranslateActivity::class.java)
    }


    private fun startTranslation(sceneKey: String?, flag: Int) {
        TranscribeManager.startSession(sceneKey, flag)
        // If startSession leaves no transcriber, the service stops itself without reporting a
        // status.
        val translator = TranscribeManager.currentTranscriber ?: run {
            stopSelf()
            return
        }
        // A dialog that is already active counts as success, so a repeated start does not restart
        // it. If startDialog fails, the session is paused rather than stopped.
        if (translator.isDialogActive() || translator.startDialog()) {
            TranscribeManager.onStatusChanged(2)
            showRecordingNotification()
            return
        }
        pauseTranslation()
    }

    private fun pauseTranslation() {
        // Status 3 and the paused notification are shown even when there is no transcriber.
        TranscribeManager.currentTranscriber?.pauseDialog()
        TranscribeManager.onStatusChanged(3)
        showPausedNotification()
    }

    private fun stopTranslation() {
        TranscribeManager.currentTranscriber?.release()
        TranscribeManager.onStatusChanged(4)
        // The notification is removed before stopSelf, and onServiceDestroyed then releases the
        // wake lock.
        stopForegroundNotification()
        stopSelf()
    }



    private fun stopForegroundNotification() {
        stopForeground(true)
    }


    private val phoneStateListener = object : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            // Ringing or off-hook pauses an active session. Returning to idle does not resume it.
            if (state != TelephonyManager.CALL_STATE_IDLE && TranscribeManager.isActive) {
                pauseTranslation()
            }
        }
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        return when {
            // A null intent, as from a sticky restart, or an intent without action_type goes to
            // the base class.
            extras != null && extras.containsKey(ACTION_TYPE) -> {
                // An unknown action value does nothing but still returns START_STICKY.
                when (extras.getInt(ACTION_TYPE, 0)) {
                    ACTION_START_TRANSLATION -> startTranslation(extras.getString("scene_key"), extras.getInt("flag_key"))
                    ACTION_PAUSE_TRANSLATION -> pauseTranslation()
                    ACTION_STOP_TRANSLATION -> stopTranslation()
                }
                Service.START_STICKY
            }

            else -> super.onStartCommand(intent, flags, startId)
        }
    }

    companion object {
        const val ACTION_TYPE = "action_type"
        const val NOTIFICATION_ID = 890823
        const val ACTION_START_TRANSLATION = 1
        const val ACTION_PAUSE_TRANSLATION = 2
        const val ACTION_STOP_TRANSLATION = 3
    }

    private var audioWakeLock: PowerManager.WakeLock? = null
}
