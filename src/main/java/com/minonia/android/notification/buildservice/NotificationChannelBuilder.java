/*
 * Collects channel settings and turns them into a NotificationChannelImpl. The channel id comes
 * from a string resource formatted with the section title. build applies the name, importance,
 * description, sound and badge, and always turns off lights, vibration and Do Not Disturb bypass.
 * It also always makes the channel visible on the lock screen. Setters must be called before
 * build, and each build creates a new channel object.
 */
package com.minonia.android.notification.buildservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.Uri;
import android.provider.Settings;

import com.att.personalcloud.R;
import com.minonia.android.features.sectiontitle.SectionTitleHelper;
import com.minonia.android.notification.channel.NotificationChannelImpl;

/**
 * Condenses the notification channel building steps
 */
public final class NotificationChannelBuilder {

    /**
     * Used unless setChannelName is called.
     */
    private String channelName = "DefaultNotificationChannel";

    /**
     * Stays null unless set, and null is passed to the channel as is.
     */
    private String description;

    private final String channelId;

    /**
     * Default importance is low, unless setImportance changes it.
     */
    private int importance = NotificationManager.IMPORTANCE_LOW;

    /**
     * The default sound is the system notification sound with the default audio attributes;
     * clearSound nulls both.
     */
    private Uri channelSoundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
    private AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;

    private final SectionTitleHelper sectionTitleHelper;
    private boolean showBadge = true;

    public NotificationChannelBuilder(int sectionTitle, SectionTitleHelper sectionTitleHelper, Resources resources) {
        this.sectionTitleHelper = sectionTitleHelper;
        // Each section title yields its own id from the prefix format string.
        channelId = resources.getString(R.string.notification_channel_prefix, sectionTitle);
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setImportance(int importance) {
        this.importance = importance;
    }

    public final void enableShowBadge() {
        showBadge = true;
    }

    /**
     * Both values become null, so build gives the channel no sound.
     */
    public final void clearSound() {
        channelSoundUri = null;
        audioAttributes = null;
    }

    /**
     * The lights, vibration, DND and lock-screen settings are fixed here and do not depend on any
     * setter.
     */
    public final NotificationChannelImpl build() {
        NotificationChannelImpl notificationChannel = new NotificationChannelImpl(channelName, channelId, importance);
        notificationChannel.setDescription(description);
        notificationChannel.disableLights();
        notificationChannel.clearLightColor();
        notificationChannel.disableVibration();
        notificationChannel.clearVibrationPattern();
        notificationChannel.disableBypassDnd();
        notificationChannel.setSound(channelSoundUri, audioAttributes);
        notificationChannel.setShowBadge(showBadge);
        notificationChannel.setPublicLockscreenVisibility();
        return notificationChannel;
    }

}
