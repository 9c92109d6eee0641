/*
 * Wires a DataViewFragment's dependencies from an ApplicationComponentImpl, acting as its
 * dagger.android AndroidInjector. The constructor pulls providers from the component through
 * static accessors and feeds them into a set of factories: two description visitors, an adapter
 * factory, and providers for play-now tasks, playlist delete dialogs, a play-now task factory and
 * album renaming. These are stored in fields. inject() casts its argument to DataViewFragment. It
 * resolves most bindings with get(), hands some providers over unresolved, and reads the stored
 * factory providers, casting each result to the type the fragment expects. A few steps depend on
 * order, both inside the constructor and inside inject(), because later steps read values that
 * earlier ones assigned.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ValueConverter;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.adapters.FileListAdapter;
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsFactory;
import com.bridato.syncdrive.android.ui.adapters.FilterSortAdapterHelper;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskAssistedFactoryImpl;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteDialogCreatorProvider;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderFavorite;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumTaskFactoryImpl;
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumFactory;
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumPresenter;
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumProvider;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.music.TextSelectionAdapter;
import com.minonia.android.features.printservice.util.PrintSelectionListener;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * Members injector for DataViewFragment. The constructor builds the factory chains once per
 * injector. inject() then fills one fragment's fields from those chains and from the shared component.
 */
