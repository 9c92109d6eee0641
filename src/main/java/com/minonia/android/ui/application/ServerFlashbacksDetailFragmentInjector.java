/*
 * Builds a chain of adapter and visitor factories once from the application component's bindings,
 * then fills in a ServerFlashbacksDetailFragment's dependencies each time inject is called. The
 * constructor wraps a StoryGridAdapterFactory in a story view provider and feeds that into a
 * StoryViewerFactory, which becomes gridAdapter. It also builds a description visitor factory and
 * an item view visitor factory and feeds both into an AdapterFactory, which becomes
 * adapterFactoryProvider. inject reads almost every value straight from applicationComponent at
 * call time. Only gridAdapter and adapterFactoryProvider come from what the constructor built, so
 * the constructor must finish before any injection.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.SessionTimer;
import com.bridato.syncdrive.android.model.util.ServiceProviderFactory;
import com.bridato.syncdrive.android.model.util.ValueConverter;
import com.bridato.syncdrive.android.model.util.sync.SyncServiceChecker;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.DelegatingStoryViewerFactory;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsFactory;
import com.bridato.syncdrive.android.ui.adapters.FlashbackYearAdapter;
import com.bridato.syncdrive.android.ui.adapters.StoryGridAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.StoryViewFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.StoryViewerFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationCheckedProvider;
import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.description.visitor.ItemViewVisitorFactory;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelperFactory;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.flashbacks.views.ServerFlashbacksDetailFragment;
import com.minonia.android.features.printservice.util.PrintServiceUtil;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.android.AndroidInjector;
import dagger.internal.Provider;

/**
 * Injects the dependencies of a {@link ServerFlashbacksDetailFragment}.
 */
final class ServerFlashbacksDetailFragmentInjector implements AndroidInjector {
    /**
     * Provider from DynamicListsFactory.provide around the AdapterFactory built last in the
     * constructor; inject calls get() on it for every fragment and casts the result to
     * FileListAdapter.AdapterFactory.
     */
    private ApplicationInstanceProvider adapterFactoryProvider;
    /**
     * Provider from DelegatingStoryViewerFactory.provide around a StoryViewerFactory; inject casts
     * each get() result to FlashbackYearAdapter.Factory and stores it as the fragment's
     * adapterFactory.
     */
    private ApplicationInstanceProvider gridAdapter;
    /**
     * Built in the constructor from description-related bindings; it is read only as an argument
     * to AdapterFactory, so it must be assigned before that factory is built.
     */
    private DescriptionVisitorFactory2 descriptionVisitorFactory;
    /**
     * Built in the constructor like descriptionVisitorFactory but with extra bindings for
     * selection, flashbacks, networking, task execution and sorting; AdapterFactory is its only
     * reader.
     */
    private ItemViewVisitorFactory itemViewVisitorFactory;
    /**
     * Story view provider wrapping the StoryGridAdapterFactory; it is read only when the
     * StoryViewerFactory is built, so it is the first field the constructor assigns.
     */
    private ApplicationInstanceProvider storyViewProvider;
    /**
     * Source of every binding used here; inject keeps calling its getters, so each injected value
     * is fetched when inject runs rather than when the injector is built.
     */
    private final ApplicationComponentImpl applicationComponent;

