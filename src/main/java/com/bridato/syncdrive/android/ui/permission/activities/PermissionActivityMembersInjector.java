/*
 * Fills the dependency fields of a PermissionActivity after the activity has been created.
 * create() or the constructor stores one provider per field without calling any of them.
 * injectMembers() then asks each provider for its value and writes that value through a matching
 * static inject method, which assigns the activity's field directly. One field,
 * featureManagerProvider, receives the provider itself instead of a value, so the activity
 * resolves it later.
 */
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
 * Implements MembersInjector instead of constructing the activity, because Android creates
 * activities itself and only their fields can be filled afterwards.
 */
public final class PermissionActivityMembersInjector implements dagger.MembersInjector<PermissionActivity> {
    private final dagger.internal.Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider;
    private final dagger.internal.Provider<AnalyticsService> analyticsServiceProvider;
    private final dagger.internal.Provider<LegacyActivityHook> analyticsSessionManagerProvider;
    private final dagger.internal.Provider<SdkVersion> buildProvider;
    /**
     * A raw, untyped provider that is kept unresolved and handed over as is, so only the type of
     * PermissionActivity.featureManagerProvider constrains what it produces.
     */
    private final dagger.internal.Provider featureManagerProviderProvider;
    private final dagger.internal.Provider<UxMarker> fontNamesProvider;
    private final dagger.internal.Provider<ActivityLauncher> mActivityLauncherProvider;
    private final dagger.internal.Provider<SncConfigManager> mApiConfigManagerProvider;
    private final dagger.internal.Provider<RobotoTypefaceSpan> mCustomTypefaceSpanProvider;
    private final dagger.internal.Provider<DialogFactory> mDialogFactoryProvider;
    private final dagger.internal.Provider<TypefaceLoader> mFontUtilProvider;
    private final dagger.internal.Provider<Logger2> mLogProvider;
    private final dagger.internal.Provider<NabUiUtils> mNabUiUtilsProvider;
    private final dagger.internal.Provider<CloudAppNabUtil> mNabUtilProvider;
    private final dagger.internal.Provider<PermissionRequestManager> mPermissionManagerProvider;
    private final dagger.internal.Provider<TextStyleUtils> mSpanTokensHelperProvider;
    private final dagger.internal.Provider<TextWrapper> mTextUtilsProvider;
    private final dagger.internal.Provider<ThreadFactory> mThreadFactoryProvider;
    private final dagger.internal.Provider<MmNotificationHandler> mmNotificationHandlerProvider;
    private final dagger.internal.Provider<NotificationManager> notificationManagerProvider;
    private final dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesEndPointProvider;
    private final dagger.internal.Provider<BackgroundActionHandler> pushNotificationClickHandlerProvider;
    private final dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider;
    private final dagger.internal.Provider<AnalyticsTracker> sipAnalyticsProvider;

