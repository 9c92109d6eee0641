/*
 * Fills the dependency fields of an AbstractSncConfigActivity through Dagger's MembersInjector
 * contract. The create factory and the constructor take one javax.inject Provider per dependency
 * and keep each one in a final field. No provider is resolved until injectMembers runs.
 * injectMembers pulls a value from each provider in a fixed order and writes it into the activity,
 * either by assigning the field directly or through the static helpers of
 * RootActivityMembersInjector and BaseActivityMembersInjector. It ends with this class's own three
 * static helpers. Three dependencies are handed over as the Provider itself rather than a resolved
 * value, so the activity can fetch those later.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.MusicNativeIntegration;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.battery.BatterySaverAnalytics;
import com.minonia.android.features.logout.LogoutHelper;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.storage.fragments.StorageMeterFragment;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.Localization;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * One injector holds 46 providers and can inject any number of activity instances. Each call to
 * injectMembers asks every non-deferred provider again, so whether two activities share an object
 * depends on how each binding is scoped, not on this class.
 */
public final class AbstractSncConfigActivity_MembersInjector implements MembersInjector<AbstractSncConfigActivity> {
    private final Provider<ActivityLauncher> activityLauncherProvider;
    /**
     * This and analyticsServiceProvider share the type AnalyticsService but feed two different
     * fields, analytics and analyticsService. Only their position in the constructor tells them
     * apart.
     */
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<AnalyticsSessionManager> analyticsSessionManagerProvider;
    private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;
    private final Provider<BatterySaverAnalytics> batteryAnalyticsProvider;
    private final Provider<SdkVersion> buildProvider;
    private final Provider<DeepLinkHandler> campaignServiceProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DispatcherProvider> contextPoolProvider;
    private final Provider<DataClassUtils> dataClassUtilsProvider;
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    /**
     * This provider is stored and passed on unresolved, so building or running the injector never
     * creates a Bundle by itself.
     */
    private final Provider<Bundle> mBundleProvider;
    private final Provider<BundleWrapper> mBundleFactoryProvider;
    private final Provider<GroupDescriptionItemManager> mGroupDescriptionItemManagerProvider;
    private final Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider;
    private final Provider<CloudAppNabUtil> mNabUtilProvider;
    private final Provider<OfflineModeManager> mOfflineModeManagerProvider;
    private final Provider<ActivityRuntimeState> mActivityRuntimeStateProvider;
    private final Provider<WarningDialogFactory> mWarningFactoryProvider;
    private final Provider<AppConfig> mApiConfigManagerProvider;
    /**
     * This provider is handed to the activity as it is, unlike most others, so FeatureConfig is
     * read whenever the activity calls get rather than once at injection.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    private final Provider<IntentFactory> intentFactoryProvider;
    private final Provider<MusicNativeIntegration> intentActivityManagerProvider;
    private final Provider<Logger2> logProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<NabUiUtils> nabUiUtilsProvider;
    private final Provider<NotificationAnalytics> notificationAnalyticsProvider;
    private final Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider;
    private final Provider<PermissionRequestManager> permissionManagerProvider;
    private final Provider<AppInfo> packageNameHelperProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider;
    private final Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider;
    private final Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider;
    private final Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider;
    private final Provider<TermsOfServiceManager> tosMangerProvider;
    /**
     * This provider is also passed on unresolved, so a StorageMeterFragment is produced only when
     * the activity asks for one.
     */
    private final Provider<StorageMeterFragment> storageMeterFragmentProvider;
    private final Provider<StorageMeterFeature> storageInfoUpdateControllerProvider;
    private final Provider<Localization> localizationProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    /**
     * There are two SncConfigRequest providers. This first one goes to
     * RootActivityMembersInjector.injectSncConfigRequest. The second one goes to this class's own
     * injectSncConfigRequest, which writes AbstractSncConfigActivity.sncConfigRequest.
     */
    private final Provider<SncConfigRequest> sncConfigRequestProvider;
    private final Provider<SncConfigRequest> sncConfigRequestProvider2;
    private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    private final Provider<LogoutHelper> logOutHelperProvider;
    private final Provider<ReachabilityMonitor> reachabilityProvider;


