package com.minonia.android.notification;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.minonia.android.analytics.capabilities.AnalyticsCapability;
import com.minonia.android.common.service.ForegroundInfo;
import com.minonia.android.common.service.ServiceType;
import com.minonia.android.notification.actionservice.NotificationActionService;
import com.minonia.android.notification.actionservice.NotificationActionServices;
import com.minonia.android.notification.buildservice.NotificationBuildServices;
import com.minonia.android.notification.buildservice.NotificationBuildService;
import com.minonia.android.notification.buildservice.NotificationBuilder;
import com.minonia.android.notification.channel.ChannelRegistry;
import com.minonia.android.notification.channel.NotificationChannel;
import com.minonia.android.notification.channel.NotificationChannelImpl;
import com.minonia.android.notification.channel.NotificationChannelInfo;
import com.minonia.android.notification.utils.NotificationServiceFactory;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NotificationManager is encapsulation class that provide support for notifications
 */
public final class NotificationManager {
    @NonNull
    private final Logger logger;

    @NonNull
    private final android.app.NotificationManager notificationManager;

    @NonNull
    private final NotificationServiceFactory utils;

    @NonNull
    private final ChannelRegistry channelRegistry;

    @NonNull
    private final NotificationBuildServices buildServices;

    @NonNull
    private final NotificationActionServices actionServices;

    @NonNull
    private final NotificationBuildService buildContext;

    @NonNull
    private final CapabilityRegistry serviceLocator;

    /** The item each notification id was last posted with, so {@link #update} can repost it. */
    private final Map<Integer, Object> postedItems = new HashMap<>();

    /** The tag each notification id was last posted under, so {@link #update} can repost it. */
    private final Map<Integer, String> postedTags = new HashMap<>();

    @Nullable
    AnalyticsCapability analyticsCapability;

    public enum NotifyStatus {
        SUCCESS,
        CHANNEL_BLOCKED,
        BUILD_ERROR
    }

    /**
     * Instantiates a new Notification manager.
     *
     * @param notificationBuildServices the notification build services
     * @param buildContext              the build context
     */
    public NotificationManager(@NonNull final Logger logger,
                               @NonNull final android.app.NotificationManager notificationManager,
                               @NonNull final NotificationServiceFactory utils,
                               @NonNull final NotificationBuildServices notificationBuildServices,
                               @NonNull final NotificationActionServices notificationActionServices,
                               @NonNull final NotificationBuildService buildContext,
                               @NonNull final CapabilityRegistry serviceLocator) {
        this.logger = logger;
        this.notificationManager = notificationManager;
        this.utils = utils;
        channelRegistry = utils.createTransportNotifier(notificationManager);
        buildServices = notificationBuildServices;
        actionServices = notificationActionServices;
        this.buildContext = buildContext;
        this.serviceLocator = serviceLocator;
    }

    @Nullable
    private Notification buildNotification(final int id, final Object... args) {
        // the upper bits of the id select the build service and its channel
        final int notificationId = id >> 16;
        final NotificationChannel nc = getChannel(notificationId);
        final String channelId = nc != null ? nc.getId() : null;
        final Integer key = notificationId;
        if (buildServices.containsKey(key) && channelId != null) {
            final NotificationBuildService builder = buildServices.getService(notificationId);
            final NotificationBuilder request = utils.createBuildService();
            request.setChannelId(channelId);
            return builder.buildNotification(request, id, args).build();
        } else {
            logger.d("com.minonia.android.notification.NotificationManager",
                    "NotificationService or NotificationChannel does not exist for %d", id);
        }
        return null;
    }

    /**
     * It's convenience method to get a notify action id from the intent object that came in argument
     *
     * @param intent the intent object that should contain notify action id
     * @return the notify action id that came in extra param of intent
     */
    public static int getNotifyActionId(@Nullable final Intent intent) {
        int result = 0;
        if (intent != null) {
            final BaseBundle extras = intent.getExtras();
            if (extras != null) {
                result = extras.getInt("extra_notification_notify_action_id", 0);
            }
        }
        return result;
    }

    /**
     * Registers the default channel, under which {@link #createService} posts when a service's
     * own notification cannot be built, and creates the registered channels on the platform.
     */
    public void initialize() {
        addChannel(1, buildContext, null);
        channelRegistry.refreshChannels();
    }

