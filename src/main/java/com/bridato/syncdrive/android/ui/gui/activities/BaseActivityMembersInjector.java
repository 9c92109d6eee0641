/*
 * Fills the fourteen dependency fields of a BaseActivity from the providers handed to the
 * constructor. Twelve providers are asked for a value with get() while injectMembers runs, and
 * each result is written straight into the activity. The Bundle and StorageMeterFragment providers
 * are stored on the activity unresolved, so nothing is built from them during injection. Nothing
 * is cached here, so every injectMembers call asks the twelve providers again.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.minonia.android.features.battery.BatterySaverAnalytics;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.fragments.StorageMeterFragment;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.mockable.android.os.SdkVersion;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * All provider fields are final and are set once in the constructor, so one injector can fill any
 * number of activity instances.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    private final dagger.internal.Provider<BatterySaverAnalytics> batteryAnalyticsProvider;
    private final dagger.internal.Provider<SdkVersion> buildProvider;
    private final dagger.internal.Provider<DataClassUtils> dataClassUtilsProvider;
    private final dagger.internal.Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider;
    private final dagger.internal.Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider;
    /**
     * Typed as javax.inject.Provider rather than dagger.internal.Provider, matching the field it
     * is copied into; storageMeterFragmentProviderProvider below is the other one of this kind.
     */
    private final Provider<Bundle> mBundleProviderProvider;
    private final dagger.internal.Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider;
    private final dagger.internal.Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider;
    private final dagger.internal.Provider<WarningDialogFactory> mWarningFactoryProvider;
    private final dagger.internal.Provider<NotificationAnalytics> notificationAnalyticsProvider;
    private final dagger.internal.Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider;
    private final dagger.internal.Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider;
    private final dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider;
    private final Provider<StorageMeterFragment> storageMeterFragmentProviderProvider;

    /**
     * Each parameter is stored unchanged in the field of the same name. No get() is called here,
     * so building the injector creates no dependency.
     */
    public BaseActivityMembersInjector(dagger.internal.Provider<BatterySaverAnalytics> batteryAnalyticsProvider, dagger.internal.Provider<SdkVersion> buildProvider, dagger.internal.Provider<DataClassUtils> dataClassUtilsProvider, dagger.internal.Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider, dagger.internal.Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider, Provider<Bundle> mBundleProviderProvider, dagger.internal.Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider, dagger.internal.Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider, dagger.internal.Provider<WarningDialogFactory> mWarningFactoryProvider, dagger.internal.Provider<NotificationAnalytics> notificationAnalyticsProvider, dagger.internal.Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider, dagger.internal.Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider, Provider<StorageMeterFragment> storageMeterFragmentProviderProvider) {
        this.batteryAnalyticsProvider = batteryAnalyticsProvider;
        this.buildProvider = buildProvider;
        this.dataClassUtilsProvider = dataClassUtilsProvider;
        this.howToBackUpSettingHelperProvider = howToBackUpSettingHelperProvider;
        this.howToBackUpSettingProfileProvider = howToBackUpSettingProfileProvider;
        this.mBundleProviderProvider = mBundleProviderProvider;
        this.mGroupDescriptionItemManagerProvider = mGroupDescriptionItemManagerProvider;
        this.mNetworkSwitchingDialogsProvider = mNetworkSwitchingDialogsProvider;
        this.mWarningFactoryProvider = mWarningFactoryProvider;
        this.notificationAnalyticsProvider = notificationAnalyticsProvider;
        this.offlineBannerViewModelFactoryProvider = offlineBannerViewModelFactoryProvider;
        this.onAppModeChangedObservableProvider = onAppModeChangedObservableProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.storageMeterFragmentProviderProvider = storageMeterFragmentProviderProvider;
    }

    /**
     * Static factory that does the same as calling the constructor with the same arguments in the
     * same order.
     */
    public static MembersInjector<BaseActivity> create(dagger.internal.Provider<BatterySaverAnalytics> batteryAnalyticsProvider, dagger.internal.Provider<SdkVersion> buildProvider, dagger.internal.Provider<DataClassUtils> dataClassUtilsProvider, dagger.internal.Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider, dagger.internal.Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider, Provider<Bundle> mBundleProviderProvider, dagger.internal.Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider, dagger.internal.Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider, dagger.internal.Provider<WarningDialogFactory> mWarningFactoryProvider, dagger.internal.Provider<NotificationAnalytics> notificationAnalyticsProvider, dagger.internal.Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider, dagger.internal.Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider, dagger.internal.Provider<ReachabilityMonitor> reachabilityProvider, Provider<StorageMeterFragment> storageMeterFragmentProviderProvider) {
        return new BaseActivityMembersInjector(batteryAnalyticsProvider, buildProvider, dataClassUtilsProvider, howToBackUpSettingHelperProvider, howToBackUpSettingProfileProvider, mBundleProviderProvider, mGroupDescriptionItemManagerProvider, mNetworkSwitchingDialogsProvider, mWarningFactoryProvider, notificationAnalyticsProvider, offlineBannerViewModelFactoryProvider, onAppModeChangedObservableProvider, reachabilityProvider, storageMeterFragmentProviderProvider);
    }

    /**
     * Resolves and assigns in alphabetical field order. If one provider's get() throws, the fields
     * set before it keep their values and the later ones stay unset, leaving the activity partly
     * injected.
     */
    @Override
    public void injectMembers(BaseActivity instance) {
        injectBatteryAnalytics(instance, batteryAnalyticsProvider.get());
        injectBuild(instance, buildProvider.get());
        injectDataClassUtils(instance, dataClassUtilsProvider.get());
        injectHowToBackUpSettingHelper(instance, howToBackUpSettingHelperProvider.get());
        injectHowToBackUpSettingProfile(instance, howToBackUpSettingProfileProvider.get());
        // Passes the provider object itself, not its get() result, so no Bundle is created during
        // injection.
        injectMBundleProvider(instance, mBundleProviderProvider);
        injectMGroupDescriptionItemManager(instance, mGroupDescriptionItemManagerProvider.get());
        injectMNetworkSwitchingDialogs(instance, mNetworkSwitchingDialogsProvider.get());
        injectMWarningFactory(instance, mWarningFactoryProvider.get());
        injectNotificationAnalytics(instance, notificationAnalyticsProvider.get());
        injectOfflineBannerViewModelFactory(instance, offlineBannerViewModelFactoryProvider.get());
        injectOnAppModeChangedObservable(instance, onAppModeChangedObservableProvider.get());
        injectReachability(instance, reachabilityProvider.get());
        // Also handed over unresolved, so no StorageMeterFragment is made while the activity is
        // injected.
        injectStorageMeterFragmentProvider(instance, storageMeterFragmentProviderProvider);
    }

    /**
     * Writes the field directly, so BaseActivity.batteryAnalytics must stay visible to this
     * package. The same holds for every setter below, and a second call overwrites the earlier
     * value.
     */
    public static void injectBatteryAnalytics(BaseActivity instance, BatterySaverAnalytics batteryAnalytics) {
        instance.batteryAnalytics = batteryAnalytics;
    }

    /**
     * Stores the SdkVersion in the field named build. No check is made, so a null from the
     * provider is stored as is.
     */
    public static void injectBuild(BaseActivity instance, SdkVersion build) {
        instance.build = build;
    }

    /**
     * Assigns without a null check, and replaces any DataClassUtils set earlier on the same
     * activity.
     */
    public static void injectDataClassUtils(BaseActivity instance, DataClassUtils dataClassUtils) {
        instance.dataClassUtils = dataClassUtils;
    }

    /**
     * Fed from howToBackUpSettingHelperProvider. The helper and the observer set by the next
     * method are separate fields filled by separate providers.
     */
    public static void injectHowToBackUpSettingHelper(BaseActivity instance,
            HowToBackUpSettingHelper howToBackUpSettingHelper) {
        instance.howToBackUpSettingHelper = howToBackUpSettingHelper;
    }

    /**
     * The HowToBackUpSettingObserver goes into a field named howToBackUpSettingProfile, so the
     * field name and its type differ.
     */
    public static void injectHowToBackUpSettingProfile(BaseActivity instance,
            HowToBackUpSettingObserver howToBackUpSettingProfile) {
        instance.howToBackUpSettingProfile = howToBackUpSettingProfile;
    }

    /**
     * Takes a Provider<Bundle> rather than a Bundle. Whoever reads the field must call get() on it
     * to obtain one.
     */
    public static void injectMBundleProvider(BaseActivity instance, Provider<Bundle> mBundleProvider) {
        instance.mBundleProvider = mBundleProvider;
    }

    /**
     * Receives one GroupDescriptionItemManager, which injectMembers resolves once for each
     * activity it injects.
     */
    public static void injectMGroupDescriptionItemManager(BaseActivity instance,
            GroupDescriptionItemManager mGroupDescriptionItemManager) {
        instance.mGroupDescriptionItemManager = mGroupDescriptionItemManager;
    }

    /**
     * Set from the value mNetworkSwitchingDialogsProvider returns at injection time.
     */
    public static void injectMNetworkSwitchingDialogs(BaseActivity instance,
            NetworkSwitchingDialogs mNetworkSwitchingDialogs) {
        instance.mNetworkSwitchingDialogs = mNetworkSwitchingDialogs;
    }

    /**
     * The WarningDialogFactory is stored in mWarningFactory. When tracing its use, search by type,
     * because the field name leaves out Dialog.
     */
    public static void injectMWarningFactory(BaseActivity instance, WarningDialogFactory mWarningFactory) {
        instance.mWarningFactory = mWarningFactory;
    }

    /**
     * Assigned as given. A later call with another NotificationAnalytics replaces it.
     */
    public static void injectNotificationAnalytics(BaseActivity instance,
            NotificationAnalytics notificationAnalytics) {
        instance.notificationAnalytics = notificationAnalytics;
    }

    /**
     * Stores a ViewModelProvider.Factory, the androidx interface whose create method builds
     * ViewModel instances.
     */
    public static void injectOfflineBannerViewModelFactory(BaseActivity instance,
            ViewModelProvider.Factory offlineBannerViewModelFactory) {
        instance.offlineBannerViewModelFactory = offlineBannerViewModelFactory;
    }

    /**
     * The AuthResponseListenerHolder is stored in the field named onAppModeChangedObservable,
     * another place where the type and the name differ.
     */
    public static void injectOnAppModeChangedObservable(BaseActivity instance,
            AuthResponseListenerHolder onAppModeChangedObservable) {
        instance.onAppModeChangedObservable = onAppModeChangedObservable;
    }

    /**
     * Sets the ReachabilityMonitor. OneTouchUploadActivityMembersInjector sets a field of the same
     * name and type on its own activity.
     */
    public static void injectReachability(BaseActivity instance, ReachabilityMonitor reachability) {
        instance.reachability = reachability;
    }

    /**
     * Counterpart of injectMBundleProvider: it stores the javax provider itself, so a
     * StorageMeterFragment is obtained only by calling get() on the field later.
     */
    public static void injectStorageMeterFragmentProvider(BaseActivity instance,
            Provider<StorageMeterFragment> storageMeterFragmentProvider) {
        instance.storageMeterFragmentProvider = storageMeterFragmentProvider;
    }
}