    /**
     * The constructor only stores the providers and calls get on none of them, so creating the
     * injector builds no dependency. Callers must keep the parameter order exactly.
     * AnalyticsService and SncConfigRequest each appear twice, so swapping analyticsProvider with
     * analyticsServiceProvider, or the two SncConfigRequest providers, still compiles but sends
     * each value to the other field.
     */
    public AbstractSncConfigActivity_MembersInjector(Provider<Logger2> logProvider,
                                                     Provider<AppConfig> mApiConfigManagerProvider,
                                                     Provider<NotificationManager> notificationManagerProvider,
                                                     Provider<ActivityRuntimeState> mActivityRuntimeStateProvider,
                                                     Provider<AnalyticsService>
                                                             analyticsProvider,
                                                     Provider<DeepLinkHandler>
                                                             campaignServiceProvider,
                                                     Provider<AnalyticsSessionManager> analyticsSessionManagerProvider,
                                                     Provider<CloudAppNabUtil> mNabUtilProvider,
                                                     Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider,
                                                     Provider<AccountPropertiesManager>
                                                             accountPropertiesManagerProvider, Provider<SncConfigRequest> sncConfigRequestProvider,
                                                     Provider<Context> contextProvider,
                                                     Provider<LogoutHelper> logOutHelperProvider,
                                                     Provider<IntentFactory> intentFactoryProvider,
                                                     Provider<AppInfo> packageNameHelperProvider,
                                                     Provider<LocalBroadcastWrapper>
                                                             localBroadcastManagerProvider,
                                                     Provider<GroupDescriptionItemManager>
                                                             mGroupDescriptionItemManagerProvider,
                                                     Provider<OfflineModeManager> mOfflineModeManagerProvider,
                                                     Provider<ReachabilityMonitor> reachabilityProvider,
                                                     Provider<NetworkSwitchingDialogs>
                                                             mNetworkSwitchingDialogsProvider,
                                                     Provider<ActivityLayoutAndDialogHelper>
                                                             mBaseActivityUtilsProvider,
                                                     Provider<WarningDialogFactory> mWarningFactoryProvider, Provider<Bundle> mBundleProvider,
                                                     Provider<DialogFactory> dialogFactoryProvider,
                                                     Provider<BundleWrapper> mBundleFactoryProvider,
                                                     Provider<TermsOfServiceManager> tosMangerProvider,
                                                     Provider<MusicNativeIntegration>
                                                             intentActivityManagerProvider,
                                                     Provider<DataClassUtils> dataClassUtilsProvider,
                                                     Provider<StorageMeterFeature> storageInfoUpdateControllerProvider,
                                                     Provider<AnalyticsService> analyticsServiceProvider,
                                                     Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider,
                                                     Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider,
                                                     Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider,
                                                     Provider<NotificationAnalytics> notificationAnalyticsProvider,
                                                     Provider<BatterySaverAnalytics> batteryAnalyticsProvider,
                                                     Provider<NabUiUtils> nabUiUtilsProvider, Provider<FeatureConfig> featureManagerProvider,
                                                     Provider<PermissionRequestManager> permissionManagerProvider,
                                                     Provider<ActivityLauncher> activityLauncherProvider,
                                                     Provider<PreferenceManager> preferenceManagerProvider,
                                                     Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider,
                                                     Provider<StorageMeterFragment> storageMeterFragmentProvider,
                                                     Provider<SdkVersion> buildProvider,
                                                     Provider<SncConfigRequest> sncConfigRequestProvider2,
                                                     Provider<DispatcherProvider> contextPoolProvider,
                                                     Provider<Localization> localizationProvider)
    {
        // The assignments follow parameter order, not field declaration order. Every field is
        // final, so each must be assigned here exactly once or the class will not compile.
        this.logProvider = logProvider;
        this.mApiConfigManagerProvider = mApiConfigManagerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.mActivityRuntimeStateProvider = mActivityRuntimeStateProvider;
        this.analyticsProvider = analyticsProvider;
        this.campaignServiceProvider = campaignServiceProvider;
        this.analyticsSessionManagerProvider = analyticsSessionManagerProvider;
        this.mNabUtilProvider = mNabUtilProvider;
        this.errorDisplayerFactoryProvider = errorDisplayerFactoryProvider;
        this.accountPropertiesManagerProvider = accountPropertiesManagerProvider;
        this.sncConfigRequestProvider = sncConfigRequestProvider;
        this.contextProvider = contextProvider;
        this.logOutHelperProvider = logOutHelperProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.packageNameHelperProvider = packageNameHelperProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        this.mGroupDescriptionItemManagerProvider = mGroupDescriptionItemManagerProvider;
        this.mOfflineModeManagerProvider = mOfflineModeManagerProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.mNetworkSwitchingDialogsProvider = mNetworkSwitchingDialogsProvider;
        this.mBaseActivityUtilsProvider = mBaseActivityUtilsProvider;
        this.mWarningFactoryProvider = mWarningFactoryProvider;
        this.mBundleProvider = mBundleProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.mBundleFactoryProvider = mBundleFactoryProvider;
        this.tosMangerProvider = tosMangerProvider;
        this.intentActivityManagerProvider = intentActivityManagerProvider;
        this.dataClassUtilsProvider = dataClassUtilsProvider;
        this.storageInfoUpdateControllerProvider = storageInfoUpdateControllerProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.onAppModeChangedObservableProvider = onAppModeChangedObservableProvider;
        this.howToBackUpSettingProfileProvider = howToBackUpSettingProfileProvider;
        this.howToBackUpSettingHelperProvider = howToBackUpSettingHelperProvider;
        this.notificationAnalyticsProvider = notificationAnalyticsProvider;
        this.batteryAnalyticsProvider = batteryAnalyticsProvider;
        this.nabUiUtilsProvider = nabUiUtilsProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.activityLauncherProvider = activityLauncherProvider;
        this.preferenceManagerProvider = preferenceManagerProvider;
        this.offlineBannerViewModelFactoryProvider = offlineBannerViewModelFactoryProvider;
        this.storageMeterFragmentProvider = storageMeterFragmentProvider;
        this.buildProvider = buildProvider;
        this.sncConfigRequestProvider2 = sncConfigRequestProvider2;
        this.contextPoolProvider = contextPoolProvider;
        this.localizationProvider = localizationProvider;
    }

