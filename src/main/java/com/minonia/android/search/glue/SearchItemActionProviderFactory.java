/*
 * Assembles a SearchItemActionProviderImpl from about fifty injected sources. The constructor only
 * stores them; each call to get() asks the sources for their values, casts those whose source is
 * untyped, builds two dependency-free helpers itself and passes everything positionally to the
 * implementation's constructor. Most sources are resolved before that construction, but a few are
 * handed over as source objects, so the implementation decides when to resolve them. This class
 * caches nothing between calls, so every get() repeats the full resolution and returns a new
 * implementation object.
 */
package com.minonia.android.search.glue;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.description.local.ServiceFactory;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PlaylistDeleteAction;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.collages.CollageSelector;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.features.music.PlayNowStore;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.android.features.printservice.util.PrintServiceListener;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.search.model.PictureDescriptionRetriever;
import com.minonia.android.features.search.model.PlaylistDescriptionRetriever;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.features.stories.converter.AlbumCreator;
import com.minonia.android.features.stories.player.StoryPlayer;
import com.minonia.android.share.api.ShareLauncher;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.stories.api.StoryCapability;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelperFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

/**
 * Fulfils the factory contract through get() alone; all its fields are final and set once in the
 * constructor.
 */
public final class SearchItemActionProviderFactory implements dagger.internal.Factory {
    /**
     * Generic fields like this one are filled from raw Provider parameters through an unchecked
     * assignment, so the compiler checks nothing at that point. A binding of the wrong type only
     * fails with ClassCastException when get() assigns its result to a typed local.
     */
    private final Provider<Logger2> utilsProvider;
    private final Provider<CopyrightShareWarning> uiUtilsProvider;
    /**
     * Typed only as dagger.internal.Provider, so get() casts its result to AppConfig. A binding of
     * another type fails with ClassCastException when get() runs, not when the factory is built.
     */
    private final dagger.internal.Provider appConfigProvider;
    /**
     * Handed to the implementation as the provider itself and never resolved in get(), so
     * FeatureConfig is read whenever the implementation calls it.
     */
    private final Provider<FeatureConfig> settingsProvider;
    /**
     * Not a javax Provider; get() casts its result to ShareLauncher, so a different result type
     * fails there at runtime.
     */
    private final ProviderSwitch shareApiProvider;
    private final Provider<MenuVisibilityHelper> dialogHelperProvider;
    private final Provider<PictureDescriptionRetriever> pictureDescriptionRetrieverProvider;
    /**
     * Its get() result is cast to DownloadHelper before being passed on.
     */
    private final DownloadHelperFactory downloadHelperProvider;
    /**
     * Fully qualified because the imported ServiceFactory is a different class. This object is
     * passed to the implementation unresolved, unlike transportHelperFactoryProvider, which is
     * resolved and cast to RequestBuilder.
     */
    private final com.bridato.syncdrive.android.model.configuration.ServiceFactory configurationHelperProvider;
    /**
     * Several fields share the type ApplicationInstanceProvider and differ only in what get()
     * casts their result to. This one goes to DeleteFileAction.Factory and the next to
     * FavoriteDialogAction.FavoriteDialogActionFactory; others go to album actions, tag info,
     * playlist delete, task and sync request factories. Swapping two of them compiles but fails
     * with ClassCastException in get().
     */
    private final ApplicationInstanceProvider fileActionSelectorProvider;
    private final ApplicationInstanceProvider fileActionHandlerProvider;
    /**
     * Raw dagger.internal.Provider; its result is cast to AtpAuthSession in get().
     */
    private final dagger.internal.Provider authenticatorProvider;
    private final Provider<ToastMaker> widgetHelperProvider;
    private final Provider<UriStringBuilder> descriptionDtoProvider;
    private final ServiceFactory transportHelperFactoryProvider;
    private final Provider<FragmentQueryLogicHelper> fragmentFactoryProvider;
    private final ApplicationInstanceProvider resourceHelperFactoryProvider;
    private final Provider<IntentFactory> contentWrapperProvider;
    private final Provider<VaultSyncManager> syncStatusProvider;
    private final Provider<PreferencesApi> preferenceStoreProvider;
    private final Provider<StoriesFeature> storiesApiProvider;
    private final Provider<StoryBuilder> storiesBuilderProvider;
    private final Provider<DialogFactory> dialogFactoryProvider;
    /**
     * Like settingsProvider, passed through as a provider; the StoryCapability value is never
     * fetched in this class.
     */
    private final Provider<StoryCapability> storiesCacheProvider;
    private final Provider<AlbumCreator> storiesConverterProvider;
    private final Provider<StoryDescriptionCache> storiesProvider;
    private final Provider<StorageUpgradeIntentProvider> schedulersProvider;
    private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;
    /**
     * Raw provider whose result get() casts to AppFeedbackManager.
     */
    private final dagger.internal.Provider appFeedbackManagerProvider;
    private final Provider<PrivateFolderNavigator> privateFolderManagerProvider;
    private final Provider<CollageSelector> collageBuilderProvider;
    private final Provider<SearchPrintShopHandler> printProxyProvider;
    private final Provider<ImageEditorLauncher> imageEditorLauncherProvider;
    /**
     * Also passed through unresolved, so PlayNowStore is obtained by the implementation when it
     * calls this provider.
     */
    private final Provider<PlayNowStore> musicBuilderProvider;
    private final ApplicationInstanceProvider detailsModelProvider;
    private final Provider<AddCollectionToPlayNowState> taskProvider;
    private final ApplicationInstanceProvider fileActionsDialogProvider;
    private final Provider<PlaylistDescriptionRetriever> searchModelProvider;
    private final Provider<RemoteDescriptionFactory> descriptionHelperProvider;
    private final Provider<StoryPlayer> storiesPlayerProvider;
    private final ApplicationInstanceProvider taskEndpointProvider;
    private final Provider<DescriptionIntentFactory> descriptionVisitorProvider;
    /**
     * Despite its declared type, get() casts its result to PrintServiceListener.
     */
    private final DescriptionProviderFactory printUtilProvider;
    private final Provider<BundleWrapper> bundleWrapperProvider;
    private final MiscProviderFactory miscProviderFactory;
    private final ApplicationInstanceProvider playlistHelperFactoryProvider;
    private final Provider<ResourceFormatter> resourceFormatterProvider;
    /**
     * Raw provider whose result is cast to AnalyticsService in get().
     */
    private final dagger.internal.Provider analyticsApiProvider;
    private final Provider<ActivityLauncher> launcherProvider;

