/*
 * Fills in the dependency fields of a MapViewFragment from the application component. The single
 * inject method reads each dependency through a static accessor on ApplicationComponentImpl,
 * usually calling get() on the returned provider. It either assigns the value to a fragment field
 * directly or hands it to a static setter on BaseFragmentMembersInjector or
 * AbstractDataFragment_MembersInjector. A few values are built in place with new instead of coming
 * from the component. The component reference kept from construction is the only state, so every
 * inject call resolves its dependencies again.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.mobilecomponents.android.clientsync.helper.ServiceProvider;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.locations.analytics.LocationsAnalyticsTracker;
import com.minonia.android.features.locations.mapview.view.MapViewFragment;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.android.features.stories.converter.AlbumCreator;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import dagger.android.AndroidInjector;

/**
 * Implements the AndroidInjector contract for this one fragment type; since it keeps no
 * per-fragment state, one instance can inject any number of MapViewFragment objects from the same
 * component.
 */
final class MapViewMembersInjector implements AndroidInjector<MapViewFragment> {
    /**
     * Source of every graph-backed dependency below; it is passed as an argument to static
     * accessors rather than queried through instance methods.
     */
    private final ApplicationComponentImpl component;

    /**
     * Only stores the component; no lookups happen until inject is called, so creating the
     * injector resolves nothing.
     */
    MapViewMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(MapViewFragment mapViewFragment) {
        ApplicationComponentImpl applicationComponentImpl = this.component;
        // The activity provider is resolved here for mBaseActivityUtils and again later for
        // injectActivityLayoutAndDialogHelper; whether both fields end up with one object depends
        // on how that binding is scoped in the component.
        mapViewFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        mapViewFragment.mLog = ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get();
        mapViewFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        // Stores the provider itself, not a value from get(), so the fragment decides when, and
        // how often, the feature manager is obtained.
        mapViewFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        mapViewFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get();
        mapViewFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(applicationComponentImpl).get();
        mapViewFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get();
        // Like the feature manager, the bundle helper arrives as an unresolved provider for the
        // fragment to query later.
        mapViewFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(applicationComponentImpl);
        // Supertype fields are set through static helpers of the supertype injectors rather than
        // assigned here; these three pass the accessor results through without get(), so the
        // helper receives exactly the object the accessor returns.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(mapViewFragment, ApplicationComponentImpl.getStoriesManagerProvider(applicationComponentImpl));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(mapViewFragment, ApplicationComponentImpl.getStoriesApi(applicationComponentImpl));
        BaseFragmentMembersInjector.injectCollageUtilProvider(mapViewFragment, ApplicationComponentImpl.getCollagesProvider(applicationComponentImpl));
        mapViewFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(applicationComponentImpl).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(mapViewFragment, ApplicationComponentImpl.getPrivateFolderService(applicationComponentImpl));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(mapViewFragment, ApplicationComponentImpl.getImageEditorHelperProvider(applicationComponentImpl));
        // From here the AbstractDataFragment_MembersInjector helpers mostly take resolved values,
        // one get() per dependency, with each call asking its provider anew.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(mapViewFragment, ApplicationComponentImpl.getTaskQueue(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(mapViewFragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(mapViewFragment, ApplicationComponentImpl.getFormatUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(mapViewFragment, ApplicationComponentImpl.getUriStringBuilderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(mapViewFragment, ApplicationComponentImpl.getItemInfoPresenterProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(mapViewFragment, ApplicationComponentImpl.getItemDetailsActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFileActionsListener(mapViewFragment, ApplicationComponentImpl.getUpdatePlaylistsAlbumsActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(mapViewFragment, ApplicationComponentImpl.getTagInfoActionFactoryProvider(applicationComponentImpl).get());
        mapViewFragment.menuVisibilityHelper = ApplicationComponentImpl.getUtilProvider2(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(mapViewFragment, ApplicationComponentImpl.getDeleteFileActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(mapViewFragment, ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get());
        // getShareSdkKernel here and actionsFeature two steps later are used as returned, with no
        // get(), so the accessor itself supplies the value each time.
        AbstractDataFragment_MembersInjector.injectShareSdk(mapViewFragment, ApplicationComponentImpl.getShareSdkKernel(applicationComponentImpl));
        // The message presenter provider feeds this helper and, at the end of the method,
        // mainMenuSearchHandler; each site calls get() separately.
        AbstractDataFragment_MembersInjector.injectHelper(mapViewFragment, ApplicationComponentImpl.getMessagePresenterProvider(applicationComponentImpl).get());
        mapViewFragment.downloadHelper = ApplicationComponentImpl.actionsFeature(applicationComponentImpl);
        AbstractDataFragment_MembersInjector.injectResources(mapViewFragment, ApplicationComponentImpl.getResourcesProvider(applicationComponentImpl).get());
        mapViewFragment.preferences = ApplicationComponentImpl.getPreferenceStoreProvider(applicationComponentImpl).get();
        // Provider is resolved but the value is not injected.
        PreferenceManager preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(mapViewFragment, ApplicationComponentImpl.getShareUnsyncHandlerProvider(applicationComponentImpl).get());
        mapViewFragment.copyrightShareWarning = ApplicationComponentImpl.getDialogsUtilProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(mapViewFragment, ApplicationComponentImpl.getAppFeedbackManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(mapViewFragment, ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(mapViewFragment, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        mapViewFragment.layoutInflater = ApplicationComponentImpl.getLayoutInflaterProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(mapViewFragment, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(mapViewFragment, ApplicationComponentImpl.getHandlerWrapperFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(mapViewFragment, ApplicationComponentImpl.getStoryBuilderProvider(applicationComponentImpl).get());
        // The intent factory is resolved twice: once through this helper and again near the end,
        // assigned directly to the fragment's intentFactory field.
        AbstractDataFragment_MembersInjector.injectIntentFactory(mapViewFragment, ApplicationComponentImpl.getIntentFactoryProvider(applicationComponentImpl).get());
        mapViewFragment.dialogFactory = ApplicationComponentImpl.getUxDialogFactoryProvider(applicationComponentImpl).get();
        mapViewFragment.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // getPrintServiceUtil is used without get() both here and in the injectPrintUtils call
        // further down, while the print-selection provider on the next line is resolved with get()
        // here and again for selectionListener.
        mapViewFragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl);
        mapViewFragment.printSelectionListener = ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get();
        // Built with new on every inject instead of coming from the component, so each fragment
        // gets a fresh handler that the component does not hold.
        mapViewFragment.printDialogHandler = new PrintDialogHandler();
        AbstractDataFragment_MembersInjector.injectDescriptionHolder(mapViewFragment, ApplicationComponentImpl.getDescriptionHolderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(mapViewFragment, ApplicationComponentImpl.getStoryItemConverterProvider(applicationComponentImpl).get());
        // A new DispatcherProvider is created here and another for injectDispatcherProvider below,
        // so the two helper targets never receive the same instance.
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(mapViewFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(mapViewFragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(applicationComponentImpl).get());
        mapViewFragment.toastMaker = ApplicationComponentImpl.getToastMakerProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesConfig(mapViewFragment, ApplicationComponentImpl.getStoryDescriptionCacheProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(mapViewFragment, ApplicationComponentImpl.getTextStyleUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(mapViewFragment, ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectVisitorUtils(mapViewFragment, ApplicationComponentImpl.getStoryDescriptionHelperProvider(applicationComponentImpl).get());
        ServiceProvider syncHelper = ApplicationComponentImpl.getSyncHelperProvider(applicationComponentImpl).get();
        // The stories handler is cast to StoriesFeature before being handed over; if the component
        // binds an object of another type, inject throws ClassCastException at this step and every
        // field after it stays unset.
        AbstractDataFragment_MembersInjector.injectStoriesApi(mapViewFragment, (StoriesFeature) ApplicationComponentImpl.getStoriesHandler(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectTextUtils(mapViewFragment, ApplicationComponentImpl.getTextWrapperProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(mapViewFragment, ApplicationComponentImpl.getMoveUtilsProvider(applicationComponentImpl).get());
        mapViewFragment.searchMenuController = ApplicationComponentImpl.getSearchMenuControllerProvider(applicationComponentImpl).get();
        mapViewFragment.storyPlayer = ApplicationComponentImpl.getStoryPlayerProvider(applicationComponentImpl).get();
        mapViewFragment.printsService = ApplicationComponentImpl.printsService(applicationComponentImpl);
        mapViewFragment.selectionListener = ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectPrintUtils(mapViewFragment, ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl));
        AbstractDataFragment_MembersInjector.injectUxMarker(mapViewFragment, ApplicationComponentImpl.getUxMarkerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(mapViewFragment, ApplicationComponentImpl.getAtpAuthSessionProvider(applicationComponentImpl).get());
        // Stored as the accessor returns it, without get(), like presenterFactory further down.
        mapViewFragment.injectedProvider = ApplicationComponentImpl.getInjectedProvider(applicationComponentImpl);
        mapViewFragment.fileUtils = ApplicationComponentImpl.getFileUtilsProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(mapViewFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverter(mapViewFragment, ApplicationComponentImpl.getStoriesConverterProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesHandler(mapViewFragment, ApplicationComponentImpl.getStoryComponentProviderProvider(applicationComponentImpl).get());
        mapViewFragment.mockableObject = ApplicationComponentImpl.getMockableObjectProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesInterface(mapViewFragment, ApplicationComponentImpl.getStoryActionsProviderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(mapViewFragment, ApplicationComponentImpl.getPackageManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectSdkVersion(mapViewFragment, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(mapViewFragment, ApplicationComponentImpl.getDetailsLoaderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(mapViewFragment, ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectViewModelFactory(mapViewFragment, ApplicationComponentImpl.getViewModelFactory(applicationComponentImpl).get());
        // Directly assigned fields here reuse providers already consulted above (intent factory,
        // placeholder helper, message presenter); each is asked again through get(), not copied
        // from the earlier result.
        mapViewFragment.intentFactory = ApplicationComponentImpl.getIntentFactoryProvider(applicationComponentImpl).get();
        mapViewFragment.locationsAnalytics = ApplicationComponentImpl.getShareFactory(applicationComponentImpl).get();
        mapViewFragment.vaultSyncManager = ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get();
        ResourceFormatter resourceFormatter = ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get();
        mapViewFragment.locationsRepository = ApplicationComponentImpl.getLocationsDataFactory(applicationComponentImpl).get();
        // presenterFactory receives a provider, not an instance, so the fragment can request
        // values from it later.
        mapViewFragment.presenterFactory = ApplicationComponentImpl.getPresenterFactoryProvider(applicationComponentImpl);
        mapViewFragment.mainMenuSearchHandler = ApplicationComponentImpl.getMessagePresenterProvider(applicationComponentImpl).get();
    }
}
