/*
 * Handles pushed forced-upgrade requests and the stored state behind them. handleForceAppUpgrade
 * compares the pushed target version with the running one and stores the upgrade flag, URL and
 * message in the preferences from nabUtil.getNabPreferences. It then stops a running backup and
 * either opens the update screen or posts a notification. clearMandatoryUpgradeFlag removes that
 * state again, and getMandatoryUpgradeUrl reads the stored URL back.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mockable.android.content.IntentFactory;

public final class AppUpdateHandler {

    private final Logger2 log;
    private final NabUtil nabUtil;
    private final AppInfo versionProvider;
    private final SwitchingServiceFactory backUpServiceProvider;
    private final NotificationManager notificationManager;
    private final IntentFactory contextWrapper;
    private final AppConfig configuration;
    private final StorageSetupCallback setupModeChecker;
    private final PreferenceManager settingsStore;
    private final FormatUtils versionComparer;

    public AppUpdateHandler(NabUtil nabUtil, AppInfo versionProvider, Logger2 log,
                            SwitchingServiceFactory backUpServiceProvider,
                            IntentFactory contextWrapper, AppConfig configuration,
                            NotificationManager notificationManager, FormatUtils versionComparer,
                            StorageSetupCallback setupModeChecker, PreferenceManager settingsStore) {
        this.log = log;
        this.nabUtil = nabUtil;
        this.versionProvider = versionProvider;
        this.backUpServiceProvider = backUpServiceProvider;
        this.notificationManager = notificationManager;
        this.contextWrapper = contextWrapper;
        this.configuration = configuration;
        this.versionComparer = versionComparer;
        this.setupModeChecker = setupModeChecker;
        this.settingsStore = settingsStore;
    }

    public final String getMandatoryUpgradeUrl() {
        // Returns an empty string when no URL has been stored.
        return nabUtil.getNabPreferences().getString("MANDATORY_UPGRADE_URL", "");
    }

    /**
     * Makes a new editor on every call, so each put or remove below is applied on its own.
     */
    final SharedPreferences.Editor getPreferencesEditor () {
        return nabUtil.getNabPreferences().edit();
    }

    public final void handleForceAppUpgrade(Context context, Bundle bundle) {
        // The push is ignored whenever isSetupComplete() returns true, as the log message records.
        if (setupModeChecker.isSetupComplete()) {
            log.d("AppUpdateHandler", "handleForceAppUpgrade, application is in Setup Mode ignore push");
            return;
        }

        String targetedVersion = bundle.getString("targetedVersion");
        String currentVersion = versionProvider.getAppVersionName();
        log.d("AppUpdateHandler", "isEligibleVersion currentVersion=%s, targetedVersion=%s", currentVersion, targetedVersion);

        // A null or empty version string counts as 0, so if both are missing the values match and
        // nothing happens.
        int targetedClientVersion = !TextUtils.isEmpty(targetedVersion)
                ? versionComparer.parseVersion(targetedVersion)
                : 0;
        int currentClientVersion = !TextUtils.isEmpty(currentVersion)
                ? versionComparer.parseVersion(currentVersion)
                : 0;
        log.d("AppUpdateHandler", "isEligibleVersion convertStrClientVersionToInt targetedClientVersion=%s, currentClientVersion=%s",
                targetedClientVersion, currentClientVersion);

        // Any mismatch triggers the upgrade, whichever side is higher: parsed values 3 and 4, or 5
        // and 4, both go on.
        if (targetedClientVersion != currentClientVersion) {
            String message = bundle.getString("message");
            String url = bundle.getString("url");
            log.d("AppUpdateHandler", "setMandatoryUpgradeFlag MANDATORY_UPGRADE_FLAG=%b", Boolean.TRUE);
            getPreferencesEditor().putBoolean("MANDATORY_UPGRADE_FLAG", true).apply();
            getPreferencesEditor().putString("MANDATORY_UPGRADE_URL", url).apply();
            getPreferencesEditor().putString("MANDATORY_UPGRADE_MESSAGE", message).apply();
            // A running backup is cancelled before the user is sent to upgrade; the cast requires
            // the provider to return a DigitalVaultBackUpService.
            DigitalVaultBackUpService digitalvaultService = (DigitalVaultBackUpService) backUpServiceProvider.get();
            if (digitalvaultService.isRunning()) {
                digitalvaultService.cancel();
            }
            // configuration.isInitialized() stands in for whether the app is in the foreground.
            boolean isAppInForeground = configuration.isInitialized();
            boolean isStateProvisioned = nabUtil.isStateProvisioned();
            log.d("AppUpdateHandler", "handleForceAppUpgrade isStateProvisioned=%b, isAppInForeground=%b",
                    isStateProvisioned, isAppInForeground);
            // When the state is not provisioned, the flag, URL and message stay stored, but no
            // screen or notification is shown.
            if (isStateProvisioned) {
                if (isAppInForeground) {
                    launchAppUpdateActivity(context);
                } else {
                    // The notification gets the message, the URL and the whole push bundle as its
                    // arguments.
                    notificationManager.showNotification(6553858, new Object[] {message, url, bundle});
                }
            }
        }
    }

    public final void clearMandatoryUpgradeFlag() {
        SharedPreferences prefs = nabUtil.getNabPreferences();

        // The three keys are removed, and the notification is cancelled, only when the flag key
        // exists.
        if (prefs.contains("MANDATORY_UPGRADE_FLAG")) {
            log.d("AppUpdateHandler", "MANDATORY_UPGRADE_FLAG is cleared");
            getPreferencesEditor().remove("MANDATORY_UPGRADE_URL").apply();
            getPreferencesEditor().remove("MANDATORY_UPGRADE_FLAG").apply();
            getPreferencesEditor().remove("MANDATORY_UPGRADE_MESSAGE").apply();
            notificationManager.cancelNotification(6553856);
        }
        // This reset runs on every call, whether or not the flag was set.
        settingsStore.saveBoolean("screenshotProcessingCompletedKey", false);
    }

    public final void launchAppUpdateActivity(Context context) {
        log.d("AppUpdateHandler", "launching AppUpdateActivity");
        // The action is the package name plus .updateScreen, so the target activity must be
        // registered under that action.
        String intentAction = versionProvider.getPackageName().concat(".updateScreen");
        Intent intent = contextWrapper.createAppIntent(intentAction);
        // NEW_TASK lets the activity start from a context that is not an activity, such as a push
        // handler; SINGLE_TOP reuses the screen if it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * An update is due when forced updates are handled and a pushed upgrade request has set the
     * mandatory upgrade flag (handleForceAppUpgrade); clearMandatoryUpgradeFlag ends it.
     */
    public final boolean isUpdateEnabled() {
        // Depends only on the two AppConfig checks, which must both be true; the stored preference
        // flag is not read here.
        return configuration.isAppUpdateEnabled() && configuration.isMandatoryUpgrade();
    }
}