    /**
     * Stores the twenty-five providers without calling them, so no dependency is created until
     * injectMembers runs. A null provider is not caught here; except for
     * featureManagerProviderProvider, which is only assigned, it fails later with
     * NullPointerException when its get() is called.
     */
    public PermissionActivityMembersInjector(dagger.internal.Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, dagger.internal.Provider<AnalyticsService> analyticsServiceProvider, dagger.internal.Provider<LegacyActivityHook> analyticsSessionManagerProvider, dagger.internal.Provider<SdkVersion> buildProvider, dagger.internal.Provider featureManagerProviderProvider, dagger.internal.Provider<UxMarker> fontNamesProvider, dagger.internal.Provider<ActivityLauncher> mActivityLauncherProvider, dagger.internal.Provider<SncConfigManager> mApiConfigManagerProvider, dagger.internal.Provider<RobotoTypefaceSpan> mCustomTypefaceSpanProvider, dagger.internal.Provider<DialogFactory> mDialogFactoryProvider, dagger.internal.Provider<TypefaceLoader> mFontUtilProvider, dagger.internal.Provider<Logger2> mLogProvider, dagger.internal.Provider<NabUiUtils> mNabUiUtilsProvider, dagger.internal.Provider<CloudAppNabUtil> mNabUtilProvider, dagger.internal.Provider<PermissionRequestManager> mPermissionManagerProvider, dagger.internal.Provider<TextStyleUtils> mSpanTokensHelperProvider, dagger.internal.Provider<TextWrapper> mTextUtilsProvider, dagger.internal.Provider<ThreadFactory> mThreadFactoryProvider, dagger.internal.Provider<MmNotificationHandler> mmNotificationHandlerProvider, dagger.internal.Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider, dagger.internal.Provider<PreferencesApi> preferencesEndPointProvider, dagger.internal.Provider<BackgroundActionHandler> pushNotificationClickHandlerProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider, dagger.internal.Provider<AnalyticsTracker> sipAnalyticsProvider) {
        this.accessibilityFeatureManagerProvider = accessibilityFeatureManagerProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.analyticsSessionManagerProvider = analyticsSessionManagerProvider;
        this.buildProvider = buildProvider;
        this.featureManagerProviderProvider = featureManagerProviderProvider;
        this.fontNamesProvider = fontNamesProvider;
        this.mActivityLauncherProvider = mActivityLauncherProvider;
        this.mApiConfigManagerProvider = mApiConfigManagerProvider;
        this.mCustomTypefaceSpanProvider = mCustomTypefaceSpanProvider;
        this.mDialogFactoryProvider = mDialogFactoryProvider;
        this.mFontUtilProvider = mFontUtilProvider;
        this.mLogProvider = mLogProvider;
        this.mNabUiUtilsProvider = mNabUiUtilsProvider;
        this.mNabUtilProvider = mNabUtilProvider;
        this.mPermissionManagerProvider = mPermissionManagerProvider;
        this.mSpanTokensHelperProvider = mSpanTokensHelperProvider;
        this.mTextUtilsProvider = mTextUtilsProvider;
        this.mThreadFactoryProvider = mThreadFactoryProvider;
        this.mmNotificationHandlerProvider = mmNotificationHandlerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.preferencesEndPointProvider = preferencesEndPointProvider;
        this.pushNotificationClickHandlerProvider = pushNotificationClickHandlerProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.sipAnalyticsProvider = sipAnalyticsProvider;
    }

    /**
     * Static entry point that is equivalent to the constructor with the same arguments in the same
     * order; it returns the MembersInjector interface, so callers depend only on injectMembers.
     */
    public static dagger.MembersInjector<PermissionActivity> create(dagger.internal.Provider<AccessibilityAnnouncer> accessibilityFeatureManagerProvider, dagger.internal.Provider<AnalyticsService> analyticsServiceProvider, dagger.internal.Provider<LegacyActivityHook> analyticsSessionManagerProvider, dagger.internal.Provider<SdkVersion> buildProvider, dagger.internal.Provider featureManagerProviderProvider, dagger.internal.Provider<UxMarker> fontNamesProvider, dagger.internal.Provider<ActivityLauncher> mActivityLauncherProvider, dagger.internal.Provider<SncConfigManager> mApiConfigManagerProvider, dagger.internal.Provider<RobotoTypefaceSpan> mCustomTypefaceSpanProvider, dagger.internal.Provider<DialogFactory> mDialogFactoryProvider, dagger.internal.Provider<TypefaceLoader> mFontUtilProvider, dagger.internal.Provider<Logger2> mLogProvider, dagger.internal.Provider<NabUiUtils> mNabUiUtilsProvider, dagger.internal.Provider<CloudAppNabUtil> mNabUtilProvider, dagger.internal.Provider<PermissionRequestManager> mPermissionManagerProvider, dagger.internal.Provider<TextStyleUtils> mSpanTokensHelperProvider, dagger.internal.Provider<TextWrapper> mTextUtilsProvider, dagger.internal.Provider<ThreadFactory> mThreadFactoryProvider, dagger.internal.Provider<MmNotificationHandler> mmNotificationHandlerProvider, dagger.internal.Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider, dagger.internal.Provider<PreferencesApi> preferencesEndPointProvider, dagger.internal.Provider<BackgroundActionHandler> pushNotificationClickHandlerProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider, dagger.internal.Provider<AnalyticsTracker> sipAnalyticsProvider) {
        return new PermissionActivityMembersInjector(accessibilityFeatureManagerProvider, analyticsServiceProvider, analyticsSessionManagerProvider, buildProvider, featureManagerProviderProvider, fontNamesProvider, mActivityLauncherProvider, mApiConfigManagerProvider, mCustomTypefaceSpanProvider, mDialogFactoryProvider, mFontUtilProvider, mLogProvider, mNabUiUtilsProvider, mNabUtilProvider, mPermissionManagerProvider, mSpanTokensHelperProvider, mTextUtilsProvider, mThreadFactoryProvider, mmNotificationHandlerProvider, notificationManagerProvider, placeholderHelperProvider, preferencesEndPointProvider, pushNotificationClickHandlerProvider, reachabilityProvider, sipAnalyticsProvider);
    }

