/*
 * Tracks one diagnostic logging session, keeping its id and expiry in preferences and its file
 * name, listener and saved file-logging flag in memory. startSession records them and, for a
 * positive expiry, sets an RTC alarm aimed at LoggingTimeOutReceiver; stopSession cancels that
 * alarm and clears everything. A session is active only when the stored id matches and the
 * in-memory file name differs from the default, so a new instance can see a stored session as
 * current yet not active.
 */
package com.minonia.android.applogs

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory

class LoggingSession(
    private val context: Context,
    private val log: Logger2,
    private val alarmManager: AlarmManager,
    private val intentFactory: IntentFactory,
    private val pendingIntentFactory: AppWrapper,
    private val preferenceManager: PreferenceManager
) {
    companion object {
        private const val TAG = "LoggingSession"
        const val CLIENT_LOGGING_SESSION_ID = "ClientLoggingSession"
        const val DEFAULT_LOGGING_SESSION_ID = "default_logging_session"
        const val DEFAULT_LOG_FILE_NAME = "default_log"
    }

    private var callback: LoggingListener? = null
    private var loggingActive: Boolean = false
    /**
     * Acts as the active marker: it returns to DEFAULT_LOG_FILE_NAME on stopSession, and
     * isSessionActive is false while it holds that value.
     */
    private var logFileName: String = DEFAULT_LOG_FILE_NAME

    /**
     * Request code 1 and the same target class give a matching PendingIntent on each call, since
     * extras do not take part in matching; this lets stopSession cancel the alarm set by
     * startSession.
     */
    private fun createExpiryPendingIntent(): PendingIntent {
        val alarmIntent = Intent(context, LoggingTimeOutReceiver::class.java).apply {
            val currentSession = preferenceManager.getString3(
                "current_session_id",
                DEFAULT_LOGGING_SESSION_ID
            )
            putExtra("intent_extra_current_session_id", currentSession)
        }
        return PendingIntent.getBroadcast(
            context,
            1,
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun getLogFileName(): String = logFileName

    val diagnosticExpiryTime: Long
        get() {
            if (!isSessionActive(CLIENT_LOGGING_SESSION_ID)) {
                log.debug(TAG, "%s is not exists", CLIENT_LOGGING_SESSION_ID)
                return 0
            }
            return preferenceManager.getLong3(0, "diagnostic_expiry_time_value")
        }

    val isLoggingActive: Boolean get() = loggingActive

    fun startSession(logFileName: String, expiryTimeMillis: Long, callback: LoggingListener?) {
        // Repeated starts while active change nothing, so the first caller's file name, expiry and
        // listener are kept.
        if (!isSessionActive(CLIENT_LOGGING_SESSION_ID)) {
            log.debug(TAG, "LoggingSession is initialized")
            preferenceManager.saveString("current_session_id", CLIENT_LOGGING_SESSION_ID)
            // An empty name keeps the current one, which for a stopped session is the default, so
            // the session stays inactive even though its id is saved.
            if (logFileName.isNotEmpty()) {
                this.logFileName = logFileName
            }
            preferenceManager.saveLong(expiryTimeMillis, "diagnostic_expiry_time_value")
            // A zero or negative expiry sets no alarm, though the value is still saved and read
            // back by diagnosticExpiryTime.
            if (expiryTimeMillis > 0) {
                val pendingIntent = createExpiryPendingIntent()
                alarmManager.set(AlarmManager.RTC, expiryTimeMillis, pendingIntent)
                log.debug(TAG, "LoggingAlarm set at %d", expiryTimeMillis)
            }
            this.callback = callback
            // Read here, before LogWriter.startLogging switches file logging on, so resetSession
            // can restore the earlier setting.
            loggingActive = log.isFileLoggingEnabled()
        }
    }

    fun isCurrentSession(loggingSessionId: String): Boolean {
        val currentSessionID = preferenceManager.getString3(
            "current_session_id",
            DEFAULT_LOGGING_SESSION_ID
        )
        return (currentSessionID == loggingSessionId)
    }

    fun isSessionActive(loggingSessionId: String): Boolean {
        val currentSessionID =
            preferenceManager.getString3(
                "current_session_id",
                DEFAULT_LOGGING_SESSION_ID
            )
        return (currentSessionID == loggingSessionId) && (logFileName != DEFAULT_LOG_FILE_NAME)
    }

    fun onLoggingStopped(loggingSessionId: String) {
        log.debug(TAG, "onLoggingStopped() called")
        if (!isSessionActive(loggingSessionId)) {
            log.debug(TAG, "%s is not exists", loggingSessionId)
            return
        }
        try {
            // Listener exceptions are logged so the caller's stop sequence continues to the reset.
            callback?.restartLogging()
        } catch (e: Exception) {
            log.error(TAG, "onLoggingStopped(%s) is failed with Exception at:", e, loggingSessionId)
        }
    }

    fun stopSession() {
        try {
            val alarmIntentPendingIntent = createExpiryPendingIntent()
            alarmManager.cancel(alarmIntentPendingIntent)
        } catch (e: Exception) {
            log.error(TAG, "Exception at:", e)
        }
        // Once removed, getString3 falls back to DEFAULT_LOGGING_SESSION_ID, so isCurrentSession
        // for the client id returns false.
        preferenceManager.removePreference("current_session_id")
        preferenceManager.removePreference("diagnostic_expiry_time_value")
        callback = null
        logFileName = DEFAULT_LOG_FILE_NAME
        loggingActive = false
    }
}
