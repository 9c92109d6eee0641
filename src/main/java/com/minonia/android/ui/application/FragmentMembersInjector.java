/*
 * Injects dependencies into an AllSectionFragment as a Dagger Android AndroidInjector. The
 * constructor runs once per injector and builds a few factory objects from providers it takes from
 * the ApplicationComponentImpl. Those objects are stored in fields and reused by every later
 * inject call. inject casts its argument and fills the fragment's members in groups: the base
 * fragment, the data fragment, the data view fragment and the content fragment. Most values come
 * straight from the component's accessors, and a few come from the stored factories. In the
 * constructor, some factories take earlier-built fields as arguments, so its steps must keep their
 * order.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.DelegatingProviderFactory;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ValueConverter;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsFactory;
import com.bridato.syncdrive.android.ui.adapters.FileListAdapter;
import com.bridato.syncdrive.android.ui.adapters.FilterSortAdapterHelper;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.description.visitor.ItemViewVisitorFactory;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteDialogCreatorProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AllSectionFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.ContentFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderFavorite;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumPresenter;
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumTaskFactoryImpl;
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumFactory;
import com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumProvider;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.music.PlayNowTaskFactoryImpl;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;

import dagger.android.AndroidInjector;
import dagger.internal.Provider;

/**
 * One instance can inject many fragments. Every inject call reads the same stored factory fields,
 * which are only written by the constructor, so all fragments injected by one instance share those
 * wrappers.
 */
final class FragmentMembersInjector implements AndroidInjector {
    /**
     * Every accessor call in inject passes this component, so each member a fragment receives is
     * resolved against the component this injector was created with.
     */
    private final ApplicationComponentImpl component;
    /**
     * This is a new ItemViewVisitorFactory built in the constructor, separate from anything the
     * component exposes. Its only consumer is the AdapterFactory built later in the constructor.
     */
    private ItemViewVisitorFactory itemViewVisitorFactory;
    /**
     * This is a locally built DescriptionVisitorFactory2, distinct from the component's own
     * DescriptionVisitorFactory2. The component's instance is also passed into it as an argument,
     * so the two must not be mixed up when arguments are edited.
     */
    private DescriptionVisitorFactory2 descriptionVisitorFactory;
    /**
     * This holds the AdapterFactory wrapped by DynamicListsFactory.provide. inject calls get() on
     * it and casts the result to FileListAdapter.AdapterFactory, so the wrapped object must
     * implement that interface or injection fails with a ClassCastException.
     */
    private ApplicationInstanceProvider adapterFactory;
    /**
     * This wraps AddCollectionToPlayNowTaskFactory. inject reads it twice per fragment, once for
     * the assisted factory member and once for the AddToPlayNowTaskRunner, and casts both results
     * to AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory.
     */
    private ApplicationInstanceProvider endpointTasksFactory;
    /**
     * This holds the wrapper that createProvider builds around a FilterSortAdapterHelper. It is
     * read once per inject call, for the playlist delete dialog creator member.
     */
    private ApplicationInstanceProvider fileActionsFactory;
    /**
     * This is read only inside the constructor, as an argument to the music factory. It must
     * therefore be assigned before musicFactory is built.
     */
    private DelegatingProviderFactory delegatingProviderFactory;
    /**
     * This wraps the play-now task factory. inject casts get() to PlayNowTask.PlayNowTaskFactory
     * for the new play-now task factory member.
     */
    private ApplicationInstanceProvider musicFactory;
    /**
     * This wraps RenameAlbumFactory, which itself depends on renameAlbumFactory. inject casts
     * get() to RenameAlbumPresenter.RenameAlbumPresenterFactory.
     */
    private ApplicationInstanceProvider renameAlbumHandler;
    /**
     * This is the background rename task factory wrapper. Only the constructor reads it, as an
     * input to renameAlbumHandler, so it must be assigned first.
     */
    private ApplicationInstanceProvider renameAlbumFactory;

