package com.bridato.syncdrive.android.ui.permission.activities;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandler;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.cloud.BackgroundActionHandler;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.RobotoTypefaceSpan;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.internal.Provider;

import java.util.concurrent.ThreadFactory;

/**
 * Dagger member injection: each method only assigns one field and does no null or ordering checks,
 * so the activity must not read a field before its injector method has run.
 */
public final class PermissionActivityMembersInjector implements dagger.MembersInjector<PermissionActivity> {
    public static void injectAccessibilityFeatureManager(PermissionActivity instance, AccessibilityAnnouncer accessibilityFeatureManager) {
        instance.accessibilityFeatureManager = accessibilityFeatureManager;
    }

    public static void injectAnalyticsService(PermissionActivity instance, AnalyticsService analyticsService) {
        instance.analyticsService = analyticsService;
    }

    public static void injectAnalyticsSessionManager(PermissionActivity instance, LegacyActivityHook analyticsSessionManager) {
        instance.analyticsSessionManager = analyticsSessionManager;
    }

    public static void injectBuild(PermissionActivity instance, SdkVersion build) {
        instance.build = build;
    }

    /**
     * Stores the provider itself, so the feature manager is resolved lazily at each use.
     */
    public static void injectFeatureManagerProvider(PermissionActivity instance, Provider featureManagerProvider) {
        instance.featureManagerProvider = featureManagerProvider;
    }

    public static void injectFontNames(PermissionActivity instance, UxMarker fontNames) {
        instance.fontNames = fontNames;
    }

    public static void injectMActivityLauncher(PermissionActivity instance, ActivityLauncher mActivityLauncher) {
        instance.mActivityLauncher = mActivityLauncher;
    }

    public static void injectMApiConfigManager(PermissionActivity instance, SncConfigManager mApiConfigManager) {
        instance.mApiConfigManager = mApiConfigManager;
    }

    public static void injectMCustomTypefaceSpan(PermissionActivity instance, RobotoTypefaceSpan mCustomTypefaceSpan) {
        instance.mCustomTypefaceSpan = mCustomTypefaceSpan;
    }

    public static void injectMDialogFactory(PermissionActivity instance, DialogFactory mDialogFactory) {
        instance.mDialogFactory = mDialogFactory;
    }

    public static void injectMFontUtil(PermissionActivity instance, TypefaceLoader mFontUtil) {
        instance.mFontUtil = mFontUtil;
    }

    public static void injectMLog(PermissionActivity instance, Logger2 mLog) {
        instance.mLog = mLog;
    }

    public static void injectMNabUiUtils(PermissionActivity instance, NabUiUtils mNabUiUtils) {
        instance.mNabUiUtils = mNabUiUtils;
    }

    public static void injectMNabUtil(PermissionActivity instance, CloudAppNabUtil mNabUtil) {
        instance.mNabUtil = mNabUtil;
    }

    public static void injectMPermissionManager(PermissionActivity instance, PermissionRequestManager mPermissionManager) {
        instance.mPermissionManager = mPermissionManager;
    }

    public static void injectMSpanTokensHelper(PermissionActivity instance, TextStyleUtils mSpanTokensHelper) {
        instance.mSpanTokensHelper = mSpanTokensHelper;
    }

    public static void injectMTextUtils(PermissionActivity instance, TextWrapper mTextUtils) {
        instance.mTextUtils = mTextUtils;
    }

    /**
     * The injected ThreadFactory creates the background threads, such as those that run
     * ReachabilityCheckRunnable.
     */
    public static void injectMThreadFactory(PermissionActivity instance, ThreadFactory mThreadFactory) {
        instance.mThreadFactory = mThreadFactory;
    }

    public static void injectMmNotificationHandler(PermissionActivity instance, MmNotificationHandler mmNotificationHandler) {
        instance.mmNotificationHandler = mmNotificationHandler;
    }

    public static void injectNotificationManager(PermissionActivity instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectPlaceholderHelper(PermissionActivity instance, ResourceFormatter placeholderHelper) {
        instance.placeholderHelper = placeholderHelper;
    }

    public static void injectPreferencesEndPoint(PermissionActivity instance, PreferencesApi preferencesEndPoint) {
        instance.preferencesEndPoint = preferencesEndPoint;
    }

    public static void injectPushNotificationClickHandler(PermissionActivity instance, BackgroundActionHandler pushNotificationClickHandler) {
        instance.pushNotificationClickHandler = pushNotificationClickHandler;
    }

    /**
     * ReachabilityCheckRunnable reads this field, so it has to be set before any reachability
     * check starts.
     */
    public static void injectReachability(PermissionActivity instance, ReachabilityMonitor reachability) {
        instance.reachability = reachability;
    }

    public static void injectSipAnalytics(PermissionActivity instance, AnalyticsTracker sipAnalytics) {
        instance.sipAnalytics = sipAnalytics;
    }
}
