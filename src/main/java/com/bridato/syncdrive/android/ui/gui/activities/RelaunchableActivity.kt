/*
 * Detects whether the app process was restarted or crashed under this activity and, if so, closes
 * it and starts the app again. The session id is the application object's hash code.
 * onSaveInstanceState writes it, onCreate reads it back into lastAppSession, and
 * checkIfAppForceCloseOrCrashed compares it with the current one alongside the stored application
 * state. A restart runs from a Timer, and the shared relaunched flag stops further restarts until
 * an intent carrying RESET_RELAUNCHED clears it.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.ApplicationState
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

/**
 * Activities that must restart the app should inherit from this
 */
abstract class RelaunchableActivity : AppCompatActivity() {

    @Inject lateinit var mApiConfigManager: AppConfig

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var log: Logger2

    var lastAppSession = 0
    var exited = false
    /**
     * Intent from onNewIntent, preferred over the launcher intent when relaunching.
     */
    var intentForRelaunch: Intent? = null


    companion object {
        const val KEY_LAST_APP_SESSION = "LAST_APP_SESSION"
        const val RESET_RELAUNCHED: String = "RESET_RELAUNCHED"
        /**
         * Companion-level, so one flag is shared by every instance in the process.
         */
        private var relaunched = false
        private const val LOG_TAG = "RelaunchableActivity"

        /**
         * Delay in milliseconds before the relaunch task runs
         */
        const val RELAUNCH_APP_TASK_DELAY: Long = 500
    }

    /**
     * Exits this activity and relaunches the app; run with a delay by scheduleRestart().
     */
    var relaunchAppTask: TimerTask = object : TimerTask() {
        // Runs on the Timer's background thread after the delay, and sets relaunched before
        // starting the app again.
        override fun run() {
            log.debug(LOG_TAG, "--- relaunchAppTask started")
            lastAppSession = currentAppSession
            notificationManager.cancelAll()
            log.debug(LOG_TAG, "relaunchAppTask, setExited true, !isFinishing(): " + !isFinishing())
            exited = true
            if (!isFinishing()) {
                finish()
            }
            relaunched = true
            relaunchApp()
        }
    }

    fun getLastAppSession(bundle: Bundle?): Int {
        var lastAppSession = currentAppSession
        log.debug(LOG_TAG, "getLastAppSession: session=" + lastAppSession + " : bundle=" + bundle)
        if (bundle != null) {
            log.debug(LOG_TAG, "getLastAppSession: hasKey=" + bundle.containsKey(KEY_LAST_APP_SESSION))
            // A missing key yields the bitwise complement of the current session, which never
            // equals it, so such a bundle counts as a new session: current 5 gives -6. A null
            // bundle, as on a fresh start, returns the current session.
            lastAppSession = bundle.getInt(KEY_LAST_APP_SESSION, lastAppSession.inv())
        }
        log.debug(LOG_TAG, "getLastAppSession: returning $lastAppSession")
        return lastAppSession
    }

    /**
     * By default only RUNNING counts; subclasses can widen this.
     */
    protected open fun isApplicationStateValidForActivity(state: ApplicationState?) =
            ApplicationState.RUNNING == state

    val currentAppSession: Int
        get() = application.hashCode()

    protected open fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    protected open fun checkIfAppForceCloseOrCrashed(): Boolean {
        val state = mApiConfigManager.applicationState
        val intent = intent
        val extras = intent.extras
        // RESET_RELAUNCHED in the extras clears the shared flag so this check may schedule a
        // relaunch again.
        if (extras != null && extras.getBoolean(RESET_RELAUNCHED, false)) {
            log.debug(LOG_TAG, "checkIfAppForceCloseOrCrashed, setting relaunched false")
            relaunched = false
        }
        val currentAppSession = currentAppSession
        val newAppSession = currentAppSession != lastAppSession
        log.debug(
            LOG_TAG,
            "checkIfAppForceCloseOrCrashed, current=$currentAppSession, last=$lastAppSession",
        )
        val isAppLaunchedFirst = isApplicationStateValidForActivity(state)
        val isLaunchPersisted = mApiConfigManager.isLaunchForCleanState
           log.debug(
            LOG_TAG,
            "checkIfAppForceCloseOrCrashed, appState:" + !isAppLaunchedFirst + ", newAppSession:" + newAppSession + ",launch persisted:" + !isLaunchPersisted,
        )
        // Valid only when the state passes the check above, the session is unchanged and
        // isLaunchForCleanState is true.
        val launchValid = if (isAppLaunchedFirst.not() || newAppSession || isLaunchPersisted.not()) {
            false
        } else {
            true
        }
        // Restart when the state is CRASHED, the session changed or isLaunchForCleanState is
        // false. RUNNING, same session and true give no restart and a valid launch, so nothing
        // happens. CRASHED with relaunched already true skips the restart, fails the RUNNING check
        // and only exits.
        val restartApp = !(ApplicationState.CRASHED != state && !newAppSession && isLaunchPersisted)
        if (restartApp && !relaunched) {
            scheduleRestart()
        } else if (!launchValid) {
            lastAppSession = currentAppSession
            notificationManager.cancelAll()
            log.debug(LOG_TAG, "checkIfAppForceCloseOrCrashed, setExited true, !isFinishing(): " + isFinishing())
            exited = true
            if (!isFinishing()) {
                finish()
            }
        }
        // Reports that a restart was needed even when the shared flag kept it from being
        // scheduled.
        return restartApp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        superOnCreateRelaunchableActivity(savedInstanceState)
        // Follows inject and super.onCreate, since getLastAppSession logs through the injected
        // log.
        lastAppSession = getLastAppSession(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        superOnNewIntentRelaunchableActivity(intent)
        log.debug(LOG_TAG, ">>> onNewIntent, saving deeplink info for possible relaunch")
        intentForRelaunch = intent
    }
    
    open fun relaunchApp() {
        // A saved deep-link intent wins and returns early; otherwise the package launcher intent
        // is used, and a null one is only logged.
        intentForRelaunch?.let {
            log.debug(LOG_TAG, "checkIfAppForceCloseOrCrashed, relaunch called with saved intent")
            startActivity(it)
            return
        }
        packageManager.getLaunchIntentForPackage(applicationContext.packageName)?.let {
            it.addCategory(Intent.CATEGORY_LAUNCHER)
            startActivity(it)
        } ?: log.warn(LOG_TAG, "Cannot relaunch, null intent")
    }

    /**
     * relaunchAppTask is one TimerTask object, which Java allows to be scheduled only once, so
     * this must run at most once per instance.
     */
    fun scheduleRestart() {
        log.debug(LOG_TAG, ">>> relaunchAppTask scheduled")
        val timer = Timer()
        timer.schedule(relaunchAppTask, RELAUNCH_APP_TASK_DELAY)
        // Runs after the relaunch task on the same timer thread and ends that thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
            }
        }, RELAUNCH_APP_TASK_DELAY)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        onSaveInstanceStateRelaunchableActivity(outState)
        val newState = currentAppSession
        log.debug(LOG_TAG, "onSaveInstanceState: session=$newState")
        // Stored under KEY_LAST_APP_SESSION so getLastAppSession can tell whether the application
        // object changed.
        outState.putInt(KEY_LAST_APP_SESSION, newState)
    }

    fun onSaveInstanceStateRelaunchableActivity(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    fun superOnCreateRelaunchableActivity(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    fun superOnNewIntentRelaunchableActivity(intent: Intent) {
        super.onNewIntent(intent)
    }
}