    /**
     * The constructor builds the stored factories in blocks. Each block first pulls its own
     * Provider locals from the component and then constructs one object. The blocks depend on each
     * other in one direction: visitor factories before adapters, the delegating factory before the
     * music factory, and the rename task factory before the rename presenter factory. Moving a
     * block above one it reads would pass a null field into a constructor. That error would not
     * surface until the factory is used.
     */
    FragmentMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
        // These providers feed only the DescriptionVisitorFactory2 built below. The same accessors
        // are called again for later blocks instead of reusing these locals, so each block's
        // argument list stays self-contained.
        Provider contextProvider = ApplicationComponentImpl.contextProvider(applicationComponentImpl);
        Provider loggerProvider = ApplicationComponentImpl.loggerProvider(applicationComponentImpl);
        Provider configurationBinding = ApplicationComponentImpl.appConfigProvider(applicationComponentImpl);
        ThumbnailProviderFactory2 thumbnailProviderFactory2 = ApplicationComponentImpl.thumbnailProviderFactory(applicationComponentImpl);
        Provider formatUtilsProvider = ApplicationComponentImpl.formatUtilsProvider(applicationComponentImpl);
        Provider visitorHelperProvider = ApplicationComponentImpl.visitorHelperProvider(applicationComponentImpl);
        Provider viewHelperProvider = ApplicationComponentImpl.viewHelperProvider(applicationComponentImpl);
        Provider activityProvider = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(applicationComponentImpl);
        Provider windowManagerFactory = ApplicationComponentImpl.windowManagerProvider(applicationComponentImpl);
        DependencyFactory2 dependencyFactory2 = ApplicationComponentImpl.uiUtilFactory(applicationComponentImpl);
        Provider fileContentMapperProvider = ApplicationComponentImpl.fileContentMapperProvider(applicationComponentImpl);
        DescriptionVisitorFactory2 visitorFactory2 = ApplicationComponentImpl.descriptionVisitorFactory(applicationComponentImpl);
        Provider utilityProvider = ApplicationComponentImpl.getUtilityProvider(applicationComponentImpl);
        Provider imageLoaderProvider = ApplicationComponentImpl.imageLoaderProvider(applicationComponentImpl);
        // The locals are raw Provider types, so the compiler cannot catch two Provider arguments
        // swapped in this long list. The order must match the DescriptionVisitorFactory2
        // constructor's parameter order exactly, or dependencies are wired to the wrong slots
        // without any error.
        this.descriptionVisitorFactory = new DescriptionVisitorFactory2(contextProvider, loggerProvider, configurationBinding, thumbnailProviderFactory2, formatUtilsProvider, visitorHelperProvider, viewHelperProvider, activityProvider, windowManagerFactory, dependencyFactory2, fileContentMapperProvider, visitorFactory2, utilityProvider, imageLoaderProvider);
        // The item view block adds content helper, flashbacks, network, memory config and local
        // content providers, plus the component's visitor utility factory. These go beyond what
        // the description visitor block uses.
        Provider contextProvider2 = ApplicationComponentImpl.contextProvider(applicationComponentImpl);
        Provider loggerProvider2 = ApplicationComponentImpl.loggerProvider(applicationComponentImpl);
        Provider configurationBinding2 = ApplicationComponentImpl.appConfigProvider(applicationComponentImpl);
        ThumbnailProviderFactory2 thumbnailProviderFactory2b = ApplicationComponentImpl.thumbnailProviderFactory(applicationComponentImpl);
        Provider contentHelperProvider = ApplicationComponentImpl.contentHelperProvider(applicationComponentImpl);
        Provider viewHelperProvider2 = ApplicationComponentImpl.viewHelperProvider(applicationComponentImpl);
        Provider activityProvider2 = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(applicationComponentImpl);
        Provider formatUtilsProvider2 = ApplicationComponentImpl.formatUtilsProvider(applicationComponentImpl);
        Provider flashbacksProvider = ApplicationComponentImpl.flashbacksProvider(applicationComponentImpl);
        DependencyFactory2 dependencyFactory2b = ApplicationComponentImpl.uiUtilFactory(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory visitorUtilFactory = ApplicationComponentImpl.visitorUtilFactory(applicationComponentImpl);
        Provider fileContentMapperProvider2 = ApplicationComponentImpl.fileContentMapperProvider(applicationComponentImpl);
        Provider networkUtilProvider = ApplicationComponentImpl.networkUtilProvider(applicationComponentImpl);
        DescriptionVisitorFactory2 visitorFactory2b = ApplicationComponentImpl.descriptionVisitorFactory(applicationComponentImpl);
        Provider memoryConfigProvider = ApplicationComponentImpl.memoryConfigProvider(applicationComponentImpl);
        Provider utilityProvider2 = ApplicationComponentImpl.getUtilityProvider(applicationComponentImpl);
        Provider imageLoaderProvider2 = ApplicationComponentImpl.imageLoaderProvider(applicationComponentImpl);
        Provider localContentManagerProvider = ApplicationComponentImpl.localContentManagerProvider(applicationComponentImpl);
        // This has eighteen arguments with the same raw-type risk as above. Parameters of the same
        // declared type must stay in the order the ItemViewVisitorFactory constructor expects.
        this.itemViewVisitorFactory = new ItemViewVisitorFactory(contextProvider2, loggerProvider2, configurationBinding2, thumbnailProviderFactory2b, contentHelperProvider, viewHelperProvider2, activityProvider2, formatUtilsProvider2, flashbacksProvider, dependencyFactory2b, visitorUtilFactory, fileContentMapperProvider2, networkUtilProvider, visitorFactory2b, memoryConfigProvider, utilityProvider2, imageLoaderProvider2, localContentManagerProvider);
        // The adapter block mixes component providers with this injector's own two visitor
        // factories. It also passes the component's DescriptionVisitorFactory2 again as a separate
        // argument.
        Provider contextProvider3 = ApplicationComponentImpl.contextProvider(applicationComponentImpl);
        Provider loggerProvider3 = ApplicationComponentImpl.loggerProvider(applicationComponentImpl);
        Provider featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(applicationComponentImpl);
        Provider memoryConfigProvider2 = ApplicationComponentImpl.memoryConfigProvider(applicationComponentImpl);
        ApplicationInstanceProvider applicationInstanceProvider = ApplicationComponentImpl.applicationInstanceProvider(applicationComponentImpl);
        Provider intentBuilderProvider = ApplicationComponentImpl.intentBuilderProvider(applicationComponentImpl);
        Provider viewHelperProvider3 = ApplicationComponentImpl.viewHelperProvider(applicationComponentImpl);
        Provider activityProvider3 = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(applicationComponentImpl);
        Provider adapterFactoryProvider = ApplicationComponentImpl.adapterHelperProvider(applicationComponentImpl);
        Provider utilProvider = ApplicationComponentImpl.typefaceLoaderProvider(applicationComponentImpl);
        Provider viewCacheProvider = ApplicationComponentImpl.viewCacheProvider(applicationComponentImpl);
        MiscProviderFactory miscProviderFactory = ApplicationComponentImpl.miscProviderFactory(applicationComponentImpl);
        Provider uploadStatus = ApplicationComponentImpl.uploadStatusProvider(applicationComponentImpl);
        DescriptionVisitorFactory2 visitorFactory2c = ApplicationComponentImpl.descriptionVisitorFactory(applicationComponentImpl);
        Provider imageLoaderProvider3 = ApplicationComponentImpl.imageLoaderProvider(applicationComponentImpl);
        // This line must follow the assignments of descriptionVisitorFactory and
        // itemViewVisitorFactory, because it reads both fields. If they were not yet set, null
        // would reach the AdapterFactory constructor.
        this.adapterFactory = DynamicListsFactory.provide(new AdapterFactory(contextProvider3, loggerProvider3, featureManagerProvider, memoryConfigProvider2, applicationInstanceProvider, intentBuilderProvider, this.descriptionVisitorFactory, this.itemViewVisitorFactory, viewHelperProvider3, activityProvider3, adapterFactoryProvider, utilProvider, viewCacheProvider, miscProviderFactory, uploadStatus, visitorFactory2c, imageLoaderProvider3));
        // The play-now collection block gathers logging, the playlist helper, the application
        // instance, the add-collection state, playback, task execution and intents.
        Provider loggerProvider4 = ApplicationComponentImpl.loggerProvider(applicationComponentImpl);
        Provider helperFactory = ApplicationComponentImpl.playlistHelperProvider(applicationComponentImpl);
        ApplicationInstanceProvider applicationInstanceProvider2 = ApplicationComponentImpl.applicationInstanceProvider(applicationComponentImpl);
        Provider addCollectionStateProvider = ApplicationComponentImpl.addCollectionToPlayNowStateProvider(applicationComponentImpl);
        Provider playbackBinding = ApplicationComponentImpl.playbackServiceProvider(applicationComponentImpl);
        Provider taskExecutorProvider = ApplicationComponentImpl.taskExecutorProvider(applicationComponentImpl);
        Provider intentFactoryProvider = ApplicationComponentImpl.intentFactoryProvider(applicationComponentImpl);
        // The assisted factory wrapper produced here is what inject casts and hands to both the
        // fragment member and the task runner.
        this.endpointTasksFactory = com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskAssistedFactoryImpl.createProvider(new AddCollectionToPlayNowTaskFactory(loggerProvider4, helperFactory, applicationInstanceProvider2, addCollectionStateProvider, playbackBinding, taskExecutorProvider, intentFactoryProvider));
        Provider loggerProvider5 = ApplicationComponentImpl.loggerProvider(applicationComponentImpl);
        Provider albumsDataProvider = ApplicationComponentImpl.albumsDataProvider(applicationComponentImpl);
        Provider dialogFactoryProvider = ApplicationComponentImpl.dialogFactoryProvider(applicationComponentImpl);
        Provider resourceFormatterProvider = ApplicationComponentImpl.resourceFormatterProvider(applicationComponentImpl);
        // The stored wrapper is what inject casts to
        // PlaylistDeleteAction.PlaylistDeleteDialogCreator, so the type created here must stay
        // compatible with that cast. The providers are passed as javax.inject.Provider so that the
        // constructor createFileActionsDialog works with is the one chosen.
        this.fileActionsFactory = PlaylistDeleteDialogCreatorProvider.createProvider(new FilterSortAdapterHelper((javax.inject.Provider) loggerProvider5, (javax.inject.Provider) albumsDataProvider, (javax.inject.Provider) dialogFactoryProvider, (javax.inject.Provider) resourceFormatterProvider));
        // The playlist helper and logger providers go into a DelegatingProviderFactory together
        // with the literal 2. That number is passed through unchanged to its constructor.
        Provider helperFactory2 = ApplicationComponentImpl.playlistHelperProvider(applicationComponentImpl);
        Provider loggerProvider6 = ApplicationComponentImpl.loggerProvider(applicationComponentImpl);
        this.delegatingProviderFactory = new DelegatingProviderFactory(helperFactory2, loggerProvider6, 2);
        // The music block combines a logger, the playlist helper, a fresh
        // DispatcherProviderFactory and the delegating factory built just above.
        Provider loggerProvider7 = ApplicationComponentImpl.loggerProvider(applicationComponentImpl);
        Provider helperFactory3 = ApplicationComponentImpl.playlistHelperProvider(applicationComponentImpl);
        // DispatcherProviderFactory.create() is called separately here and again for the rename
        // block. Each block receives the result of its own create call.
        DispatcherProviderFactory dispatcherProviderFactory = DispatcherProviderFactory.create();
        // This depends on this.delegatingProviderFactory being already assigned, which the
        // preceding lines guarantee.
        this.musicFactory = PlayNowTaskFactoryImpl.create(new androidx.compose.ui.text.intl.a(loggerProvider7, helperFactory3, dispatcherProviderFactory, this.delegatingProviderFactory));
        DispatcherProviderFactory dispatcherProviderFactory2 = DispatcherProviderFactory.create();
        // The rename background task factory needs only a dispatcher factory and the album rename
        // service provider.
        Provider albumRenameServiceProvider = ApplicationComponentImpl.albumRenameServiceProvider(applicationComponentImpl);
        this.renameAlbumFactory = RenameAlbumTaskFactoryImpl.createProvider(new com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumBackgroundTaskFactory(dispatcherProviderFactory2, albumRenameServiceProvider));
        // The rename presenter block adds toast, dialog, analytics, reachability and logging
        // providers around the task factory.
        Provider toastMakerProvider = ApplicationComponentImpl.toastMakerProvider(applicationComponentImpl);
        Provider dialogFactoryProvider2 = ApplicationComponentImpl.dialogFactoryProvider(applicationComponentImpl);
        Provider analyticsBinding = ApplicationComponentImpl.analyticsServiceProvider(applicationComponentImpl);
        Provider reachabilityProvider = ApplicationComponentImpl.reachabilityMonitorProvider(applicationComponentImpl);
        Provider loggerProvider8 = ApplicationComponentImpl.loggerProvider(applicationComponentImpl);
        // this.renameAlbumFactory is passed here as a dependency, so reordering these two
        // assignments would hand RenameAlbumFactory a null.
        this.renameAlbumHandler = RenameAlbumProvider.createProvider(new RenameAlbumFactory(toastMakerProvider, dialogFactoryProvider2, this.renameAlbumFactory, analyticsBinding, reachabilityProvider, loggerProvider8));
    }