    /**
     * It returns isEnabled flag. Reflect state of notifications
     *
     * @return true if notifications enabled, false otherwise
     */
    public boolean isEnabled() {
        return channelRegistry.isEnabled();
    }

    /**
     * Use this method to build a foreground service instance.
     *
     * @param id          object that correspond to notification id to build Service
     * @param serviceType is serviceType instance
     * @param args        arguments values for generating notification
     * @return a {@link ForegroundInfo} instance.
     */
    @NonNull
    public ForegroundInfo createService(final int id,
                                                 @NonNull final ServiceType serviceType,
                                                 final Object... args) {
        // bits 8 to 15 of the id hold the system notification id
        final int serviceId = id >> 8 & 0xff;
        Notification notification = buildNotification(id, args);
        if (notification == null) {
            logger.d("com.minonia.android.notification.NotificationManager",
                    "Notification is null for %d and providing the default notification", id);
            addChannel(1, buildContext, null);
            notification = buildNotification(0x010100, args);
        }
        return new ForegroundInfo(serviceId, notification, serviceType);
    }

    /**
     * Cancel the notification with the id that come in argument
     *
     * @param id object that correspond to notification id to cancel Service
     */
    public void cancel(final int id) {
        final int notificationId = id >> 8 & 0xff;
        notificationManager.cancel(notificationId);
    }

    /**
     * Same as {@link #cancel(int)}.
     */
    public void cancelNotification(final int id) {
        cancel(id);
    }

    /**
     * Cancel the notification with the tag that come in argument
     *
     * @param tag object that correspond to notification tag to cancel Service
     */
    public void cancelByTag(@NonNull final String tag) {
        notificationManager.cancel(tag, 23);
    }

    /**
     * Cancel all possible notifications
     */
    public void cancelAll() {
        notificationManager.cancelAll();
    }

    /**
     * Clear all notification channels
     *
     * @param id not used
     */
    public void clearChannels(final int id) {
        channelRegistry.clearChannels();
    }

    /**
     * Refresh notification channels
     *
     * @param id not used
     */
    public void refreshChannels(final int id) {
        channelRegistry.refreshChannels();
    }

    /**
     * Get notification channel by id
     *
     * @param id integer type id for the channel
     * @return NotificationChannel object or null if not exists
     */
    @Nullable
    public NotificationChannel getChannel(final int id) {
        return channelRegistry.getChannel(id);
    }

    /**
     * Retrieves notification channels
     *
     * @return list of notification channels registered
     */
    @NonNull
    public List<NotificationChannel> getChannels() {
        return channelRegistry.getChannels();
    }

    /**
     * The registered channels as channel infos (id and blocked state).
     */
    @NonNull
    public List<NotificationChannelInfo> getNotificationChannels() {
        final List<NotificationChannelInfo> infos = new ArrayList<>();
        for (NotificationChannel channel : getChannels()) {
            // The info wraps a platform channel with the same id, blocked when the channel is
            // switched off.
            NotificationChannelImpl info = new NotificationChannelImpl(channel.getName(), channel.getId(),
                    channel.isDisabled() ? android.app.NotificationManager.IMPORTANCE_NONE
                            : android.app.NotificationManager.IMPORTANCE_DEFAULT);
            info.setDescription(channel.getDescription());
            infos.add(info);
        }
        return infos;
    }

    /**
     * Check if some notification channels is blocked by user
     *
     * @param id and integer type id for channel to check
     * @return true if block, false if not block
     */
    public boolean isChannelBlocked(final int id) {
        return channelRegistry.isChannelBlocked(id);
    }

    /**
     * Use this method to build notification.
     *
     * @param id           object that correspond to notification tag to build Notification
     * @param args         arguments values for generating notification
     * @return notification status {@link NotifyStatus}
     */
    @NonNull
    public NotifyStatus postNotification(final int id, final Object... args) {
        return post(null, id, args);
    }

    /** Posts the notification for id, built from args, under tag when one is given. */
    private NotifyStatus post(@Nullable final String tag, final int id, final Object... args) {
        NotifyStatus status;

        final Notification notification = buildNotification(id, args);
        if (notification == null) {
            logger.e("com.minonia.android.notification.NotificationManager", "Notification is not defined");
            status = NotifyStatus.BUILD_ERROR;
        } else if (isChannelBlocked(id >> 16)) {
            logger.e("com.minonia.android.notification.NotificationManager", "NotificationChannel is blocked for %d", id);
            status = NotifyStatus.CHANNEL_BLOCKED;
        } else {
            attachAnalytics(notification);
            if (tag != null) {
                notificationManager.notify(tag, id >> 8 & 0xff, notification);
            } else {
                notificationManager.notify(id >> 8 & 0xff, notification);
            }
            status = NotifyStatus.SUCCESS;
        }

        return status;
    }

