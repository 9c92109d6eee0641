/*
 * Fills the injectable fields of an already-created RestoreActivity from ten providers.
 * injectMembers calls the providers in a fixed order and hands each result to a matching static
 * setter, and those setters can also be called alone to set one field. Each injection pulls fresh
 * values from the providers. The haptic-feedback provider is the one exception: its provider
 * object itself is stored on the activity, so the activity fetches from it later.
 */
package com.minonia.android.features.restore.activities;

import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.minonia.android.features.restore.RestoreScanner;
import com.minonia.android.features.restore.viewmodels.ViewModelFactory;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.mockable.android.widget.ToastMaker;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Implements dagger's MembersInjector, which injects into objects the framework does not
 * construct, such as an Android activity.
 */
public final class RestoreActivityMembersInjector implements MembersInjector<RestoreActivity> {
    /**
     * The nine typed providers are each called once per injectMembers call. Whether that gives a
     * shared or a new object is up to the provider.
     */
    private final dagger.internal.Provider<RestoreScanner> restoreScannerManagerProvider;
    private final dagger.internal.Provider<ToastMaker> toastFactoryProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesEndPointProvider;
    private final dagger.internal.Provider<NotificationManager> notificationManagerProvider;
    private final dagger.internal.Provider<PermissionRequestManager> permissionManagerProvider;
    private final dagger.internal.Provider<StoredBytesMatcher> packageSignatureHelperProvider;
    private final dagger.internal.Provider<RestoreAnalytics> analyticsRestoreProvider;
    /**
     * Left raw because the activity receives this provider itself rather than a value from it.
     */
    private final dagger.internal.Provider hapticFeedbackManagerProviderProvider;
    private final dagger.internal.Provider<ViewModelFactory> restoreViewModelFactoryProvider;
    private final dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider;

    /**
     * Only stores references, and no provider is called until injectMembers runs.
     */
    public RestoreActivityMembersInjector(dagger.internal.Provider<RestoreScanner> restoreScannerManagerProvider, dagger.internal.Provider<ToastMaker> toastFactoryProvider, dagger.internal.Provider<PreferencesApi> preferencesEndPointProvider, dagger.internal.Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider<PermissionRequestManager> permissionManagerProvider, dagger.internal.Provider<StoredBytesMatcher> packageSignatureHelperProvider, dagger.internal.Provider<RestoreAnalytics> analyticsRestoreProvider, dagger.internal.Provider hapticFeedbackManagerProviderProvider, dagger.internal.Provider<ViewModelFactory> restoreViewModelFactoryProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider) {
        this.restoreScannerManagerProvider = restoreScannerManagerProvider;
        this.toastFactoryProvider = toastFactoryProvider;
        this.preferencesEndPointProvider = preferencesEndPointProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.packageSignatureHelperProvider = packageSignatureHelperProvider;
        this.analyticsRestoreProvider = analyticsRestoreProvider;
        this.hapticFeedbackManagerProviderProvider = hapticFeedbackManagerProviderProvider;
        this.restoreViewModelFactoryProvider = restoreViewModelFactoryProvider;
        this.reachabilityProvider = reachabilityProvider;
    }

    /**
     * Static entry point that forwards its arguments to the constructor unchanged and in the same
     * order.
     */
    public static MembersInjector<RestoreActivity> create(dagger.internal.Provider<RestoreScanner> restoreScannerManagerProvider, dagger.internal.Provider<ToastMaker> toastFactoryProvider, dagger.internal.Provider<PreferencesApi> preferencesEndPointProvider, dagger.internal.Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider<PermissionRequestManager> permissionManagerProvider, dagger.internal.Provider<StoredBytesMatcher> packageSignatureHelperProvider, dagger.internal.Provider<RestoreAnalytics> analyticsRestoreProvider, dagger.internal.Provider hapticFeedbackManagerProviderProvider, dagger.internal.Provider<ViewModelFactory> restoreViewModelFactoryProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider) {
        return new RestoreActivityMembersInjector(restoreScannerManagerProvider, toastFactoryProvider, preferencesEndPointProvider, notificationManagerProvider, permissionManagerProvider, packageSignatureHelperProvider, analyticsRestoreProvider, hapticFeedbackManagerProviderProvider, restoreViewModelFactoryProvider, reachabilityProvider);
    }

    @Override
    public void injectMembers(RestoreActivity instance) {
        injectRestoreScannerManager(instance, restoreScannerManagerProvider.get());
        injectToastFactory(instance, toastFactoryProvider.get());
        injectPreferencesEndPoint(instance, preferencesEndPointProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectPermissionManager(instance, permissionManagerProvider.get());
        injectPackageSignatureHelper(instance, packageSignatureHelperProvider.get());
        injectAnalyticsRestore(instance, analyticsRestoreProvider.get());
        // Passes the provider rather than calling get(), so no haptic feedback manager is obtained
        // during injection; the activity decides when to call it.
        injectHapticFeedbackManagerProvider(instance, hapticFeedbackManagerProviderProvider);
        injectRestoreViewModelFactory(instance, restoreViewModelFactoryProvider.get());
        injectReachability(instance, reachabilityProvider.get());
    }

    /**
     * These setters write package-private fields of RestoreActivity directly, which works only
     * because this class shares that package. They do no null check, so a null value is stored as
     * is.
     */
    public static void injectRestoreScannerManager(RestoreActivity restoreActivity, RestoreScanner restoreScanner) {
        restoreActivity.mRestoreScannerManager = restoreScanner;
    }

    public static void injectToastFactory(RestoreActivity restoreActivity, ToastMaker toastMaker) {
        restoreActivity.mToastFactory = toastMaker;
    }

    public static void injectPreferencesEndPoint(RestoreActivity restoreActivity, PreferencesApi preferencesApi) {
        restoreActivity.mPreferencesEndPoint = preferencesApi;
    }

    public static void injectNotificationManager(RestoreActivity restoreActivity, NotificationManager notificationManager) {
        restoreActivity.notificationManager = notificationManager;
    }

    public static void injectPermissionManager(RestoreActivity restoreActivity, PermissionRequestManager permissionRequestManager) {
        restoreActivity.mPermissionManager = permissionRequestManager;
    }

    public static void injectPackageSignatureHelper(RestoreActivity restoreActivity, StoredBytesMatcher storedBytesMatcher) {
        restoreActivity.mPackageSignatureHelper = storedBytesMatcher;
    }

    public static void injectAnalyticsRestore(RestoreActivity restoreActivity, RestoreAnalytics restoreAnalytics) {
        restoreActivity.analyticsRestore = restoreAnalytics;
    }

    /**
     * Takes the raw Provider so the activity can call get() itself, as often as it needs.
     */
    public static void injectHapticFeedbackManagerProvider(RestoreActivity restoreActivity, Provider hapticFeedbackManagerProvider) {
        restoreActivity.hapticFeedbackManagerProvider = hapticFeedbackManagerProvider;
    }

    /**
     * Each call replaces the current value, and no setter checks whether injection already ran, so
     * repeated injection simply overwrites.
     */
    public static void injectRestoreViewModelFactory(RestoreActivity restoreActivity, ViewModelFactory restoreViewModelFactory) {
        restoreActivity.restoreViewModelFactory = restoreViewModelFactory;
    }

    public static void injectReachability(RestoreActivity restoreActivity, ReachabilityMonitor reachabilityMonitor) {
        restoreActivity.reachability = reachabilityMonitor;
    }
}
