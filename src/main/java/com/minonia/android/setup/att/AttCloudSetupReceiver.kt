/*
 * Logs each received broadcast and forwards it to the setup controller's launchIntent only when
 * checkPermission accepts its action.
 */
package com.minonia.android.setup.att

import android.content.Context
import android.content.Intent
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.common.injection.InjectedBroadcastReceiver
import com.minonia.android.util.Logger2
import javax.inject.Inject

class AttCloudSetupReceiver : InjectedBroadcastReceiver() {

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var attCloudSetup: AttSetupController

    override fun onReceive(context: Context, intent: Intent) {
        // Returns early when inject reports failure, before any injected field is used.
        if (!inject(context)) return
        log.debug("AttCloudSetupReceiver", "onReceive called with intent %s", intent)

        val action = intent.action
        // Intents without an action are ignored.
        if (action != null && attCloudSetup.checkPermission(action)) {
            attCloudSetup.launchIntent(intent)
        }
    }

}
