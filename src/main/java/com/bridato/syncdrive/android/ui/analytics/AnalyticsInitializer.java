/*
 * Pushes user and install attributes to the analytics service and keeps the device number in
 * shared preferences once phone-state permission is granted. tagUserAttributes sets custom
 * dimensions, fires a first-install event once per stored flag, then calls
 * checkPermissionAndStoreMdn and refreshes the inbox. When permission is missing, the listener is
 * registered with the permission checker; each permission change re-runs the check, which stores
 * the number and unregisters the listener on success.
 */
package com.bridato.syncdrive.android.ui.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.InboxManager;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.util.Logger2;

import java.util.Locale;

import javax.inject.Provider;

public final class AnalyticsInitializer {
    /**
     * Protected so that code in the same package, such as SettingsAnalyticsTracker, can set
     * dimensions through this instance.
     */
    protected final AnalyticsService analytics;
    private final Provider<BaseFeatureConfig> configurationProvider;
    private final Context context;
    protected final CloudAppNabUtil cloudAppNabUtil;
    private final NabUiUtils nabUiUtils;
    private final dagger.internal.Provider permissionProvider;
    private final PreferencesApi preferenceStore;
    /**
     * Created once and reused, so the instance passed to addCallback is the same one later passed
     * to removeCallback.
     */
    private final PermissionChecker.PermissionCallback permissionListener = new PermissionGrantedListener(this);
    private final SharedPreferences preferences;
    private final InboxManager sessionTracker;
    private final AnalyticsTracker tracker;
    private final UserAgentBuilder userAgentBuilder;
    private final Logger2 util;

    public AnalyticsInitializer(Logger2 logger, SharedPreferences sharedPreferences, dagger.internal.Provider permissionChecker, CloudAppNabUtil cloudAppNabUtil, Context context, AnalyticsService analyticsService, InboxManager sessionTracker, UserAgentBuilder userAgentBuilder, PreferencesApi preferenceStore, NabUiUtils nabUiUtils, Provider<BaseFeatureConfig> configProvider, AnalyticsTracker analyticsTracker) {
        this.util = logger;
        this.preferences = sharedPreferences;
        this.permissionProvider = permissionChecker;
        // The application context is kept rather than the caller's, so holding it here does not
        // tie this object to an activity's lifetime.
        this.context = context.getApplicationContext();
        this.cloudAppNabUtil = cloudAppNabUtil;
        this.analytics = analyticsService;
        this.sessionTracker = sessionTracker;
        this.nabUiUtils = nabUiUtils;
        this.configurationProvider = configProvider;
        this.tracker = analyticsTracker;
        this.userAgentBuilder = userAgentBuilder;
        this.preferenceStore = preferenceStore;
    }

    final void checkPermissionAndStoreMdn() {
        // The checker is taken from the provider on each use rather than cached in a field.
        if (((PermissionChecker) this.permissionProvider.get()).checkPermissions(this.context, ((PermissionChecker) this.permissionProvider.get()).getPhoneStatePermissions())) {
            // apply() writes asynchronously; a later successful check simply overwrites the stored
            // "MDN" value.
            this.preferences.edit().putString("MDN", this.cloudAppNabUtil.getDeviceMdn()).apply();
            ((PermissionChecker) this.permissionProvider.get()).removeCallback(this.permissionListener);
            return;
        }
        ((PermissionChecker) this.permissionProvider.get()).addCallback(this.permissionListener);
    }

    public final void tagUserAttributes() {
        // Slots 0, 1 and 2 are each reset to the same placeholder text on every call.
        this.analytics.recordError(0, "Unknown (Not Logged In)");
        this.analytics.recordError(1, "Unknown (Not Logged In)");
        this.analytics.recordError(2, "Unknown (Not Logged In)");
        String data = this.preferenceStore.getStringOrDefault("dv_user_service_level", "");
        this.util.b("k", "setFeatureCodeAttribute " + data, new Object[0]);
        // An empty stored service level, which is also the default when none is saved, leaves the
        // Feature-Code dimension unset.
        if (!data.isEmpty()) {
            this.analytics.setCustomDimension("Feature-Code", data);
        }
        this.util.b("k", "setDeviceTypeAttribute " + this.userAgentBuilder.getDeviceType());
        this.analytics.setCustomDimension("Device Form", this.userAgentBuilder.getDeviceType());
        this.util.b("k", "setDefaultLanguageSet : %s", Locale.getDefault().toString());
        if (this.configurationProvider.get().isLocalyticsFunnelEnabled()) {
            this.analytics.setCustomDimension("DefaultLanguageSet", Locale.getDefault().toString());
        }
        // The flag is set before the events fire, so later calls skip this block; the tracker
        // event goes out whether or not the funnel flag is on.
        if (!this.preferenceStore.getBoolean2("First Install")) {
            this.preferenceStore.putBoolean("First Install", true);
            if (this.configurationProvider.get().isLocalyticsFunnelEnabled()) {
                ArrayMap installAttributes = new ArrayMap<>();
                installAttributes.put("Install Source", "First Install");
                this.analytics.tagEvent("App Launch First Install", installAttributes);
            }
            this.util.b("k", "tagEvent(SipService = %s", "App Launch First Install");
            ArrayMap trackerAttributes = new ArrayMap<>();
            trackerAttributes.put("Install Source", "First Install");
            this.tracker.trackEvent("App Launch First Install", "sipEnabled", trackerAttributes);
        }
        if (this.configurationProvider.get().isLocalyticsFunnelEnabled()) {
            // Apps in the system space count as preloaded; anything else is reported as a store
            // install.
            if (this.nabUiUtils.isAppInSystemSpace(this.context)) {
                this.analytics.setCustomDimension("InstallSource", "Preload");
            } else {
                this.analytics.setCustomDimension("InstallSource", "PlayStore");
            }
        }
        // Runs after the dimensions are set; if permission is still missing, this only registers
        // the listener and returns.
        checkPermissionAndStoreMdn();
        this.sessionTracker.refreshInbox();
    }
}
