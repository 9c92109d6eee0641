/*
 * Carries out the work behind cloud notification buttons. Background actions go straight to
 * BackgroundActionHandler. Source-scan responses open the source selection screen or record a
 * dismissal. Storage-limit responses either reschedule a reminder or lead on to adding storage,
 * and every branch that acts tags an analytics event naming the button pressed.
 */
package com.minonia.android.notification.cloud;

import android.content.Context;
import android.content.Intent;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.util.StorageNotificationHelper;
import com.bridato.syncdrive.android.model.util.UserType;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.cloudforlifeapi.CloudForLifeApi;

import java.util.HashMap;

public final class CloudNotificationActions {
    private final StorageNotificationHelper storageManager;
    private final CloudForLifeApi cloudForLifeApi;
    private final ActivityLauncher activityLauncher;
    private final NabAlarmScheduler alarms;
    private final BackgroundActionHandler backgroundHandler;
    private final AnalyticsService analytics;
    private final CloudAppNabUtil cloudAppUtil;
    private final PreferencesApi preferences;
    /**
     * Context held from construction, used for the quota management screen; the handlers that take
     * a context argument use that argument instead.
     */
    private final Context context;

    public CloudNotificationActions(Context context, AnalyticsService analytics, NabAlarmScheduler alarms, StorageNotificationHelper storageManager, ActivityLauncher activityLauncher, BackgroundActionHandler backgroundHandler, CloudAppNabUtil cloudAppUtil, CloudForLifeApi cloudForLifeApi, PreferencesApi preferences) {
        this.context = context;
        this.alarms = alarms;
        this.storageManager = storageManager;
        this.activityLauncher = activityLauncher;
        this.backgroundHandler = backgroundHandler;
        this.cloudAppUtil = cloudAppUtil;
        this.analytics = analytics;
        this.cloudForLifeApi = cloudForLifeApi;
        this.preferences = preferences;
    }

    final void handleBackgroundIntent(Context context, Intent intent) {
        this.backgroundHandler.handleIntent(context, intent);
    }

    final void handleSourcesNotification(Context context, int id, Intent intent) {
        // The sources-active preference is cleared for every id, before the branch runs.
        this.preferences.remove("sourcesNotificationActive");
        AnalyticsService analytics = this.analytics;
        // Only ids 6567168 and 6567169 count as opening; any other id, such as 6567170 from the
        // receiver, is tagged as Dismissed.
        if (6567169 == id || 6567168 == id) {
            // A null intent, or one without the source type key, opens the selection screen with a
            // null source type.
            String sourceType = intent != null && intent.hasExtra("sourceTypePrefsKey") ? intent.getStringExtra("sourceTypePrefsKey") : null;
            this.activityLauncher.launchSourcesSelectionActivity(context, true, sourceType);
            HashMap map = new HashMap();
            map.put("Button Pressed", "Opened");
            analytics.tagEvent(R.string.event_scan_path_notification_interactions, map);
        } else {
            HashMap map = new HashMap();
            map.put("Button Pressed", "Dismissed");
            analytics.tagEvent(R.string.event_scan_path_notification_interactions, map);
        }
    }

    final void handleStorageLimitNotification(int id, Intent intent, boolean fromBackground) {
        // A missing extra reads as 0, and the full flag is set only at exactly 100, the value
        // createQuotaIntent in the intent factory writes for this key.
        long limit = intent.getLongExtra("storage_consumed_percentage", 0);
        boolean unlimited = 100 == limit;
        AnalyticsService analytics = this.analytics;
        HashMap map;
        // Id 6563587 reschedules the premium storage alarm, passing the full flag; id 6563586 tags
        // Add Storage and goes on; any other id does nothing at all.
        if (6563587 == id) {
            this.alarms.schedulePremiumStorageAlarmDelayed(unlimited);
            map = new HashMap();
            map.put("Percent Storage Consumed", String.valueOf(limit));
            map.put("Button Pressed", "Later");
            analytics.tagEvent(R.string.event_storage_limit_notification_presented, map);
        } else if (6563586 == id) {
            map = new HashMap();
            map.put("Percent Storage Consumed", String.valueOf(limit));
            map.put("Button Pressed", "Add Storage");
            analytics.tagEvent(R.string.event_storage_limit_notification_presented, map);
            if (unlimited) {
                this.storageManager.handleStorageFull(false);
            }
            // Users for whom isOTTUser is true do not get the quota management screen.
            if (UserType.isOTTUser(cloudAppUtil)) {
                this.cloudForLifeApi.getClass();
            } else {
                activityLauncher.launchQuotaManagementActivity(context, null);
            }
        }
    }
}
