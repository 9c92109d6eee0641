package com.minonia.android.notification.channel;

import android.app.NotificationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the app's notification channels, keyed by the notification id each one carries, and
 * registers them with the platform notification manager.
 */
public final class ChannelRegistry {

    @NonNull
    private final NotificationManager notificationManager;

    private final Map<Integer, RegisteredChannel> channels = new LinkedHashMap<>();

    public ChannelRegistry(@NonNull final NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    /**
     * Notifications are enabled unless the user switched off all of the app's notifications.
     */
    public boolean isEnabled() {
        return notificationManager.areNotificationsEnabled();
    }

    /**
     * Creates the channel on the platform and keeps it under the notification id its channel id
     * ends with; a channel added again under the same id replaces the earlier one.
     */
    public synchronized void addChannel(@NonNull final NotificationChannelImpl config) {
        notificationManager.createNotificationChannel(config.getChannel());
        channels.put(config.getNotificationId(), new RegisteredChannel(config));
    }

    /**
     * Deletes the channel from the platform and forgets it.
     */
    public synchronized void removeChannel(final int id) {
        final RegisteredChannel channel = channels.remove(id);
        if (channel != null) {
            notificationManager.deleteNotificationChannel(channel.getId());
        }
    }

    @Nullable
    public synchronized NotificationChannel getChannel(final int id) {
        return channels.get(id);
    }

    @NonNull
    public synchronized List<NotificationChannel> getChannels() {
        return new ArrayList<NotificationChannel>(channels.values());
    }

    /**
     * A channel counts as blocked when all notifications are off, or when the user turned the
     * channel off; a channel that is not registered is not blocked.
     */
    public synchronized boolean isChannelBlocked(final int id) {
        final RegisteredChannel channel = channels.get(id);
        if (channel == null) {
            return false;
        }
        return !isEnabled() || channel.isDisabled();
    }

    /**
     * Deletes all registered channels from the platform and forgets them.
     */
    public synchronized void clearChannels() {
        for (final RegisteredChannel channel : channels.values()) {
            notificationManager.deleteNotificationChannel(channel.getId());
        }
        channels.clear();
    }

    /**
     * Creates all registered channels on the platform again, e.g. after they were deleted there
     * or their names changed; the platform keeps the user's settings of channels that still exist.
     */
    public synchronized void refreshChannels() {
        for (final RegisteredChannel channel : channels.values()) {
            notificationManager.createNotificationChannel(channel.config.getChannel());
        }
    }

    /**
     * Forgets the registered channels; the platform keeps them.
     */
    public synchronized void release() {
        channels.clear();
    }

    private final class RegisteredChannel implements NotificationChannel {

        @NonNull
        private final NotificationChannelImpl config;

        RegisteredChannel(@NonNull final NotificationChannelImpl config) {
            this.config = config;
        }

        /**
         * The channel as the platform holds it now, with the user's changes, else as it was built.
         */
        @NonNull
        private android.app.NotificationChannel current() {
            final android.app.NotificationChannel channel =
                    notificationManager.getNotificationChannel(config.getId());
            return channel != null ? channel : config.getChannel();
        }

        @Override
        public CharSequence getName() {
            return current().getName();
        }

        @Override
        public String getDescription() {
            return current().getDescription();
        }

        @Override
        public boolean isDisabled() {
            return current().getImportance() == NotificationManager.IMPORTANCE_NONE;
        }

        @Override
        public int getTopic() {
            return config.getNotificationId();
        }

        @Override
        public String getId() {
            return config.getId();
        }
    }
}
