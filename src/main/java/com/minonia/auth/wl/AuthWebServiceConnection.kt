/*
 * Custom Tabs service connection that forwards its lifecycle to AuthWebTabsController and logs
 * through the controller's logger. Connecting hands over the client, and disconnecting makes the
 * controller drop it.
 */
package com.minonia.auth.wl

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

class AuthWebServiceConnection internal constructor(
    private val controller: AuthWebTabsController,
) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(
        componentName: ComponentName,
        customTabsClient: CustomTabsClient
    ) {
        controller.log.debug(
            LOG_TAG,
            "onCustomTabsServiceConnected componentName=%s",
            componentName
        )
        // The controller stores the client for later sessions and passes the event on to its
        // activity.
        controller.onServiceConnected(componentName, customTabsClient)
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        controller.log.debug(LOG_TAG, "onServiceDisconnected componentName=%s", componentName)
        controller.onServiceDisconnected()
    }

    private companion object {
        private const val LOG_TAG = "com.minonia.auth.wl.b"
    }
}