    /**
     * Each line calls one provider's get() and assigns the result. The lines are sorted by field
     * name, and the order has no other meaning because no assignment reads another field. A
     * provider that throws stops injection partway and leaves all later fields unset. A null
     * instance throws NullPointerException at the first assignment, after the first provider has
     * already been called.
     */
    @Override
    public void injectMembers(PermissionActivity instance) {
        injectAccessibilityFeatureManager(instance, accessibilityFeatureManagerProvider.get());
        injectAnalyticsService(instance, analyticsServiceProvider.get());
        injectAnalyticsSessionManager(instance, analyticsSessionManagerProvider.get());
        injectBuild(instance, buildProvider.get());
        // Passes the provider itself rather than its value, so nothing is created for this field
        // during injection.
        injectFeatureManagerProvider(instance, featureManagerProviderProvider);
        injectFontNames(instance, fontNamesProvider.get());
        injectMActivityLauncher(instance, mActivityLauncherProvider.get());
        injectMApiConfigManager(instance, mApiConfigManagerProvider.get());
        injectMCustomTypefaceSpan(instance, mCustomTypefaceSpanProvider.get());
        injectMDialogFactory(instance, mDialogFactoryProvider.get());
        injectMFontUtil(instance, mFontUtilProvider.get());
        injectMLog(instance, mLogProvider.get());
        injectMNabUiUtils(instance, mNabUiUtilsProvider.get());
        injectMNabUtil(instance, mNabUtilProvider.get());
        injectMPermissionManager(instance, mPermissionManagerProvider.get());
        injectMSpanTokensHelper(instance, mSpanTokensHelperProvider.get());
        injectMTextUtils(instance, mTextUtilsProvider.get());
        injectMThreadFactory(instance, mThreadFactoryProvider.get());
        injectMmNotificationHandler(instance, mmNotificationHandlerProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectPlaceholderHelper(instance, placeholderHelperProvider.get());
        injectPreferencesEndPoint(instance, preferencesEndPointProvider.get());
        injectPushNotificationClickHandler(instance, pushNotificationClickHandlerProvider.get());
        injectReachability(instance, reachabilityProvider.get());
        injectSipAnalytics(instance, sipAnalyticsProvider.get());
    }

    /**
     * Writes the AccessibilityAnnouncer straight into the activity's field with no null check, so
     * a null argument simply leaves the field null.
     */
    public static void injectAccessibilityFeatureManager(PermissionActivity instance, AccessibilityAnnouncer accessibilityFeatureManager) {
        instance.accessibilityFeatureManager = accessibilityFeatureManager;
    }

    /**
     * Overwrites any AnalyticsService the activity already holds, so calling it after
     * injectMembers replaces the injected instance.
     */
    public static void injectAnalyticsService(PermissionActivity instance, AnalyticsService analyticsService) {
        instance.analyticsService = analyticsService;
    }

    /**
     * Stores the LegacyActivityHook and nothing more; no other code runs during the assignment.
     */
    public static void injectAnalyticsSessionManager(PermissionActivity instance, LegacyActivityHook analyticsSessionManager) {
        instance.analyticsSessionManager = analyticsSessionManager;
    }

    /**
     * Sets the activity's SdkVersion field. Like every inject method here it is static, so it
     * needs no injector instance and can set this one field by itself.
     */
    public static void injectBuild(PermissionActivity instance, SdkVersion build) {
        instance.build = build;
    }

    /**
     * Takes the raw dagger Provider imported at the top of the file, the same type as
     * featureManagerProviderProvider, and stores it without resolving it.
     */
    public static void injectFeatureManagerProvider(PermissionActivity instance, Provider featureManagerProvider) {
        instance.featureManagerProvider = featureManagerProvider;
    }

    /**
     * Assigns a UxMarker to the field named fontNames; the compiler checks the parameter type
     * against the field, not the name.
     */
    public static void injectFontNames(PermissionActivity instance, UxMarker fontNames) {
        instance.fontNames = fontNames;
    }

    /**
     * Stores the ActivityLauncher reference in the activity's field.
     */
    public static void injectMActivityLauncher(PermissionActivity instance, ActivityLauncher mActivityLauncher) {
        instance.mActivityLauncher = mActivityLauncher;
    }

    /**
     * Sets the SncConfigManager. This method only compiles because PermissionActivity's field is
     * visible to classes in this package.
     */
    public static void injectMApiConfigManager(PermissionActivity instance, SncConfigManager mApiConfigManager) {
        instance.mApiConfigManager = mApiConfigManager;
    }

    /**
     * Stores the RobotoTypefaceSpan; this assignment reads no other field, so it can run before or
     * after any other inject method.
     */
    public static void injectMCustomTypefaceSpan(PermissionActivity instance, RobotoTypefaceSpan mCustomTypefaceSpan) {
        instance.mCustomTypefaceSpan = mCustomTypefaceSpan;
    }

    /**
     * Assigns the DialogFactory; calling this method twice keeps only the second value.
     */
    public static void injectMDialogFactory(PermissionActivity instance, DialogFactory mDialogFactory) {
        instance.mDialogFactory = mDialogFactory;
    }

    /**
     * Stores the TypefaceLoader in the mFontUtil field with no validation.
     */
    public static void injectMFontUtil(PermissionActivity instance, TypefaceLoader mFontUtil) {
        instance.mFontUtil = mFontUtil;
    }

    /**
     * Sets the activity's Logger2.
     */
    public static void injectMLog(PermissionActivity instance, Logger2 mLog) {
        instance.mLog = mLog;
    }

    /**
     * Stores the NabUiUtils instance.
     */
    public static void injectMNabUiUtils(PermissionActivity instance, NabUiUtils mNabUiUtils) {
        instance.mNabUiUtils = mNabUiUtils;
    }

    /**
     * Stores the CloudAppNabUtil instance in mNabUtil.
     */
    public static void injectMNabUtil(PermissionActivity instance, CloudAppNabUtil mNabUtil) {
        instance.mNabUtil = mNabUtil;
    }

    /**
     * Assigns the PermissionRequestManager that the activity and its list's switch listener use to
     * dispatch permission requests.
     */
    public static void injectMPermissionManager(PermissionActivity instance, PermissionRequestManager mPermissionManager) {
        instance.mPermissionManager = mPermissionManager;
    }

    /**
     * Stores the TextStyleUtils in mSpanTokensHelper.
     */
    public static void injectMSpanTokensHelper(PermissionActivity instance, TextStyleUtils mSpanTokensHelper) {
        instance.mSpanTokensHelper = mSpanTokensHelper;
    }

    /**
     * Sets the TextWrapper in mTextUtils.
     */
    public static void injectMTextUtils(PermissionActivity instance, TextWrapper mTextUtils) {
        instance.mTextUtils = mTextUtils;
    }

    /**
     * Stores the ThreadFactory given here; this method starts no thread.
     */
    public static void injectMThreadFactory(PermissionActivity instance, ThreadFactory mThreadFactory) {
        instance.mThreadFactory = mThreadFactory;
    }

    /**
     * Assigns the MmNotificationHandler.
     */
    public static void injectMmNotificationHandler(PermissionActivity instance, MmNotificationHandler mmNotificationHandler) {
        instance.mmNotificationHandler = mmNotificationHandler;
    }

    /**
     * Stores the NotificationManager from the imported notification package, a different type from
     * the platform service with the same name.
     */
    public static void injectNotificationManager(PermissionActivity instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    /**
     * Assigns the ResourceFormatter to placeholderHelper.
     */
    public static void injectPlaceholderHelper(PermissionActivity instance, ResourceFormatter placeholderHelper) {
        instance.placeholderHelper = placeholderHelper;
    }

    /**
     * Stores the PreferencesApi.
     */
    public static void injectPreferencesEndPoint(PermissionActivity instance, PreferencesApi preferencesEndPoint) {
        instance.preferencesEndPoint = preferencesEndPoint;
    }

    /**
     * Assigns the BackgroundActionHandler to pushNotificationClickHandler.
     */
    public static void injectPushNotificationClickHandler(PermissionActivity instance, BackgroundActionHandler pushNotificationClickHandler) {
        instance.pushNotificationClickHandler = pushNotificationClickHandler;
    }

    /**
     * Sets the ReachabilityMonitor that ReachabilityCheckRunnable reads through the activity when
     * it checks the network.
     */
    public static void injectReachability(PermissionActivity instance, ReachabilityMonitor reachability) {
        instance.reachability = reachability;
    }

    /**
     * Stores the AnalyticsTracker; it is the last assignment injectMembers makes.
     */
    public static void injectSipAnalytics(PermissionActivity instance, AnalyticsTracker sipAnalytics) {
        instance.sipAnalytics = sipAnalytics;
    }
}
