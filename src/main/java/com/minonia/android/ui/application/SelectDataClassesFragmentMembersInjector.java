/*
 * Injects a SelectDataClassesFragment from the shared application component, together with an
 * adapter factory that this injector builds in its constructor. The constructor passes nine
 * component providers into a SelectDataClassesAdapter factory provider and keeps it in a field.
 * Each inject call then casts the fragment, writes the base fragment fields, and calls the
 * fragment's own injector setters, one of which receives that adapter factory. Most dependencies
 * are resolved with get at injection time, while several are handed over as providers for the
 * fragment to use later.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory;
import com.bridato.syncdrive.android.ui.nab.adapters.SelectDataClassesAdapter_Factory_Impl;
import com.bridato.syncdrive.android.ui.nab.fragments.SelectDataClassesFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SelectDataClassesFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.internal.Provider;

final class SelectDataClassesFragmentMembersInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;
    /**
     * Assigned only in the constructor and read by each inject call through get.
     */
    private Provider<SelectDataClassesAdapter.Factory> selectDataClassesAdapterFactory;

    SelectDataClassesFragmentMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
        // Several of the nine providers given to the adapter factory are also read directly by
        // inject: the converter, the feature manager, the sync settings map, the accessibility
        // feature manager, the data class helper and the placeholder helper. The adapter and the
        // fragment therefore draw from the same component sources.
        this.selectDataClassesAdapterFactory = SelectDataClassesAdapter_Factory_Impl.createFactoryProvider(SelectDataClassesAdapter_Factory.create(ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl), ApplicationComponentImpl.getConverterProvider(applicationComponentImpl), ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl), ApplicationComponentImpl.getSyncSettingsMapProvider(applicationComponentImpl), ApplicationComponentImpl.getAccessibilityFeatureManagerProvider(applicationComponentImpl), ApplicationComponentImpl.getSharedProvider(applicationComponentImpl), ApplicationComponentImpl.getDataClassHelperProvider(applicationComponentImpl), ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl), ApplicationComponentImpl.getBackUpStatusCardProvider(applicationComponentImpl)));
    }

    @Override
    public final void inject(Object obj) {
        // Any other type fails with ClassCastException before a field is touched. If a provider
        // throws later, the fields already written stay set.
        SelectDataClassesFragment selectDataClassesFragment2 = (SelectDataClassesFragment) obj;
        ApplicationComponentImpl applicationComponentImpl = this.component;
        selectDataClassesFragment2.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        selectDataClassesFragment2.mLog = ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get();
        selectDataClassesFragment2.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        // The feature manager and, below, the bundle helper arrive as providers, not values, so
        // the fragment gets them itself when needed.
        selectDataClassesFragment2.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        selectDataClassesFragment2.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get();
        selectDataClassesFragment2.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(applicationComponentImpl).get();
        selectDataClassesFragment2.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get();
        selectDataClassesFragment2.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(applicationComponentImpl);
        // The BaseFragmentMembersInjector helpers receive providers for stories, collages, the
        // private folder cache and the image editor helper, and none of these is resolved here.
        // localFileDao, set in between, is resolved now.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(selectDataClassesFragment2, ApplicationComponentImpl.getStoriesManagerProvider(applicationComponentImpl));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(selectDataClassesFragment2, ApplicationComponentImpl.getStoriesApi(applicationComponentImpl));
        BaseFragmentMembersInjector.injectCollageUtilProvider(selectDataClassesFragment2, ApplicationComponentImpl.getCollagesProvider(applicationComponentImpl));
        selectDataClassesFragment2.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(applicationComponentImpl).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(selectDataClassesFragment2, ApplicationComponentImpl.getPrivateFolderService(applicationComponentImpl));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(selectDataClassesFragment2, ApplicationComponentImpl.getImageEditorHelperProvider(applicationComponentImpl));
        // From here SelectDataClassesFragment_MembersInjector sets the fragment's own
        // dependencies, each resolved with get except where the lines below note otherwise.
        SelectDataClassesFragment_MembersInjector.injectPermissionManager(selectDataClassesFragment2, ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectNabContactsUtil(selectDataClassesFragment2, ApplicationComponentImpl.getNabContactsUtilProvider(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectDataClassUtils(selectDataClassesFragment2, ApplicationComponentImpl.dataClassUtilsProviderOf(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectNabUiUtils(selectDataClassesFragment2, ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get());
        // applicationComponentImpl2 names the same component, so the calls that use it read the
        // same providers as the rest.
        ApplicationComponentImpl applicationComponentImpl2 = applicationComponentImpl;
        SelectDataClassesFragment_MembersInjector.injectAccessibilityFeatureManager(selectDataClassesFragment2, ApplicationComponentImpl.getAccessibilityFeatureManagerProvider(applicationComponentImpl2).get());
        // The settings link map comes from the same provider that the adapter factory was built
        // with in the constructor.
        SelectDataClassesFragment_MembersInjector.injectUiDataClassesSettingsLinkMap(selectDataClassesFragment2, ApplicationComponentImpl.getSyncSettingsMapProvider(applicationComponentImpl2).get());
        SelectDataClassesFragment_MembersInjector.injectIntentFactory(selectDataClassesFragment2, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        // The backup path helper and, further down, the device folders view model come straight
        // from component methods, not from a provider's get.
        SelectDataClassesFragment_MembersInjector.injectBackupPathHelper(selectDataClassesFragment2, ApplicationComponentImpl.getBackupPathHelper(applicationComponentImpl));
        // get on the stored factory provider runs once per inject; whether repeated calls share
        // one factory depends on that provider.
        SelectDataClassesFragment_MembersInjector.injectSelectDataClassesAdapterFactory(selectDataClassesFragment2, this.selectDataClassesAdapterFactory.get());
        SelectDataClassesFragment_MembersInjector.injectDataClassHelper(selectDataClassesFragment2, ApplicationComponentImpl.getDataClassHelperProvider(applicationComponentImpl2).get());
        SelectDataClassesFragment_MembersInjector.injectAnalyticsService(selectDataClassesFragment2, ApplicationComponentImpl.getAnalyticsProvider(applicationComponentImpl).get());
        // The free cloud service feature is read from getFeatureProvider2, a different provider
        // from the feature manager provider used above.
        SelectDataClassesFragment_MembersInjector.injectFreeCloudServiceFeature(selectDataClassesFragment2, ApplicationComponentImpl.getFeatureProvider2(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectMPreferencesEndPoint(selectDataClassesFragment2, ApplicationComponentImpl.getPreferencesProvider(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectCapabilityManager(selectDataClassesFragment2, ApplicationComponentImpl.getCommonServiceProvider(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectSpanTokensHelper(selectDataClassesFragment2, ApplicationComponentImpl.getSpanTokensHelperProvider(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectTextUtils(selectDataClassesFragment2, ApplicationComponentImpl.getTextUtilsProvider(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectDialogFactory(selectDataClassesFragment2, ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectSettingHelper(selectDataClassesFragment2, ApplicationComponentImpl.getBackupSettingHelperProvider(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectAnalyticsSettings(selectDataClassesFragment2, ApplicationComponentImpl.getAnalyticsSettingsProvider(applicationComponentImpl).get());
        SelectDataClassesFragment_MembersInjector.injectDeviceFoldersViewModel(selectDataClassesFragment2, ApplicationComponentImpl.getDeviceFoldersViewModel(applicationComponentImpl));
        SelectDataClassesFragment_MembersInjector.injectSncConfigProvider(selectDataClassesFragment2, ApplicationComponentImpl.getSncConfigProviderProvider(applicationComponentImpl).get());
        // The converter comes from the same provider that was given to the adapter factory, so the
        // fragment and its adapter use matching sources.
        SelectDataClassesFragment_MembersInjector.injectConverter(selectDataClassesFragment2, ApplicationComponentImpl.getConverterProvider(applicationComponentImpl2).get());
    }
}
