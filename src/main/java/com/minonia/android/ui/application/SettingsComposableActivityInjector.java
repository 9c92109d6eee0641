/*
 * Fills the fields of a settings screen activity from the application component. The constructor
 * prepares one provider for a data-classes factory assembled from nine component providers. inject
 * casts its argument and assigns dependencies in layers: direct fields first, then root activity
 * members, then base activity members mixed with direct fields, and finally the settings-specific
 * fields. A few members are created with new on every injection instead of being drawn from the
 * component.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivityMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl_Factory_Impl;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settings.SettingsComposableActivity;
import com.minonia.android.network.authenticator.TokenAuthenticator;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarStateImpl;

import dagger.android.AndroidInjector;
import dagger.internal.Provider;

final class SettingsComposableActivityInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;
    /**
     * Created once in the constructor and asked for a factory during each injection, near the end
     * of inject.
     */
    private Provider<DataClassesDataImpl.Factory> dataClassesDataImplFactoryProvider;

    SettingsComposableActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
        // The argument order must match what DataClassesDataImpl_Factory.create expects. The
        // preferences provider is cast to javax.inject.Provider to fit that parameter's type.
        this.dataClassesDataImplFactoryProvider = DataClassesDataImpl_Factory_Impl.createFactoryProvider(DataClassesDataImpl_Factory.create(ApplicationComponentImpl.dataClassesRepositoryProvider(component), (javax.inject.Provider) ApplicationComponentImpl.getPreferencesProvider(component), ApplicationComponentImpl.dataClassesConfigProvider(component), ApplicationComponentImpl.getJsonStoreProvider(component), ApplicationComponentImpl.getVzNabUtilProvider(component), ApplicationComponentImpl.dataClassesStateProvider(component), ApplicationComponentImpl.formatUtilsProvider(component), ApplicationComponentImpl.contextProvider(component), ApplicationComponentImpl.getSettingsDatabaseProvider(component)));
    }

    @Override
    public final void inject(Object instance) {
        // A wrong argument type throws ClassCastException before any field is assigned.
        SettingsComposableActivity activity = (SettingsComposableActivity) instance;
        activity.log = ApplicationComponentImpl.loggerProvider(this.component).get();
        activity.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        activity.notificationManager = ApplicationComponentImpl.getNotificationProvider(this.component).get();
        activity.mActivityRuntimeState = ApplicationComponentImpl.activityRuntimeStateProvider(this.component).get();
        // The analytics service is fetched twice, here and again for analyticsService further
        // down, so both fields are filled from the same provider.
        activity.analytics = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        // This value and the next are cast to their field types because the provider's get result
        // is not typed as the field's type.
        activity.campaignService = (DeepLinkHandler) ApplicationComponentImpl.getAnalyticsApiFactory(this.component).get();
        activity.analyticsSessionManager = (LegacyActivityHook) ApplicationComponentImpl.analyticsSessionManagerProvider(this.component).get();
        activity.mNabUtil = ApplicationComponentImpl.nabUtilProvider(this.component).get();
        activity.errorDisplayerFactory = ApplicationComponentImpl.errorDisplayerFactoryProvider(this.component).get();
        // Root activity members are set through RootActivityMembersInjector; here the content
        // resolver accessor supplies the intent factory.
        RootActivityMembersInjector.injectAccountPropertiesManager(activity, ApplicationComponentImpl.accountPropertiesManagerProvider(this.component).get());
        RootActivityMembersInjector.injectSncConfigRequest(activity, ApplicationComponentImpl.sncConfigRequestProvider(this.component).get());
        RootActivityMembersInjector.injectContext(activity, ApplicationComponentImpl.contextProvider(this.component).get());
        RootActivityMembersInjector.injectLogOutHelper(activity, ApplicationComponentImpl.logoutHelperProvider(this.component).get());
        RootActivityMembersInjector.injectIntentFactory(activity, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        RootActivityMembersInjector.injectPackageNameHelper(activity, ApplicationComponentImpl.appInfoProvider(this.component).get());
        RootActivityMembersInjector.injectLocalBroadcastManager(activity, ApplicationComponentImpl.localBroadcastWrapperProvider(this.component).get());
        // Base activity members follow, partly through BaseActivityMembersInjector and partly by
        // direct assignment of fields placed between those calls.
        BaseActivityMembersInjector.injectMGroupDescriptionItemManager(activity, ApplicationComponentImpl.getDescriptionProvider(this.component).get());
        activity.mOfflineModeManager = ApplicationComponentImpl.offlineModeManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectReachability(activity, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        BaseActivityMembersInjector.injectMNetworkSwitchingDialogs(activity, ApplicationComponentImpl.networkSwitchingDialogsProvider(this.component).get());
        activity.mBaseActivityUtils = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(this.component).get();
        BaseActivityMembersInjector.injectMWarningFactory(activity, ApplicationComponentImpl.getDialogFactoryProvider(this.component).get());
        // Passes the bundle provider itself so the activity resolves it later.
        // featureManagerProvider and the storage meter fragment provider below are handled the
        // same way.
        BaseActivityMembersInjector.injectMBundleProvider(activity, ApplicationComponentImpl.activityBundleProvider(this.component));
        activity.dialogFactory = ApplicationComponentImpl.uxDialogFactoryProvider(this.component).get();
        activity.mBundleFactory = ApplicationComponentImpl.getOsWrapperFactory(this.component).get();
        activity.tosManger = ApplicationComponentImpl.termsOfServiceProvider(this.component).get();
        activity.intentActivityManager = ApplicationComponentImpl.intentActivityManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectDataClassUtils(activity, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        activity.storageInfoUpdateController = ApplicationComponentImpl.storageInfoUpdateControllerProvider(this.component).get();
        activity.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(this.component).get();
        // A new listener holder is built on each injection, so every activity gets its own
        // observable rather than one from the component.
        BaseActivityMembersInjector.injectOnAppModeChangedObservable(activity, new AuthResponseListenerHolder());
        BaseActivityMembersInjector.injectHowToBackUpSettingProfile(activity, ApplicationComponentImpl.getBackupObserverProvider(this.component).get());
        BaseActivityMembersInjector.injectHowToBackUpSettingHelper(activity, ApplicationComponentImpl.howToBackUpSettingHelperProvider(this.component).get());
        BaseActivityMembersInjector.injectNotificationAnalytics(activity, ApplicationComponentImpl.notificationAnalyticsProvider(this.component).get());
        BaseActivityMembersInjector.injectBatteryAnalytics(activity, ApplicationComponentImpl.createBatteryFeature(this.component));
        activity.nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get();
        activity.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        activity.permissionManager = ApplicationComponentImpl.permissionManagerProvider(this.component).get();
        activity.activityLauncher = ApplicationComponentImpl.getOrientationProvider(this.component).get();
        activity.preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(this.component).get();
        BaseActivityMembersInjector.injectOfflineBannerViewModelFactory(activity, ApplicationComponentImpl.createUxCapabilities(this.component));
        BaseActivityMembersInjector.injectStorageMeterFragmentProvider(activity, ApplicationComponentImpl.storageMeterFragmentProvider(this.component));
        BaseActivityMembersInjector.injectBuild(activity, ApplicationComponentImpl.getBuildWrapperFactory(this.component).get());
        // Created directly with new for each activity, not taken from the component.
        activity.settingsCapabilityInitializer = new TokenAuthenticator();
        // Resolved from the provider built in the constructor, so every activity this injector
        // fills gets a factory built from the same nine inputs.
        activity.dataclassesDataImplFactory = this.dataClassesDataImplFactoryProvider.get();
        // Uses the same VzNabUtil provider that feeds the data-classes factory in the constructor.
        activity.vzNabUtil = ApplicationComponentImpl.getVzNabUtilProvider(this.component).get();
        // Each activity gets its own new top bar state.
        activity.topAppBarData = new TopBarStateImpl();
    }
}