    /**
     * The assignments run in dependency order: storyViewProvider before gridAdapter, and both
     * visitor factories before adapterFactoryProvider. Each consumer reads the field when its own
     * constructor call runs, so moving an assignment below its reader would pass null instead.
     */
    ServerFlashbacksDetailFragmentInjector(ApplicationComponentImpl applicationComponent) {
        this.applicationComponent = applicationComponent;
        // This factory and the six providers after it are the inputs of StoryGridAdapterFactory;
        // they are passed positionally, so their order must match that constructor's parameter
        // list.
        ServiceProviderFactory serviceProviderFactory = ApplicationComponentImpl.getServiceProviderFactory(applicationComponent);
        dagger.internal.Provider thumbnailViewCreatorProvider = ApplicationComponentImpl.getThumbnailViewCreatorProvider(applicationComponent);
        dagger.internal.Provider visitorFactoryProvider = ApplicationComponentImpl.getVisitorFactoryProvider(applicationComponent);
        Provider descriptionIntentFactoryProvider = ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponent);
        Provider flashbackItemHolderProvider = ApplicationComponentImpl.getFlashbacksUtilProvider(applicationComponent);
        // The same binding later supplies the fragment's localFileDao in inject.
        Provider thumbnailRepositoryProvider = ApplicationComponentImpl.getThumbnailProvider2(applicationComponent);
        Provider contextProvider = ApplicationComponentImpl.getContextProvider(applicationComponent);
        StoryGridAdapterFactory storyGridAdapterFactory = new StoryGridAdapterFactory(serviceProviderFactory, thumbnailViewCreatorProvider, visitorFactoryProvider, descriptionIntentFactoryProvider, flashbackItemHolderProvider, thumbnailRepositoryProvider, contextProvider);
        // Wrapping the grid adapter factory as a provider lets StoryViewerFactory take it like any
        // other binding, next to the component's own providers.
        this.storyViewProvider = StoryViewFactoryImpl.createProvider(storyGridAdapterFactory);
        // Inputs of StoryViewerFactory, fetched anew even where a getter was already called above,
        // such as the flashbacks util provider, so each consumer gets its own reference from the
        // component.
        Provider windowManagerFactory = ApplicationComponentImpl.getWindowManagerFactory(applicationComponent);
        Provider viewerFlashbacksUtilProvider = ApplicationComponentImpl.getFlashbacksUtilProvider(applicationComponent);
        Provider storageBinding = ApplicationComponentImpl.getStorageBinding(applicationComponent);
        AlbumPickerHelperFactory albumPickerHelperFactory = ApplicationComponentImpl.getViewUtils(applicationComponent);
        Provider dialogsUtilProvider = ApplicationComponentImpl.getDialogsUtilProvider(applicationComponent);
        Provider loggerProvider = ApplicationComponentImpl.getLoggerProvider(applicationComponent);
        DependencyFactory2 dependencyFactory2 = ApplicationComponentImpl.getDialogsHelper(applicationComponent);
        MiscProviderFactory miscProviderFactory = ApplicationComponentImpl.getMiscProviderFactory(applicationComponent);
        Provider featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponent);
        ApplicationCheckedProvider sortModelProvider = ApplicationComponentImpl.getSortModel(applicationComponent);
        // The viewer gets the print service util provider itself; inject separately calls get() on
        // the same binding and casts the result to PrintServiceUtil.
        Provider printServiceUtilProvider = ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponent);
        // The viewer receives this.storyViewProvider among its arguments, so the chain runs grid
        // adapter factory, then story view provider, then viewer factory, then the delegating
        // provider stored in gridAdapter.
        this.gridAdapter = DelegatingStoryViewerFactory.provide(new StoryViewerFactory(windowManagerFactory, viewerFlashbacksUtilProvider, storageBinding, albumPickerHelperFactory, dialogsUtilProvider, loggerProvider, dependencyFactory2, miscProviderFactory, featureManagerProvider, this.storyViewProvider, sortModelProvider, printServiceUtilProvider));
        // Inputs of the description visitor factory; context, logger, config and the others are
        // fetched again here rather than reused from the variables above.
        Provider descriptionContextProvider = ApplicationComponentImpl.getContextProvider(applicationComponent);
        Provider descriptionLoggerProvider = ApplicationComponentImpl.getLoggerProvider(applicationComponent);
        Provider descriptionConfigBinding = ApplicationComponentImpl.getConfigurationBinding(applicationComponent);
        ThumbnailProviderFactory2 descriptionThumbnailsHolder = ApplicationComponentImpl.getThumbnailsHolder2(applicationComponent);
        Provider descriptionFormatUtilsProvider = ApplicationComponentImpl.getFormatUtilsProvider(applicationComponent);
        Provider itemResourcesProvider = ApplicationComponentImpl.getItemResourcesProvider(applicationComponent);
        Provider descriptionViewHelperProvider = ApplicationComponentImpl.getViewHelperProvider(applicationComponent);
        Provider descriptionActivityProvider = ApplicationComponentImpl.getActivityProvider(applicationComponent);
        Provider descriptionWindowManagerFactory = ApplicationComponentImpl.getWindowManagerFactory(applicationComponent);
        DependencyFactory2 descriptionDialogsHelper = ApplicationComponentImpl.getDialogsHelper(applicationComponent);
        Provider descriptionImageRequestProvider = ApplicationComponentImpl.getImageRequestProvider(applicationComponent);
        DescriptionVisitorFactory2 sharedVisitorFactory = ApplicationComponentImpl.getDescriptionVisitorFactory(applicationComponent);
        Provider descriptionUtilityProvider = ApplicationComponentImpl.getUtilityProvider(applicationComponent);
        Provider descriptionMediaUtilsProvider = ApplicationComponentImpl.getMediaUtilsProvider(applicationComponent);
        this.descriptionVisitorFactory = new DescriptionVisitorFactory2(descriptionContextProvider, descriptionLoggerProvider, descriptionConfigBinding, descriptionThumbnailsHolder, descriptionFormatUtilsProvider, itemResourcesProvider, descriptionViewHelperProvider, descriptionActivityProvider, descriptionWindowManagerFactory, descriptionDialogsHelper, descriptionImageRequestProvider, sharedVisitorFactory, descriptionUtilityProvider, descriptionMediaUtilsProvider);
        // Inputs of the item view visitor factory; most repeat the description set, with selection
        // helper, flashbacks provider, network util, task executor and sort helper added.
        Provider itemViewContextProvider = ApplicationComponentImpl.getContextProvider(applicationComponent);
        Provider itemViewLoggerProvider = ApplicationComponentImpl.getLoggerProvider(applicationComponent);
        Provider itemViewConfigBinding = ApplicationComponentImpl.getConfigurationBinding(applicationComponent);
        ThumbnailProviderFactory2 itemViewThumbnailsHolder = ApplicationComponentImpl.getThumbnailsHolder2(applicationComponent);
        Provider selectionHelperProvider = ApplicationComponentImpl.getSelectionHelperProvider(applicationComponent);
        Provider itemViewViewHelperProvider = ApplicationComponentImpl.getViewHelperProvider(applicationComponent);
        Provider itemViewActivityProvider = ApplicationComponentImpl.getActivityProvider(applicationComponent);
        Provider itemViewFormatUtilsProvider = ApplicationComponentImpl.getFormatUtilsProvider(applicationComponent);
        Provider flashbacksProvider = ApplicationComponentImpl.getFlashbacksProvider(applicationComponent);
        DependencyFactory2 itemViewDialogsHelper = ApplicationComponentImpl.getDialogsHelper(applicationComponent);
        DescriptionVisitorFactory descriptionVisitorUtilFactory = ApplicationComponentImpl.getDescriptionVisitorUtilFactory(applicationComponent);
        Provider itemViewImageRequestProvider = ApplicationComponentImpl.getImageRequestProvider(applicationComponent);
        Provider networkUtilProvider = ApplicationComponentImpl.getNetworkUtilProvider(applicationComponent);
        DescriptionVisitorFactory2 itemViewSharedVisitorFactory = ApplicationComponentImpl.getDescriptionVisitorFactory(applicationComponent);
        Provider taskExecutorProvider = ApplicationComponentImpl.getTaskExecutorProvider(applicationComponent);
        Provider itemViewUtilityProvider = ApplicationComponentImpl.getUtilityProvider(applicationComponent);
        Provider itemViewMediaUtilsProvider = ApplicationComponentImpl.getMediaUtilsProvider(applicationComponent);
        Provider sortHelperProvider = ApplicationComponentImpl.getSortHelperProvider(applicationComponent);
        this.itemViewVisitorFactory = new ItemViewVisitorFactory(itemViewContextProvider, itemViewLoggerProvider, itemViewConfigBinding, itemViewThumbnailsHolder, selectionHelperProvider, itemViewViewHelperProvider, itemViewActivityProvider, itemViewFormatUtilsProvider, flashbacksProvider, itemViewDialogsHelper, descriptionVisitorUtilFactory, itemViewImageRequestProvider, networkUtilProvider, itemViewSharedVisitorFactory, taskExecutorProvider, itemViewUtilityProvider, itemViewMediaUtilsProvider, sortHelperProvider);
        // Inputs of AdapterFactory; the two visitor factories built above are added among these
        // when the constructor call is made.
        Provider adapterContextProvider = ApplicationComponentImpl.getContextProvider(applicationComponent);
        Provider adapterLoggerProvider = ApplicationComponentImpl.getLoggerProvider(applicationComponent);
        Provider adapterFeatureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponent);
        Provider adapterTaskExecutorProvider = ApplicationComponentImpl.getTaskExecutorProvider(applicationComponent);
        ApplicationInstanceProvider layoutNavigatorProvider = ApplicationComponentImpl.getLayoutNavigatorProvider(applicationComponent);
        Provider imageViewerProvider = ApplicationComponentImpl.getImageViewerProvider(applicationComponent);
        Provider adapterViewHelperProvider = ApplicationComponentImpl.getViewHelperProvider(applicationComponent);
        Provider adapterActivityProvider = ApplicationComponentImpl.getActivityProvider(applicationComponent);
        Provider adapterHelperProvider = ApplicationComponentImpl.getAdapterFactory(applicationComponent);
        Provider typefaceLoaderProvider = ApplicationComponentImpl.getUtilProvider(applicationComponent);
        Provider widgetControllerProvider = ApplicationComponentImpl.getWidgetControllerProvider(applicationComponent);
        MiscProviderFactory adapterMiscProviderFactory = ApplicationComponentImpl.getMiscProviderFactory(applicationComponent);
        Provider uploadStatusProvider = ApplicationComponentImpl.getUploadStatus(applicationComponent);
        DescriptionVisitorFactory2 adapterSharedVisitorFactory = ApplicationComponentImpl.getDescriptionVisitorFactory(applicationComponent);
        Provider adapterMediaUtilsProvider = ApplicationComponentImpl.getMediaUtilsProvider(applicationComponent);
        // Must stay last, because AdapterFactory takes this.descriptionVisitorFactory and
        // this.itemViewVisitorFactory, which only hold values once the two constructor calls above
        // have run.
        this.adapterFactoryProvider = DynamicListsFactory.provide(new AdapterFactory(adapterContextProvider, adapterLoggerProvider, adapterFeatureManagerProvider, adapterTaskExecutorProvider, layoutNavigatorProvider, imageViewerProvider, this.descriptionVisitorFactory, this.itemViewVisitorFactory, adapterViewHelperProvider, adapterActivityProvider, adapterHelperProvider, typefaceLoaderProvider, widgetControllerProvider, adapterMiscProviderFactory, uploadStatusProvider, adapterSharedVisitorFactory, adapterMediaUtilsProvider));
    }

    /**
     * Fills the fragment's fields by calling the component's getters in turn. Most values come
     * from calling get() at this moment; a few fields receive a provider so the fragment can
     * resolve them later. Fields of the base fragment classes go through the AbstractDataFragment
     * and FlashbacksFragment member injectors rather than direct writes. Only adapterFactory and
     * the flashbacks adapter factory come from this injector's own fields.
     */
    @Override
    public final void inject(Object obj) {
        // Any other object type fails here with ClassCastException. A null argument passes the
        // cast but fails with NullPointerException at the first field write below.
        ServerFlashbacksDetailFragment serverFlashbacksDetailFragment = (ServerFlashbacksDetailFragment) obj;
        ApplicationComponentImpl applicationComponentImpl = this.applicationComponent;
        serverFlashbacksDetailFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        serverFlashbacksDetailFragment.mLog = ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get();
        serverFlashbacksDetailFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        // The provider itself is stored, not a value, so the fragment can fetch the feature
        // manager whenever it needs it; mBundleHelperProvider below is handled the same way.
        serverFlashbacksDetailFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        serverFlashbacksDetailFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get();
        serverFlashbacksDetailFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(applicationComponentImpl).get();
        serverFlashbacksDetailFragment.placeholderHelper = ApplicationComponentImpl.getResourceFormatterProvider(applicationComponentImpl).get();
        serverFlashbacksDetailFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(applicationComponentImpl);
        // These base fragment members are handed providers rather than instances: stories manager,
        // stories player, collage util, private folder cache and image editor helper.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(serverFlashbacksDetailFragment, ApplicationComponentImpl.getStoriesManagerProvider(applicationComponentImpl));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(serverFlashbacksDetailFragment, ApplicationComponentImpl.getStoriesApi(applicationComponentImpl));
        BaseFragmentMembersInjector.injectCollageUtilProvider(serverFlashbacksDetailFragment, ApplicationComponentImpl.getCollagesProvider(applicationComponentImpl));
        // Uses the same thumbnail binding that the constructor passed to StoryGridAdapterFactory.
        serverFlashbacksDetailFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(applicationComponentImpl).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(serverFlashbacksDetailFragment, ApplicationComponentImpl.getPrivateFolderService(applicationComponentImpl));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(serverFlashbacksDetailFragment, ApplicationComponentImpl.getImageEditorHelperProvider(applicationComponentImpl));
        // The object from the task queue binding must be a LocalCacheValidator.ValidatorFactory, or this cast throws.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(serverFlashbacksDetailFragment, ApplicationComponentImpl.getTaskQueue(applicationComponentImpl).get());
        // From here the AbstractDataFragment member injector fills the data-fragment base fields,
        // mixed with direct writes to fields such as menuVisibilityHelper, downloadHelper and
        // preferences.
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(serverFlashbacksDetailFragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(serverFlashbacksDetailFragment, ApplicationComponentImpl.getFormatUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(serverFlashbacksDetailFragment, ApplicationComponentImpl.getUriStringBuilderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(serverFlashbacksDetailFragment, ApplicationComponentImpl.getItemInfoPresenterProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(serverFlashbacksDetailFragment, ApplicationComponentImpl.getFileActionsHandlerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFileActionsListener(serverFlashbacksDetailFragment, ApplicationComponentImpl.getFileActionsListenerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(serverFlashbacksDetailFragment, ApplicationComponentImpl.getTagInfoActionFactoryProvider(applicationComponentImpl).get());
        serverFlashbacksDetailFragment.menuVisibilityHelper = ApplicationComponentImpl.getUtilProvider2(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(serverFlashbacksDetailFragment, ApplicationComponentImpl.getDeleteFileActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(serverFlashbacksDetailFragment, ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get());
        // The share SDK value is passed exactly as the getter returns it, with no get() call.
        AbstractDataFragment_MembersInjector.injectShareSdk(serverFlashbacksDetailFragment, ApplicationComponentImpl.getShareSdkKernel(applicationComponentImpl));
        AbstractDataFragment_MembersInjector.injectHelper(serverFlashbacksDetailFragment, ApplicationComponentImpl.getMessagePresenterProvider(applicationComponentImpl).get());
        // actionsFeature returns the value directly rather than a provider.
        serverFlashbacksDetailFragment.downloadHelper = ApplicationComponentImpl.actionsFeature(applicationComponentImpl);
        AbstractDataFragment_MembersInjector.injectResources(serverFlashbacksDetailFragment, ApplicationComponentImpl.getResourcesProvider(applicationComponentImpl).get());
        serverFlashbacksDetailFragment.preferences = ApplicationComponentImpl.getPreferenceStoreProvider(applicationComponentImpl).get();
        SessionTimer modelUtils = ApplicationComponentImpl.getModelUtilsProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(serverFlashbacksDetailFragment, ApplicationComponentImpl.getShareUnsyncProvider(applicationComponentImpl).get());
        serverFlashbacksDetailFragment.copyrightShareWarning = ApplicationComponentImpl.getDialogsUtilProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(serverFlashbacksDetailFragment, ApplicationComponentImpl.getAppFeedbackManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(serverFlashbacksDetailFragment, ApplicationComponentImpl.getNativeIntegrationProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(serverFlashbacksDetailFragment, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        serverFlashbacksDetailFragment.layoutInflater = ApplicationComponentImpl.getLayoutInflaterProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(serverFlashbacksDetailFragment, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(serverFlashbacksDetailFragment, ApplicationComponentImpl.getHandlerWrapperFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(serverFlashbacksDetailFragment, ApplicationComponentImpl.getStoryBuilderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectIntentFactory(serverFlashbacksDetailFragment, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        serverFlashbacksDetailFragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get();
        serverFlashbacksDetailFragment.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        serverFlashbacksDetailFragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl);
        serverFlashbacksDetailFragment.printSelectionListener = (PrintServiceUtil) ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get();
        // A new PrintDialogHandler is made for each injection instead of coming from the
        // component, so no two fragments share one.
        serverFlashbacksDetailFragment.printDialogHandler = new PrintDialogHandler();
        AbstractDataFragment_MembersInjector.injectDescriptionHolder(serverFlashbacksDetailFragment, ApplicationComponentImpl.getMimeTypeMapperProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesConverter(serverFlashbacksDetailFragment, ApplicationComponentImpl.getStoriesConverterProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(serverFlashbacksDetailFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(serverFlashbacksDetailFragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(applicationComponentImpl).get());
        serverFlashbacksDetailFragment.toastMaker = ApplicationComponentImpl.getToastMakerProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesConfig(serverFlashbacksDetailFragment, ApplicationComponentImpl.getStoriesServiceFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(serverFlashbacksDetailFragment, ApplicationComponentImpl.getTextStyleUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(serverFlashbacksDetailFragment, ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectVisitorUtils(serverFlashbacksDetailFragment, ApplicationComponentImpl.getStoryDescriptionHelperProvider(applicationComponentImpl).get());
        SyncServiceChecker syncManager = ApplicationComponentImpl.getSyncManagerProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesApi(serverFlashbacksDetailFragment, ApplicationComponentImpl.getStoriesApiProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectTextUtils(serverFlashbacksDetailFragment, ApplicationComponentImpl.getTextWrapperProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(serverFlashbacksDetailFragment, ApplicationComponentImpl.getMoveUtilsProvider(applicationComponentImpl).get());
        serverFlashbacksDetailFragment.searchMenuController = ApplicationComponentImpl.getSearchMenuControllerProvider(applicationComponentImpl).get();
        serverFlashbacksDetailFragment.storyPlayer = ApplicationComponentImpl.getStoryPlayerProvider(applicationComponentImpl).get();
        serverFlashbacksDetailFragment.printsService = ApplicationComponentImpl.getPrintsService(applicationComponentImpl);
        serverFlashbacksDetailFragment.printSelectionHandler = (PrintServiceUtil) ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectPrintUtils(serverFlashbacksDetailFragment, ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl));
        AbstractDataFragment_MembersInjector.injectUxMarker(serverFlashbacksDetailFragment, ApplicationComponentImpl.getUxMarkerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(serverFlashbacksDetailFragment, ApplicationComponentImpl.getAppBinding(applicationComponentImpl).get());
        // httpTransport takes the createOkHttpAdapter result directly rather than going through a
        // provider.
        serverFlashbacksDetailFragment.httpTransport = ApplicationComponentImpl.createOkHttpAdapter(applicationComponentImpl);
        serverFlashbacksDetailFragment.fileUtils = ApplicationComponentImpl.getUtilProvider3(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(serverFlashbacksDetailFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(serverFlashbacksDetailFragment, ApplicationComponentImpl.getMigrationProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesHandler(serverFlashbacksDetailFragment, ApplicationComponentImpl.getStoriesHandler(applicationComponentImpl).get());
        serverFlashbacksDetailFragment.mockableObject = ApplicationComponentImpl.getFeedbackProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesInterface(serverFlashbacksDetailFragment, ApplicationComponentImpl.getStoriesInterfaces(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(serverFlashbacksDetailFragment, ApplicationComponentImpl.getPackageManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectSdkVersion(serverFlashbacksDetailFragment, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(serverFlashbacksDetailFragment, ApplicationComponentImpl.getDetailsLoaderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(serverFlashbacksDetailFragment, ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectViewModelFactory(serverFlashbacksDetailFragment, ApplicationComponentImpl.getViewModelFactory(applicationComponentImpl).get());
        // get() returns what DelegatingStoryViewerFactory.provide wraps around the
        // StoryViewerFactory built in the constructor. The cast throws ClassCastException if that
        // object is not a FlashbackYearAdapter.Factory.
        serverFlashbacksDetailFragment.adapterFactory = (FlashbackYearAdapter.Factory) this.gridAdapter.get();
        // The FlashbacksFragment member injector calls run after all the AbstractDataFragment ones
        // and fill the flashbacks-specific base fields.
        FlashbacksFragmentMembersInjector.injectFlashbackStore(serverFlashbacksDetailFragment, ApplicationComponentImpl.getFlashbackStore(applicationComponentImpl));
        ApplicationComponentImpl.createStoriesVisitor(applicationComponentImpl);
        FlashbacksFragmentMembersInjector.injectFlashbackUtil(serverFlashbacksDetailFragment, ApplicationComponentImpl.getFlashbacksUtilProvider2(applicationComponentImpl).get());
        serverFlashbacksDetailFragment.albumHelper = ApplicationComponentImpl.getFragmentAlbumHelper(applicationComponentImpl);
        // The full class name is used because FileListAdapter is not imported and the simple name
        // AdapterFactory already refers to the imported adapters class; the cast throws
        // ClassCastException if the provider returns another type.
        FlashbacksFragmentMembersInjector.injectAdapterFactory(serverFlashbacksDetailFragment, (com.bridato.syncdrive.android.ui.adapters.FileListAdapter.AdapterFactory) this.adapterFactoryProvider.get());
        // Same visitor factory binding that the constructor gave StoryGridAdapterFactory, now
        // resolved to an instance for the fragment.
        serverFlashbacksDetailFragment.visitorFactory = ApplicationComponentImpl.getVisitorFactoryProvider(applicationComponentImpl).get();
        // Same flashbacks util binding passed to both story factories in the constructor, resolved
        // here for the fragment's selectionManager.
        serverFlashbacksDetailFragment.selectionManager = ApplicationComponentImpl.getFlashbacksUtilProvider(applicationComponentImpl).get();
        NabUtil nabUtil = (NabUtil) ApplicationComponentImpl.getNabUtilProvider(applicationComponentImpl).get();
        FlashbacksFragmentMembersInjector.injectFileActionsDialog(serverFlashbacksDetailFragment, ApplicationComponentImpl.getFavoriteDialogActionFactoryProvider(applicationComponentImpl).get());
        DescriptionIntentFactory descriptionIntentFactory = ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponentImpl).get();
        FlashbacksFragmentMembersInjector.injectSyncDvHandler(serverFlashbacksDetailFragment, ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get());
        serverFlashbacksDetailFragment.actionRunner = ApplicationComponentImpl.getDialogsUtilProvider(applicationComponentImpl).get();
        BaseRequestHeaders baseRequestHeaders = ApplicationComponentImpl.getObserverBuilderTwo(applicationComponentImpl).get();
        FlashbacksFragmentMembersInjector.injectAtpHelper(serverFlashbacksDetailFragment, ApplicationComponentImpl.getAppBinding(applicationComponentImpl).get());
        ValueConverter valueConverter = ApplicationComponentImpl.getValueConverterProvider(applicationComponentImpl).get();
        ApplicationComponentImpl.createOkHttpAdapter(applicationComponentImpl);
        SessionTimer flashbackModelUtils = ApplicationComponentImpl.getModelUtilsProvider(applicationComponentImpl).get();
        FlashbacksFragmentMembersInjector.injectPrivateFolderHelper(serverFlashbacksDetailFragment, ApplicationComponentImpl.getPrivateFolderProvider(applicationComponentImpl).get());
        // The text styler comes from the same resource formatter binding that filled
        // placeholderHelper earlier.
        FlashbacksFragmentMembersInjector.injectTextStyler(serverFlashbacksDetailFragment, ApplicationComponentImpl.getResourceFormatterProvider(applicationComponentImpl).get());
        FlashbacksFragmentMembersInjector.injectSyncDvStateListener(serverFlashbacksDetailFragment, ApplicationComponentImpl.getSyncRequestHandlerFactoryProvider(applicationComponentImpl).get());
        FlashbacksFragmentMembersInjector.injectUtilHelper(serverFlashbacksDetailFragment, ApplicationComponentImpl.getAppInfoProvider(applicationComponentImpl).get());
        ApplicationComponentImpl.getThumbnailManagerComponent(applicationComponentImpl);
        FlashbacksFragmentMembersInjector.injectHelper(serverFlashbacksDetailFragment, ApplicationComponentImpl.getMessagePresenterProvider(applicationComponentImpl).get());
        FlashbacksFragmentMembersInjector.injectPrintBinder(serverFlashbacksDetailFragment, ApplicationComponentImpl.getPrintsService(applicationComponentImpl));
        FlashbacksFragmentMembersInjector.injectCoroutineHelper(serverFlashbacksDetailFragment, new DispatcherProvider());
        // The swim lane task is created by the component getter and stored directly, with no
        // provider in between.
        serverFlashbacksDetailFragment.getSwimLaneTask = ApplicationComponentImpl.createFlashbackSwimLaneTask(applicationComponentImpl);
        // storyActionProviderFactory and storyQueryControllerFactory come from the same bindings
        // as the stories interface and handler injected earlier, each through its own get() call.
        serverFlashbacksDetailFragment.storyActionProviderFactory = ApplicationComponentImpl.getStoriesInterfaces(applicationComponentImpl).get();
        serverFlashbacksDetailFragment.storyQueryControllerFactory = ApplicationComponentImpl.getStoriesHandler(applicationComponentImpl).get();
        // storyViewHelper is the last field written; no later step depends on it.
        serverFlashbacksDetailFragment.storyViewHelper = ApplicationComponentImpl.getStoryViewHelperProvider(applicationComponentImpl).get();
        com.minonia.mobilecomponents.android.common.service.CapabilityRegistry commonService = ApplicationComponentImpl.getCommonServiceProvider(applicationComponentImpl).get();
    }
}
