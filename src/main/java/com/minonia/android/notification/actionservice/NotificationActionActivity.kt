/*
 * Provides an activity with a transparent layout that handles notification action intents. It
 * injects its dependencies, optionally cancels the notification, passes the action to the service
 * chosen by its action id, and then finishes. The work runs on the default dispatcher inside a
 * lock held in the companion object, so actions from every instance run one at a time. The same
 * path serves onCreate and onNewIntent.
 */
package com.minonia.android.notification.actionservice

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.notification.NotificationManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationActionActivity() : AppCompatActivity() {

    @Inject
    lateinit var coroutineContextProvider: DispatcherProvider

    @Inject
    lateinit var notificationActionServices: NotificationActionServices

    @Inject
    lateinit var notificationManager: NotificationManager

    /**
     * A non-positive action id dispatches nothing and finishes at once. For example, id 0x00030005
     * selects service 3, and the full id 0x00030005 is passed to onAction.
     */
    private fun notificationAction(intent: Intent) {
        val appNotifyActionId = NotificationManager.getNotifyActionId(intent)
        if (appNotifyActionId > 0) {
            val scope = CoroutineScope(coroutineContextProvider.defaultDispatcher)
            scope.launch {
                // The lock lives in the companion object, so actions from separate activity
                // instances or repeated intents never run concurrently.
                synchronized(notificationActionLock) {
                    // Cancelling happens before dispatch and only when the intent asks for it.
                    if (intent.getBooleanExtra("extra_post_action_notification_cancel", false)) {
                        notificationManager.cancelNotification(appNotifyActionId)
                    }
                    // the upper 16 bits of the action id select the action service
                    notificationActionServices.getService(appNotifyActionId shr 16).onAction(appNotifyActionId, intent)
                    // Finishing inside the lock means the activity closes only after onAction
                    // returns.
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate is reached through a helper method, which is why the missing-super lint
        // check is suppressed.
        superOnCreate(savedInstanceState)
        setContentView(R.layout.notification_transparent_activity)
        // If injection fails, the activity finishes before notificationAction can read the
        // lateinit fields, which would throw while they are uninitialised.
        if (!injectApp(this)) {
            finish()
            return
        }
        notificationAction(intent)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        // An already-running instance that receives a new intent handles it through the same
        // action path.
        superOnNewIntent(intent)
        notificationAction(intent)
    }

    /**
     * Returns false when the application context is not a HasAndroidInjector, or when injection
     * throws.
     */
    fun injectApp(context: Context): Boolean {
        val result = isInjector(context)
        if (result) {
            try {
                ManageStorageUtils.injectActivity(this)
            } catch (e: Exception) {
                return false
            }
        }
        return result
    }

    fun isInjector(context: Context): Boolean {
        return context.applicationContext is dagger.android.HasAndroidInjector
    }

    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun superOnNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    companion object {
        private val notificationActionLock = Any()
    }
}
