package com.bridato.syncdrive.android.model.schedulers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.util.StorageUpgradeAlarmBroadcastReceiver;
import com.minonia.android.features.stories.StoriesNotificationIntents;
import com.minonia.android.notification.applaunch.AppLaunchIntentProvider;
import com.minonia.mockable.android.app.AppWrapper;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * Gathers the PendingIntents used by storage-upgrade and stories notifications behind one object.
 */
public final class StorageUpgradeIntentProvider
{
   private final AppLaunchIntentProvider appLaunchNotifier;

   private final StoriesNotificationIntents storiesNotifier;

   /**
    * Used internally
    */
   private final IntentFactory contextWrapper;

   /**
    * Used internally
    */
   private final AppWrapper alarmManager;

   /**
    * Used internally
    */
   private final Context context;

   /**
    * Only context, storiesNotifier and appLaunchNotifier are read by the methods shown; the
    * AppWrapper and IntentFactory are only stored.
    */
   public StorageUpgradeIntentProvider(Context context, AppWrapper alarmManager, IntentFactory contextWrapper,
           StoriesNotificationIntents storiesNotifier, AppLaunchIntentProvider appLaunchNotifier) {
      this.context = context;
      this.alarmManager = alarmManager;
      this.contextWrapper = contextWrapper;
      this.storiesNotifier = storiesNotifier;
      this.appLaunchNotifier = appLaunchNotifier;
   }

   /**
    * @return intent for launching app
    */
   public final PendingIntent getAppLaunchPendingIntent() {
      return appLaunchNotifier.getPendingIntent();
   }

   /**
    * @return PendingIntent which can be used to open Feed
    */
   @Nullable
   public final PendingIntent getStoriesPendingIntent() {
      return storiesNotifier.getOpenPendingIntent();
   }

   /**
    * @return Intent which can be used to open Feed
    */
   public final Intent getStoriesIntent() {
      return storiesNotifier.getIntent();
   }

   /**
    * @return broadcast PendingIntent for the storage upgrade alarm receiver
    */
   public final PendingIntent getStorageUpgradePendingIntent(boolean isStorageFull) {
      // The intent is explicit, so the broadcast goes only to
      // StorageUpgradeAlarmBroadcastReceiver.
      final Intent storageUpgradeAlarmReceiveIntent =
              new Intent(context, StorageUpgradeAlarmBroadcastReceiver.class);
      storageUpgradeAlarmReceiveIntent.putExtra("extra_storage_is_full_flag",
              isStorageFull);
      // The request code and target are the same for every call, so both flag values map to the
      // same PendingIntent. Without FLAG_UPDATE_CURRENT the extra from an earlier call may stay in
      // place. FLAG_IMMUTABLE stops other apps from changing the extras.
      return PendingIntent.getBroadcast(context, 234324243, storageUpgradeAlarmReceiveIntent,
              PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
   }

   /**
    * @return PendingIntent which can be used to dismiss the notification
    */
    @Nullable
   public final PendingIntent getStoriesPendingIntentAlternate() {
      return storiesNotifier.getDismissPendingIntent();
   }

   /**
    * @return PendingIntent which can be used to snooze the notification
    */
   @Nullable
   public final PendingIntent getStoriesPendingIntentSecondary() {
      return storiesNotifier.getSnoozePendingIntent();
   }
}
