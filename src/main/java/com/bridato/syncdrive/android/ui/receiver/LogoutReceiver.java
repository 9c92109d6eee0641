/*
 * Handles logout broadcasts. Work starts only when injection succeeds, the action equals the
 * package name plus ".LOGOUT" and the cert_bytes extra passes the injected matcher. Intent extras
 * then pick one path. A standalone logout runs a logout task whose result callback resets
 * preferences, sync and media settings. A logout-and-relogin path only rewrites stored
 * account-status keys. Otherwise a plain logout task runs on non-tablet configurations. The two
 * preference-driven paths finish by launching the app or showing a status notification, chosen by
 * the flag computed at the top of onReceive.
 */
package com.bridato.syncdrive.android.ui.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.compose.ui.node.j0;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.bridato.syncdrive.android.model.util.sync.SyncSettingsManager;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.notification.ExtendedNotificationController;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;

public class LogoutReceiver extends InjectedBroadcastReceiver {
    AppInfo appSettings;
    AuthTokenStorage dataClassController;
    SncConfigManager configuration;
    PreferencesApi preferences;
    Logger2 logger;
    NabUiUtils nabUiUtils;
    CloudAppNabUtil cloudAppNabUtil;
    SyncSettingsManager syncController;
    LogoutTask.LogoutTaskFactory logoutManager;
    ExtendedNotificationController notificationHelper;
    StoredBytesMatcher sessionUtil;
    ActivityLauncher activityLauncher;

    @Override
    public final void onReceive(Context context, final Intent intent) {
        // Nothing happens unless injection reports success, because every later step reads
        // injected fields.
        if (inject(context)) {
            boolean shouldLaunchApp;
            // Computed before the action check and assigned once in each branch, so it stays
            // effectively final and the anonymous callback below can capture it. It is true when
            // configuration is initialized or the caller set PARAM_GET_TOKEN_FROM_WIFI_SCREEN.
            if (this.configuration.isInitialized() || intent.getBooleanExtra("PARAM_GET_TOKEN_FROM_WIFI_SCREEN", false)) {
                shouldLaunchApp = true;
            } else {
                shouldLaunchApp = false;
            }
            // The match ignores case, so for package p the action P.LOGOUT or p.logout is also
            // accepted. A broadcast with no action makes getAction() return null, which throws
            // here.
            if (intent.getAction().equalsIgnoreCase(this.appSettings.getPackageName().concat(".LOGOUT"))) {
                // All logout work is gated on this check. A missing cert_bytes extra reaches the
                // matcher as null.
                if (this.sessionUtil.matches(intent.getByteArrayExtra("cert_bytes"))) {
                    this.logger.debug(getClass().getSimpleName(), "onReceive Invoked");
                    // Extras are tested in a fixed order: standalone_logout, then
                    // app_logout_and_relogin. If both are set, only the standalone path runs.
                    if (intent.getBooleanExtra("standalone_logout", false)) {
                        // With a null Handler, ResultReceiver calls onReceiveResult on whichever
                        // thread sends the result. The cleanup below ignores resultCode, so it
                        // runs for any result the task reports.
                        ResultReceiver resultReceiver = new ResultReceiver(null) {
                            @Override
                            protected final void onReceiveResult(int resultCode, Bundle resultData) {
                                super.onReceiveResult(resultCode, resultData);
                                LogoutReceiver.this.preferences.putBoolean("authenticated_once", true);
                                // Contacts sync follows IS_CONTACTS_DATACLASS_SELECTED in ch_prefs
                                // and is turned off when that key is absent.
                                syncController.setSyncEnabled("contacts.sync", context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).getBoolean("IS_CONTACTS_DATACLASS_SELECTED", false));
                                if (nabUiUtils.getNabPreferences().contains("last_account_summary_time")) {
                                    nabUiUtils.getNabPreferences().edit().remove("last_account_summary_time").apply();
                                }
                                context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).edit().putBoolean("logout_on_DV_block", false).apply();

                                cloudAppNabUtil.setMediaDataclasses(syncController, dataClassController, false, true);

                                // Example: configuration not initialized and no wifi-screen extra
                                // makes shouldLaunchApp false, so a notification is shown for the
                                // stored dvAccountStatusCode, or for -1 when that key is absent.
                                if (shouldLaunchApp) {
                                    activityLauncher.launchApp(context);
                                } else {
                                    notificationHelper.showNotification(nabUiUtils.getNabPreferences().getInt("dvAccountStatusCode", -1));
                                }
                            }
                        };
                        // Runs the logout task with the callback above. The cleanup happens only
                        // if the task delivers a result to that receiver.
                        this.logoutManager.create(new j0(context, this.logger), true, resultReceiver, false).execute();
                    } else if (intent.getBooleanExtra("app_logout_and_relogin", false)) {
                        // Read before its key is removed two lines later, so the value can move to
                        // resetPendingWithStatusCode. When the key was absent, -1 is stored there
                        // and also used for the notification.
                        int accountStatusCode = this.nabUiUtils.getNabPreferences().getInt("dvAccountStatusCode", -1);
                        // No logout task runs on this path. It turns off stay-logged-in and edits
                        // NAB preference keys, each edit with its own editor and apply().
                        this.dataClassController.setStayLoggedIn(false);
                        this.nabUiUtils.getNabPreferences().edit().remove("dvAccountStatusCode").apply();
                        this.nabUiUtils.getNabPreferences().edit().putInt("resetPendingWithStatusCode", accountStatusCode).apply();
                        this.nabUiUtils.getNabPreferences().edit().remove("home_screen_ever_shown").apply();
                        if (shouldLaunchApp) {
                            this.activityLauncher.launchApp(context);
                        } else {
                            this.notificationHelper.showNotification(accountStatusCode);
                        }
                    } else if (!this.configuration.isTablet()) {
                        this.logoutManager.create(new j0(context, this.logger), true, null, false).execute();
                    }
                }
            }
        }
    }
}