    /**
     * The static factory passes its arguments unchanged, in the same order, to the constructor. It
     * returns the MembersInjector interface type, so callers depend only on injectMembers and not
     * on this concrete class.
     */
    public static MembersInjector<AbstractSncConfigActivity> create(Provider<Logger2> logProvider,
                                                      Provider<AppConfig>
                                                              mApiConfigManagerProvider, Provider<NotificationManager> notificationManagerProvider,
                                                      Provider<ActivityRuntimeState>
                                                              mActivityRuntimeStateProvider,
                                                      Provider<AnalyticsService> analyticsProvider,
                                                      Provider<DeepLinkHandler> campaignServiceProvider,
                                                      Provider<AnalyticsSessionManager> analyticsSessionManagerProvider,
                                                      Provider<CloudAppNabUtil> mNabUtilProvider,
                                                      Provider<ErrorDisplayer.Factory> errorDisplayerFactoryProvider,
                                                      Provider<AccountPropertiesManager>
                                                              accountPropertiesManagerProvider, Provider<SncConfigRequest> sncConfigRequestProvider,
                                                      Provider<Context> contextProvider, Provider<LogoutHelper> logOutHelperProvider,
                                                      Provider<IntentFactory> intentFactoryProvider, Provider<AppInfo> packageNameHelperProvider,
                                                      Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
                                                      Provider<GroupDescriptionItemManager>
                                                              mGroupDescriptionItemManagerProvider,
                                                      Provider<OfflineModeManager> mOfflineModeManagerProvider,
                                                      Provider<ReachabilityMonitor> reachabilityProvider,
                                                      Provider<NetworkSwitchingDialogs> mNetworkSwitchingDialogsProvider,
                                                      Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
                                                      Provider<WarningDialogFactory> mWarningFactoryProvider, Provider<Bundle> mBundleProvider,
                                                      Provider<DialogFactory> dialogFactoryProvider, Provider<BundleWrapper> mBundleFactoryProvider,
                                                      Provider<TermsOfServiceManager> tosMangerProvider,
                                                      Provider<MusicNativeIntegration> intentActivityManagerProvider,
                                                      Provider<DataClassUtils> dataClassUtilsProvider,
                                                      Provider<StorageMeterFeature> storageInfoUpdateControllerProvider,
                                                      Provider<AnalyticsService> analyticsServiceProvider,
                                                      Provider<AuthResponseListenerHolder> onAppModeChangedObservableProvider,
                                                      Provider<HowToBackUpSettingObserver> howToBackUpSettingProfileProvider,
                                                      Provider<HowToBackUpSettingHelper> howToBackUpSettingHelperProvider,
                                                      Provider<NotificationAnalytics> notificationAnalyticsProvider,
                                                      Provider<BatterySaverAnalytics> batteryAnalyticsProvider,
                                                      Provider<NabUiUtils> nabUiUtilsProvider, Provider<FeatureConfig> featureManagerProvider,
                                                      Provider<PermissionRequestManager> permissionManagerProvider,
                                                      Provider<ActivityLauncher> activityLauncherProvider,
                                                      Provider<PreferenceManager> preferenceManagerProvider,
                                                      Provider<ViewModelProvider.Factory> offlineBannerViewModelFactoryProvider,
                                                      Provider<StorageMeterFragment> storageMeterFragmentProvider,
                                                      Provider<SdkVersion> buildProvider,
                                                      Provider<SncConfigRequest> sncConfigRequestProvider2,
                                                      Provider<DispatcherProvider> contextPoolProvider,
                                                      Provider<Localization> localizationProvider) {
        // This argument list mirrors the parameter list one for one. Any parameter added, removed
        // or moved in the constructor must be changed here in the same position too. With 46
        // positional arguments, several of one type, a mismatch between same-typed ones is not
        // caught by the compiler.
        return new AbstractSncConfigActivity_MembersInjector(logProvider, mApiConfigManagerProvider,
                notificationManagerProvider, mActivityRuntimeStateProvider, analyticsProvider,
                campaignServiceProvider, analyticsSessionManagerProvider, mNabUtilProvider,
                errorDisplayerFactoryProvider, accountPropertiesManagerProvider,
                sncConfigRequestProvider, contextProvider, logOutHelperProvider,
                intentFactoryProvider, packageNameHelperProvider, localBroadcastManagerProvider,
                mGroupDescriptionItemManagerProvider, mOfflineModeManagerProvider,
                reachabilityProvider, mNetworkSwitchingDialogsProvider, mBaseActivityUtilsProvider,
                mWarningFactoryProvider, mBundleProvider, dialogFactoryProvider,
                mBundleFactoryProvider, tosMangerProvider, intentActivityManagerProvider,
                dataClassUtilsProvider, storageInfoUpdateControllerProvider, analyticsServiceProvider,
                onAppModeChangedObservableProvider, howToBackUpSettingProfileProvider,
                howToBackUpSettingHelperProvider, notificationAnalyticsProvider,
                batteryAnalyticsProvider, nabUiUtilsProvider, featureManagerProvider,
                permissionManagerProvider, activityLauncherProvider, preferenceManagerProvider,
                offlineBannerViewModelFactoryProvider, storageMeterFragmentProvider, buildProvider,
                sncConfigRequestProvider2, contextPoolProvider, localizationProvider);
    }


