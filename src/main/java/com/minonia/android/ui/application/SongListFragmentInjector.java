/*
 * Wires a SongListFragment with its dependencies from an ApplicationComponentImpl, acting as a
 * Dagger AndroidInjector. The constructor fetches providers through the component's static
 * accessors and composes them into the nine fields below. Some fields are built from others, so
 * their order matters: both visitor factories feed the adapter factory, retryHelper feeds
 * musicProvider, and renameAlbumProvider feeds renameAlbumHandlerProvider. Each inject call casts
 * its argument to SongListFragment and fills its members, partly by direct field writes and partly
 * through the static methods of the base, abstract-data and data-view fragment member injectors.
 * Most members get a value resolved with get() during the call, a few get the accessor's result
 * itself, and five constructor-built fields are resolved and cast to fragment-side types.
 */
package com.minonia.android.ui.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.FilterSortAdapterHelper;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderFavorite;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.share.ShareUnsyncHandler;
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.interfaces.StoryActionsProvider;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.ui.interfaces.albums.AlbumHeader;
import com.minonia.android.ui.interfaces.albums.AlbumsCallback;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.lang.MockableObject;
import com.minonia.syncdrive.android.image.util.FileContentMapper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

/**
 * The type argument is Object, so the compiler checks nothing about what is injected. The cast at
 * the top of inject is the only type check, and it lets only SongListFragment or a subclass
 * through.
 */
