/*
 * Wraps an android NotificationChannel, either created from a name, id and importance or passed in
 * ready-made. It exposes a few narrow setters used by NotificationChannelBuilder. It reports a
 * channel as blocked only when its importance is NONE, and derives a notification id from the
 * channel id string through AnalyticsHelper.parseId.
 */
package com.minonia.android.notification.channel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;

import com.bridato.syncdrive.android.ui.analytics.AnalyticsHelper;

/**
 * Wrapper around NotificationChannel
 */
@SuppressWarnings("unused")
public final class NotificationChannelImpl implements NotificationChannelInfo {

    private final NotificationChannel channel;

    public NotificationChannelImpl(final CharSequence name, final String id,
                                   final int importance) {
        // The platform constructor takes the id first and the name second, the reverse of this
        // constructor's order.
        channel = new NotificationChannel(id, name, importance);
    }

    /**
     * Wraps an existing channel, for example one read back from the system, without changing it.
     */
    public NotificationChannelImpl(NotificationChannel channel) {
        this.channel = channel;
    }

    @Override
    public boolean isBlocked() {
        // Only IMPORTANCE_NONE counts as blocked; MIN and LOW are not blocked.
        return channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    @Override
    public int getNotificationId() {
        // The result depends entirely on AnalyticsHelper.parseId applied to the channel id string.
        return AnalyticsHelper.parseId(channel.getId());
    }

    @Override
    public NotificationChannel getChannel() {
        return channel;
    }

    public void disableLights() {
        channel.enableLights(false);
    }

    public void disableVibration() {
        channel.enableVibration(false);
    }

    public void disableBypassDnd() {
        channel.setBypassDnd(false);
    }

    public void setDescription(String description) {
        channel.setDescription(description);
    }

    @Override
    public String getId() {
        return channel.getId();
    }

    public void clearLightColor() {
        // Sets the light color to 0, alongside disableLights in NotificationChannelBuilder.build.
        channel.setLightColor(0);
    }

    public void setPublicLockscreenVisibility() {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public void setShowBadge(boolean show) {
        channel.setShowBadge(show);
    }

    public void setSound(Uri sound, AudioAttributes audioAttributes) {
        channel.setSound(sound, audioAttributes);
    }

    public void clearVibrationPattern() {
        // A null pattern removes any custom vibration pattern.
        channel.setVibrationPattern(null);
    }

}
