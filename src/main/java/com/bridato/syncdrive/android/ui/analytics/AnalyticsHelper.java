package com.bridato.syncdrive.android.ui.analytics;

import android.app.NotificationManager;

import com.minonia.android.notification.channel.NotificationChannelInfo;

import java.util.ArrayList;

/**
 * Helpers for the ids that notifications and their analytics share; an instance keeps the
 * notification channels it registered with the platform notification manager.
 */
public final class AnalyticsHelper {

    private final NotificationManager notificationManager;

    private final ArrayList<NotificationChannelInfo> channels = new ArrayList<>();

    public AnalyticsHelper(final NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    /**
     * Notifications are enabled unless the user switched off all of the app's notifications.
     */
    public boolean isNotificationsEnabled() {
        return notificationManager.areNotificationsEnabled();
    }

    /**
     * Creates the channel on the platform and keeps it.
     */
    public synchronized void addChannel(final NotificationChannelInfo channel) {
        notificationManager.createNotificationChannel(channel.getChannel());
        channels.add(channel);
    }

    /**
     * Deletes all kept channels from the platform and forgets them.
     */
    public synchronized void clearChannels() {
        for (final NotificationChannelInfo channel : channels) {
            notificationManager.deleteNotificationChannel(channel.getId());
        }
        channels.clear();
    }

    /**
     * The kept channel whose notification id is the given one, or null when there is none.
     */
    public synchronized NotificationChannelInfo getChannel(final int id) {
        for (final NotificationChannelInfo channel : channels) {
            if (channel.getNotificationId() == id) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Deletes the channel with the given notification id from the platform and forgets it.
     */
    public synchronized void removeChannel(final int id) {
        final NotificationChannelInfo channel = getChannel(id);
        if (channel != null) {
            notificationManager.deleteNotificationChannel(channel.getId());
            channels.remove(channel);
        }
    }

    public synchronized ArrayList<NotificationChannelInfo> getChannels() {
        return new ArrayList<>(channels);
    }

    /**
     * Reads the notification id that a channel id ends with: channel ids are a fixed prefix
     * followed by the id's digits.
     *
     * @return the number formed by the trailing digits, or 0 when the channel id has none
     */
    public static int parseId(final String channelId) {
        if (channelId == null) {
            return 0;
        }
        int start = channelId.length();
        while (start > 0 && Character.isDigit(channelId.charAt(start - 1))) {
            start--;
        }
        if (start == channelId.length()) {
            return 0;
        }
        try {
            return Integer.parseInt(channelId.substring(start));
        } catch (NumberFormatException e) {
            // More digits than an int holds.
            return 0;
        }
    }
}
