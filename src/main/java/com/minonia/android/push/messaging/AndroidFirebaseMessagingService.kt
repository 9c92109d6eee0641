/*
 * Receives Firebase Cloud Messaging callbacks and forwards each incoming message and each
 * refreshed token to an injected FirebaseMessagingDispatcher. Both callbacks first run injectApp,
 * which fills the lateinit fields. If injection fails, the service stops itself and the event is
 * dropped, so neither field may be read before injectApp has returned true.
 */
package com.minonia.android.push.messaging

import android.annotation.SuppressLint
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2
import javax.inject.Inject

class AndroidFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var log: Logger2
    @Inject
    lateinit var firebaseMessagingUtils: FirebaseMessagingDispatcher

    /**
     * Returns true once injection succeeds. On false, stopForeground and stopSelf have already
     * been called, and the caller must return without touching the injected fields.
     */
    @SuppressLint("LongLogTag", "AndroidUtilLog")
    fun injectApp(): Boolean {
        val app = applicationContext
        // Injection needs the application to implement dagger.android.HasAndroidInjector; any other application
        // context cannot supply the injected fields.
        if (app !is dagger.android.HasAndroidInjector) {
            stopForeground(true)
            stopSelf()
            return false
        } else {
            try {
                ManageStorageUtils.injectService(this)
            } catch (e: Exception) {
                // The platform Log is used here because the injected logger is lateinit and would
                // throw if read after a failed injection.
                Log.e(logTag, "Exception in injectApp", e)
                stopForeground(true)
                stopSelf()
                return false
            }
        }
        return true
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (!injectApp()) {
            return
        }
        log.b(logTag, "onMessageReceived() called")
        firebaseMessagingUtils.dispatchMessage(remoteMessage)
    }

    override fun onNewToken(newToken: String) {
        if (!injectApp()) {
            return
        }
        log.b(logTag, "RefreshedToken: %s", newToken)
        firebaseMessagingUtils.dispatchToken(newToken)
    }

    companion object {
        /**
         * simpleName is nullable in Kotlin, so logTag is a String? and is passed to the log calls
         * as such.
         */
        private val logTag = AndroidFirebaseMessagingService::class.simpleName
    }
}
