/*
 * Broadcast receiver that resets the logging session named in the incoming intent. Its logger and
 * log writer are filled by member injection during inject(context), so onReceive must inject
 * before using either field.
 */
package com.minonia.android.applogs;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger2;

public class LoggingTimeOutReceiver extends InjectedBroadcastReceiver {

    private static final String TAG = "LoggingTimeOutReceiver";
    /**
     * Intent extra carrying the current logging session id
     */
    public static final String INTENT_EXTRA_CURRENT_SESSION_ID = "intent_extra_current_session_id";

    Logger2 logger;
    LogWriter loggingController;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // If injection fails, the fields stay unset and the broadcast is ignored.
        if (!inject(context)) {
            return;
        }
        logger.debug(TAG, "onReceive() called");
        // getStringExtra returns null when the extra is absent, and that null goes to reset
        // unchanged.
        final String currentSessionId = intent.getStringExtra(INTENT_EXTRA_CURRENT_SESSION_ID);
        loggingController.reset(currentSessionId);
    }
}
