/*
 * Supplies the parts of a flashback notification for each request code by overriding the
 * upload-progress notification builder: channel, title, text, flags, extras and tap target. Code
 * 6628864 carries bitmaps and a tap target, 6628868 the in-progress text, and 6628867 is handed to
 * the notification intent factory. 6628866 tags the delete intent. The feature config provider is
 * read only when the tap intent is built.
 */
package com.minonia.android.features.flashbacks.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.minonia.android.notification.UploadProgressNotificationBuilder;
import com.minonia.android.notification.buildservice.NotificationBuilder;
import com.minonia.android.notification.buildservice.NotificationChannelBuilder;
import com.minonia.android.notification.channel.NotificationChannelImpl;
import com.minonia.android.notification.NotificationIntentFactory;
import com.minonia.mockable.android.app.AppWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;

public final class FlashbackNotificationBuilder extends UploadProgressNotificationBuilder {
  private final javax.inject.Provider<FeatureConfig> configurationProvider;
  private final NotificationIntentFactory notificationConfig;

  public FlashbackNotificationBuilder(
      Context context,
      IntentFactory intentsFactory,
      AppWrapper androidWrapper,
      NotificationIntentFactory notificationConfig,
      SdkVersion android,
      javax.inject.Provider<FeatureConfig> configuration) {
    super(context, intentsFactory, androidWrapper, android);
    this.notificationConfig = notificationConfig;
    this.configurationProvider = configuration;
  }

  @Override
  public final NotificationChannelImpl buildChannel(NotificationChannelBuilder builder) {
    builder.setChannelName(context.getString(R.string.channel_name_flashbacks));
    builder.setDescription(context.getString(R.string.channel_desc_flashbacks));
    builder.enableShowBadge();
    return builder.build();
  }

  @Override
  public final CharSequence getTitle(int intentRequestCode) {
    // Both 6628864 and 6628868 return null here, leaving those notifications without a title;
    // every other code falls back to the superclass title.
    if (intentRequestCode != 6628864 && intentRequestCode != 6628868) {
      return super.getTitle(intentRequestCode);
    }
    return null;
  }

  @Override
  public final CharSequence getTicker(int intentRequestCode) {
    // Uses the superclass title for every code, so 6628864 and 6628868 still get a ticker even
    // though getTitle returns null for them.
    return super.getTitle(intentRequestCode);
  }

  @Override
  public final int getExtraFlags(int intentRequestCode) {
    // Only 6628867 adds extra flags, the value 16; all other codes add none.
    if (intentRequestCode != 6628867) {
      return 0;
    }
    return 16;
  }

  @Override
  public final CharSequence getDefaultText(int intentRequestCode) {
    // 6628868 gets the generation-in-progress string, 6628864 the flashback alert message, and any
    // other code an empty string.
    if (intentRequestCode != 6628868) {
      if (intentRequestCode != 6628864) {
        return "";
      }
      return context.getText(R.string.fb_alert_notification_msg);
    }
    return context.getText(R.string.notification_context_flashbacks_generation_in_progress);
  }

  @Override
  public final void customizeNotification(
      NotificationBuilder builder, int intentRequestCode, CharSequence text, Object... extraInfo) {
    // Codes other than 6628864 and 6628867 leave the builder untouched; 6628867 expects a Bundle
    // at extraInfo[1] and hands everything to the notification intent factory.
    if (intentRequestCode != 6628864) {
      if (intentRequestCode == 6628867) {
        notificationConfig.postNotification(
            this, builder, intentRequestCode, text, (Bundle) extraInfo[1], null);
      }
      return;
    }
    // For 6628864, extraInfo must hold at least three elements: index 1 is a large-icon Bitmap and
    // index 2 an optional big picture. Index 0 is not read here, and a wrong type throws
    // ClassCastException.
    Bitmap largeIcon = (Bitmap) extraInfo[1];
    Bitmap bigPicture = (Bitmap) extraInfo[2];
    builder.setLargeIcon(largeIcon);
    // Only with a big picture does the notification get the expanded picture style, with text as
    // its caption, and maximum priority.
    if (bigPicture != null) {
      builder.setBigPicture(text, bigPicture);
      builder.setPriority(Notification.PRIORITY_MAX);
    }
    // Dismissing the notification fires an intent with request code 6628866, the code the action
    // handler logs as 'Dismissed'.
    builder.setDeleteIntent(createActivityIntent(6628866, null));
  }

  @Override
  public final PendingIntent getFallbackIntent(int requestCode) {
    // Only 6628864 has a tap target; other codes return null.
    if (requestCode != 6628864) {
      return null;
    }
    Context context = this.context;
    // null check on the inherited helper
    contextHelper.getClass();
    Intent intent = new Intent(context, GridListViewPager.class);
    // Using the current time as the action makes each intent unequal under Intent.filterEquals, so
    // a new PendingIntent is created instead of an earlier one with the same request code being
    // matched.
    intent.setAction(Long.toString(System.currentTimeMillis()));
    // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK drops
    // any existing task so the gallery opens as its root.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("flashback_enable", true);
    // The albums screen qualifier is added only when the album click feature flag is off.
    if (!configurationProvider.get().isFeatureEnabled("enableAlbumFlashBackNotificationClick")) {
      intent.putExtra("screen_qualifier", "albums");
    }
    intent.putExtra("flashback_notification_tag", true);
    intent.putExtra("analytics_from_notification", true);
    intent.putExtra("adapter_type", "GALLERY");
    intent.putExtra("page_title", context.getString(R.string.fragment_params_picture_flashbacks));
    // FLAG_IMMUTABLE stops the receiver from changing the intent, while FLAG_UPDATE_CURRENT
    // replaces the extras of a matching pending intent.
    return createPendingIntent(6628865, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }
}