    /**
     * Arguments are positional and most share the raw Provider type, so transposing two of them
     * still compiles. A mix-up surfaces only when get() runs, either as a ClassCastException or as
     * a dependency wired into the wrong role.
     */
    public SearchItemActionProviderFactory(
            Provider utilsProvider,
            Provider uiUtilsProvider,
            dagger.internal.Provider appConfigProvider,
            Provider settingsProvider,
            ProviderSwitch shareApiProvider,
            Provider dialogHelperProvider,
            Provider pictureDescriptionRetrieverProvider,
            DownloadHelperFactory downloadHelperProvider,
            com.bridato.syncdrive.android.model.configuration.ServiceFactory configurationHelperProvider,
            ApplicationInstanceProvider fileActionSelectorProvider,
            ApplicationInstanceProvider fileActionHandlerProvider,
            dagger.internal.Provider authenticatorProvider,
            Provider widgetHelperProvider,
            Provider descriptionDtoProvider,
            ServiceFactory transportHelperFactoryProvider,
            Provider fragmentFactoryProvider,
            ApplicationInstanceProvider resourceHelperFactoryProvider,
            Provider contentWrapperProvider,
            Provider syncStatusProvider,
            Provider preferenceStoreProvider,
            Provider storiesApiProvider,
            Provider storiesBuilderProvider,
            Provider dialogFactoryProvider,
            Provider storiesCacheProvider,
            Provider storiesConverterProvider,
            Provider storiesProvider,
            Provider schedulersProvider,
            Provider localBroadcastManagerProvider,
            dagger.internal.Provider appFeedbackManagerProvider,
            Provider privateFolderManagerProvider,
            Provider collageBuilderProvider,
            Provider printProxyProvider,
            Provider imageEditorLauncherProvider,
            Provider musicBuilderProvider,
            ApplicationInstanceProvider detailsModelProvider,
            Provider taskProvider,
            ApplicationInstanceProvider fileActionsDialogProvider,
            Provider searchModelProvider,
            Provider descriptionHelperProvider,
            Provider storiesPlayerProvider,
            ApplicationInstanceProvider taskEndpointProvider,
            Provider descriptionVisitorProvider,
            DescriptionProviderFactory printUtilProvider,
            Provider bundleWrapperProvider,
            MiscProviderFactory miscProviderFactory,
            ApplicationInstanceProvider playlistHelperFactoryProvider,
            DispatcherProviderFactory dispatcherProviderFactory,
            Provider resourceFormatterProvider,
            dagger.internal.Provider analyticsApiProvider,
            Provider launcherProvider) {
        // Only references are stored and no provider is called during construction. A null or
        // misbound argument is therefore accepted here, and the failure moves into get().
        this.utilsProvider = utilsProvider;
        this.uiUtilsProvider = uiUtilsProvider;
        this.appConfigProvider = appConfigProvider;
        this.settingsProvider = settingsProvider;
        this.shareApiProvider = shareApiProvider;
        this.dialogHelperProvider = dialogHelperProvider;
        this.pictureDescriptionRetrieverProvider = pictureDescriptionRetrieverProvider;
        this.downloadHelperProvider = downloadHelperProvider;
        this.configurationHelperProvider = configurationHelperProvider;
        this.fileActionSelectorProvider = fileActionSelectorProvider;
        this.fileActionHandlerProvider = fileActionHandlerProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.widgetHelperProvider = widgetHelperProvider;
        this.descriptionDtoProvider = descriptionDtoProvider;
        this.transportHelperFactoryProvider = transportHelperFactoryProvider;
        this.fragmentFactoryProvider = fragmentFactoryProvider;
        this.resourceHelperFactoryProvider = resourceHelperFactoryProvider;
        this.contentWrapperProvider = contentWrapperProvider;
        this.syncStatusProvider = syncStatusProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.storiesApiProvider = storiesApiProvider;
        this.storiesBuilderProvider = storiesBuilderProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.storiesCacheProvider = storiesCacheProvider;
        this.storiesConverterProvider = storiesConverterProvider;
        this.storiesProvider = storiesProvider;
        this.schedulersProvider = schedulersProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        this.appFeedbackManagerProvider = appFeedbackManagerProvider;
        this.privateFolderManagerProvider = privateFolderManagerProvider;
        this.collageBuilderProvider = collageBuilderProvider;
        this.printProxyProvider = printProxyProvider;
        this.imageEditorLauncherProvider = imageEditorLauncherProvider;
        this.musicBuilderProvider = musicBuilderProvider;
        this.detailsModelProvider = detailsModelProvider;
        this.taskProvider = taskProvider;
        this.fileActionsDialogProvider = fileActionsDialogProvider;
        this.searchModelProvider = searchModelProvider;
        this.descriptionHelperProvider = descriptionHelperProvider;
        this.storiesPlayerProvider = storiesPlayerProvider;
        this.taskEndpointProvider = taskEndpointProvider;
        this.descriptionVisitorProvider = descriptionVisitorProvider;
        this.printUtilProvider = printUtilProvider;
        this.bundleWrapperProvider = bundleWrapperProvider;
        this.miscProviderFactory = miscProviderFactory;
        this.playlistHelperFactoryProvider = playlistHelperFactoryProvider;
        this.resourceFormatterProvider = resourceFormatterProvider;
        this.analyticsApiProvider = analyticsApiProvider;
        this.launcherProvider = launcherProvider;
    }

