/*
 * Builds the intents and notification views used by cloud notifications. Activity and status
 * intents carry an analytics flag and the app signature from the certificate provider. The music
 * notification's RemoteViews wires each button to a PendingIntent aimed at MusicService through
 * createPendingIntent. Quota and warning intents are delegated to the feature gate and the warning
 * dialog factory.
 */
package com.minonia.android.notification.cloud;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.music.MusicPlayerListener;
import com.minonia.android.features.music.MusicService;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.graphics.BitmapUtils;
import com.minonia.mockable.android.os.BundleWrapper;

public final class NotificationIntentFactory {
    private final FeatureGate features;
    private final BitmapUtils graphics;
    private final WarningDialogFactory intentFactory;
    /**
     * Queried on every intent build, so each intent carries the signature returned at that call.
     */
    private final javax.inject.Provider<PackageSignatureProvider> certProvider;
    protected final Context context;
    protected final IntentFactory contextWrapper;
    protected final Logger2 utils;
    protected final BundleWrapper systemInfo;

    public NotificationIntentFactory(Context context, IntentFactory contextWrapper, BundleWrapper systemInfo, Logger2 utils, javax.inject.Provider<PackageSignatureProvider> certProvider, WarningDialogFactory intentFactory, BitmapUtils bitmapUtils, FeatureGate featureGate) {
        this.intentFactory = intentFactory;
        this.certProvider = certProvider;
        this.utils = utils;
        this.context = context;
        this.contextWrapper = contextWrapper;
        this.systemInfo = systemInfo;
        this.graphics = bitmapUtils;
        this.features = featureGate;
    }

    /**
     * Explicit intent for the given activity class, marked as coming from a notification.
     */
    final Intent createIntent(Class<?> activity) {
        this.contextWrapper.getClass();
        Intent intent = new Intent(this.context, activity);
        intent.putExtra("analytics_from_notification", true);
        intent.putExtra("cert_bytes", this.certProvider.get().getAppSignature());
        return intent;
    }

    /**
     * Builds an intent whose action is the package name plus a suffix chosen by id. Example: id
     * 6559569 gives is_restore true and an action ending in .RESTORE_CANCELLATION; id 6558753
     * gives is_restore false and .UPLOAD_STATUS.
     */
    final Intent createActionIntent(int id) {
        boolean isRestore = true;
        if (!(6559524 == id || 6559569 == id)) {
            isRestore = false;
        }
        // Ids outside the listed sets keep the empty suffix, so the action is the bare package
        // name.
        String suffix = "";
        if (6559524 != id && 6559553 != id) {
            if (6559569 == id) {
                suffix = ".RESTORE_CANCELLATION";
            } else if (6558724 == id || 6558753 == id || 6558725 == id) {
                suffix = ".UPLOAD_STATUS";
            }
        } else {
            suffix = ".DOWNLOAD_STATUS";
        }
        Context context = this.context;
        String packageName = context.getPackageName();
        Intent statusIntent = this.contextWrapper.createAppIntent(packageName + suffix);
        // setPackage limits resolution to this app's own components.
        statusIntent.setPackage(context.getPackageName());
        statusIntent.putExtra("analytics_from_notification", true);
        statusIntent.putExtra("cert_bytes", this.certProvider.get().getAppSignature());
        statusIntent.putExtra("is_restore", isRestore);
        // Reuses an existing status screen instead of stacking a new one.
        statusIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return statusIntent;
    }

    /**
     * Wraps the action name in an intent aimed explicitly at MusicService, then has the provider
     * wrap it with the given id, the value 2 and the flags.
     */
    final PendingIntent createPendingIntent(CloudNotificationProvider provider, int id, String name, int flags) {
        IntentFactory contextWrapper = this.contextWrapper;
        contextWrapper.getClass();
        return provider.createPendingIntent(id, 2, contextWrapper.createIntent(name, false).setClass(this.context, MusicService.class), flags);
    }