    /**
     * Resolves the providers one at a time, top to bottom, and writes each result into instance.
     * If any get throws, injection stops there and every field after it stays unset. The direct
     * field writes compile only because those fields are reachable from this package. The writes
     * run in order: first the fields handled by the Root helpers, then those handled by the Base
     * helpers, then the subclass's own fields.
     */
    @Override
    public void injectMembers(AbstractSncConfigActivity instance) {
        // The first nine dependencies are assigned straight onto the instance's fields, each from
        // a fresh get on its provider.
        instance.log = logProvider.get();
        instance.mApiConfigManager = mApiConfigManagerProvider.get();
        instance.notificationManager = notificationManagerProvider.get();
        instance.mActivityRuntimeState = mActivityRuntimeStateProvider.get();
        instance.analytics = analyticsProvider.get();
        instance.campaignService = campaignServiceProvider.get();
        instance.analyticsSessionManager = analyticsSessionManagerProvider.get();
        instance.mNabUtil = mNabUtilProvider.get();
        instance.errorDisplayerFactory = errorDisplayerFactoryProvider.get();
        // Seven RootActivityMembersInjector helpers run next, including the first
        // SncConfigRequest, and each gets its value resolved on this line.
        RootActivityMembersInjector.injectAccountPropertiesManager(instance, accountPropertiesManagerProvider.get());
        RootActivityMembersInjector.injectSncConfigRequest(instance, sncConfigRequestProvider.get());
        RootActivityMembersInjector.injectContext(instance, contextProvider.get());
        RootActivityMembersInjector.injectLogOutHelper(instance, logOutHelperProvider.get());
        RootActivityMembersInjector.injectIntentFactory(instance, intentFactoryProvider.get());
        RootActivityMembersInjector.injectPackageNameHelper(instance, packageNameHelperProvider.get());
        RootActivityMembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
        // Base-level dependencies follow. They mix BaseActivityMembersInjector helpers with direct
        // writes such as mOfflineModeManager, mBaseActivityUtils and dialogFactory.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(instance, mGroupDescriptionItemManagerProvider.get());
        instance.mOfflineModeManager = mOfflineModeManagerProvider.get();
        BaseActivityMembersInjector.injectReachability(instance, reachabilityProvider.get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(instance, mNetworkSwitchingDialogsProvider.get());
        instance.mBaseActivityUtils = mBaseActivityUtilsProvider.get();
        BaseActivityMembersInjector.injectMWarningFactory(instance, mWarningFactoryProvider.get());
        // The Provider itself is passed here, not mBundleProvider.get(), so no Bundle is created
        // during injection and the activity decides when to ask for one.
        BaseActivityMembersInjector.injectMBundleProvider(instance, mBundleProvider);
        instance.dialogFactory = dialogFactoryProvider.get();
        instance.mBundleFactory = mBundleFactoryProvider.get();
        instance.tosManger = tosMangerProvider.get();
        instance.intentActivityManager = intentActivityManagerProvider.get();
        BaseActivityMembersInjector.injectDataClassUtils(instance, dataClassUtilsProvider.get());
        instance.storageInfoUpdateController = storageInfoUpdateControllerProvider.get();
        // analyticsService comes from the second AnalyticsService provider, separate from
        // analytics written at the top. Whether both end up as the same object depends on the
        // bindings behind the two providers.
        instance.analyticsService = analyticsServiceProvider.get();
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(instance, onAppModeChangedObservableProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(instance, howToBackUpSettingProfileProvider.get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(instance, howToBackUpSettingHelperProvider.get());
        BaseActivityMembersInjector.injectNotificationAnalytics(instance, notificationAnalyticsProvider.get());
        BaseActivityMembersInjector.injectBatteryAnalytics(instance, batteryAnalyticsProvider.get());
        instance.nabUiUtils = nabUiUtilsProvider.get();
        // The provider object is assigned instead of a FeatureConfig value, so each later read
        // through it reflects whatever the binding supplies at that moment.
        instance.featureManagerProvider = featureManagerProvider;
        instance.permissionManager = permissionManagerProvider.get();
        instance.activityLauncher = activityLauncherProvider.get();
        instance.preferenceManager = preferenceManagerProvider.get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(instance, offlineBannerViewModelFactoryProvider.get());
        // The StorageMeterFragment provider is handed over unresolved as well. What each later get
        // returns, whether a new fragment or a shared one, follows the binding's scope.
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(instance, storageMeterFragmentProvider);
        BaseActivityMembersInjector.injectBuild(instance, buildProvider.get());
        // The three subclass fields are written last, after every Root and Base helper has run.
        // The SncConfigRequest used here comes from the second provider, separate from the one
        // given to RootActivityMembersInjector earlier.
        injectSncConfigRequest(instance, sncConfigRequestProvider2.get());
        injectContextPool(instance, contextPoolProvider.get());
        injectLocalization(instance, localizationProvider.get());
    }

    /**
     * This helper is public and static, like the Root and Base helpers called above, so it can set
     * this one field without an injector instance. It is a plain assignment with no null check, so
     * a null argument is stored as null.
     */
    public static void injectSncConfigRequest(AbstractSncConfigActivity instance, SncConfigRequest sncConfigRequest) {
        instance.sncConfigRequest = sncConfigRequest;
    }

    /**
     * This helper writes the activity's contextPool field with the given DispatcherProvider and
     * does nothing else.
     */
    public static void injectContextPool(AbstractSncConfigActivity instance, DispatcherProvider contextPool) {
        instance.contextPool = contextPool;
    }

    /**
     * This helper writes the activity's localization field. Like the other two helpers, it adds no
     * checks and runs no other step.
     */
    public static void injectLocalization(AbstractSncConfigActivity instance, Localization localization) {
        instance.localization = localization;
    }
}