    /**
     * Providers are called one at a time in the order written. An exception from any of them stops
     * get() before later providers run and before any implementation object exists.
     */
    @Override
    public final Object get() {
        // Typed sources return their declared type directly, so this line and the others like it
        // need no explicit cast.
        Logger2 logger = utilsProvider.get();
        CopyrightShareWarning copyrightShareWarning = uiUtilsProvider.get();
        AppConfig appConfig = (AppConfig) appConfigProvider.get();
        ShareLauncher shareLauncher = (ShareLauncher) shareApiProvider.get();
        MenuVisibilityHelper menuVisibilityHelper = dialogHelperProvider.get();
        PictureDescriptionRetriever retriever = pictureDescriptionRetrieverProvider.get();
        // Values from non-generic sources come back untyped and are cast here; the casts, not the
        // field types, decide what each source must deliver.
        DownloadHelper downloadHelper = (DownloadHelper) downloadHelperProvider.get();
        // The two ApplicationInstanceProvider fields read here are told apart only by these casts,
        // so their constructor positions must match the factory types expected.
        DeleteFileAction.Factory deleteFileActionFactory = (DeleteFileAction.Factory) fileActionSelectorProvider.get();
        FavoriteDialogAction.FavoriteDialogActionFactory favoriteDialogActionFactory =
                (FavoriteDialogAction.FavoriteDialogActionFactory) fileActionHandlerProvider.get();
        // authenticatorProvider is raw, so the session's type is checked only by this cast.
        AtpAuthSession atpAuthSession = (AtpAuthSession) authenticatorProvider.get();
        ToastMaker toastMaker = widgetHelperProvider.get();
        UriStringBuilder uriStringBuilder = descriptionDtoProvider.get();
        RequestBuilder requestBuilder = (RequestBuilder) transportHelperFactoryProvider.get();
        FragmentQueryLogicHelper fragmentQueryLogicHelper = fragmentFactoryProvider.get();
        AlbumActionsHelper.AlbumActionsHelperFactory albumActionsHelperFactory =
                (AlbumActionsHelper.AlbumActionsHelperFactory) resourceHelperFactoryProvider.get();
        IntentFactory intentFactory = contentWrapperProvider.get();
        VaultSyncManager vaultSyncManager = syncStatusProvider.get();
        PreferencesApi preferencesApi = preferenceStoreProvider.get();
        StoriesFeature storiesFeature = storiesApiProvider.get();
        StoryBuilder storyBuilder = storiesBuilderProvider.get();
        DialogFactory dialogFactory = dialogFactoryProvider.get();
        AlbumCreator albumCreator = storiesConverterProvider.get();
        StoryDescriptionCache storyDescriptionCache = storiesProvider.get();
        StorageUpgradeIntentProvider storageUpgradeIntentProvider = schedulersProvider.get();
        LocalBroadcastWrapper localBroadcastWrapper = localBroadcastManagerProvider.get();
        AppFeedbackManager appFeedbackManager = (AppFeedbackManager) appFeedbackManagerProvider.get();
        PrivateFolderNavigator privateFolderNavigator = privateFolderManagerProvider.get();
        CollageSelector collageSelector = collageBuilderProvider.get();
        SearchPrintShopHandler searchPrintServiceListener = printProxyProvider.get();
        ImageEditorLauncher imageEditorLauncher = imageEditorLauncherProvider.get();
        // detailsModelProvider is another ApplicationInstanceProvider; its result must be a
        // TagInfoAction.TagInfoActionFactory.
        TagInfoAction.TagInfoActionFactory tagInfoActionFactory =
                (TagInfoAction.TagInfoActionFactory) detailsModelProvider.get();
        AddCollectionToPlayNowState addCollectionToPlayNowState = taskProvider.get();
        PlaylistDeleteAction.PlaylistDeleteDialogCreator playlistDeleteDialogCreator =
                (PlaylistDeleteAction.PlaylistDeleteDialogCreator) fileActionsDialogProvider.get();
        PlaylistDescriptionRetriever playlistDescriptionRetriever = searchModelProvider.get();
        RemoteDescriptionFactory remoteDescriptionFactory = descriptionHelperProvider.get();
        StoryPlayer storyPlayer = storiesPlayerProvider.get();
        // The result must be the assisted factory type, which differs from the
        // AddCollectionToPlayNowState that taskProvider yields above.
        AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory addCollectionTaskFactory =
                (AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory) taskEndpointProvider.get();
        DescriptionIntentFactory descriptionIntentFactory = descriptionVisitorProvider.get();
        // printUtilProvider's result must be a PrintServiceListener for this cast to succeed.
        PrintServiceListener printServiceListener = (PrintServiceListener) printUtilProvider.get();
        BundleWrapper bundleWrapper = bundleWrapperProvider.get();
        // Built directly with no injected input, so each get() call gets its own
        // PrintDialogHandler rather than one supplied by the graph.
        PrintDialogHandler printDialogHandler = new PrintDialogHandler();
        // The cast alone decides that playlistHelperFactoryProvider must deliver a
        // SyncRequestHandler factory.
        SyncRequestHandler.SyncRequestHandlerFactory syncRequestHandlerFactory =
                (SyncRequestHandler.SyncRequestHandlerFactory) playlistHelperFactoryProvider.get();
        // Likewise created fresh on every call instead of being taken from a stored source.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        ResourceFormatter resourceFormatter = resourceFormatterProvider.get();
        AnalyticsService analyticsService = (AnalyticsService) analyticsApiProvider.get();
        ActivityLauncher launcher = launcherProvider.get();
        // The argument list is positional and must follow the implementation constructor's
        // parameter order exactly. settingsProvider, configurationHelperProvider,
        // storiesCacheProvider and musicBuilderProvider appear here as source objects, not
        // resolved values. Replacing one of them with its resolved value changes what the
        // implementation receives and when the lookup happens.
        return new SearchItemActionProviderImpl(logger, copyrightShareWarning, appConfig, settingsProvider,
                shareLauncher, menuVisibilityHelper, retriever, downloadHelper, configurationHelperProvider,
                deleteFileActionFactory, favoriteDialogActionFactory, atpAuthSession, toastMaker, uriStringBuilder,
                requestBuilder, fragmentQueryLogicHelper, albumActionsHelperFactory, intentFactory, vaultSyncManager,
                preferencesApi, storiesFeature, storyBuilder, dialogFactory, storiesCacheProvider, albumCreator,
                storyDescriptionCache, storageUpgradeIntentProvider, localBroadcastWrapper, appFeedbackManager,
                privateFolderNavigator, collageSelector, searchPrintServiceListener, imageEditorLauncher,
                musicBuilderProvider, tagInfoActionFactory, addCollectionToPlayNowState, playlistDeleteDialogCreator,
                playlistDescriptionRetriever, remoteDescriptionFactory, storyPlayer, addCollectionTaskFactory,
                descriptionIntentFactory, printServiceListener, bundleWrapper, printDialogHandler,
                syncRequestHandlerFactory, dispatcherProvider, resourceFormatter, analyticsService, launcher);
    }
}
