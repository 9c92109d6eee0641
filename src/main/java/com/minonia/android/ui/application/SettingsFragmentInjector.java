/*
 * Fills the dependency members of a SettingsFragment from the application component when the
 * Android injection framework supplies the instance. It first writes the members reached through
 * BaseInjectableFragment casts, direct assignments and BaseFragmentMembersInjector. It then writes
 * the remaining members through static methods on SettingsFragment_MembersInjector. Values come
 * from static accessors on ApplicationComponentImpl that take the held component. Most are
 * providers resolved at once with get(), while some are passed unresolved so the fragment can
 * obtain instances later.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment_MembersInjector;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Logger2;

/**
 * Holds only the component reference, so each inject call reads every dependency afresh from the
 * component's bindings.
 */
final class SettingsFragmentInjector implements dagger.android.AndroidInjector {
    private final ApplicationComponentImpl component;

    SettingsFragmentInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object target) {
        // A target of any other type fails this cast with ClassCastException before any member is
        // written.
        SettingsFragment fragment = (SettingsFragment)target;
        fragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(this.component).get();
        // These assignments go to the fields declared by the base fragment class
        ((BaseInjectableFragment)fragment).mLog = ApplicationComponentImpl.getLogProvider(this.component).get();
        ((BaseInjectableFragment)fragment).mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        // The feature manager provider is stored without calling get, which leaves resolution to
        // the fragment.
        fragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(this.component);
        ((BaseInjectableFragment)fragment).authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(this.component).get();
        fragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(this.component).get();
        fragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(this.component).get();
        // This entry and the stories, collage, private folder cache and image editor entries that
        // follow are passed as providers rather than instances, so the fragment chooses when to
        // resolve them.
        fragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(this.component);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.getStoriesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.getStoriesApi(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.getCollagesProvider(this.component));
        fragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.getPrivateFolderService(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.getImageEditorHelperProvider(this.component));
        // From here on every member is written through SettingsFragment_MembersInjector, after all
        // the base members above have been set.
        SettingsFragment_MembersInjector.injectMActivityLauncher(fragment, ApplicationComponentImpl.getOrientationProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMNabUtil(fragment, ApplicationComponentImpl.getNabUtilProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMErrorDisplayerFactory(fragment, ApplicationComponentImpl.getErrorDisplayerFactoryProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMToastFactory(fragment, ApplicationComponentImpl.getToastFactoryProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMNabUiUtils(fragment, ApplicationComponentImpl.getNabUiUtilsProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMSpanTokensHelper(fragment, ApplicationComponentImpl.getSpanTokensHelperProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMDialogFactory(fragment, ApplicationComponentImpl.getUxDialogFactoryProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMAuthenticationStorage(fragment, ApplicationComponentImpl.getUtilityProvider2(this.component).get());
        // injectMLog takes its value from provideLog, a different accessor from the getLogProvider
        // call used for the base mLog above.
        SettingsFragment_MembersInjector.injectMLog(fragment, ApplicationComponentImpl.provideLog(this.component).get());
        SettingsFragment_MembersInjector.injectAppFeedbackManager(fragment, ApplicationComponentImpl.getAppFeedbackManagerProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMPep(fragment, ApplicationComponentImpl.getPreferencesProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMDataClassUtils(fragment, ApplicationComponentImpl.dataClassUtilsProviderOf(this.component).get());
        SettingsFragment_MembersInjector.injectMPermissionManager(fragment, ApplicationComponentImpl.getPermissionCheckerProvider(this.component).get());
        SettingsFragment_MembersInjector.injectTermsOfServicesManager(fragment, ApplicationComponentImpl.getTermsOfServiceProvider(this.component).get());
        SettingsFragment_MembersInjector.injectAuthenticationStorage(fragment, ApplicationComponentImpl.getUtilityProvider2(this.component).get());
        SettingsFragment_MembersInjector.injectLocalBroadcastManager(fragment, ApplicationComponentImpl.getLocalBroadcastManagerProvider(this.component).get());
        SettingsFragment_MembersInjector.injectIntentFactory(fragment, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        // getConfigurationBinding was already resolved once for the base mApiConfigManager; this
        // call resolves it again for the member written by the settings helper.
        SettingsFragment_MembersInjector.injectMApiConfigManager(fragment, ApplicationComponentImpl.getConfigurationBinding(this.component).get());
        // getStorageUtil's result is passed on as returned, with no get call, unlike most
        // neighbouring entries.
        SettingsFragment_MembersInjector.injectFileProviderHandler(fragment, ApplicationComponentImpl.getStorageUtil(this.component));
        // The cast means a binding of any other type throws ClassCastException here; because
        // injection is sequential, every member after this line would then stay unset.
        SettingsFragment_MembersInjector.injectSyncConfigurationPrefHelper(fragment, (SyncConfigurationPrefHelper)ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(this.component).get());
        SettingsFragment_MembersInjector.injectBundleFactory(fragment, ApplicationComponentImpl.getOsWrapperFactory(this.component).get());
        SettingsFragment_MembersInjector.injectCloudForLifeRouter(fragment, ApplicationComponentImpl.getCommandProvider(this.component).get());
        SettingsFragment_MembersInjector.injectNotificationManager(fragment, ApplicationComponentImpl.getNotificationProvider(this.component).get());
        SettingsFragment_MembersInjector.injectAccountPropertiesManager(fragment, ApplicationComponentImpl.getAccountPropertiesManagerProvider(this.component).get());
        SettingsFragment_MembersInjector.injectAndroidAccountHelper(fragment, ApplicationComponentImpl.getAndroidAccountHelperProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMergeAccountsAppFeature(fragment, ApplicationComponentImpl.getRemoteProvider(this.component).get());
        SettingsFragment_MembersInjector.injectMyAccountAppFeature(fragment, ApplicationComponentImpl.getMyAccountFeatureProvider(this.component).get());
        SettingsFragment_MembersInjector.injectQuotaManagementAppFeature(fragment, ApplicationComponentImpl.getQuotaManagementFeatureProvider(this.component).get());
        SettingsFragment_MembersInjector.injectInvalidateNabTokenAppFeature(fragment, ApplicationComponentImpl.getInvalidateNabTokenFeatureProvider(this.component).get());
        SettingsFragment_MembersInjector.injectTaggingOptInManager(fragment, ApplicationComponentImpl.getTaggingOptInManagerProvider(this.component).get());
        SettingsFragment_MembersInjector.injectSharedStorageAppFeature(fragment, ApplicationComponentImpl.getRouterProvider(this.component).get());
        SettingsFragment_MembersInjector.injectNetworkManager(fragment, ApplicationComponentImpl.getNetworkProvider(this.component).get());
        // injectAbTesting is filled from getAnalyticsApiProvider, while injectAnalytics on the
        // next line uses getAnalyticsProvider.
        SettingsFragment_MembersInjector.injectAbTesting(fragment, ApplicationComponentImpl.getAnalyticsApiProvider(this.component).get());
        SettingsFragment_MembersInjector.injectAnalytics(fragment, ApplicationComponentImpl.getAnalyticsProvider(this.component).get());
        SettingsFragment_MembersInjector.injectClientLoggingUtils(fragment, ApplicationComponentImpl.getClientLoggingUtilsProvider(this.component).get());
        SettingsFragment_MembersInjector.injectStorageString(fragment, ApplicationComponentImpl.getStorageStringProvider(this.component).get());
        // uiPreferencesModel, and helpSettingsModel below, are component methods called directly,
        // with no provider in between.
        SettingsFragment_MembersInjector.injectUiPreferencesModel(fragment, ApplicationComponentImpl.uiPreferencesModel(this.component));
        SettingsFragment_MembersInjector.injectMessageCenterSettingsModel(fragment, ApplicationComponentImpl.getMessageCenterSettingsModelProvider(this.component).get());
        SettingsFragment_MembersInjector.injectLogoutSettingsModel(fragment, ApplicationComponentImpl.getLogoutSettingsModelProvider(this.component).get());
        SettingsFragment_MembersInjector.injectHelpSettingsModel(fragment, ApplicationComponentImpl.helpSettingsModel(this.component));
        SettingsFragment_MembersInjector.injectLocalizedUrlHelper(fragment, ApplicationComponentImpl.getLocalizedUrlHelperProvider(this.component).get());
        SettingsFragment_MembersInjector.injectSettingsDatabaseWrapper(fragment, ApplicationComponentImpl.getSettingsDatabaseProvider(this.component).get());
    }
}
