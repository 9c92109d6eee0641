/*
 * Activity that shows a storage-full warning dialog with a positive button and an optional
 * negative one. The positive button goes through DialogButtonClickListener kind 0 back into
 * handleGetStorageClick, which opens quota management when storage management is enabled. The
 * activity itself is passed as the remaining listener, so its onClick handles the other clicks.
 * Both paths end by finishing the activity, and destruction records a remind-me-later timestamp.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.StorageUpgradeNotificationUtil;
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;

import java.util.HashMap;

import javax.inject.Provider;

public class WarningButtonsActivity extends WarningActivity {

    /**
     * Held as a provider, so each feature check asks it again for a FeatureConfig.
     */
    Provider<FeatureConfig> featureManagerProvider;

    StorageUpgradeNotificationUtil storageUpgradeNotificationUtil;

    PreferencesApi mPreferencesEndPoint;

    ActivityLauncher mActivityLauncher;

    AnalyticsService analytics;

    StorageStringProvider storageString;

    /**
     * Picks which label onClick sends to analytics: true sends OK and false sends Remind Me Later.
     */
    protected boolean okButtonClick;

    @Override
    @NonNull
    public DialogDetails getDialogDetails(@Nullable final Bundle inState) {
        return new DialogDetails(this, getDialogTitle(inState), getMessage(inState), getPositiveButtonText(),
                new DialogButtonClickListener(this, 0), getNegativeButtonText(), this);
    }

    protected String getNegativeButtonText() {
        // Null when storage management is off; when it is on, the buttons offer more storage or no
        // thanks.
        return (isStorageManagementEnabled() ? getString(R.string.no_thanks_button) : null);
    }

    protected String getPositiveButtonText() {
        return (isStorageManagementEnabled() ? storageString.getMoreStorageText() : getString(R.string.ok));
    }

    protected boolean isStorageManagementEnabled() {
        // Either feature flag turns storage management on. If the first flag is enabled, the
        // second is not queried.
        return (featureManagerProvider.get().isFeatureEnabled("allowStorageManagement") ||
                featureManagerProvider.get().isFeatureEnabled("pwaManageAccountEnabled"));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (okButtonClick) {
            tagAnalytics("OK");
        } else {
            tagAnalytics("Remind Me Later");
        }

        finish();
    }

    /**
     * These wrappers let subclasses reach WarningActivity's onCreate and onDestroy through
     * overridable methods.
     */
    protected void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void superWarningButtonActivityOnDestroy() {
        super.onDestroy();
    }

    protected void tagAnalytics(String buttonName) {
       // Logs the storage-full dialogue event with one attribute, Button Pressed, set to the given
       // label.
       HashMap map = unnamed.MapHelper.createMap("Button Pressed", buttonName);
       analytics.logEventWithAttributes(R.string.event_storage_full_in_app_dialogue_presented, map);
    }

    public static void onGetStorageClick(WarningButtonsActivity activity, DialogInterface dialog, int which) {
        activity.handleGetStorageClick(dialog, which);
    }

    private void handleGetStorageClick(final DialogInterface dialog, final int id) {
        // With storage management off, the positive button reads OK, so the click is tagged Remind
        // Me Later and the activity just closes.
        if (isStorageManagementEnabled()) {

            // Change the application state to running
            if (ApplicationState.RUNNING != apiConfigManager.getApplicationState()) {
                ((BaseSyncApplication) getApplication()).setStartingState();
                apiConfigManager.updateApplicationState(ApplicationState.RUNNING);
            }

            mActivityLauncher.launchQuotaManagementActivity(this, true);
            tagAnalytics("Get More Storage");
        } else {
            tagAnalytics("Remind Me Later");
        }

        // Runs on both branches, so the warning always closes after the positive button.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        superOnCreate(savedInstanceState);
        storageUpgradeNotificationUtil.handleStorageFull(false);
    }

    @Override
    protected void onDestroy() {
        superWarningButtonActivityOnDestroy();
        // The timestamp is written after the parent's teardown on every destroy, whichever button
        // closed the dialog.
        mPreferencesEndPoint.putLong(System.currentTimeMillis(), "remind_me_later_time_stamp");
    }
}