    /**
     * Builds the compact layout, or the big one when dedicated is true. Example: a Playing song
     * shows the pause icon wired to PAUSE under id 6564098, while a Paused song shows a paused
     * status line and the play icon wired to PLAY under 6564097.
     */
    final RemoteViews buildMusicNotification(CloudNotificationProvider provider, MusicPlayerListener.State state, boolean dedicated, SongDescriptionItem song, Bitmap artwork) {
        Context context = this.context;
        RemoteViews notificationLayout;
        if (dedicated) {
            notificationLayout = new RemoteViews(context.getPackageName(), R.layout.music_notification_big_content);
            // -16777216 is 0xFF000000, opaque black; the big layout's details line is the only
            // extra colored field.
            notificationLayout.setTextColor(R.id.details, -16777216);
        } else {
            notificationLayout = new RemoteViews(context.getPackageName(), R.layout.music_notification);
        }
        this.graphics.getClass();
        // The placeholder icon is set first and is replaced only when both a song and artwork are
        // given.
        notificationLayout.setImageViewBitmap(R.id.icon, BitmapUtils.loadBitmap(R.drawable.asset_placeholder_song, this.context));
        notificationLayout.setTextColor(R.id.album_title, -16777216);
        notificationLayout.setTextColor(R.id.artist_name, -16777216);
        RemoteViews res = notificationLayout;
        // With no song, title, artist and the play button keep their layout defaults, and the play
        // button gets no click action.
        if (song != null) {
            res.setTextViewText(R.id.album_title, song.getTitle());
            res.setTextViewText(R.id.artist_name, song.getAuthor());
            if (dedicated) {
                res.setTextViewText(R.id.details, song.getCollectionName());
            }
            if (MusicPlayerListener.State.Paused == state) {
                // The format argument is an empty string.
                res.setTextViewText(R.id.player_status, context.getString(R.string.playnow_notification_paused, ""));
            }
            if (artwork != null) {
                res.setImageViewBitmap(R.id.icon, artwork);
            }
            // Any state other than Playing or Preparing, including Paused, shows the play control.
            if (MusicPlayerListener.State.Playing == state || MusicPlayerListener.State.Preparing == state) {
                res.setImageViewResource(R.id.notification_play_button, R.drawable.asset_action_pause);
                res.setOnClickPendingIntent(R.id.notification_play_button, createPendingIntent(provider, 6564098, "com.bridato.syncdrive.android.ui.musicplayer.action.PAUSE", PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                res.setImageViewResource(R.id.notification_play_button, R.drawable.asset_music_playing);
                res.setOnClickPendingIntent(R.id.notification_play_button, createPendingIntent(provider, 6564097, "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY", PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }
        // Previous and next are wired whether or not a song is present.
        res.setOnClickPendingIntent(R.id.notification_prev_button, createPendingIntent(provider, 6564099, "com.bridato.syncdrive.android.ui.musicplayer.action.REWIND", PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        res.setOnClickPendingIntent(R.id.notification_next_button, createPendingIntent(provider, 6564100, "com.bridato.syncdrive.android.ui.musicplayer.action.SKIP", PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The dedicated close button uses FLAG_IMMUTABLE alone, so an existing pending intent keeps
        // its old extras instead of being updated.
        res.setOnClickPendingIntent(R.id.notification_close_button, createPendingIntent(provider, 6564101, "com.bridato.syncdrive.android.ui.musicplayer.action.STOP_FROM_NOTIFICATION", dedicated ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return res;
    }

    final Intent createQuotaIntent() {
        // Percentage fixed at 100, the one value at which handleStorageLimitNotification sets its
        // full flag.
        Intent contextIntent = this.features.createIntent(this.context);
        contextIntent.putExtra("storage_consumed_percentage", 100L);
        return contextIntent;
    }

    final Intent createErrorIntent(String actionIntentFrom) {
        // Passes the caller's origin string to the warning dialog factory unchanged.
        return this.intentFactory.getWarningIntent(this.context, actionIntentFrom);
    }
}
