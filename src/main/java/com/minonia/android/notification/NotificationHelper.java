package com.minonia.android.notification;

import android.app.Notification;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.ui.musicplayer.MusicPlayerListener;
import com.minonia.android.common.service.ServiceType;

/**
 * Builds, posts and cancels the music player's notifications through the notification manager.
 * Ids follow its convention: the upper bits pick the build service and channel, bits 8 to 15 hold
 * the system notification id.
 */
public class NotificationHelper {

    @NonNull
    private final NotificationManager notificationManager;

    @NonNull
    private final android.app.NotificationManager systemNotificationManager;

    public NotificationHelper(@NonNull final NotificationManager notificationManager,
                              @NonNull final android.app.NotificationManager systemNotificationManager) {
        this.notificationManager = notificationManager;
        this.systemNotificationManager = systemNotificationManager;
    }

    /**
     * Builds the playback notification for the song; the default notification stands in when the
     * id's build service or channel is absent.
     */
    @NonNull
    public Notification buildPlayNowNotification(final int id,
                                                 @Nullable final String text,
                                                 @NonNull final MusicPlayerListener.State playbackState,
                                                 @NonNull final SongDescriptionItem songDescriptionItem,
                                                 @Nullable final Bitmap albumArt) {
        return notificationManager.createService(id, ServiceType.MEDIA_PLAYBACK, text, playbackState,
                songDescriptionItem, albumArt).getNotification();
    }

    /**
     * Posts an already built notification under the id's system notification id.
     */
    public void show(final int id, @NonNull final Notification notification) {
        systemNotificationManager.notify(id >> 8 & 0xff, notification);
    }

    public void cancel(final int id) {
        notificationManager.cancel(id);
    }
}