final class SongListFragmentInjector implements dagger.android.AndroidInjector<Object> {
    /**
     * The source of every binding. The constructor reads it once to build the fields below, and
     * inject goes back to it on every call for each member that does not come from those fields.
     */
    private final ApplicationComponentImpl appComponent;
    /**
     * A DescriptionVisitorFactory2 built from fourteen component providers. In this class its only
     * use is as an AdapterFactory argument, so it must be assigned before adapterProvider is
     * built.
     */
    private com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 fileDescriptionVisitor;
    /**
     * An ItemViewVisitorFactory built from eighteen providers. Like the field above, it is read
     * only when the AdapterFactory is constructed.
     */
    private com.bridato.syncdrive.android.ui.description.visitor.ItemViewVisitorFactory folderDescriptionVisitor;
    /**
     * Wraps the AdapterFactory. inject calls get() on it and casts the result to
     * FileListAdapter.AdapterFactory.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider adapterProvider;
    /**
     * Wraps the AddCollectionToPlayNowTaskFactory. inject casts its value to
     * AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider endpointTasksProvider;
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider fileActionsProvider;
    /**
     * Kept in a field so the music task factory can receive it through this.retryHelper. inject
     * does not read it.
     */
    private com.bridato.syncdrive.android.model.util.DelegatingProviderFactory retryHelper;
    /**
     * inject resolves this and casts the result to PlayNowTask.PlayNowTaskFactory.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider musicProvider;
    /**
     * Used only as an input to renameAlbumHandlerProvider. inject never reads it directly.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider renameAlbumProvider;
    /**
     * inject resolves this and casts the result to
     * RenameAlbumPresenter.RenameAlbumPresenterFactory.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider renameAlbumHandlerProvider;

    /**
     * Only gathers providers and wraps them in factories: this constructor calls get() on none of
     * them, so it asks the component for no dependency instance itself. Each consumer's arguments
     * come from their own accessor calls, which is why the same accessor recurs; getLogProvider,
     * for example, is called eight times, once per consumer.
     */
    SongListFragmentInjector(final ApplicationComponentImpl applicationComponentImpl) {
        appComponent = applicationComponentImpl;
        dagger.internal.Provider contextProvider = ApplicationComponentImpl.getContextProvider(applicationComponentImpl);
        dagger.internal.Provider logProvider = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider configurationBinding = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl);
        com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2 thumbnailsHolder = ApplicationComponentImpl.getThumbnailsHolder2(applicationComponentImpl);
        dagger.internal.Provider formatUtilsProvider = ApplicationComponentImpl.getFormatUtilsProvider(applicationComponentImpl);
        dagger.internal.Provider descriptionHelperProvider = ApplicationComponentImpl.getDescriptionHelperProvider(applicationComponentImpl);
        dagger.internal.Provider displayHelperProvider = ApplicationComponentImpl.getDisplayHelperProvider(applicationComponentImpl);
        dagger.internal.Provider activityProvider = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl);
        dagger.internal.Provider windowManagerFactory = ApplicationComponentImpl.getWindowManagerFactory(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.util.DependencyFactory2 dialogsHelper = ApplicationComponentImpl.getDialogsHelper(applicationComponentImpl);
        dagger.internal.Provider fileContentMapperProvider = ApplicationComponentImpl.getFileContentMapperProvider(applicationComponentImpl);
        // The component's own DescriptionVisitorFactory2 is one input to the new
        // DescriptionVisitorFactory2 below. Because that one is created with new, the object
        // stored in fileDescriptionVisitor is a separate instance from this one.
        com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 visitorFactory = ApplicationComponentImpl.visitorProviderOf(applicationComponentImpl);
        dagger.internal.Provider utilityProvider = ApplicationComponentImpl.getUtilityProvider(applicationComponentImpl);
        dagger.internal.Provider descriptionConfigProvider = ApplicationComponentImpl.getDescriptionConfigProvider(applicationComponentImpl);
        // The arguments are positional, and most locals are raw dagger.internal.Provider values.
        // The compiler cannot tell two of them apart, so a swapped pair would still compile and
        // would fail only when the wrong dependency is used.
        this.fileDescriptionVisitor = 
                new com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2(contextProvider, logProvider,
                        configurationBinding, thumbnailsHolder, formatUtilsProvider, descriptionHelperProvider, displayHelperProvider,
                        activityProvider, windowManagerFactory, dialogsHelper, fileContentMapperProvider, visitorFactory,
                        utilityProvider, descriptionConfigProvider);
        dagger.internal.Provider contextProvider2 = ApplicationComponentImpl.getContextProvider(applicationComponentImpl);
        dagger.internal.Provider logProvider2 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider configurationBinding2 = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl);
        com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2 thumbnailsHolder2 = ApplicationComponentImpl.getThumbnailsHolder2(applicationComponentImpl);
        dagger.internal.Provider contentUtilsProvider = ApplicationComponentImpl.getContentUtilsProvider(applicationComponentImpl);
        dagger.internal.Provider displayHelperProvider2 = ApplicationComponentImpl.getDisplayHelperProvider(applicationComponentImpl);
        dagger.internal.Provider activityProvider2 = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl);
        dagger.internal.Provider formatUtilsProvider2 = ApplicationComponentImpl.getFormatUtilsProvider(applicationComponentImpl);
        dagger.internal.Provider flashbacksProvider = ApplicationComponentImpl.getFlashbacksProvider(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.util.DependencyFactory2 dialogsHelper2 = ApplicationComponentImpl.getDialogsHelper(applicationComponentImpl);
        // This DescriptionVisitorFactory, from the util package, is a different type from the
        // DescriptionVisitorFactory2 fetched as visitorFactory2. The item-view factory receives
        // both.
        com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory descriptionVisitorFactory = 
                ApplicationComponentImpl.getDescriptionVisitorUtilFactory(applicationComponentImpl);
        dagger.internal.Provider fileContentMapperProvider2 = ApplicationComponentImpl.getFileContentMapperProvider(applicationComponentImpl);
        dagger.internal.Provider networkUtilProvider = ApplicationComponentImpl.getNetworkUtilProvider(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 visitorFactory2 = ApplicationComponentImpl.visitorProviderOf(applicationComponentImpl);
        dagger.internal.Provider memoryConfigProvider = ApplicationComponentImpl.getMemoryConfigProvider(applicationComponentImpl);
        dagger.internal.Provider utilityProvider2 = ApplicationComponentImpl.getUtilityProvider(applicationComponentImpl);
        dagger.internal.Provider descriptionConfigProvider2 = ApplicationComponentImpl.getDescriptionConfigProvider(applicationComponentImpl);
        dagger.internal.Provider localContentManagerProvider = ApplicationComponentImpl.getLocalContentManagerProvider(applicationComponentImpl);
        // Eighteen arguments. Compared with the first visitor factory, it adds the content utils,
        // flashbacks, util DescriptionVisitorFactory, network util, memory config and local
        // content manager inputs. It drops the description helper and window manager providers.
        this.folderDescriptionVisitor = 
                new com.bridato.syncdrive.android.ui.description.visitor.ItemViewVisitorFactory(contextProvider2, logProvider2,
                        configurationBinding2, thumbnailsHolder2, contentUtilsProvider, displayHelperProvider2, activityProvider2,
                        formatUtilsProvider2, flashbacksProvider, dialogsHelper2, descriptionVisitorFactory,
                        fileContentMapperProvider2, networkUtilProvider, visitorFactory2, memoryConfigProvider, utilityProvider2,
                        descriptionConfigProvider2, localContentManagerProvider);
        dagger.internal.Provider contextProvider3 = ApplicationComponentImpl.getContextProvider(applicationComponentImpl);
        dagger.internal.Provider logProvider3 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        dagger.internal.Provider memoryConfigProvider2 = ApplicationComponentImpl.getMemoryConfigProvider(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider instanceProvider = ApplicationComponentImpl.getApplicationInstanceProvider(applicationComponentImpl);
        dagger.internal.Provider adapterHelperProvider = ApplicationComponentImpl.getAdapterHelperProvider(applicationComponentImpl);
        dagger.internal.Provider displayHelperProvider3 = ApplicationComponentImpl.getDisplayHelperProvider(applicationComponentImpl);
        dagger.internal.Provider activityProvider3 = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl);
        dagger.internal.Provider adapterFactoryProvider = ApplicationComponentImpl.getAdapterFactory(applicationComponentImpl);
        // Comes from getUtilProvider, the same accessor whose get() value inject passes to
        // injectTypefaceLoader.
        dagger.internal.Provider typefaceLoaderProvider = ApplicationComponentImpl.getUtilProvider(applicationComponentImpl);
        dagger.internal.Provider adapterConfigProvider = ApplicationComponentImpl.getAdapterConfigProvider(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.application.MiscProviderFactory miscProviderFactory = 
                ApplicationComponentImpl.getMiscProviderFactory(applicationComponentImpl);
        dagger.internal.Provider uploadStatusProvider = ApplicationComponentImpl.getUploadStatus(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 visitorFactory3 = ApplicationComponentImpl.visitorProviderOf(applicationComponentImpl);
        dagger.internal.Provider descriptionConfigProvider3 = ApplicationComponentImpl.getDescriptionConfigProvider(applicationComponentImpl);
        // Reads fileDescriptionVisitor and folderDescriptionVisitor from the fields, so both
        // assignments above must run first; moved above them, this line would pass null for both.
        // The seventeen arguments go into a new AdapterFactory, which DynamicListsFactory.provide
        // wraps into the provider that inject resolves.
        this.adapterProvider = 
                com.bridato.syncdrive.android.ui.adapters.DynamicListsFactory.provide(new AdapterFactory(contextProvider3,
                        logProvider3, featureManagerProvider, memoryConfigProvider2, instanceProvider, adapterHelperProvider,
                        fileDescriptionVisitor, folderDescriptionVisitor, displayHelperProvider3, activityProvider3,
                        adapterFactoryProvider, typefaceLoaderProvider, adapterConfigProvider, miscProviderFactory,
                        uploadStatusProvider, visitorFactory3, descriptionConfigProvider3));
        dagger.internal.Provider logProvider4 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider helperProvider = ApplicationComponentImpl.getHelperFactory(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider instanceProvider2 = ApplicationComponentImpl.getApplicationInstanceProvider(applicationComponentImpl);
        // The same accessor feeds injectAddCollectionToPlayNowState in inject, through a separate
        // get() there. The task factory built here holds the provider, not an instance.
        dagger.internal.Provider addCollectionStateProvider = ApplicationComponentImpl.getAddCollectionToPlayNowStateProvider(applicationComponentImpl);
        dagger.internal.Provider taskConfigBinding = ApplicationComponentImpl.getTaskConfigBinding(applicationComponentImpl);
        dagger.internal.Provider taskHelperProvider = ApplicationComponentImpl.getTaskHelperProvider(applicationComponentImpl);
        // getContentResolverProvider is also the accessor whose get() value inject casts to
        // IntentFactory. That is the role this provider fills in the play-now task factory.
        dagger.internal.Provider intentFactoryProvider = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl);
        // Seven providers go into AddCollectionToPlayNowTaskFactory.
        // AddCollectionToPlayNowTaskAssistedFactoryImpl.createProvider wraps it, and inject later
        // casts the resulting value to the assisted factory type.
        this.endpointTasksProvider = 
                com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskAssistedFactoryImpl
                .createProvider(new AddCollectionToPlayNowTaskFactory(logProvider4, helperProvider, instanceProvider2, 
                        addCollectionStateProvider, taskConfigBinding, taskHelperProvider, intentFactoryProvider));
        dagger.internal.Provider logProvider5 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider albumsHelperProvider = ApplicationComponentImpl.getAlbumsHelperProvider(applicationComponentImpl);
        // The playlist delete action takes the common dialog factory.
        dagger.internal.Provider dialogFactoryProvider = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl);
        // The same accessor supplies placeholderHelper in inject. Here only its provider is handed
        // on, cast to javax.inject.Provider like the other three.
        dagger.internal.Provider resourceFormatterProvider = ApplicationComponentImpl.getResourceFormatterProvider(applicationComponentImpl);
        // Backs the PlaylistDeleteDialogCreator given to the fragment. inject casts this
        // provider's output to that type, so a mismatch surfaces as ClassCastException during
        // injection, not at compile time. The providers are passed as javax.inject.Provider so
        // that the constructor createFileActionsDialog works with is the one chosen.
        this.fileActionsProvider = com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteDialogCreatorProvider
                .createProvider(new FilterSortAdapterHelper((javax.inject.Provider) logProvider5, (javax.inject.Provider) albumsHelperProvider,
                        (javax.inject.Provider) dialogFactoryProvider, (javax.inject.Provider) resourceFormatterProvider));
        dagger.internal.Provider helperProvider2 = ApplicationComponentImpl.getHelperFactory(applicationComponentImpl);
        dagger.internal.Provider logProvider6 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        // Must be assigned before musicProvider is built, because that factory reads this field.
        // If the order were reversed, the music task factory would receive null.
        this.retryHelper = new com.bridato.syncdrive.android.model.util.DelegatingProviderFactory(helperProvider2, logProvider6, 2);
        dagger.internal.Provider logProvider7 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        dagger.internal.Provider helperProvider3 = ApplicationComponentImpl.getHelperFactory(applicationComponentImpl);
        // Obtained by its own create() call. The rename task factory further down gets its
        // dispatcher factory from a second, separate create() call.
        com.minonia.android.coroutines.DispatcherProviderFactory dispatcherProviderFactory = DispatcherProviderFactory.create();
        // TextSelectionAdapter.create wraps a factory that receives the log provider, the helper
        // provider, the dispatcher factory and retryHelper. inject casts what this provider yields
        // to PlayNowTask.PlayNowTaskFactory.
        this.musicProvider = 
                com.minonia.android.features.music.TextSelectionAdapter.create(new androidx.compose.ui.text.intl.a
                        (logProvider7, helperProvider3, dispatcherProviderFactory, this.retryHelper));
        com.minonia.android.coroutines.DispatcherProviderFactory dispatcherProviderFactory2 = DispatcherProviderFactory.create();
        dagger.internal.Provider albumRenameServiceProvider = ApplicationComponentImpl.getAlbumRenameServiceProvider(applicationComponentImpl);
        // RenameAlbumBackgroundTaskFactory takes a dispatcher factory and the album rename service
        // provider. RenameAlbumTaskFactoryImpl.createProvider wraps it, and the result is kept so
        // the next step can pass it on.
        this.renameAlbumProvider = 
                com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumTaskFactoryImpl.createProvider
                (new com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumBackgroundTaskFactory(dispatcherProviderFactory2, albumRenameServiceProvider));
        dagger.internal.Provider toastMakerProvider = ApplicationComponentImpl.getToastMakerProvider(applicationComponentImpl);
        dagger.internal.Provider dialogFactoryProvider2 = ApplicationComponentImpl.getDialogFactoryProvider(applicationComponentImpl);
        dagger.internal.Provider analyticsBinding = ApplicationComponentImpl.getAnalyticsBinding(applicationComponentImpl);
        dagger.internal.Provider reachabilityProvider = ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl);
        dagger.internal.Provider logProvider8 = ApplicationComponentImpl.getLogProvider(applicationComponentImpl);
        // Receives this.renameAlbumProvider, so this line must run after the previous assignment.
        // Its toast maker, analytics and reachability inputs come from the same accessors inject
        // uses for toastMaker, analyticsService and the reachability monitor.
        this.renameAlbumHandlerProvider = 
                com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumProvider.createProvider
                (new com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumFactory(
                        toastMakerProvider, dialogFactoryProvider2, this.renameAlbumProvider, 
                        analyticsBinding, reachabilityProvider, logProvider8));
    }

    @Override
    public final void inject(final Object obj) {
        // Any argument that is not a SongListFragment throws ClassCastException here, before any
        // member is written.
        final com.bridato.syncdrive.android.ui.gui.fragments.SongListFragment songListFragment = 
                (com.bridato.syncdrive.android.ui.gui.fragments.SongListFragment) obj;
        songListFragment.mBaseActivityUtils = 
                ApplicationComponentImpl.getActivityProvider(appComponent).get();
        songListFragment.mLog = ApplicationComponentImpl.logProvider(appComponent).get();
        // The configuration binding's value is cast to AppConfig. The constructor passes this same
        // binding's provider to both visitor factories.
        songListFragment.mApiConfigManager = 
                (com.bridato.syncdrive.android.model.configuration.AppConfig) ApplicationComponentImpl.getConfigurationBinding
                (appComponent).get();
        // The provider itself is stored, not its value, so the fragment resolves the feature
        // manager each time it calls get() rather than once here. mBundleHelperProvider and the
        // five BaseFragmentMembersInjector calls below likewise pass the accessor's result without
        // calling get().
        songListFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
        songListFragment.authenticationStorage = 
                ApplicationComponentImpl.getUtilityProvider2(appComponent)
                        .get();
        songListFragment.mFragmentQueryLogicHelper = 
                ApplicationComponentImpl
                        .getFragmentQueryLogicHelperProvider(appComponent).get();
        songListFragment.placeholderHelper = 
                ApplicationComponentImpl
                        .getResourceFormatterProvider(appComponent).get();
        songListFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(songListFragment, 
                ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(songListFragment, 
                ApplicationComponentImpl.getStoriesApi(appComponent));
        BaseFragmentMembersInjector.injectCollageUtilProvider(songListFragment, 
                ApplicationComponentImpl.getCollagesProvider(appComponent));
        songListFragment.localFileDao =
                ApplicationComponentImpl.getThumbnailProvider2(appComponent).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(songListFragment, 
                ApplicationComponentImpl.getPrivateFolderService(appComponent));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(songListFragment, 
                ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
        AbstractDataFragment_MembersInjector.injectValidatorFactory(songListFragment, 
 
                ApplicationComponentImpl.getTaskQueue(appComponent).get());
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(songListFragment, 
                ApplicationComponentImpl.getThumbnailViewCreatorProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(songListFragment, 
                ApplicationComponentImpl.getFormatUtilsProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(songListFragment, 
                ApplicationComponentImpl.getUriStringBuilderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(songListFragment, 
                ApplicationComponentImpl.getItemInfoPresenterProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(songListFragment, 
                ApplicationComponentImpl.getItemDetailsActionFactoryProvider(appComponent).get());
        // The factory provider's value is cast to UpdatePlaylistsAlbumsAction.Factory. A binding
        // of any other type fails here with ClassCastException and stops injection part way.
        AbstractDataFragment_MembersInjector.injectFileActionsListener(songListFragment, 
                (UpdatePlaylistsAlbumsAction.Factory) ApplicationComponentImpl.getUpdatePlaylistsAlbumsActionFactoryProvider
                        (appComponent).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(songListFragment, 
                ApplicationComponentImpl.getTagInfoActionFactoryProvider(appComponent).get());
        songListFragment.menuVisibilityHelper = 
                ApplicationComponentImpl.getUtilProvider2(appComponent)
                        .get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(songListFragment, 
                ApplicationComponentImpl.getDeleteFileActionFactoryProvider(appComponent).get());
        // Uses the same accessor as mBaseActivityUtils at the top, but through a separate get()
        // call. Whether both members end up with one object depends on how that binding is scoped.
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(songListFragment, 
 
                ApplicationComponentImpl.getActivityProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectShareSdk(songListFragment, 
                ApplicationComponentImpl.getShareSdkKernel(appComponent));
        AbstractDataFragment_MembersInjector.injectHelper(songListFragment, 
                ApplicationComponentImpl.getMessagePresenterProvider(appComponent).get());
        // actionsManager receives getShareOptionsProvider's result as is, without get(). The
        // fragment therefore decides when the value is obtained.
        songListFragment.actionsManager = ApplicationComponentImpl.getShareOptionsProvider(appComponent);
        AbstractDataFragment_MembersInjector.injectResources(songListFragment, 
                ApplicationComponentImpl.getResourcesProvider(appComponent).get());
        songListFragment.preferences = 
                ApplicationComponentImpl.getPreferenceStoreProvider(appComponent).get();
        PreferenceManager preferenceManager = 
                (com.bridato.syncdrive.android.model.util.PreferenceManager) ApplicationComponentImpl.getPreferenceManagerProvider
                        (appComponent).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(songListFragment, 
                ApplicationComponentImpl.getShareUnsyncProvider(appComponent).get());
        songListFragment.copyrightShareWarning = 
                (com.bridato.syncdrive.android.ui.util.CopyrightShareWarning) ApplicationComponentImpl.getDialogsUtilProvider
                        (appComponent).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(songListFragment, 
                ApplicationComponentImpl
                        .getAppFeedbackManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(songListFragment, 
                ApplicationComponentImpl
                        .getOfflineModeManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(songListFragment, 
 
                ApplicationComponentImpl.getDescriptionProvider(appComponent).get());
        songListFragment.layoutInflater = ApplicationComponentImpl.getLayoutInflaterProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(songListFragment, 
                ApplicationComponentImpl.getUtilProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(songListFragment, 
                ApplicationComponentImpl.getHandlerWrapperFactory(appComponent)
                        .get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(songListFragment, 
                (com.minonia.android.features.stories.builder.StoryBuilder) ApplicationComponentImpl.getStoryBuilderProvider
                        (appComponent).get());
        // The content resolver accessor's value is cast to IntentFactory. The constructor gave the
        // same accessor's provider to the play-now task factory.
        AbstractDataFragment_MembersInjector.injectIntentFactory(songListFragment, 
                (com.minonia.mockable.android.content.IntentFactory) ApplicationComponentImpl.getContentResolverProvider
                        (appComponent).get());
        songListFragment.dialogFactory = 
                ApplicationComponentImpl.getCommonDialogFactoryProvider(appComponent).get();
        songListFragment.analyticsService = 
                ApplicationComponentImpl.getAnalyticsBinding(appComponent).get();
        songListFragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(appComponent);
        // getPrintServiceUtilProvider is resolved four times in this method: for
        // printSelectionListener, printSelectionHandler, injectPrintSelectionHelper and
        // injectOptionsHandler. Each get() is separate, so these members share one object only if
        // that binding is scoped.
        songListFragment.printSelectionListener = 
                ApplicationComponentImpl.getPrintServiceUtilProvider(appComponent).get();
        // Created with new on every inject call, so each fragment gets its own PrintDialogHandler,
        // which no other member here receives.
        songListFragment.printDialogHandler = new com.minonia.android.features.prints.PrintDialogHandler();
        AbstractDataFragment_MembersInjector.injectDescriptionHolder(songListFragment, 
                ApplicationComponentImpl.getMimeTypeMapperProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesConverter(songListFragment, 
                ApplicationComponentImpl
                        .getStoriesConverterProvider(appComponent).get());
        // A DispatcherProvider created here for this fragment alone.
        // injectDefaultDispatcherProvider further down receives a second, separate instance, not
        // this one.
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(songListFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(songListFragment, 
                ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get());
        songListFragment.toastMaker = ApplicationComponentImpl.getToastMakerProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesConfig(songListFragment, 
                ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(songListFragment, 
                ApplicationComponentImpl.getTextStyleUtilsProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(songListFragment, 
                (com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider) ApplicationComponentImpl.getPhotoProvider
                        (appComponent).get());
        AbstractDataFragment_MembersInjector.injectVisitorUtils(songListFragment, 
                ApplicationComponentImpl.getStoryDescriptionHelperProvider(appComponent).get());
        com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper syncConfigPrefHelper = 
                ApplicationComponentImpl
                        .getSyncConfigPrefHelperProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesApi(songListFragment, 
                ApplicationComponentImpl.getStoriesFeatureProvider(appComponent)
                        .get());
        AbstractDataFragment_MembersInjector.injectTextUtils(songListFragment, 
                ApplicationComponentImpl.getTextUtilsProvider(appComponent)
                        .get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(songListFragment, 
                (com.minonia.android.features.move.utils.MoveFilesHelper) ApplicationComponentImpl.getMoveUtilsProvider
                        (appComponent).get());
        songListFragment.searchMenuController = 
                ApplicationComponentImpl.getSearchMenuControllerProvider(appComponent).get();
        songListFragment.storyPlayer = 
                ApplicationComponentImpl.getStoryPlayerProvider(appComponent).get();
        songListFragment.printsService = ApplicationComponentImpl.printsService(appComponent);
        songListFragment.printSelectionHandler = 
                ApplicationComponentImpl.getPrintServiceUtilProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectPrintUtils(songListFragment, 
                ApplicationComponentImpl.getPrintServiceUtil(appComponent));
        AbstractDataFragment_MembersInjector.injectUxMarker(songListFragment, 
                (com.minonia.mobilecomponents.android.common.ux.util.UxMarker) ApplicationComponentImpl.getUxMarkerProvider
                        (appComponent).get());
        // getAppBinding's value goes to injectAtpAuthSession here. A later, separate get() on the
        // same accessor feeds injectSessionManager.
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(songListFragment, 
                ApplicationComponentImpl.getAppBinding(appComponent).get());
        songListFragment.httpTransport = ApplicationComponentImpl.createOkHttpAdapter(appComponent);
        songListFragment.fileUtils = 
                ApplicationComponentImpl.getUtilProvider3(appComponent).get();
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(songListFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(songListFragment, 
                ApplicationComponentImpl.getMigrationProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesHandler(songListFragment, 
 
                ApplicationComponentImpl.getStoriesHandler(appComponent).get());
        songListFragment.mockableObject = 
                ApplicationComponentImpl.getFeedbackProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesInterface(songListFragment, 
                ApplicationComponentImpl.getStoriesInterfaces(appComponent).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(songListFragment, 
                ApplicationComponentImpl.getPackageManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectSdkVersion(songListFragment, 
                ApplicationComponentImpl.getBuildWrapperFactory(appComponent)
                        .get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(songListFragment, 
                (com.minonia.android.features.details.DetailsLoader) ApplicationComponentImpl.getDetailsLoaderProvider
                        (appComponent).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(songListFragment, 
                ApplicationComponentImpl.getOrientationProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectViewModelFactory(songListFragment, 
                ApplicationComponentImpl.getViewModelFactory(appComponent).get());
        // The DataViewFragmentMembersInjector calls start here. The helper factory accessor's
        // result is passed without get(), the same result the constructor gave to several task
        // factories.
        DataViewFragmentMembersInjector.injectOpenImageIntentProvider(songListFragment, 
                ApplicationComponentImpl.getHelperFactory(appComponent));
        DataViewFragmentMembersInjector.injectBatteryState(songListFragment, 
                ApplicationComponentImpl.getBatteryStateProvider(appComponent).get());
        // adapterProvider was built once in the constructor, but every inject call resolves it
        // again. The cast to FileListAdapter.AdapterFactory throws ClassCastException if the
        // wrapped AdapterFactory yields another type.
        DataViewFragmentMembersInjector.injectAdapterFactory(songListFragment, 
                (com.bridato.syncdrive.android.ui.adapters.FileListAdapter.AdapterFactory) adapterProvider.get());
        DataViewFragmentMembersInjector.injectDescriptionItemClickVisitorFactory(songListFragment, 
                (DescriptionItemClickVisitor.Factory) ApplicationComponentImpl.getDescriptionItemClickVisitorFactoryProvider
                        (appComponent).get());
        DataViewFragmentMembersInjector.injectAlbumActionsHelperFactory(songListFragment, 
 
                ApplicationComponentImpl.getAlbumActionsHelperFactoryProvider(appComponent).get());
        // Resolves the provider built around AddCollectionToPlayNowTaskFactory. That factory
        // shares its state provider accessor with injectAddCollectionToPlayNowState a few lines
        // below.
        DataViewFragmentMembersInjector.injectAddCollectionToPlayNowTaskAssistedFactory(songListFragment, 
                (com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory) 
                endpointTasksProvider.get());
        com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionHelper fileActionHelper = 
                ApplicationComponentImpl
                        .getFileActionHelperProvider(appComponent).get();
        DataViewFragmentMembersInjector.injectPlaylistDeleteDialogCreator(songListFragment, 
                (PlaylistDeleteAction.PlaylistDeleteDialogCreator) fileActionsProvider.get());
        DataViewFragmentMembersInjector.injectFolderHeaderHelper(songListFragment, 
                (com.bridato.syncdrive.android.ui.util.FolderHeaderHelper) ApplicationComponentImpl.getFolderHeaderHelperProvider
                        (appComponent).get());
        // The sync utility factory's value is cast to VaultSyncManager. The AlbumHeaderFavorite
        // created below makes its own get() and cast on the same accessor.
        DataViewFragmentMembersInjector.injectSyncDvHandler(songListFragment, 
                (com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager) ApplicationComponentImpl.getSyncDvUtilFactory
                        (appComponent).get());
        DataViewFragmentMembersInjector.injectAddCollectionToPlayNowState(songListFragment, 
                ApplicationComponentImpl.getAddCollectionToPlayNowStateProvider(appComponent).get());
        DataViewFragmentMembersInjector.injectFavoriteDialogActionFactory(songListFragment, 
                (FavoriteDialogAction.FavoriteDialogActionFactory) ApplicationComponentImpl.getFavoriteDialogActionFactoryProvider
                        (appComponent).get());
        // Resolves musicProvider, whose factory was given retryHelper and its own dispatcher
        // factory in the constructor. The value is then cast to PlayNowTask.PlayNowTaskFactory.
        DataViewFragmentMembersInjector.injectNewPlayNowTaskFactory(songListFragment, 
                (PlayNowTask.PlayNowTaskFactory) this.musicProvider.get());
        DataViewFragmentMembersInjector.injectFragmentCache(songListFragment, 
                ApplicationComponentImpl.getFragmentCacheProvider(appComponent)
                        .get());
        DataViewFragmentMembersInjector.injectAlbumPickerHelper(songListFragment, 
                ApplicationComponentImpl.getDataViewSettings(appComponent));
        NabUiUtils utils = ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get();
        com.bridato.syncdrive.android.ui.description.visitor.util.PlaylistPathStore descriptionVisitorUtil = 
                ApplicationComponentImpl
                        .providePlaylistPathStore(appComponent).get();
        DataViewFragmentMembersInjector.injectFileUriIntentFactory(songListFragment, 
                ApplicationComponentImpl.getStorageUtil(appComponent));
        DataViewFragmentMembersInjector.injectNabUtils(songListFragment, 
                (NabUtil) ApplicationComponentImpl.getNabUtilProvider(appComponent).get());
        DataViewFragmentMembersInjector.injectGlideHelper(songListFragment, 
                ApplicationComponentImpl.getGlideHelper(appComponent));
        DataViewFragmentMembersInjector.injectSessionManager(songListFragment, 
                ApplicationComponentImpl.getAppBinding(appComponent).get());
        com.bridato.syncdrive.android.model.util.AppStateHelper appStateHelper = 
                (com.bridato.syncdrive.android.model.util.AppStateHelper) ApplicationComponentImpl.getAppStateHelperProvider
                        (appComponent).get();
        ApplicationComponentImpl.createOkHttpAdapter(appComponent);
        DataViewFragmentMembersInjector.injectPrivateFolderHelper(songListFragment, 
 
                ApplicationComponentImpl.getPrivateFolderProvider(appComponent).get());
        DataViewFragmentMembersInjector.injectStickyAlbumManager(songListFragment, 
                ApplicationComponentImpl.createStickyAlbum(appComponent));
        DataViewFragmentMembersInjector.injectReverseGeocodeRepositoryProvider(songListFragment, 
                ApplicationComponentImpl.getAlbumsRepositoryProvider(appComponent));
        DataViewFragmentMembersInjector.injectPeopleAlbumHeaderHelper(songListFragment, 
                ApplicationComponentImpl.getAlbumsProvider(appComponent).get());
        DataViewFragmentMembersInjector.injectPeopleAlbumManager(songListFragment, 
                ApplicationComponentImpl.albumTaggingModel(appComponent));
        DataViewFragmentMembersInjector.injectAlbumCallback(songListFragment, 
                ApplicationComponentImpl.getAlbumsCallbackProvider(appComponent).get());
        // A new AlbumHeaderFavorite is created on each call with nine arguments. Seven are
        // resolved with get() now, each through a call separate from those used for other members.
        // The provideSongGroupsEndpoint and getFavoritesHelperProvider results are passed exactly
        // as the component returns them.
        DataViewFragmentMembersInjector.injectAlbumPresenter(songListFragment, 
                new AlbumHeaderFavorite(ApplicationComponentImpl.getContextProvider(appComponent).get(), 
                ApplicationComponentImpl.logProvider(appComponent).get(), 
                ApplicationComponentImpl.provideSongGroupsEndpoint(appComponent), 
                ApplicationComponentImpl.getFavoritesHelperProvider(appComponent), 
                ApplicationComponentImpl.getContentUtilsProvider(appComponent)
                        .get(), 
                ApplicationComponentImpl.getFileContentMapperProvider(appComponent).get(), 
                (com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager) ApplicationComponentImpl.getSyncDvUtilFactory
                        (appComponent).get(), 
                ApplicationComponentImpl.getAnalyticsBinding(appComponent)
                        .get(), 
                ApplicationComponentImpl.getMemoryConfigProvider(appComponent).get()));
        DataViewFragmentMembersInjector.injectSortAndFilterHelper(songListFragment, 
                ApplicationComponentImpl.getSortFilterUtilProvider(appComponent).get());
        DataViewFragmentMembersInjector.injectSyncDvStateListener(songListFragment, 
 
                ApplicationComponentImpl.getSyncRequestHandlerFactoryProvider(appComponent).get());
        DataViewFragmentMembersInjector.injectPrintSelectionHelper(songListFragment, 
                ApplicationComponentImpl
                        .getPrintServiceUtilProvider(appComponent).get());
        DataViewFragmentMembersInjector.injectScreenshotsFileActionFactory(songListFragment, 
                ApplicationComponentImpl.getScreenshotsFileActionFactoryProvider(appComponent).get());
        // Resolves renameAlbumHandlerProvider, whose RenameAlbumFactory wraps the rename task
        // provider built in the constructor. The value is cast to
        // RenameAlbumPresenter.RenameAlbumPresenterFactory.
        DataViewFragmentMembersInjector.injectRenameAlbumPresenterFactory(songListFragment, 
                (com.minonia.android.features.albumhandler.model.renamealbum.RenameAlbumPresenter
                .RenameAlbumPresenterFactory) this.renameAlbumHandlerProvider.get());
        PreferenceManager preferenceManager2 = 
                (com.bridato.syncdrive.android.model.util.PreferenceManager) ApplicationComponentImpl.getPreferenceManagerProvider
                        (appComponent).get();
        DataViewFragmentMembersInjector.injectScanPathAlbumsSources(songListFragment, 
                ApplicationComponentImpl.scanPathAlbumsView(appComponent));
        DataViewFragmentMembersInjector.injectDialogFactory(songListFragment, 
                ApplicationComponentImpl.createDialogsFactory(appComponent));
        // This accessor's provider also went to the rename album factory in the constructor. Here
        // its value is resolved once for the fragment.
        DataViewFragmentMembersInjector.injectReachabilityMonitor(songListFragment, 
 
                ApplicationComponentImpl.getReachabilityProvider(appComponent).get());
        // The item-view visitor factory received this same accessor's provider in the constructor.
        // Here the fragment gets a value resolved at injection time.
        DataViewFragmentMembersInjector.injectLocalContentHelper(songListFragment, 
                ApplicationComponentImpl.getLocalContentManagerProvider(appComponent).get());
        CapabilityRegistry capabilityRegistry = 
                ApplicationComponentImpl
                        .getCommonServiceProvider(appComponent).get();
        DataViewFragmentMembersInjector.injectImageLoader(songListFragment, 
                ApplicationComponentImpl.getSaltFactory(appComponent).get());
        DataViewFragmentMembersInjector.injectPrintDescriptionHandler(songListFragment, 
                ApplicationComponentImpl.printsFeature(appComponent));
        DataViewFragmentMembersInjector.injectPrintServiceUtil(songListFragment, 
                ApplicationComponentImpl.getPrintServiceUtil(appComponent));
        // The last of the four separate get() calls on getPrintServiceUtilProvider, this one for
        // the options handler.
        DataViewFragmentMembersInjector.injectOptionsHandler(songListFragment, 
                ApplicationComponentImpl
                        .getPrintServiceUtilProvider(appComponent).get());
    }
}