final class DataViewFragmentMembersInjector implements dagger.android.AndroidInjector {
    /**
     * Wraps the AdapterFactory built in the constructor. inject() casts its get() result to
     * FileListAdapter.AdapterFactory, so whatever DynamicListsFactory.provide returns must yield
     * that type or injection throws ClassCastException.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider adapterProvider;
    /**
     * The only link to the bindings. Both the constructor and inject() pass it to static
     * ApplicationComponentImpl methods instead of calling methods on it. It is final and assigned
     * before anything else.
     */
    private final ApplicationComponentImpl component;
    /**
     * Built in the constructor from eighteen component bindings and handed to AdapterFactory.
     * inject() never reads it, so its only consumer is the adapter chain.
     */
    private com.bridato.syncdrive.android.ui.description.visitor.ItemViewVisitorFactory extendedDescriptionVisitor;
    /**
     * Built from the helper factory, the log provider and a fixed 2 argument, then passed into the
     * androidx.compose.ui.text.intl.a construction. No code in inject() reads it.
     */
    private com.bridato.syncdrive.android.model.util.DelegatingProviderFactory boundedQueue;
    /**
     * Provider over a FilterSortAdapterHelper built from four component providers. inject() casts
     * its get() result to PlaylistDeleteAction.PlaylistDeleteDialogCreator before injecting it.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider fileActionsProvider;
    /**
     * Wraps the androidx.compose.ui.text.intl.a instance through TextSelectionAdapter.create.
     * inject() casts its get() result to PlayNowTask.PlayNowTaskFactory for the fragment's new
     * play-now task factory member.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider musicProvider;
    /**
     * End of the rename chain: a RenameAlbumProvider over a RenameAlbumFactory, which itself holds
     * renameAlbumProvider. inject() casts its get() result to
     * RenameAlbumPresenter.RenameAlbumPresenterFactory.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider renameAlbumHandlerProvider;
    /**
     * Middle link of the rename chain. Only the constructor reads it, when building
     * RenameAlbumFactory, so it has to be assigned before that factory is created.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider renameAlbumProvider;
    /**
     * First factory the constructor builds, from fourteen component bindings. AdapterFactory
     * receives it by field, so it has to be set before the adapter chain is assembled.
     */
    private com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 thumbnailDescriptionVisitor;
    /**
     * Provider over AddCollectionToPlayNowTaskFactory. inject() calls get() on it twice, once for
     * the assisted factory member and once for the AddToPlayNowTaskRunner. Whether the two calls
     * give the same object is decided by the provider, not by this class.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider tasksProvider;

    /**
     * Steps must stay in this order because later factories read fields that earlier ones set.
     * AdapterFactory reads both visitor fields, the androidx.compose.ui.text.intl.a construction
     * reads boundedQueue, and RenameAlbumFactory reads renameAlbumProvider. Reordering them would
     * pass null into those constructors with no compile error.
     */
    DataViewFragmentMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
        // Each accessor here returns a provider or a factory, and get() is never called. So the
        // constructor creates no dependencies itself; objects are produced only when these
        // factories, or inject(), ask for them.
        dagger.internal.Provider contextProvider = ApplicationComponentImpl.getContextProvider(applicationComponentImpl);
        dagger.internal.Provider logProvider = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider configurationBinding = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl);
        com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2 thumbnailsHolder = ApplicationComponentImpl.getThumbnailsHolder2(applicationComponentImpl);
        dagger.internal.Provider formatUtilsProvider = ApplicationComponentImpl.getFormatUtilsProvider(applicationComponentImpl);
        dagger.internal.Provider descriptionConfigProvider = ApplicationComponentImpl.getItemInteractionProvider(applicationComponentImpl);
        dagger.internal.Provider viewFactoryProvider = ApplicationComponentImpl.getViewFactoryProvider(applicationComponentImpl);
        dagger.internal.Provider activityProvider = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl);
        dagger.internal.Provider windowManagerFactory = ApplicationComponentImpl.getWindowManagerFactory(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.util.DependencyFactory2 dialogsHelper = ApplicationComponentImpl.getDialogsHelper(applicationComponentImpl);
        dagger.internal.Provider fileContentMapperProvider = ApplicationComponentImpl.getFileContentMapperProvider(applicationComponentImpl);
        // visitorProviderOf returns a DescriptionVisitorFactory2, the same type as
        // thumbnailDescriptionVisitor, so one such factory becomes an argument of another.
        com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 visitorProvider = ApplicationComponentImpl.visitorProviderOf(applicationComponentImpl);
        dagger.internal.Provider utilityProvider = ApplicationComponentImpl.getUtilityProvider(applicationComponentImpl);
        dagger.internal.Provider visitorSettingsProvider = ApplicationComponentImpl.getVisitorSettingsProvider(applicationComponentImpl);
        this.thumbnailDescriptionVisitor = new com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2(contextProvider, logProvider, configurationBinding, thumbnailsHolder, formatUtilsProvider, descriptionConfigProvider, viewFactoryProvider, activityProvider, windowManagerFactory, dialogsHelper, fileContentMapperProvider, visitorProvider, utilityProvider, visitorSettingsProvider);
        // The same accessors are called again for the second visitor instead of reusing the locals
        // above. Each call goes back to the component, and the visitor gets whatever that accessor
        // returns on this call.
        dagger.internal.Provider contextProvider2 = ApplicationComponentImpl.getContextProvider(applicationComponentImpl);
        dagger.internal.Provider logProvider2 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider configurationBinding2 = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl);
        com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2 thumbnailsHolder2 = ApplicationComponentImpl.getThumbnailsHolder2(applicationComponentImpl);
        dagger.internal.Provider gridSizeUtilsProvider = ApplicationComponentImpl.getGridSizeUtilsProvider(applicationComponentImpl);
        dagger.internal.Provider viewFactoryProvider2 = ApplicationComponentImpl.getViewFactoryProvider(applicationComponentImpl);
        dagger.internal.Provider activityProvider2 = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl);
        dagger.internal.Provider formatUtilsProvider2 = ApplicationComponentImpl.getFormatUtilsProvider(applicationComponentImpl);
        dagger.internal.Provider flashbacksProvider = ApplicationComponentImpl.getFlashbacksProvider(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.util.DependencyFactory2 dialogsHelper2 = ApplicationComponentImpl.getDialogsHelper(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory descriptionVisitorUtils = ApplicationComponentImpl.getDescriptionVisitorUtilFactory(applicationComponentImpl);
        dagger.internal.Provider fileContentMapperProvider2 = ApplicationComponentImpl.getFileContentMapperProvider(applicationComponentImpl);
        dagger.internal.Provider networkUtilProvider = ApplicationComponentImpl.getNetworkUtilProvider(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 visitorProvider2 = ApplicationComponentImpl.visitorProviderOf(applicationComponentImpl);
        dagger.internal.Provider memoryConfigProvider = ApplicationComponentImpl.getMemoryConfigProvider(applicationComponentImpl);
        dagger.internal.Provider utilityProvider2 = ApplicationComponentImpl.getUtilityProvider(applicationComponentImpl);
        dagger.internal.Provider visitorSettingsProvider2 = ApplicationComponentImpl.getVisitorSettingsProvider(applicationComponentImpl);
        // The local content manager provider is fetched inline as the last of eighteen arguments.
        // It is the only argument with no matching local, and inject() resolves the same accessor
        // later for the fragment's local content helper.
        this.extendedDescriptionVisitor = new com.bridato.syncdrive.android.ui.description.visitor.ItemViewVisitorFactory(contextProvider2, logProvider2, configurationBinding2, thumbnailsHolder2, gridSizeUtilsProvider, viewFactoryProvider2, activityProvider2, formatUtilsProvider2, flashbacksProvider, dialogsHelper2, descriptionVisitorUtils, fileContentMapperProvider2, networkUtilProvider, visitorProvider2, memoryConfigProvider, utilityProvider2, visitorSettingsProvider2, ApplicationComponentImpl.getLocalContentManagerProvider(applicationComponentImpl));
        // Bindings for AdapterFactory. Of its seventeen arguments, only the two visitor fields
        // come from this injector; the rest come from the component.
        dagger.internal.Provider contextProvider3 = ApplicationComponentImpl.getContextProvider(applicationComponentImpl);
        dagger.internal.Provider logProvider3 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        dagger.internal.Provider memoryConfigProvider2 = ApplicationComponentImpl.getMemoryConfigProvider(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider applicationInstanceProvider = ApplicationComponentImpl.getApplicationInstanceProvider(applicationComponentImpl);
        dagger.internal.Provider adapterSettingsProvider = ApplicationComponentImpl.getAdapterSettingsProvider(applicationComponentImpl);
        dagger.internal.Provider viewFactoryProvider3 = ApplicationComponentImpl.getViewFactoryProvider(applicationComponentImpl);
        dagger.internal.Provider activityProvider3 = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl);
        dagger.internal.Provider adapterFactoryProvider = ApplicationComponentImpl.getAdapterFactory(applicationComponentImpl);
        dagger.internal.Provider utilProvider = ApplicationComponentImpl.getUtilProvider(applicationComponentImpl);
        dagger.internal.Provider adapterStateProvider = ApplicationComponentImpl.getAdapterStateProvider(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.application.MiscProviderFactory miscProviderFactory = ApplicationComponentImpl.getMiscProviderFactory(applicationComponentImpl);
        dagger.internal.Provider uploadStatusProvider = ApplicationComponentImpl.getUploadStatus(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 visitorProvider3 = ApplicationComponentImpl.visitorProviderOf(applicationComponentImpl);
        dagger.internal.Provider visitorSettingsProvider3 = ApplicationComponentImpl.getVisitorSettingsProvider(applicationComponentImpl);
        // The visitor fields go in at positions seven and eight. Both are assigned above, so the
        // adapter chain receives built factories and not null.
        AdapterFactory adapterFactory = new AdapterFactory(contextProvider3, logProvider3, featureManagerProvider, memoryConfigProvider2, applicationInstanceProvider, adapterSettingsProvider, this.thumbnailDescriptionVisitor, this.extendedDescriptionVisitor, viewFactoryProvider3, activityProvider3, adapterFactoryProvider, utilProvider, adapterStateProvider, miscProviderFactory, uploadStatusProvider, visitorProvider3, visitorSettingsProvider3);
        // The wrapped factory is kept in a field so each injection in inject() reads it through
        // adapterProvider.get() instead of rebuilding the chain.
        this.adapterProvider = DynamicListsFactory.provide(adapterFactory);
        // Play-now chain: seven bindings feed AddCollectionToPlayNowTaskFactory, which the
        // assisted-factory provider below wraps into tasksProvider.
        dagger.internal.Provider logProvider4 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider helperFactory = ApplicationComponentImpl.getHelperFactory(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider applicationInstanceProvider2 = ApplicationComponentImpl.getApplicationInstanceProvider(applicationComponentImpl);
        // The same state accessor is resolved with get() in inject() for the fragment's
        // add-to-play-now state member, so the task factory and the fragment share one binding.
        dagger.internal.Provider addCollectionToPlayNowStateProvider = ApplicationComponentImpl.getAddCollectionToPlayNowStateProvider(applicationComponentImpl);
        dagger.internal.Provider playNowTaskBinding = ApplicationComponentImpl.getPlayNowTaskBinding(applicationComponentImpl);
        dagger.internal.Provider playNowQueueProvider = ApplicationComponentImpl.getPlayNowQueueProvider(applicationComponentImpl);
        // This content resolver accessor also supplies the fragment's intent factory in inject(),
        // where it is resolved with get() instead of being passed as a provider.
        dagger.internal.Provider contentResolverProvider = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl);
        AddCollectionToPlayNowTaskFactory addCollectionToPlayNowTaskFactory = new AddCollectionToPlayNowTaskFactory(logProvider4, helperFactory, applicationInstanceProvider2, addCollectionToPlayNowStateProvider, playNowTaskBinding, playNowQueueProvider, contentResolverProvider);
        // Read back in inject() and cast to AddCollectionToPlayNowTaskAssistedFactory. The cast only
        // holds if create() returns that type through the provider.
        this.tasksProvider = AddCollectionToPlayNowTaskAssistedFactoryImpl.createProvider(addCollectionToPlayNowTaskFactory);
        // Log provider for FilterSortAdapterHelper, the input to the playlist delete dialog
        // creator provider.
        dagger.internal.Provider logProvider5 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        // The playlist delete action takes the song groups endpoint and the common dialog factory.
        dagger.internal.Provider songGroupsEndpointProvider = ApplicationComponentImpl.getAlbumsHelperProvider(applicationComponentImpl);
        // The same common dialog factory accessor is resolved in inject() for the fragment's
        // commonDialogFactory field, so the dialog creator and the fragment draw on one binding.
        dagger.internal.Provider dialogFactoryProvider = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl);
        // placeholderHelperProvider also backs the fragment's placeholderHelper field in inject(),
        // where it is resolved with get() and not passed on as a provider.
        dagger.internal.Provider placeholderHelperProvider = ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl);
        // Passed as javax.inject.Provider so that the constructor createFileActionsDialog works with
        // is the one chosen.
        FilterSortAdapterHelper filterSortAdapterHelper = new FilterSortAdapterHelper((javax.inject.Provider) logProvider5, (javax.inject.Provider) songGroupsEndpointProvider, (javax.inject.Provider) dialogFactoryProvider, (javax.inject.Provider) placeholderHelperProvider);
        // The provider is built from a FilterSortAdapterHelper, and inject() casts its result to
        // PlaylistDeleteDialogCreator.Factory.
        this.fileActionsProvider = PlaylistDeleteDialogCreatorProvider.createProvider(filterSortAdapterHelper);
        // boundedQueue gets its own helper factory and log providers from the component. The
        // trailing 2 is a fixed argument, not a component binding.
        dagger.internal.Provider helperFactory2 = ApplicationComponentImpl.getHelperFactory(applicationComponentImpl);
        dagger.internal.Provider logProvider6 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        this.boundedQueue = new com.bridato.syncdrive.android.model.util.DelegatingProviderFactory(helperFactory2, logProvider6, 2);
        dagger.internal.Provider logProvider7 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider helperFactory3 = ApplicationComponentImpl.getHelperFactory(applicationComponentImpl);
        // DispatcherProviderFactory.create() is called here and again for the rename chain, so
        // each chain gets its own call result and not a shared component binding.
        DispatcherProviderFactory dispatcherProviderFactory = DispatcherProviderFactory.create();
        // Takes the log and helper providers, the dispatcher factory and boundedQueue. That is why
        // boundedQueue must already be assigned when this line runs.
        androidx.compose.ui.text.intl.a storageSelectionPresenter = new androidx.compose.ui.text.intl.a(logProvider7, helperFactory3, dispatcherProviderFactory, this.boundedQueue);
        // TextSelectionAdapter.create turns that instance into musicProvider, the only field
        // through which inject() reaches it.
        this.musicProvider = TextSelectionAdapter.create(storageSelectionPresenter);
        DispatcherProviderFactory dispatcherProviderFactory2 = DispatcherProviderFactory.create();
        dagger.internal.Provider albumRenameRepositoryProvider = ApplicationComponentImpl.getAlbumRenameRepositoryProvider(applicationComponentImpl);
        // Combines a freshly created dispatcher factory with the album rename repository provider.
        // RenameAlbumTaskFactoryImpl then wraps it as renameAlbumProvider.
        com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumBackgroundTaskFactory renameAlbumDialogDependencies = new com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumBackgroundTaskFactory(dispatcherProviderFactory2, albumRenameRepositoryProvider);
        this.renameAlbumProvider = RenameAlbumTaskFactoryImpl.createProvider(renameAlbumDialogDependencies);
        // Bindings for RenameAlbumFactory. The toast maker, analytics and reachability accessors
        // also feed fragment members in inject(), each resolved there with get().
        dagger.internal.Provider toastMakerProvider = ApplicationComponentImpl.getToastMakerProvider(applicationComponentImpl);
        dagger.internal.Provider dialogFactoryProvider2 = ApplicationComponentImpl.getDialogFactory(applicationComponentImpl);
        dagger.internal.Provider analyticsServiceBinding = ApplicationComponentImpl.getAnalyticsServiceBinding(applicationComponentImpl);
        dagger.internal.Provider reachabilityProvider = ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl);
        dagger.internal.Provider logProvider8 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        // renameAlbumProvider goes in as the third argument, so the presenter factory reached
        // through renameAlbumHandlerProvider can get to the rename task factory.
        RenameAlbumFactory renameAlbumFactory = new RenameAlbumFactory(toastMakerProvider, dialogFactoryProvider2, this.renameAlbumProvider, analyticsServiceBinding, reachabilityProvider, logProvider8);
        // Last step of the constructor. All ten fields are non-null from here on, which inject() relies
        // on when it calls get() on them without checks.
        this.renameAlbumHandlerProvider = RenameAlbumProvider.createProvider(renameAlbumFactory);
    }

    /**
     * Fills one fragment per call. Every get() on a component provider runs at injection time.
     * PrintDialogHandler, two DispatcherProvider instances, QueryKeyStore, AlbumHeaderFavorite and
     * PeopleAlbumItem are created with new for each fragment. Members are set through direct field
     * writes, setters, and static helpers from three other injector classes, all in one sequence.
     */
    @Override // dagger.android.AndroidInjector
    public final void inject(Object instance) {
        // An argument that is not a DataViewFragment fails here with ClassCastException before any
        // member is set. A null argument passes the cast and then fails at the first field write
        // with NullPointerException.
        DataViewFragment dataViewFragment = (DataViewFragment) instance;
        // Local copy of the final component field; every accessor below takes it as its argument.
        ApplicationComponentImpl applicationComponentImpl = this.component;
        // Members filled through get() receive a concrete object now. Members given a provider,
        // such as featureManagerProvider and mBundleHelperProvider, leave the moment of resolution
        // to the fragment.
        dataViewFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        dataViewFragment.mLog = ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get();
        dataViewFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        // Assigned as a provider, not resolved, so the feature manager is obtained only when the
        // fragment calls get() on it.
        dataViewFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        dataViewFragment.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(applicationComponentImpl).get();
        dataViewFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(applicationComponentImpl).get();
        dataViewFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get();
        dataViewFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(applicationComponentImpl);
        // These BaseFragmentMembersInjector helpers receive providers unresolved, like the collage
        // and private folder ones below, so the fragment decides when each dependency is created.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(dataViewFragment, ApplicationComponentImpl.getStoriesManagerProvider(applicationComponentImpl));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(dataViewFragment, ApplicationComponentImpl.getStoriesApi(applicationComponentImpl));
        BaseFragmentMembersInjector.injectCollageUtilProvider(dataViewFragment, ApplicationComponentImpl.getCollagesProvider(applicationComponentImpl));
        // localFileDao comes from getThumbnailProvider2, a different accessor from the
        // getThumbnailsHolder2 factory used in the constructor.
        dataViewFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(applicationComponentImpl).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(dataViewFragment, ApplicationComponentImpl.getPrivateFolderService(applicationComponentImpl));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(dataViewFragment, ApplicationComponentImpl.getImageEditorHelperProvider(applicationComponentImpl));
        // getTaskQueue supplies the LocalCacheValidator.ValidatorFactory. The cast decides the type, so changing that
        // binding breaks injection here at run time, not at compile time.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(dataViewFragment, ApplicationComponentImpl.getTaskQueue(applicationComponentImpl).get());
        // AbstractDataFragment_MembersInjector helpers fill members that the data-fragment base
        // declares. inject() interleaves them with direct field writes, so this sequence is not
        // grouped by class.
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(dataViewFragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(dataViewFragment, ApplicationComponentImpl.getFormatUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(dataViewFragment, ApplicationComponentImpl.getUriStringBuilderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(dataViewFragment, ApplicationComponentImpl.getItemInfoPresenterProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(dataViewFragment, ApplicationComponentImpl.getItemDetailsActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFileActionsListener(dataViewFragment, ApplicationComponentImpl.getUpdatePlaylistsAlbumsActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(dataViewFragment, ApplicationComponentImpl.getTagInfoActionFactoryProvider(applicationComponentImpl).get());
        // menuVisibilityHelper is resolved from getUtilProvider2. getUtilProvider and
        // getUtilProvider3 are separate accessors that feed the typeface loader and fileUtils.
        dataViewFragment.menuVisibilityHelper = ApplicationComponentImpl.getUtilProvider2(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(dataViewFragment, ApplicationComponentImpl.getDeleteFileActionFactoryProvider(applicationComponentImpl).get());
        // The activity provider is resolved a second time here. The first result went into
        // mBaseActivityUtils, so each member holds whatever that provider returns on its own get()
        // call.
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(dataViewFragment, ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get());
        // getShareSdkKernel is passed without get(), unlike the helpers around it.
        AbstractDataFragment_MembersInjector.injectShareSdk(dataViewFragment, ApplicationComponentImpl.getShareSdkKernel(applicationComponentImpl));
        AbstractDataFragment_MembersInjector.injectHelper(dataViewFragment, ApplicationComponentImpl.getMessagePresenterProvider(applicationComponentImpl).get());
        // actionsManager receives sharingHelperProvider's return value directly, with no get()
        // call.
        dataViewFragment.actionsManager = ApplicationComponentImpl.sharingHelperProvider(applicationComponentImpl);
        AbstractDataFragment_MembersInjector.injectResources(dataViewFragment, ApplicationComponentImpl.getResourcesProvider(applicationComponentImpl).get());
        dataViewFragment.preferences = ApplicationComponentImpl.getPreferenceStoreProvider(applicationComponentImpl).get();
        // Obtained from the component but not injected into the fragment.
        PreferenceManager preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(dataViewFragment, ApplicationComponentImpl.getShareUnsyncProvider(applicationComponentImpl).get());
        dataViewFragment.actionDialogHelper = ApplicationComponentImpl.getDialogsUtilProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(dataViewFragment, ApplicationComponentImpl.getAppFeedbackManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(dataViewFragment, ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(dataViewFragment, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        dataViewFragment.layoutInflater = ApplicationComponentImpl.getLayoutInflaterProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(dataViewFragment, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(dataViewFragment, ApplicationComponentImpl.getHandlerWrapperFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(dataViewFragment, ApplicationComponentImpl.getStoryBuilderProvider(applicationComponentImpl).get());
        // The intent factory member is filled from the content resolver accessor, the same one the
        // play-now task factory receives as a provider in the constructor.
        AbstractDataFragment_MembersInjector.injectIntentFactory(dataViewFragment, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        dataViewFragment.commonDialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get();
        dataViewFragment.analyticsService = ApplicationComponentImpl.getAnalyticsServiceBinding(applicationComponentImpl).get();
        // Takes getPrintServiceUtil's return value directly. The similarly named
        // getPrintServiceUtilProvider is resolved with get() four times in this method: for
        // printSelectionListener, printSelectionHandler, the print selection helper and the
        // options handler.
        dataViewFragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl);
        dataViewFragment.printSelectionListener = ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get();
        // A new PrintDialogHandler per fragment, built with no arguments and not drawn from the
        // component.
        dataViewFragment.printDialogHandler = new PrintDialogHandler();
        AbstractDataFragment_MembersInjector.injectDescriptionHolder(dataViewFragment, ApplicationComponentImpl.getMimeTypeMapperProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesConverter(dataViewFragment, ApplicationComponentImpl.getStoriesConverterProvider(applicationComponentImpl).get());
        // A new DispatcherProvider for this member. Another new one is made for the default
        // dispatcher member, so the two never share an instance.
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(dataViewFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(dataViewFragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(applicationComponentImpl).get());
        dataViewFragment.toastMaker = ApplicationComponentImpl.getToastMakerProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesConfig(dataViewFragment, ApplicationComponentImpl.getStoriesServiceFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(dataViewFragment, ApplicationComponentImpl.getTextStyleUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(dataViewFragment, ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectVisitorUtils(dataViewFragment, ApplicationComponentImpl.getStoryDescriptionHelperProvider(applicationComponentImpl).get());
        SyncConfigurationPrefHelper syncConfigurationPrefHelper = (SyncConfigurationPrefHelper) ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesApi(dataViewFragment, ApplicationComponentImpl.getStoriesFeatureProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectTextUtils(dataViewFragment, ApplicationComponentImpl.getTextWrapperProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(dataViewFragment, ApplicationComponentImpl.getMoveUtilsProvider(applicationComponentImpl).get());
        dataViewFragment.searchFeatureManager = ApplicationComponentImpl.getSearchMenuControllerProvider(applicationComponentImpl).get();
        dataViewFragment.storyPlayer = ApplicationComponentImpl.getStoryPlayerProvider(applicationComponentImpl).get();
        // printsService, like printServiceUtil, takes the accessor's return value without get().
        dataViewFragment.printsService = ApplicationComponentImpl.printsService(applicationComponentImpl);
        dataViewFragment.printSelectionHandler = ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get();
        // getPrintServiceUtil is called again here instead of reusing the value given to
        // printServiceUtil. A third call near the end feeds injectPrintServiceUtil.
        AbstractDataFragment_MembersInjector.injectPrintUtils(dataViewFragment, ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl));
        AbstractDataFragment_MembersInjector.injectUxMarker(dataViewFragment, ApplicationComponentImpl.getUxMarkerProvider(applicationComponentImpl).get());
        // getAppBinding feeds the ATP auth session member here and the session manager member
        // later, each through its own get() call.
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(dataViewFragment, ApplicationComponentImpl.getAppBinding(applicationComponentImpl).get());
        // httpTransport takes createOkHttpAdapter's return value directly, with no provider in
        // between.
        dataViewFragment.httpTransport = ApplicationComponentImpl.createOkHttpAdapter(applicationComponentImpl);
        dataViewFragment.fileUtils = ApplicationComponentImpl.getUtilProvider3(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(dataViewFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(dataViewFragment, ApplicationComponentImpl.getMigrationProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesHandler(dataViewFragment, ApplicationComponentImpl.getStoriesHandler(applicationComponentImpl).get());
        dataViewFragment.mockableObject = ApplicationComponentImpl.getFeedbackProvider(applicationComponentImpl).get();
        dataViewFragment.contextualMenu = ApplicationComponentImpl.contextualMenu(applicationComponentImpl).get();
        // Created with new for every fragment; no component binding is involved.
        dataViewFragment.fileOpenHelper = new com.bridato.syncdrive.android.model.util.QueryKeyStore();
        AbstractDataFragment_MembersInjector.injectStoriesInterface(dataViewFragment, ApplicationComponentImpl.getStoriesInterfaces(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(dataViewFragment, ApplicationComponentImpl.getPackageManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectSdkVersion(dataViewFragment, ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(dataViewFragment, ApplicationComponentImpl.getDetailsLoaderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(dataViewFragment, ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get());
        // The cast to androidx.lifecycle.ViewModelProvider.Factory must match what getViewModelFactory supplies, or
        // injection fails here.
        AbstractDataFragment_MembersInjector.injectViewModelFactory(dataViewFragment, ApplicationComponentImpl.getViewModelFactory(applicationComponentImpl).get());
        // The helper class in the ui.gui.fragments package has the same simple name as this
        // injector. Each call spells out its package, because a bare name here would resolve to
        // this class.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectOpenImageIntentProvider(dataViewFragment, ApplicationComponentImpl.getHelperFactory(applicationComponentImpl));
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectBatteryState(dataViewFragment, ApplicationComponentImpl.getBatteryStateProvider(applicationComponentImpl).get());
        // Reads the adapter chain built in the constructor. If DynamicListsFactory.provide yields
        // a different type, the cast throws ClassCastException at this point.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectAdapterFactory(dataViewFragment, (FileListAdapter.AdapterFactory) this.adapterProvider.get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectDescriptionItemClickVisitorFactory(dataViewFragment, ApplicationComponentImpl.getDescriptionItemClickVisitorFactoryProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectAlbumActionsHelperFactory(dataViewFragment, ApplicationComponentImpl.getAlbumActionsHelperFactoryProvider(applicationComponentImpl).get());
        // tasksProvider is read again on the next line for the task runner. The fragment therefore
        // holds the assisted factory in two places: as a member and inside AddToPlayNowTaskRunner.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectAddCollectionToPlayNowTaskAssistedFactory(dataViewFragment, (AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory) this.tasksProvider.get());
        // setFileTaskRunner receives a new AddToPlayNowTaskRunner built around a second get() on
        // tasksProvider.
        dataViewFragment.setFileTaskRunner(new com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddToPlayNowTaskRunner((AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory) this.tasksProvider.get()));
        // Reads the playlist delete chain, which rests on the FilterSortAdapterHelper built in the
        // constructor.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectPlaylistDeleteDialogCreator(dataViewFragment, (com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction.PlaylistDeleteDialogCreator) this.fileActionsProvider.get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectFolderHeaderHelper(dataViewFragment, ApplicationComponentImpl.getFolderHeaderHelperProvider(applicationComponentImpl).get());
        // getSyncDvUtilFactory is resolved three times in this method: for this member, for
        // setSyncChangeHandler, and as an AlbumHeaderFavorite argument.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectSyncDvHandler(dataViewFragment, ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get());
        // The fragment registers with the vault sync on attach: the same VaultSyncManager, as the SyncObserverRegistry it implements.
        dataViewFragment.setSyncChangeHandler(ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get());
        // Resolves the same state accessor that the play-now task factory received as a provider
        // in the constructor.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectAddCollectionToPlayNowState(dataViewFragment, ApplicationComponentImpl.getAddCollectionToPlayNowStateProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectFileActionsDialog(dataViewFragment, ApplicationComponentImpl.getFileActionsDialogHelperProvider(applicationComponentImpl).get());
        // Reads the musicProvider chain. The cast to PlayNowTask.PlayNowTaskFactory is checked at
        // run time.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectNewPlayNowTaskFactory(dataViewFragment, (PlayNowTask.PlayNowTaskFactory) this.musicProvider.get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectFragmentCache(dataViewFragment, ApplicationComponentImpl.getFragmentCacheProvider(applicationComponentImpl).get());
        // getUiUtil, getStorageUtil, glideHelper and several later accessors return values
        // directly, without a provider and a get() call.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectAlbumPickerHelper(dataViewFragment, ApplicationComponentImpl.getUiUtil(applicationComponentImpl));
        NabUiUtils nabUiUtils = ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get();
        DescriptionIntentFactory descriptionIntentFactory = ApplicationComponentImpl.getDescriptionVisitorUtil(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectFileUriIntentFactory(dataViewFragment, ApplicationComponentImpl.getStorageUtil(applicationComponentImpl));
        // The explicit cast to NabUtil moves the type check to run time; a binding of another type
        // fails here.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectNabUtils(dataViewFragment, (NabUtil) ApplicationComponentImpl.getNabUtilProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectGlideHelper(dataViewFragment, ApplicationComponentImpl.glideHelper(applicationComponentImpl));
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectSessionManager(dataViewFragment, ApplicationComponentImpl.getAppBinding(applicationComponentImpl).get());
        ValueConverter valueConverter = ApplicationComponentImpl.getValueConverterProvider(applicationComponentImpl).get();
        ApplicationComponentImpl.createOkHttpAdapter(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectPrivateFolderHelper(dataViewFragment, ApplicationComponentImpl.getPrivateFolderProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectStickyAlbumManager(dataViewFragment, ApplicationComponentImpl.createStickyAlbum(applicationComponentImpl));
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectReverseGeocodeRepositoryProvider(dataViewFragment, ApplicationComponentImpl.getDescriptionDtoHelper(applicationComponentImpl));
        // The albums provider supplies the people album header helper. The next call supplies the
        // people album manager that the people tile reads.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectPeopleAlbumHeaderHelper(dataViewFragment, ApplicationComponentImpl.getAlbumsProvider(applicationComponentImpl).get());
        // The people tile below reads dataViewFragment.peopleAlbumManager back from the fragment,
        // so that field has to be set before it runs. A null there throws NullPointerException at
        // the first getter.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectPeopleAlbumManager(dataViewFragment, ApplicationComponentImpl.albumTaggingModel(applicationComponentImpl));
        // The albums page's people tile: the people header's album, which opens the people screen.
        com.minonia.android.tagging.album.PeopleAlbumHeader people = dataViewFragment.peopleAlbumManager;
        // PeopleAlbumItem takes five values from the header (its context, intent factory, search
        // provider, thumbnail provider and the header itself) plus Collections.emptyList(), an
        // immutable empty list. A new item is built for each fragment.
        dataViewFragment.defaultAlbum = new com.minonia.android.tagging.album.PeopleAlbumItem(people.getContext(), people.getIntentFactory(), people.getSearchProvider(), people.getThumbnailProvider(), people, java.util.Collections.emptyList());
        // The albums callback provider is resolved here and again for albumSelector, with one
        // get() call per member.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectAlbumCallback(dataViewFragment, ApplicationComponentImpl.getAlbumsCallbackProvider(applicationComponentImpl).get());
        // A new AlbumHeaderFavorite is built for each fragment. Most arguments are resolved
        // now, but the image loader and album cover helper are passed as providers and resolved
        // later.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectAlbumPresenter(dataViewFragment, new AlbumHeaderFavorite(ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get(), ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get(), ApplicationComponentImpl.provideSongGroupsEndpoint(applicationComponentImpl), ApplicationComponentImpl.getAlbumCoverHelperProvider(applicationComponentImpl), ApplicationComponentImpl.getGridSizeUtilsProvider(applicationComponentImpl).get(), ApplicationComponentImpl.getFileContentMapperProvider(applicationComponentImpl).get(), ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get(), ApplicationComponentImpl.getAnalyticsServiceBinding(applicationComponentImpl).get(), ApplicationComponentImpl.getMemoryConfigProvider(applicationComponentImpl).get()));
        // Copies the reference that injectAlbumPresenter set just above, so albumPlaylistHelper
        // and albumPresenter point to the same AlbumHeaderFavorite. This line must stay after that
        // call or it copies the earlier value of albumPresenter.
        dataViewFragment.albumPlaylistHelper = dataViewFragment.albumPresenter;
        // The cast to AlbumSelector is checked at run time; a binding of another type fails here
        // with ClassCastException.
        dataViewFragment.albumSelector = (com.minonia.android.ui.interfaces.albums.AlbumSelector) ApplicationComponentImpl.getAlbumsCallbackProvider(applicationComponentImpl).get();
        // The header row's other tiles (people, scan path albums) come from their own sources; no further albums are listed.
        dataViewFragment.albumsProvider = java.util.Collections::emptyList;
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectSortAndFilterHelper(dataViewFragment, ApplicationComponentImpl.getSortFilterUtilProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectSyncDvStateListener(dataViewFragment, ApplicationComponentImpl.getSyncRequestHandlerFactoryProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectPrintSelectionHelper(dataViewFragment, ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectScreenshotsFileActionFactory(dataViewFragment, ApplicationComponentImpl.getScreenshotsFileActionFactoryProvider(applicationComponentImpl).get());
        // Reads the last link of the rename chain. The cast to
        // RenameAlbumPresenter.RenameAlbumPresenterFactory must match what RenameAlbumProvider
        // yields.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectRenameAlbumPresenterFactory(dataViewFragment, (RenameAlbumPresenter.RenameAlbumPresenterFactory) this.renameAlbumHandlerProvider.get());
        PreferenceManager preferenceManager2 = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        // scanPathAlbumsView returns the sources directly, without a provider.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectScanPathAlbumsSources(dataViewFragment, ApplicationComponentImpl.scanPathAlbumsView(applicationComponentImpl));
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectDialogFactory(dataViewFragment, ApplicationComponentImpl.createDialogsFactory(applicationComponentImpl));
        // The reachability accessor was also given to RenameAlbumFactory in the constructor, as a
        // provider; here it is resolved for the fragment's own monitor.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectReachabilityMonitor(dataViewFragment, ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectLocalContentHelper(dataViewFragment, ApplicationComponentImpl.getLocalContentManagerProvider(applicationComponentImpl).get());
        // The common service is resolved into a CapabilityRegistry local and handed over through
        // setCommonService on the next line, not through a static helper.
        CapabilityRegistry capabilityRegistry = ApplicationComponentImpl.getCommonServiceProvider(applicationComponentImpl).get();
        dataViewFragment.setCommonService(capabilityRegistry);
        // The image loader member is filled from getSaltFactory, resolved with get().
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectImageLoader(dataViewFragment, ApplicationComponentImpl.getSaltFactory(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectPrintDescriptionHandler(dataViewFragment, ApplicationComponentImpl.printsFeature(applicationComponentImpl));
        // Third direct call to getPrintServiceUtil in this method, again without a provider.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectPrintServiceUtil(dataViewFragment, ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl));
        // The final call. Every DataViewFragment member is set by the time inject() returns.
        com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector.injectOptionsHandler(dataViewFragment, ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get());
    }
}
