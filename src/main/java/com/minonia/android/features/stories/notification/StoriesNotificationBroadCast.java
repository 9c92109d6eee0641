/*
 * Broadcast receiver that injects its dependencies and then routes by intent action. The
 * enhanced-stories action starts the enhanced check; any other action, including none, starts the
 * regular stories check on the injected handler.
 */
package com.minonia.android.features.stories.notification;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger2;

public class StoriesNotificationBroadCast extends InjectedBroadcastReceiver {

    StoriesNotificationHandler handler;
    Logger2 logger;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // When injection fails, handler and logger stay unset, so nothing below may run.
        if (!inject(context)) {
            return;
        }
        logger.debug("StoriesNotificationBroadCast", "in onReceive, intent action is %s", intent.getAction());
        if ("intent.action.TAG_ENHANCED_STORIES".equals(intent.getAction())) {
            handler.showEnhancedStories();
        } else {
            handler.showStories();
        }
    }
}
