/*
 * Routes notification action ids to the matching CloudNotificationActions handler: two
 * storage-limit ids, twelve background-action ids and three source-scan ids, while every other id
 * is ignored.
 */
package com.minonia.android.notification.cloud;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.notification.NotificationActionService;

public final class CloudNotificationReceiver extends NotificationActionService {
    private final CloudNotificationActions actions;
    /**
     * Handed to the storage-limit handler as its fromBackground argument.
     */
    private final boolean autoOpen;

    public CloudNotificationReceiver(Context context, CloudNotificationActions actions, boolean autoOpen) {
        super(context);
        this.actions = actions;
        this.autoOpen = autoOpen;
    }

    @Override
    public final void onAction(int id, Intent intent) {
        CloudNotificationActions actions = this.actions;
        boolean startApp = this.autoOpen;
        // Context inherited from the NotificationActionService superclass, passed to the
        // background and source handlers.
        Context context = this.context;
        switch (id) {
            case 6563586:
            case 6563587:
                actions.handleStorageLimitNotification(id, intent, startApp);
                break;
            case 6566657:
            case 6566658:
            case 6566659:
            case 6566660:
            case 6566661:
            case 6566662:
            case 6566663:
            case 6566664:
            case 6566665:
            case 6566672:
            case 6566673:
            case 6566674:
                actions.handleBackgroundIntent(context, intent);
                break;
            case 6567168:
            case 6567169:
            case 6567170:
                actions.handleSourcesNotification(context, id, intent);
                break;
            default:
                break;
        }
    }
}
