/*
 * Copies the device logcat stream into a per-session text file on a background thread and
 * coordinates that thread with LoggingSession. startLogging opens the session, turns file logging
 * on and starts a LogcatReader. stopLogging and reset interrupt the thread, wait up to one second,
 * then on a separate thread notify the session's listener and restore state. The logWriterThread
 * field doubles as the running flag, so only one reader runs at a time. File names come from
 * LoggingSession and paths from LogFileManager.
 */
package com.minonia.android.applogs

import android.content.Context
import android.content.pm.ApplicationInfo
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.minonia.android.encryption.EncryptionSupport
import com.minonia.android.util.Logger2
import com.minonia.mockable.java.lang.ThreadUtils
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader

class LogWriter(
    private val log: Logger2,
    private val context: Context,
    private val encryption: EncryptionSupport,
    private val threadUtils: ThreadUtils,
    private val logFileManager: LogFileManager,
    private val loggingSession: LoggingSession,
    private val config: ConfigurationProperties
) {
    /**
     * Non-null from a successful startLogging until resetSession clears it; isRunning reads only
     * this field, not whether the thread is still alive.
     */
    private var logWriterThread: Thread? = null

    // Copies logcat output into the log file until the thread is interrupted.
    class LogcatReader(
        private val log: Logger2,
        encryption: EncryptionSupport,
        private val logFile: File?,
        keyFile: File?
    ) : Runnable {
        /**
         * Kept in a field so the finally block can destroy the child process at the end of each
         * pass.
         */
        private var logcatProcess: Process? = null

        override fun run() {
            log.debug(TAG, "LogWriterStarted>>>")
            var line: String? = null
            // The outer loop starts a fresh logcat each time the previous one's output ends, so
            // logging continues until interrupted; Thread.interrupted clears the flag as it reads
            // it.
            while (logFile != null && !Thread.interrupted()) {
                var reader: BufferedReader? = null
                var bufferedWriter: BufferedOutputStream? = null
                var fileWriter: FileOutputStream? = null
                try {
                    // The loop does not run at all when the log file is null.
                    if (!logFile!!.exists()) logFile.createNewFile()
                    logcatProcess = startLogcatProcess()
                    reader = BufferedReader(InputStreamReader(logcatProcess!!.inputStream))
                    // Append mode means restarted passes and later sessions with the same file
                    // name add to the file instead of overwriting it.
                    fileWriter = FileOutputStream(logFile.absolutePath, true)
                    bufferedWriter = BufferedOutputStream(fileWriter)
                    while (!Thread.currentThread().isInterrupted && reader.readLine().also { line = it } != null) {
                        bufferedWriter.write("$line\n".toByteArray())
                        // Flushing every line keeps the file current if the thread is stopped or
                        // the app dies mid-session.
                        bufferedWriter.flush()
                    }
                    // line is null after logcat's stream ends; the marker warns that the next
                    // pass's new logcat may repeat lines already written.
                    if (line == null) {
                        bufferedWriter.write(("*********<SNCR> LogBuffer Reading Error is happened. " +
                                "RecreatingFlow may write some duplicate logs*******\n").toByteArray()
                        )
                        bufferedWriter.flush()
                    }
                } catch (e: Exception) {
                    log.error(TAG, "Exception at $TAG:", e)
                } finally {
                    // Runs on every pass, including after exceptions, so each logcat child is
                    // destroyed before the next one starts.
                    reader?.closeQuietly()
                    bufferedWriter?.closeQuietly()
                    fileWriter?.closeQuietly()
                    logcatProcess?.destroy()
                    logcatProcess = null
                }
            }
            log.debug(TAG, "LogWriterStopped<<<")
        }

        companion object {
            private fun startLogcatProcess() =
                ProcessBuilder().command("logcat", "-v", "threadtime").start()

            private fun Closeable?.closeQuietly() {
                this?.let { try { it.close() } catch (_: Exception) {} }
            }
        }
    }

    /**
     * Runs after the reader has been interrupted: first lets the session call its listener, then
     * restores file logging and, when restart is true, ends the session.
     */
    private class ResetTask(
        private val writer: LogWriter,
        private val sessionId: String,
        private val restart: Boolean
    ) : Runnable {
        override fun run() {
            // Must come before resetSession, because onLoggingStopped only calls the listener
            // while the session is still active and stopSession clears the callback.
            writer.notifyLoggingStopped(sessionId)
            writer.resetSessionFromTask(restart)
        }
    }

    // Restores the file-logging state saved when the session started.
    private fun resetSession(isStopSession: Boolean) {
        // The saved value is read before stopSession, which resets it to false.
        log.setFileLoggingEnabled(loggingSession.isLoggingActive)
        if (isStopSession) {
            loggingSession.stopSession()
        }
        // Clearing the thread is what makes isRunning false and lets a later startLogging proceed.
        logWriterThread = null
    }

    private fun notifyLoggingStopped(loggingSessionId: String) =
        loggingSession.onLoggingStopped(loggingSessionId)

    private fun resetSessionFromTask(stopSession: Boolean) =
        resetSession(stopSession)

    private fun stopLoggingThread(loggingSessionId: String, restart: Boolean) {
        // Only the stored current session with a non-default file name can be stopped; otherwise
        // nothing is interrupted or reset.
        if (!loggingSession.isSessionActive(loggingSessionId)) {
            log.debug(TAG, "stopLogging(%s) failed due to not in progress", loggingSessionId)
            return
        }
        log.debug(TAG, "stopLogging(%s) called", loggingSessionId)
        if (isRunning) {
            try {
                logWriterThread?.interrupt()
                log.debug(TAG, "LogWriterThread is interrupted")
                // Waits at most THREAD_JOIN_TIMEOUT_MS; the reset below goes ahead even if the
                // reader has not finished.
                logWriterThread?.join(THREAD_JOIN_TIMEOUT_MS)
            } catch (_: InterruptedException) {
                // join clears the interrupt status when it throws, so it is set again on the
                // calling thread.
                threadUtils.currentThread().interrupt()
            } catch (e: Exception) {
                log.error(TAG, "Exception at:", e)
            }
        }
        // The listener call and reset run on a new thread, so restartLogging is invoked off the
        // caller's thread.
        threadUtils.createNewThread(ResetTask(this, loggingSessionId, restart)).start()
    }

    fun forceReset(logFilename: String, callback: LoggingListener?) {
        // Acts only when preferences still name the client session but this instance's file name
        // is the default, so isSessionActive is false, and no reader thread runs.
        if (!isRunning &&
            loggingSession.isCurrentSession(LoggingSession.CLIENT_LOGGING_SESSION_ID) &&
            !loggingSession.isSessionActive(LoggingSession.CLIENT_LOGGING_SESSION_ID)
        ) {
            log.debug(TAG, "forceReset(%s) called", LoggingSession.CLIENT_LOGGING_SESSION_ID)
            // Re-opening with expiry 0 sets no alarm but loads the name and callback, so the
            // listener below is notified and stopSession then cancels the alarm and clears the
            // stored keys; with an empty logFilename the name stays default and no listener is
            // called.
            loggingSession.startSession(logFilename, 0, callback)
            notifyLoggingStopped(LoggingSession.CLIENT_LOGGING_SESSION_ID)
            resetSession(true)
        }
    }

    fun getLogTextFile(): File? =
        if (loggingSession.isSessionActive(LoggingSession.CLIENT_LOGGING_SESSION_ID)) {
            logFileManager.getTextFile(loggingSession.getLogFileName())
        } else {
            log.debug(TAG, "%s is not exists", LoggingSession.CLIENT_LOGGING_SESSION_ID)
            null
        }

    /**
     * The key file uses the same session check as the text file; when no client session is active
     * both are null and the reader's loop never runs.
     */
    fun createLogcatReader() = LogcatReader(
        log,
        encryption,
        getLogTextFile(),
        if (loggingSession.isSessionActive(LoggingSession.CLIENT_LOGGING_SESSION_ID))
            logFileManager.getKeyFile(loggingSession.getLogFileName())
        else {
            log.debug(TAG, "%s is not exists", LoggingSession.CLIENT_LOGGING_SESSION_ID)
            null
        }
    )

    fun getLogZipFile(): File? =
        if (loggingSession.isSessionActive(LoggingSession.CLIENT_LOGGING_SESSION_ID)) {
            logFileManager.getLogZipFile(loggingSession.getLogFileName())
        } else {
            log.debug(TAG, "%s is not exists", LoggingSession.CLIENT_LOGGING_SESSION_ID)
            null
        }

    val diagnosticExpiry: Long get() = loggingSession.diagnosticExpiryTime

    val isRunning: Boolean get() = logWriterThread != null

    val isLogToFileEnabled: Boolean
        get() {
            // A clear FLAG_DEBUGGABLE bit makes the default true, so non-debuggable builds log to
            // file unless the log.to.file property says otherwise, while debuggable builds default
            // to false.
            val isInsecure = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0
            return config.getBoolean("log.to.file", isInsecure)
        }

    val isSessionActive: Boolean
        get() = loggingSession.isCurrentSession(LoggingSession.CLIENT_LOGGING_SESSION_ID) &&
                (loggingSession.diagnosticExpiryTime > System.currentTimeMillis())

    fun reset(loggingSessionId: String) {
        // Unlike stopLogging, this accepts any session id, and the reset task it creates ends the
        // session afterwards.
        if (!loggingSession.isSessionActive(loggingSessionId)) return
        log.debug(TAG, "reset(%s) called", loggingSessionId)
        stopLoggingThread(loggingSessionId, true)
    }

    fun startLogging(logFileName: String, expiryTime: Long, callback: LoggingListener?): Boolean {
        // A thread left from an earlier session blocks a new start until its reset task has
        // cleared the field.
        if (isRunning) {
            log.debug(TAG, "LogWriter is busy right now. Please try after some time")
            return false
        }
        return try {
            // startSession does nothing when the client session is already active, so an earlier
            // file name, expiry and callback stay in place.
            loggingSession.startSession(logFileName, expiryTime, callback)
            log.setFileLoggingEnabled(true)
            logWriterThread = threadUtils.createNewThread(createLogcatReader()).also { it.start() }
            log.debug(TAG, "startLogging (at CurrentTime:%d)", System.currentTimeMillis())
            true
        } catch (e: Exception) {
            // Ends the session, restores file logging and clears the thread so a later
            // startLogging can try again.
            resetSession(true)
            log.error(TAG, "startLogging(%s) is failed with Exception at:", e, LoggingSession.CLIENT_LOGGING_SESSION_ID)
            false
        }
    }

    /**
     * Passes restart false, so the reader stops and file logging is restored but the session and
     * its expiry alarm remain.
     */
    fun stopLogging() = stopLoggingThread(LoggingSession.CLIENT_LOGGING_SESSION_ID, false)

    fun deleteLogFiles(logFileName: String) = logFileManager.deleteLogFiles(logFileName)

    companion object {
        private const val TAG = "LogWriter"
        private const val THREAD_JOIN_TIMEOUT_MS = 1_000L
    }
}