    /**
     * inject fills every member of an AllSectionFragment in a single pass and returns nothing.
     * Some members receive a Provider and resolve their value later. Others receive the object
     * that get() returns at this moment. Values from the stored fields are cast to the interface
     * each member expects, so a type mismatch fails here at injection time rather than when the
     * fragment later uses the member.
     */
    @Override
    public void inject(Object obj) {
        // The stored factories are reached through this alias, while component-level values go
        // through applicationComponent.
        FragmentMembersInjector instance = this;
        // Any argument that is not an AllSectionFragment throws ClassCastException before any
        // member is set. A null argument passes the cast, but the first field write then throws
        // NullPointerException.
        AllSectionFragment injectInstance = (AllSectionFragment)obj;
        ApplicationComponentImpl applicationComponent = instance.component;
        // Direct assignments like this compile only because these fragment fields are public. The
        // fragment class lives in another package, and inject is not a subclass.
        injectInstance.mBaseActivityUtils = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(applicationComponent).get();
        injectInstance.mLog = ApplicationComponentImpl.logProvider(applicationComponent).get();
        injectInstance.mApiConfigManager = ApplicationComponentImpl.appConfigProvider(applicationComponent).get();
        // The fragment receives the provider itself, not a resolved value, so the feature manager
        // is looked up each time the fragment asks for it.
        injectInstance.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(applicationComponent);
        injectInstance.authenticationStorage = ApplicationComponentImpl.authTokenStorageProvider(applicationComponent).get();
        injectInstance.mFragmentQueryLogicHelper = ApplicationComponentImpl.fragmentQueryLogicHelperProvider(applicationComponent).get();
        injectInstance.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(applicationComponent).get();
        injectInstance.mBundleHelperProvider = ApplicationComponentImpl.bundleHelperProvider(applicationComponent);
        // The BaseFragmentMembersInjector helpers each receive a provider and not an instance,
        // which leaves resolution of these story, collage and editor members to the fragment.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(injectInstance, ApplicationComponentImpl.storiesManagerProvider(applicationComponent));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(injectInstance, ApplicationComponentImpl.storiesPlayerProvider(applicationComponent));
        BaseFragmentMembersInjector.injectCollageUtilProvider(injectInstance, ApplicationComponentImpl.collageUtilProvider(applicationComponent));
        injectInstance.localFileDao = ApplicationComponentImpl.thumbnailRepositoryProvider(applicationComponent).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(injectInstance, ApplicationComponentImpl.privateFolderLocalCacheDatabaseProvider(applicationComponent));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(injectInstance, ApplicationComponentImpl.imageEditorHelperProvider(applicationComponent));
        // The AbstractDataFragment_MembersInjector group starts here. Most of its members are
        // resolved immediately with get(), and a few interleaved field writes and provider
        // hand-offs fill fields the helpers do not cover.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(injectInstance, ApplicationComponentImpl.validatorFactoryProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(injectInstance, ApplicationComponentImpl.thumbnailViewCreatorProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(injectInstance, ApplicationComponentImpl.formatUtilsProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(injectInstance, ApplicationComponentImpl.uriStringBuilderProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(injectInstance, ApplicationComponentImpl.itemInfoPresenterProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(injectInstance, ApplicationComponentImpl.itemDetailsActionFactoryProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectFileActionsListener(injectInstance, ApplicationComponentImpl.updatePlaylistsAlbumsActionFactoryProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(injectInstance, ApplicationComponentImpl.tagInfoActionFactoryProvider(applicationComponent).get());
        injectInstance.menuVisibilityHelper = ApplicationComponentImpl.menuVisibilityHelperProvider(applicationComponent).get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(injectInstance, ApplicationComponentImpl.deleteFileActionFactoryProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(injectInstance, ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(applicationComponent).get());
        // Unlike its neighbours, this member takes the provider returned by the accessor and not a
        // resolved value.
        AbstractDataFragment_MembersInjector.injectShareSdk(injectInstance, ApplicationComponentImpl.selectionModeProvider(applicationComponent));
        AbstractDataFragment_MembersInjector.injectHelper(injectInstance, ApplicationComponentImpl.messagePresenterProvider(applicationComponent).get());
        // actionsManager also receives an unresolved provider, so it is evaluated lazily by the
        // fragment.
        injectInstance.actionsManager = ApplicationComponentImpl.sharingHelperProvider(applicationComponent);
        AbstractDataFragment_MembersInjector.injectResources(injectInstance, ApplicationComponentImpl.resourcesProvider(applicationComponent).get());
        injectInstance.preferences = ApplicationComponentImpl.preferencesApiProvider(applicationComponent).get();
        PreferenceManager preferenceManager = ApplicationComponentImpl.preferenceManagerProvider(applicationComponent).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(injectInstance, ApplicationComponentImpl.shareUnsyncHandlerProvider(applicationComponent).get());
        injectInstance.actionDialogHelper = ApplicationComponentImpl.copyrightShareWarningProvider(applicationComponent).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(injectInstance, ApplicationComponentImpl.appFeedbackManagerProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(injectInstance, ApplicationComponentImpl.offlineModeManagerProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(injectInstance, ApplicationComponentImpl.descriptionUtilsProvider(applicationComponent).get());
        injectInstance.layoutInflater = ApplicationComponentImpl.layoutInflaterProvider(applicationComponent).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(injectInstance, ApplicationComponentImpl.typefaceLoaderProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(injectInstance, ApplicationComponentImpl.looperWrapperProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(injectInstance, ApplicationComponentImpl.storyBuilderProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectIntentFactory(injectInstance, ApplicationComponentImpl.intentFactoryProvider(applicationComponent).get());
        injectInstance.dialogFactory = ApplicationComponentImpl.dialogFactoryProvider(applicationComponent).get();
        injectInstance.analyticsService = ApplicationComponentImpl.analyticsServiceProvider(applicationComponent).get();
        // getPrintServiceUtil returns a value directly with no get() call. It is read again for
        // two later print members, each time through a new accessor call.
        injectInstance.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(applicationComponent);
        injectInstance.printSelectionListener = ApplicationComponentImpl.printSelectionListenerProvider(applicationComponent).get();
        // The PrintDialogHandler is constructed here, not taken from the component, so each
        // injected fragment gets its own handler.
        injectInstance.printDialogHandler = new PrintDialogHandler();
        AbstractDataFragment_MembersInjector.injectDescriptionItemHelper(injectInstance, ApplicationComponentImpl.descriptionItemHelperProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesConverter(injectInstance, ApplicationComponentImpl.albumCreatorProvider(applicationComponent).get());
        // A new DispatcherProvider is created per fragment. Another separate one is created for
        // the default dispatcher member below, so the two members hold different instances.
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(injectInstance, new com.minonia.android.coroutines.DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(injectInstance, ApplicationComponentImpl.localBroadcastWrapperProvider(applicationComponent).get());
        injectInstance.toastMaker = ApplicationComponentImpl.toastMakerProvider(applicationComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesConfig(injectInstance, ApplicationComponentImpl.storyHelperProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(injectInstance, ApplicationComponentImpl.textStyleUtilsProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(injectInstance, ApplicationComponentImpl.storageUpgradeIntentProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectVisitorUtils(injectInstance, ApplicationComponentImpl.descriptionVisitorUtilsProvider(applicationComponent).get());
        SyncConfigurationPrefHelper syncConfigurationPrefHelper = (SyncConfigurationPrefHelper)ApplicationComponentImpl.syncConfigurationPrefHelperProvider(applicationComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesApi(injectInstance, ApplicationComponentImpl.storiesFeatureProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectTextUtils(injectInstance, ApplicationComponentImpl.textWrapperProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(injectInstance, ApplicationComponentImpl.moveFilesHelperProvider(applicationComponent).get());
        injectInstance.searchMenuController = ApplicationComponentImpl.searchMenuControllerProvider(applicationComponent).get();
        injectInstance.storyPlayer = ApplicationComponentImpl.storyPlayerProvider(applicationComponent).get();
        injectInstance.printsService = ApplicationComponentImpl.storiesConfigProvider(applicationComponent);
        injectInstance.printSelectionHandler = ApplicationComponentImpl.printSelectionListenerProvider(applicationComponent).get();
        AbstractDataFragment_MembersInjector.injectPrintUtils(injectInstance, ApplicationComponentImpl.getPrintServiceUtil(applicationComponent));
        AbstractDataFragment_MembersInjector.injectUxMarker(injectInstance, ApplicationComponentImpl.uxMarkerProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(injectInstance, ApplicationComponentImpl.atpAuthSessionProvider(applicationComponent).get());
        // The backup manager is handed over as a provider, so it is resolved only when the
        // fragment calls get() on it.
        injectInstance.backupManagerProvider = ApplicationComponentImpl.backupManagerProvider(applicationComponent);
        injectInstance.fileUtils = ApplicationComponentImpl.fileUtilsProvider(applicationComponent).get();
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(injectInstance, new com.minonia.android.coroutines.DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(injectInstance, ApplicationComponentImpl.storyItemConverterProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesHandler(injectInstance, ApplicationComponentImpl.storyComponentProvider(applicationComponent).get());
        injectInstance.mockableObject = ApplicationComponentImpl.mockableObjectProvider(applicationComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesInterface(injectInstance, ApplicationComponentImpl.storyActionsProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(injectInstance, ApplicationComponentImpl.packageManagerProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectSdkVersion(injectInstance, ApplicationComponentImpl.sdkVersionProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(injectInstance, ApplicationComponentImpl.detailsLoaderProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(injectInstance, ApplicationComponentImpl.activityLauncherProvider(applicationComponent).get());
        AbstractDataFragment_MembersInjector.injectViewModelFactory(injectInstance, ApplicationComponentImpl.getViewModelFactory(applicationComponent).get());
        // The DataViewFragmentMembersInjector group begins here and runs through the print
        // members. It mixes component values with the four stored factory wrappers.
        DataViewFragmentMembersInjector.injectOpenImageIntentProvider(injectInstance, ApplicationComponentImpl.playlistHelperProvider(applicationComponent));
        DataViewFragmentMembersInjector.injectBatteryState(injectInstance, ApplicationComponentImpl.batteryStateProvider(applicationComponent).get());
        // This reads the stored adapter wrapper, which holds the AdapterFactory built in the
        // constructor from this injector's own visitor factories.
        DataViewFragmentMembersInjector.injectAdapterFactory(injectInstance, (FileListAdapter.AdapterFactory)instance.adapterFactory.get());
        DataViewFragmentMembersInjector.injectDescriptionItemClickVisitorFactory(injectInstance, ApplicationComponentImpl.descriptionItemClickVisitorFactoryProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectAlbumActionsHelperFactory(injectInstance, ApplicationComponentImpl.albumActionsHelperFactoryProvider(applicationComponent).get());
        // get() is called on the same wrapper again on the next line for the task runner. Whether
        // both receive one shared factory object depends on the wrapper that createProvider
        // returned.
        DataViewFragmentMembersInjector.injectAddCollectionToPlayNowTaskAssistedFactory(injectInstance, (AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory)instance.endpointTasksFactory.get());
        // The runner is built per fragment around the assisted factory and installed through a
        // setter, not through the members injector.
        injectInstance.setFileTaskRunner(new com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddToPlayNowTaskRunner((AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory)instance.endpointTasksFactory.get()));
        UploadStatusUiUpdater uploadStatusUiUpdater = ApplicationComponentImpl.uploadStatusUiUpdaterProvider(applicationComponent).get();
        DataViewFragmentMembersInjector.injectPlaylistDeleteDialogCreator(injectInstance, (PlaylistDeleteAction.PlaylistDeleteDialogCreator)instance.fileActionsFactory.get());
        DataViewFragmentMembersInjector.injectFolderHeaderHelper(injectInstance, ApplicationComponentImpl.folderHeaderHelperProvider(applicationComponent).get());
        // The vault sync manager is resolved three times in this method: here, for the sync change
        // handler, and inside AlbumHeaderFavorite. Each is a separate get() call.
        DataViewFragmentMembersInjector.injectSyncDvHandler(injectInstance, ApplicationComponentImpl.vaultSyncManagerProvider(applicationComponent).get());
        // The fragment registers with the vault sync on attach and reads its capabilities on create, as the data view injector sets them.
        injectInstance.setSyncChangeHandler(ApplicationComponentImpl.vaultSyncManagerProvider(applicationComponent).get());
        // The common service is installed through a setter on the fragment rather than a static
        // injector helper.
        injectInstance.setCommonService(ApplicationComponentImpl.getCommonServiceProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectFileActionsDialog(injectInstance, ApplicationComponentImpl.getFileActionsDialogHelperProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectPeopleAlbumManager(injectInstance, ApplicationComponentImpl.albumTaggingModel(applicationComponent));
        // The contextual menu is resolved now and set through the fragment's setter.
        injectInstance.setContextualMenu(ApplicationComponentImpl.contextualMenu(applicationComponent).get());
        DataViewFragmentMembersInjector.injectAddCollectionToPlayNowState(injectInstance, ApplicationComponentImpl.addCollectionToPlayNowStateProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectFavoriteDialogActionFactory(injectInstance, ApplicationComponentImpl.favoriteDialogActionFactoryProvider(applicationComponent).get());
        // This cast requires the music wrapper to yield a PlayNowTask.PlayNowTaskFactory.
        // Otherwise ClassCastException is thrown partway through injection, leaving earlier
        // members set.
        DataViewFragmentMembersInjector.injectNewPlayNowTaskFactory(injectInstance, (PlayNowTask.PlayNowTaskFactory)instance.musicFactory.get());
        DataViewFragmentMembersInjector.injectFragmentCache(injectInstance, ApplicationComponentImpl.modelHelperProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectAlbumPickerHelper(injectInstance, ApplicationComponentImpl.filterOptionsProvider(applicationComponent));
        NabUiUtils utils = ApplicationComponentImpl.nabUiUtilsProvider(applicationComponent).get();
        DescriptionIntentFactory descriptionIntentFactory = ApplicationComponentImpl.descriptionIntentFactoryProvider(applicationComponent).get();
        DataViewFragmentMembersInjector.injectFileUriIntentFactory(injectInstance, ApplicationComponentImpl.fileActionsProvider(applicationComponent));
        // The explicit cast is needed because this provider's get() result is not typed as NabUtil
        // at this call site. A different object type would throw here.
        DataViewFragmentMembersInjector.injectNabUtils(injectInstance, (NabUtil)ApplicationComponentImpl.nabUtilProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectGlideHelper(injectInstance, ApplicationComponentImpl.galleryViewProvider(applicationComponent));
        DataViewFragmentMembersInjector.injectSessionManager(injectInstance, ApplicationComponentImpl.atpAuthSessionProvider(applicationComponent).get());
        ValueConverter valueConverter = ApplicationComponentImpl.valueConverterProvider(applicationComponent).get();
        ApplicationComponentImpl.backupManagerProvider(applicationComponent);
        DataViewFragmentMembersInjector.injectPrivateFolderHelper(injectInstance, ApplicationComponentImpl.privateFolderNavigatorProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectStickyAlbumManager(injectInstance, ApplicationComponentImpl.storageInfoProvider(applicationComponent));
        DataViewFragmentMembersInjector.injectReverseGeocodeRepositoryProvider(injectInstance, ApplicationComponentImpl.backupStatusProvider(applicationComponent));
        DataViewFragmentMembersInjector.injectPeopleAlbumHeaderHelper(injectInstance, ApplicationComponentImpl.albumHeaderProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectSyncStatusProvider(injectInstance, ApplicationComponentImpl.syncStatusProvider(applicationComponent));
        DataViewFragmentMembersInjector.injectAlbumCallback(injectInstance, ApplicationComponentImpl.albumsCallbackProvider(applicationComponent).get());
        // A new AlbumHeaderFavorite is built for each fragment from values resolved at this
        // moment. Albums data and favorites are passed as providers, and the other arguments are
        // resolved immediately.
        DataViewFragmentMembersInjector.injectAlbumPresenter(injectInstance, new AlbumHeaderFavorite(ApplicationComponentImpl.contextProvider(applicationComponent).get(), ApplicationComponentImpl.logProvider(applicationComponent).get(), ApplicationComponentImpl.provideSongGroupsEndpoint(applicationComponent), ApplicationComponentImpl.favoritesProvider(applicationComponent), ApplicationComponentImpl.contentHelperProvider(applicationComponent).get(), ApplicationComponentImpl.fileContentMapperProvider(applicationComponent).get(), ApplicationComponentImpl.vaultSyncManagerProvider(applicationComponent).get(), ApplicationComponentImpl.analyticsServiceProvider(applicationComponent).get(), ApplicationComponentImpl.memoryConfigProvider(applicationComponent).get()));
        DataViewFragmentMembersInjector.injectSortAndFilterHelper(injectInstance, ApplicationComponentImpl.sortAndFilterHelperProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectSyncDvStateListener(injectInstance, ApplicationComponentImpl.syncRequestHandlerFactoryProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectPrintSelectionHelper(injectInstance, ApplicationComponentImpl.printSelectionListenerProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectScreenshotsFileActionFactory(injectInstance, ApplicationComponentImpl.screenshotsFileActionFactoryProvider(applicationComponent).get());
        // This uses the rename presenter wrapper, whose own construction already consumed
        // renameAlbumFactory.
        DataViewFragmentMembersInjector.injectRenameAlbumPresenterFactory(injectInstance, (RenameAlbumPresenter.RenameAlbumPresenterFactory)instance.renameAlbumHandler.get());
        PreferenceManager preferenceManager2 = ApplicationComponentImpl.preferenceManagerProvider(applicationComponent).get();
        DataViewFragmentMembersInjector.injectScanPathAlbumsSources(injectInstance, ApplicationComponentImpl.restoreProvider(applicationComponent));
        DataViewFragmentMembersInjector.injectDialogFactory(injectInstance, ApplicationComponentImpl.permissionsProvider(applicationComponent));
        DataViewFragmentMembersInjector.injectReachabilityMonitor(injectInstance, ApplicationComponentImpl.reachabilityMonitorProvider(applicationComponent).get());
        // LocalContentManager is resolved here for the data view member and resolved again below
        // for the content fragment member.
        DataViewFragmentMembersInjector.injectLocalContentHelper(injectInstance, ApplicationComponentImpl.localContentManagerProvider(applicationComponent).get());
        CapabilityRegistry capabilityRegistry = ApplicationComponentImpl.capabilityRegistryProvider(applicationComponent).get();
        DataViewFragmentMembersInjector.injectImageLoader(injectInstance, ApplicationComponentImpl.saltManagerProvider(applicationComponent).get());
        DataViewFragmentMembersInjector.injectPrintDescriptionHandler(injectInstance, ApplicationComponentImpl.printOrderProvider(applicationComponent));
        DataViewFragmentMembersInjector.injectPrintServiceUtil(injectInstance, ApplicationComponentImpl.getPrintServiceUtil(applicationComponent));
        // This is the last data view member. The print selection listener is resolved several
        // times in this method, each through a separate get() call.
        DataViewFragmentMembersInjector.injectOptionsHandler(injectInstance, ApplicationComponentImpl.printSelectionListenerProvider(applicationComponent).get());
        // ContentFragment members start here: the sections helper, the section title formatter and
        // the sync query builder, the three members ContentFragmentMembersInjector injects besides
        // LocalContentManager.
        ContentFragmentMembersInjector.injectTypeHelper(injectInstance, ApplicationComponentImpl.mediaSourceProvider(applicationComponent));
        ContentFragmentMembersInjector.injectSectionTitleBinder(injectInstance, ApplicationComponentImpl.mediaGalleryProvider(applicationComponent));
        // This is a second get() on the local content manager provider within the same injection,
        // separate from the data view one.
        ContentFragmentMembersInjector.injectLocalContentManager(injectInstance, ApplicationComponentImpl.localContentManagerProvider(applicationComponent).get());
        // The last content member receives a provider, not a resolved value. Once it is set, the
        // method returns with every listed member filled.
        ContentFragmentMembersInjector.injectSyncMember(injectInstance, ApplicationComponentImpl.mediaViewerProvider(applicationComponent));
    }
}
