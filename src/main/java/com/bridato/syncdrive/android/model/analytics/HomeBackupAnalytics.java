/*
 * Adds to BackupAnalytics an event for taps on the home screen backup icon, tagged with the page
 * name and a button state derived from the backup state code.
 */
package com.bridato.syncdrive.android.model.analytics;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.network.NetworkManager;

import javax.inject.Provider;

public final class HomeBackupAnalytics extends BackupAnalytics {
    private final Context context;

    public HomeBackupAnalytics(Context context,
                               AnalyticsService analyticsService,
                               NabUtil nabUtil,
                               NetworkManager networkState,
                               Provider<BaseFeatureConfig> configProvider) {
        super(analyticsService, nabUtil, networkState, configProvider);
        this.context = context;
    }

    /**
     * State 1 gives "In Progress", 2 gives "Complete" unless suspended, and every other value,
     * including 0 and 3, gives "Waiting".
     */
    public final void sendHomeBackupIconClicked(int nabState, boolean isSuspended) {
        ArrayMap<String, String> analyticsAttributes = new ArrayMap<>();
        // The page name comes from a string resource, so it follows the device locale.
        analyticsAttributes.put("Page", context.getString(R.string.screen_home));
        switch (nabState) {
            case 1:
                analyticsAttributes.put("Button State", "In Progress");
                break;
            case 2:
                // When suspended, state 2 skips this break and falls through to the shared Waiting
                // case.
                if (isSuspended == false) {
                    analyticsAttributes.put("Button State", "Complete");
                    break;
                }
            case 0:
            case 3:
            default:
                analyticsAttributes.put("Button State", "Waiting");
                break;
        }
        analytics.logEventWithAttributes(R.string.event_home_screen_backup_icon_clicked, analyticsAttributes);
    }
}
