/*
 * Routes an incoming push data bundle to one outcome. The shared payload handler is fed the bundle
 * first. Its flags are then checked in a fixed order: silent, registered, read-only, priority,
 * otherwise default. The first flag that is true decides the outcome. The possible outcomes are a
 * forced app upgrade, a channel notification whose id depends on the feature title, a data-class
 * campaign notification for logged-in users, a rich push task built from the payload extras, or a
 * plain notification with the default id.
 */
package com.bridato.syncdrive.android.ui.analytics.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.analytics.api.PushNotificationHandler;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.net.NetWrapper;

/**
 * This class is responsible for handling the pushed notifications.
 */
public final class RichPushNotificationHandler {

    private final Logger2 logger;

    private final RichPushNotificationTask.Factory richPushTaskFactory;

    private final AppUpdateHandler appUtils;

    private final AtpAuthSession authInfo;

    private final PushNotificationHandler pushPayload;

    private final NotificationManager notificationManager;

    private final ActivityLauncher activityLauncher;

    private final Context context;

    public RichPushNotificationHandler(final Context context, final NotificationManager notificationManager, final AppUpdateHandler uiUtils, final Logger2 logger, final AtpAuthSession authInfo, final DeepLinkResolver deeplinks, final IntentFactory contentWrapper, final NetWrapper networkWrapper, final String clientId, final PushNotificationHandler payload, final ActivityLauncher activityLauncher, final RichPushNotificationTask.Factory taskFactory) {
        this.context = context;
        appUtils = uiUtils;
        this.logger = logger;
        this.notificationManager = notificationManager;
        this.authInfo = authInfo;
        pushPayload = payload;
        this.activityLauncher = activityLauncher;
        richPushTaskFactory = taskFactory;
    }

    /**
     * Performs push handling.
     *
     * @param data
     *            , Data payload.
     */
    public void handle(final Bundle data) {

        final PushNotificationHandler payload = pushPayload;
        // Every check below reads the payload object rather than the bundle, so it must receive
        // this message first.
        payload.onMessageReceived(data);

        final Logger2 logger = this.logger;
        final NotificationManager notificationManager = this.notificationManager;

        // Default id. The silent branch uses it when the feature matches no listed name, and the
        // priority and fallback branches pass the same value as a literal.
        int notificationId = 6563840;

        if (payload.isSilent()) {
            // Check channelId
            final String channelId = payload.getChannelId();
            // A silent push with a null or empty channel id does nothing.
            if (!TextUtils.isEmpty(channelId)) {
                final String feature = payload.getMessageTitle();
                logger.debug("b", "feature is: %s", feature);
                final AppUpdateHandler appUpdateHandler = appUtils;
                // A forceAppUpgrade title, in any letter case, goes to the update handler with the
                // raw bundle and shows no notification.
                if (feature != null && feature.equalsIgnoreCase("forceAppUpgrade")) {
                    appUpdateHandler.handleForceAppUpgrade(this.context, data);
                } else {
                    // Matching is case-insensitive, and the first match wins. For example,
                    // "Stories" gives 6759701, while null or an unknown title keeps 6563840.
                    // Because equalsIgnoreCase is called on the literals, a null feature is
                    // handled.
                    if ("flashbacks".equalsIgnoreCase(feature)) {
                        notificationId = 6628867;
                    } else if ("stories".equalsIgnoreCase(feature)) {
                        notificationId = 6759701;
                    } else if ("appAwareness".equalsIgnoreCase(feature)) {
                        notificationId = 7602432;
                    } else if ("criticalSystemAlerts".equalsIgnoreCase(feature)) {
                        notificationId = 7471360;
                    } else if ("systemAlerts".equalsIgnoreCase(feature)) {
                        notificationId = 7536896;
                    }
                    notificationManager.showNotification(notificationId, channelId, data);
                }
            }
        } else if (payload.isRegistered()) {
            // Check user loggedIn status
            if (!TextUtils.isEmpty(authInfo.getUserUid())) {
                final String campaignId = payload.getCampaignId();
                if (campaignId != null) {
                    final int triggerNotificationId;
                    // Only the nine enableDataClass names map to an id; for example,
                    // "enableDataClassMusic" gives 6566661. This String switch is case-sensitive,
                    // unlike the feature checks above. Any other name yields 0, which is skipped
                    // below.
                    switch (campaignId) {
                    case "enableDataClassAll":
                        triggerNotificationId = 6566657;
                        break;
                    case "enableDataClassPhotosAndVideos":
                        triggerNotificationId = 6566658;
                        break;
                    case "enableDataClassPhotos":
                        triggerNotificationId = 6566659;
                        break;
                    case "enableDataClassVideos":
                        triggerNotificationId = 6566660;
                        break;
                    case "enableDataClassMusic":
                        triggerNotificationId = 6566661;
                        break;
                    case "enableDataClassDocuments":
                        triggerNotificationId = 6566662;
                        break;
                    case "enableDataClassMessages":
                        triggerNotificationId = 6566663;
                        break;
                    case "enableDataClassCallHistory":
                        triggerNotificationId = 6566664;
                        break;
                    case "enableDataClassContacts":
                        triggerNotificationId = 6566665;
                        break;
                    default:
                        triggerNotificationId = 0;
                    }
                    if (triggerNotificationId != 0) {
                        notificationManager.showNotification(triggerNotificationId, payload.getChannelId(),
                                campaignId, payload.getActionMap());
                    }
                }
            } else {
                logger.debug("b", "The action %s requires a user to be logged in",
                        payload.getCampaignId());
            }
        } else if (payload.isReadOnly()) {
            // Writes the message body as "attachmentUrl" and the channel id as
            // "notificationMessage" into the bundle returned by getExtras. The task is then
            // created from that bundle.
            final Bundle bundle = payload.getExtras();
            bundle.putString("attachmentUrl", payload.getMessageBody());
            bundle.putString("notificationMessage", payload.getChannelId());
            final RichPushNotificationTask task = richPushTaskFactory.create(bundle);
            task.handleRichPushNotification();
        } else if (payload.isPriority()) {
            // Priority pushes use the payload's extras rather than the raw bundle. Nothing happens
            // if either the extras or the channel id is null.
            if (payload.getExtras() != null) {
                final Bundle pushData = payload.getExtras();
                // Get push message
                final String pushMessage = payload.getChannelId();
                if (pushMessage != null) {
                    notificationManager.showNotification(6563840, pushMessage, pushData);
                }
            }
        } else {
            // Get push message
            final String pushMessage = payload.getChannelId();
            if (pushMessage != null) {
                notificationManager.showNotification(6563840, pushMessage, data);
            }
        }
    }
}
