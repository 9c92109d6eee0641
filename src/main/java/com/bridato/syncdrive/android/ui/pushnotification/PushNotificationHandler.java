/*
 * Listens for activity state restoration and passes each restored Bundle to a push analytics
 * handler, writing a debug line first. It keeps no state of its own beyond the logger and handler
 * given to the constructor, and does nothing else with the Bundle.
 */
package com.bridato.syncdrive.android.ui.pushnotification;

import android.os.Bundle;

import com.bridato.syncdrive.android.ui.analytics.push.RichPushNotificationHandler;
import com.minonia.android.analytics.api.ActivityStateListener;
import com.minonia.android.util.Logger2;

public final class PushNotificationHandler implements ActivityStateListener {
    private final Logger2 logger;
    private final RichPushNotificationHandler pushAnalyticsReporter;

    public PushNotificationHandler(Logger2 logger2, RichPushNotificationHandler richPushNotificationHandler) {
        this.logger = logger2;
        this.pushAnalyticsReporter = richPushNotificationHandler;
    }

    @Override // com.minonia.android.analytics.api.ActivityStateListener
    public final void onRestoreState(Bundle bundle) {
        // Uses the tag "a" with an empty argument array, so the message is logged verbatim before
        // the hand-off.
        this.logger.debug("a", "onPushMessageReceived", new Object[0]);
        this.pushAnalyticsReporter.handle(bundle);
    }
}
