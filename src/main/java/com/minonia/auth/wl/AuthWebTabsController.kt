/*
 * Binds to Chrome's Custom Tabs service through its own AuthWebServiceConnection, keeps the
 * connected client and forwards connection and navigation events to the activity. Callers bind
 * first and wait for onServiceConnected before calling newSession; before that, the intent is
 * built without a session and this callback receives no navigation events. onDestroy unbinds and
 * clears every reference, after which binding and forwarding become no-ops.
 */
package com.minonia.auth.wl

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import com.minonia.android.util.Logger2
import com.minonia.auth.wl.activities.AuthWebUiActivity

class AuthWebTabsController constructor(
    private var context: Context?,
    internal val log: Logger2,
    private var activity: AuthWebUiActivity?
) : CustomTabsCallback() {

    private var customTabsClient: CustomTabsClient? = null
    private var serviceConnection: AuthWebServiceConnection? = AuthWebServiceConnection(this)

    fun bindCustomTabsService() {
        log.debug(LOG_TAG, "bindCustomTabsService")
        // Binding targets the Chrome package only and does nothing once onDestroy has cleared the
        // context or connection.
        context?.also { context -> serviceConnection?.also { serviceConnection -> CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", serviceConnection) } }
    }

    fun newSession(): CustomTabsIntent {
        log.debug(LOG_TAG, "newSession")
        // The session is null before connection or after disconnect; the builder accepts a null
        // session.
        val session: CustomTabsSession? = customTabsClient?.newSession(this)
        val intent = CustomTabsIntent.Builder(session).apply {
            enableUrlBarHiding()
            setColorScheme(
                1
            )
        }
        return intent.build()
    }

    fun onServiceConnected(
        componentName: ComponentName,
        customTabsClient: CustomTabsClient?
    ) {
        this.customTabsClient = customTabsClient
        activity?.onCustomTabsServiceConnected(componentName, customTabsClient)
    }

    fun onServiceDisconnected() {
        // The activity reference is kept; only the client is dropped until the service connects
        // again.
        customTabsClient = null
    }

    fun onDestroy() {
        log.debug(LOG_TAG, "onDestroy")
        serviceConnection?.also { connection ->
            try {
                // unbindService throws IllegalArgumentException for a connection that was never
                // bound, so destroying without a successful bind is logged instead of crashing.
                context?.unbindService(connection)
            } catch (exception: IllegalArgumentException) {
                log.logException(LOG_TAG, "onDestroy unbindService exception", exception)
            }
        }
        context = null
        activity = null
        customTabsClient = null
        serviceConnection = null
    }

    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        log.debug(LOG_TAG, "onNavigationEvent")
        activity?.onNavigationEvent(navigationEvent, extras)
    }

    interface WebUiCallbacks {
        fun onCustomTabsServiceConnected(
            componentName: ComponentName,
            customTabsClient: CustomTabsClient?
        )

        fun onNavigationEvent(navigationEvent: Int, extras: Bundle?)
    }

    private companion object {
        private const val LOG_TAG = "com.minonia.auth.wl.b"
    }

}