    /**
     * Posts the notification as {@link #postNotification(int, Object...)} does, for callers that
     * do not read its status.
     */
    public void showNotification(final int id, final Object... args) {
        postNotification(id, args);
    }

    /**
     * Shows the notification for id, built from args, as {@link #postNotification(int, Object...)} does.
     */
    public void show(final int id, final Object... args) {
        postNotification(id, args);
    }

    /**
     * Posts the notification as {@link #postNotification(int, Object...)} does, with the args
     * given as one array.
     */
    @NonNull
    public NotifyStatus notifyWithArgs(final int id, final Object[] args) {
        return postNotification(id, args);
    }

    /**
     * Posts a notification built from text, title and the item it shows (under tag when one is
     * given) and returns its status with the app notification id it was posted under.
     */
    @NonNull
    public NotifyResult notifyWithItem(@Nullable final String tag, final int id, final String body,
                                       final String title, final Object item) {
        final NotifyStatus status = post(tag, id, body, title, item);
        if (status == NotifyStatus.SUCCESS) {
            postedItems.put(id, item);
            postedTags.put(id, tag);
        }
        return new NotifyResult(status, status == NotifyStatus.SUCCESS ? id >> 8 & 0xff : null);
    }

    /**
     * Reposts a notification shown by {@link #notifyWithItem} under the same id, now with the
     * image attached.
     */
    public void update(final int id, final String body, final String title, final Bitmap image) {
        post(postedTags.get(id), id, body, title, postedItems.get(id), image);
    }

    /**
     * Post notification with tag
     */
    public final void postNotificationWithTag(@NonNull final String tag,
                                              final Object... args) {
        final Notification notification = buildNotification(6559523, args);
        if (notification == null) {
            logger.d("com.minonia.android.notification.NotificationManager", "Notification is not defined");
        } else {
            if (isChannelBlocked(100)) {
                logger.d("com.minonia.android.notification.NotificationManager", "NotificationChannel is blocked for %d", 6559523);
            } else {
                attachAnalytics(notification);
                notificationManager.notify(tag, 23, notification);
            }
        }
    }

    /**
     * Register a notification service. NOTE: use this method to register customized notification
     * service from consumer
     *
     * @param id                key of the notification service to register
     * @param builder           is notification builder instance
     * @param defaultAction     is default action instance
     */
    public void addChannel(final int id,
                                @NonNull final NotificationBuildService builder,
                                @Nullable final NotificationActionService defaultAction) {
        final Integer key = id;
        if (buildServices.containsKey(key)) {
            return;
        }
        buildServices.register(id, builder);
        actionServices.register(id, defaultAction);
        NotificationChannelImpl config = null;
        if (buildServices.containsKey(id)) {
            final NotificationBuildService service = buildServices.getService(id);
            config = service.buildChannel(utils.createSectionTitleBuilder(id));
        }
        if (config != null) {
            channelRegistry.addChannel(config);
        }
    }

    @VisibleForTesting
    void attachAnalytics(@NonNull final Notification notification) {
        analyticsCapability =
                serviceLocator.getCapability(AnalyticsCapability.class);
        if (analyticsCapability != null) {
            final Object capabilities = notification.extras.get("AnalyticsNotificationCapabilityMap");
            if (capabilities != null) {
                analyticsCapability.getClass();
                ((Map)capabilities).toString();
                throw null;
            }
        }
    }

    /**
     * Release all resources
     */
    public void release() {
        cancelAll();
        channelRegistry.release();
        buildServices.unRegisterAll();
        actionServices.unRegisterAll();
    }

    /**
     * Unregister a notification service
     *
     * @param id key of the notification service to unregister
     */
    public void removeChannel(final int id) {
        final Integer key = id;
        if (!buildServices.containsKey(key)) {
            return;
        }
        buildServices.unRegister(id);
        actionServices.unRegister(id);
        channelRegistry.removeChannel(id);
    }
}
