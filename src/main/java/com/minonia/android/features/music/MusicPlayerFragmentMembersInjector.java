/*
 * Dagger members injector for MusicPlayerFragment. It holds twenty-nine providers, and
 * injectMembers copies one dependency from each into the fragment through a matching static
 * setter. Twenty-eight setters receive the result of get. The view-model provider alone is handed
 * over unresolved, so the fragment decides when to call it. Construction only stores providers;
 * nothing is looked up until injectMembers runs, and each run calls get again. Many fields are
 * named differently from the type they receive, so the setter bodies, not the types, show where
 * each value lands.
 */
package com.minonia.android.features.music;

import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.CoroutinesLauncher;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.share.sdk.ShareService;
import com.minonia.android.utils.bitmap.PictureHelper;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;
import com.minonia.mockable.android.content.IntentFactory;

public final class MusicPlayerFragmentMembersInjector implements dagger.MembersInjector<MusicPlayerFragment> {
    /**
     * All providers are private and final, fixed once in the constructor. They are declared in the
     * same order as the constructor parameters and the injectMembers calls, which keeps the three
     * lists comparable when one is added or removed.
     */
    private final dagger.internal.Provider<AnalyticsService> analyticsServiceProvider;
    /**
     * Despite its name, this provider is typed for CoroutinesLauncher, and its value reaches the
     * fragment's bundleHelperProvider field.
     */
    private final dagger.internal.Provider<CoroutinesLauncher> bundleHelperProviderProvider;
    private final dagger.internal.Provider<DeleteFileAction.Factory> deleteActionFactoryProvider;
    private final dagger.internal.Provider<DescriptionItemHelper> descriptionHelperProvider;
    private final dagger.internal.Provider<UxMarker> updateProgressProvider;
    private final dagger.internal.Provider<IntentFactory> contextProviderProvider;
    private final dagger.internal.Provider<AdHocDownloader> adHocDownloaderProvider;
    private final dagger.internal.Provider<AlbumActionsHelper.AlbumActionsHelperFactory> dialogHelperProvider;
    private final dagger.internal.Provider<AtpAuthSession> atpAuthenticatorProvider;
    /**
     * Supplies the DescriptionBundleHelper for the bundleHelper field. It is separate from
     * bundleHelperProviderProvider above, which feeds bundleHelperProvider.
     */
    private final dagger.internal.Provider<DescriptionBundleHelper> bundleHelperProvider;
    private final dagger.internal.Provider<ServiceFactory> configProviderProvider;
    private final dagger.internal.Provider<FormatUtils> timeFormatterProvider;
    private final dagger.internal.Provider<DialogFactory> dialogFactoryProvider;
    private final dagger.internal.Provider<DownloadHelper> downloadHelperProvider;
    private final dagger.internal.Provider<FavoriteDialogAction.FavoriteDialogActionFactory> favoriteActionFactoryProvider;
    private final dagger.internal.Provider<TypefaceLoader> fontProviderProvider;
    private final dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> thumbnailLoaderProvider;
    private final dagger.internal.Provider<MessageLooperThread> messageDispatcherProvider;
    private final dagger.internal.Provider<PictureHelper> bitmapUtilProvider;
    /**
     * The only untyped provider here; this class never calls get on it and passes it to the
     * fragment unchanged.
     */
    private final dagger.internal.Provider viewModelProviderProvider;
    /**
     * Typed for PlayNowTask.PlayNowTaskFactory; its value ends up in the fragment's
     * actionRunnerFactory field.
     */
    private final dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> actionRunnerFactoryProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesStoreProvider;
    private final dagger.internal.Provider<TagInfoAction.TagInfoActionFactory> detailsHelperProvider;
    private final dagger.internal.Provider<ThumbnailRetryHash> thumbnailRetryHashProvider;
    private final dagger.internal.Provider<ItemDetailsAction.Factory> fileActionsFactoryProvider;
    private final dagger.internal.Provider<VaultSyncManager> syncDataManagerProvider;
    private final dagger.internal.Provider<PrivateFolderNavigator> privateFolderManagerProvider;
    private final dagger.internal.Provider<CopyrightShareWarning> uxHelperProvider;
    private final dagger.internal.Provider<ShareService> playlistManagerProvider;

    /**
     * Only stores the providers; no get happens here, so building the injector resolves nothing.
     * Swapping two typed parameters fails to compile because their types all differ, but the raw
     * viewModelProviderProvider parameter accepts any provider.
     */
    public MusicPlayerFragmentMembersInjector(dagger.internal.Provider<AnalyticsService> analyticsServiceProvider, dagger.internal.Provider<CoroutinesLauncher> bundleHelperProviderProvider, dagger.internal.Provider<DeleteFileAction.Factory> deleteActionFactoryProvider, dagger.internal.Provider<DescriptionItemHelper> descriptionHelperProvider, dagger.internal.Provider<UxMarker> updateProgressProvider, dagger.internal.Provider<IntentFactory> contextProviderProvider, dagger.internal.Provider<AdHocDownloader> adHocDownloaderProvider, dagger.internal.Provider<AlbumActionsHelper.AlbumActionsHelperFactory> dialogHelperProvider, dagger.internal.Provider<AtpAuthSession> atpAuthenticatorProvider, dagger.internal.Provider<DescriptionBundleHelper> bundleHelperProvider, dagger.internal.Provider<ServiceFactory> configProviderProvider, dagger.internal.Provider<FormatUtils> timeFormatterProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<DownloadHelper> downloadHelperProvider, dagger.internal.Provider<FavoriteDialogAction.FavoriteDialogActionFactory> favoriteActionFactoryProvider, dagger.internal.Provider<TypefaceLoader> fontProviderProvider, dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> thumbnailLoaderProvider, dagger.internal.Provider<MessageLooperThread> messageDispatcherProvider, dagger.internal.Provider<PictureHelper> bitmapUtilProvider, dagger.internal.Provider viewModelProviderProvider, dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> actionRunnerFactoryProvider, dagger.internal.Provider<PreferencesApi> preferencesStoreProvider, dagger.internal.Provider<TagInfoAction.TagInfoActionFactory> detailsHelperProvider, dagger.internal.Provider<ThumbnailRetryHash> thumbnailRetryHashProvider, dagger.internal.Provider<ItemDetailsAction.Factory> fileActionsFactoryProvider, dagger.internal.Provider<VaultSyncManager> syncDataManagerProvider, dagger.internal.Provider<PrivateFolderNavigator> privateFolderManagerProvider, dagger.internal.Provider<CopyrightShareWarning> uxHelperProvider, dagger.internal.Provider<ShareService> playlistManagerProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.bundleHelperProviderProvider = bundleHelperProviderProvider;
        this.deleteActionFactoryProvider = deleteActionFactoryProvider;
        this.descriptionHelperProvider = descriptionHelperProvider;
        this.updateProgressProvider = updateProgressProvider;
        this.contextProviderProvider = contextProviderProvider;
        this.adHocDownloaderProvider = adHocDownloaderProvider;
        this.dialogHelperProvider = dialogHelperProvider;
        this.atpAuthenticatorProvider = atpAuthenticatorProvider;
        this.bundleHelperProvider = bundleHelperProvider;
        this.configProviderProvider = configProviderProvider;
        this.timeFormatterProvider = timeFormatterProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.downloadHelperProvider = downloadHelperProvider;
        this.favoriteActionFactoryProvider = favoriteActionFactoryProvider;
        this.fontProviderProvider = fontProviderProvider;
        this.thumbnailLoaderProvider = thumbnailLoaderProvider;
        this.messageDispatcherProvider = messageDispatcherProvider;
        this.bitmapUtilProvider = bitmapUtilProvider;
        this.viewModelProviderProvider = viewModelProviderProvider;
        this.actionRunnerFactoryProvider = actionRunnerFactoryProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
        this.detailsHelperProvider = detailsHelperProvider;
        this.thumbnailRetryHashProvider = thumbnailRetryHashProvider;
        this.fileActionsFactoryProvider = fileActionsFactoryProvider;
        this.syncDataManagerProvider = syncDataManagerProvider;
        this.privateFolderManagerProvider = privateFolderManagerProvider;
        this.uxHelperProvider = uxHelperProvider;
        this.playlistManagerProvider = playlistManagerProvider;
    }

    /**
     * Static factory returning a new injector over the given providers, typed as the
     * MembersInjector interface; it adds no caching of its own.
     */
    public static dagger.MembersInjector<MusicPlayerFragment> create(dagger.internal.Provider<AnalyticsService> analyticsServiceProvider, dagger.internal.Provider<CoroutinesLauncher> bundleHelperProviderProvider, dagger.internal.Provider<DeleteFileAction.Factory> deleteActionFactoryProvider, dagger.internal.Provider<DescriptionItemHelper> descriptionHelperProvider, dagger.internal.Provider<UxMarker> updateProgressProvider, dagger.internal.Provider<IntentFactory> contextProviderProvider, dagger.internal.Provider<AdHocDownloader> adHocDownloaderProvider, dagger.internal.Provider<AlbumActionsHelper.AlbumActionsHelperFactory> dialogHelperProvider, dagger.internal.Provider<AtpAuthSession> atpAuthenticatorProvider, dagger.internal.Provider<DescriptionBundleHelper> bundleHelperProvider, dagger.internal.Provider<ServiceFactory> configProviderProvider, dagger.internal.Provider<FormatUtils> timeFormatterProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<DownloadHelper> downloadHelperProvider, dagger.internal.Provider<FavoriteDialogAction.FavoriteDialogActionFactory> favoriteActionFactoryProvider, dagger.internal.Provider<TypefaceLoader> fontProviderProvider, dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> thumbnailLoaderProvider, dagger.internal.Provider<MessageLooperThread> messageDispatcherProvider, dagger.internal.Provider<PictureHelper> bitmapUtilProvider, dagger.internal.Provider viewModelProviderProvider, dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> actionRunnerFactoryProvider, dagger.internal.Provider<PreferencesApi> preferencesStoreProvider, dagger.internal.Provider<TagInfoAction.TagInfoActionFactory> detailsHelperProvider, dagger.internal.Provider<ThumbnailRetryHash> thumbnailRetryHashProvider, dagger.internal.Provider<ItemDetailsAction.Factory> fileActionsFactoryProvider, dagger.internal.Provider<VaultSyncManager> syncDataManagerProvider, dagger.internal.Provider<PrivateFolderNavigator> privateFolderManagerProvider, dagger.internal.Provider<CopyrightShareWarning> uxHelperProvider, dagger.internal.Provider<ShareService> playlistManagerProvider) {
        return new MusicPlayerFragmentMembersInjector(analyticsServiceProvider, bundleHelperProviderProvider, deleteActionFactoryProvider, descriptionHelperProvider, updateProgressProvider, contextProviderProvider, adHocDownloaderProvider, dialogHelperProvider, atpAuthenticatorProvider, bundleHelperProvider, configProviderProvider, timeFormatterProvider, dialogFactoryProvider, downloadHelperProvider, favoriteActionFactoryProvider, fontProviderProvider, thumbnailLoaderProvider, messageDispatcherProvider, bitmapUtilProvider, viewModelProviderProvider, actionRunnerFactoryProvider, preferencesStoreProvider, detailsHelperProvider, thumbnailRetryHashProvider, fileActionsFactoryProvider, syncDataManagerProvider, privateFolderManagerProvider, uxHelperProvider, playlistManagerProvider);
    }

    /**
     * For one fragment, calls get once per typed provider in field order and assigns every field,
     * even one already set. A provider that throws stops injection partway, leaving earlier fields
     * set and later ones untouched.
     */
    @Override
    public void injectMembers(MusicPlayerFragment instance) {
        // Values are assigned exactly as the providers return them; no null check is made at any
        // step.
        injectAnalyticsService(instance, analyticsServiceProvider.get());
        injectBundleHelperProvider(instance, bundleHelperProviderProvider.get());
        injectDeleteActionFactory(instance, deleteActionFactoryProvider.get());
        injectDescriptionHelper(instance, descriptionHelperProvider.get());
        injectUpdateProgress(instance, updateProgressProvider.get());
        injectContextProvider(instance, contextProviderProvider.get());
        injectAdHocDownloader(instance, adHocDownloaderProvider.get());
        injectDialogHelper(instance, dialogHelperProvider.get());
        injectAtpAuthenticator(instance, atpAuthenticatorProvider.get());
        injectBundleHelper(instance, bundleHelperProvider.get());
        injectConfigProvider(instance, configProviderProvider.get());
        injectTimeFormatter(instance, timeFormatterProvider.get());
        injectDialogFactory(instance, dialogFactoryProvider.get());
        injectDownloadHelper(instance, downloadHelperProvider.get());
        injectFavoriteActionFactory(instance, favoriteActionFactoryProvider.get());
        injectFontProvider(instance, fontProviderProvider.get());
        injectThumbnailLoader(instance, thumbnailLoaderProvider.get());
        injectMessageDispatcher(instance, messageDispatcherProvider.get());
        injectBitmapUtil(instance, bitmapUtilProvider.get());
        // The provider object itself is passed, so the fragment controls when, and how often, get
        // is called.
        injectViewModelProvider(instance, viewModelProviderProvider);
        injectActionRunnerFactory(instance, actionRunnerFactoryProvider.get());
        injectPreferencesStore(instance, preferencesStoreProvider.get());
        injectDetailsHelper(instance, detailsHelperProvider.get());
        injectThumbnailRetryHash(instance, thumbnailRetryHashProvider.get());
        injectFileActionsFactory(instance, fileActionsFactoryProvider.get());
        injectSyncDataManager(instance, syncDataManagerProvider.get());
        injectPrivateFolderManager(instance, privateFolderManagerProvider.get());
        injectUxHelper(instance, uxHelperProvider.get());
        injectPlaylistManager(instance, playlistManagerProvider.get());
    }

    /**
     * Each setter is a single assignment that replaces any earlier value; being public and static,
     * it can set one field on a fragment without an injector instance.
     */
    public static void injectAnalyticsService(MusicPlayerFragment musicPlayerFragment, AnalyticsService analyticsService) {
        musicPlayerFragment.analyticsService = analyticsService;
    }

    /**
     * Targets bundleHelperProvider, a field distinct from bundleHelper, which injectBundleHelper
     * fills with a DescriptionBundleHelper instead.
     */
    public static void injectBundleHelperProvider(MusicPlayerFragment musicPlayerFragment,
            CoroutinesLauncher coroutinesLauncher) {
        musicPlayerFragment.bundleHelperProvider = coroutinesLauncher;
    }

    public static void injectDeleteActionFactory(MusicPlayerFragment musicPlayerFragment,
            DeleteFileAction.Factory factory) {
        musicPlayerFragment.deleteActionFactory = factory;
    }

    public static void injectDescriptionHelper(MusicPlayerFragment musicPlayerFragment,
            DescriptionItemHelper descriptionItemHelper) {
        musicPlayerFragment.descriptionHelper = descriptionItemHelper;
    }

    /**
     * Fed by updateProgressProvider; the value written is the UxMarker, held in the fragment as
     * uxMarker, so search for that name.
     */
    public static void injectUpdateProgress(MusicPlayerFragment musicPlayerFragment, UxMarker uxMarker) {
        musicPlayerFragment.uxMarker = uxMarker;
    }

    /**
     * The IntentFactory from contextProviderProvider is reachable in the fragment as
     * contextProvider.
     */
    public static void injectContextProvider(MusicPlayerFragment musicPlayerFragment, IntentFactory intentFactory) {
        musicPlayerFragment.contextProvider = intentFactory;
    }

    public static void injectAdHocDownloader(MusicPlayerFragment musicPlayerFragment, AdHocDownloader adHocDownloader) {
        musicPlayerFragment.adHocDownloader = adHocDownloader;
    }

    /**
     * dialogHelper receives an AlbumActionsHelperFactory; it is a different field from
     * dialogFactory, which injectDialogFactory fills with the DialogFactory.
     */
    public static void injectDialogHelper(MusicPlayerFragment musicPlayerFragment,
            AlbumActionsHelper.AlbumActionsHelperFactory albumActionsHelperFactory) {
        musicPlayerFragment.dialogHelper = albumActionsHelperFactory;
    }

    /**
     * The AtpAuthSession is held in the fragment under the name atpAuthenticator.
     */
    public static void injectAtpAuthenticator(MusicPlayerFragment musicPlayerFragment, AtpAuthSession atpAuthSession) {
        musicPlayerFragment.atpAuthenticator = atpAuthSession;
    }

    /**
     * Fills bundleHelper only; the similarly named bundleHelperProvider field is set by
     * injectBundleHelperProvider with a different type.
     */
    public static void injectBundleHelper(MusicPlayerFragment musicPlayerFragment,
            DescriptionBundleHelper descriptionBundleHelper) {
        musicPlayerFragment.bundleHelper = descriptionBundleHelper;
    }

    /**
     * The ServiceFactory from configProviderProvider is held as configProvider.
     */
    public static void injectConfigProvider(MusicPlayerFragment musicPlayerFragment, ServiceFactory serviceFactory) {
        musicPlayerFragment.configProvider = serviceFactory;
    }

    /**
     * The FormatUtils from timeFormatterProvider is held as timeFormatter.
     */
    public static void injectTimeFormatter(MusicPlayerFragment musicPlayerFragment, FormatUtils formatUtils) {
        musicPlayerFragment.timeFormatter = formatUtils;
    }

    public static void injectDialogFactory(MusicPlayerFragment musicPlayerFragment, DialogFactory dialogFactory) {
        musicPlayerFragment.dialogFactory = dialogFactory;
    }

    public static void injectDownloadHelper(MusicPlayerFragment musicPlayerFragment, DownloadHelper downloadHelper) {
        musicPlayerFragment.downloadHelper = downloadHelper;
    }

    public static void injectFavoriteActionFactory(MusicPlayerFragment musicPlayerFragment,
            FavoriteDialogAction.FavoriteDialogActionFactory factory) {
        musicPlayerFragment.favoriteActionFactory = factory;
    }

    /**
     * The TypefaceLoader from fontProviderProvider is held as fontProvider.
     */
    public static void injectFontProvider(MusicPlayerFragment musicPlayerFragment, TypefaceLoader typefaceLoader) {
        musicPlayerFragment.fontProvider = typefaceLoader;
    }

    /**
     * A LocalCacheValidator.ValidatorFactory, supplied by thumbnailLoaderProvider, is held as
     * thumbnailLoader.
     */
    public static void injectThumbnailLoader(MusicPlayerFragment musicPlayerFragment,
            LocalCacheValidator.ValidatorFactory factory) {
        musicPlayerFragment.thumbnailLoader = factory;
    }

    /**
     * The MessageLooperThread from messageDispatcherProvider is held as messageDispatcher.
     */
    public static void injectMessageDispatcher(MusicPlayerFragment musicPlayerFragment,
            MessageLooperThread messageLooperThread) {
        musicPlayerFragment.messageDispatcher = messageLooperThread;
    }

    /**
     * The PictureHelper from bitmapUtilProvider is held as bitmapUtil.
     */
    public static void injectBitmapUtil(MusicPlayerFragment musicPlayerFragment, PictureHelper pictureHelper) {
        musicPlayerFragment.bitmapUtil = pictureHelper;
    }

    /**
     * Stores the untyped provider under viewModelProvider; no view-model value exists yet when
     * this runs.
     */
    public static void injectViewModelProvider(MusicPlayerFragment musicPlayerFragment, dagger.internal.Provider provider) {
        musicPlayerFragment.viewModelProvider = provider;
    }

    /**
     * The parameter name fileActionFactory and the field name actionRunnerFactory both refer to
     * the PlayNowTaskFactory passed in.
     */
    public static void injectActionRunnerFactory(MusicPlayerFragment musicPlayerFragment,
            PlayNowTask.PlayNowTaskFactory fileActionFactory) {
        musicPlayerFragment.actionRunnerFactory = fileActionFactory;
    }

    /**
     * The PreferencesApi from preferencesStoreProvider is held as preferencesStore.
     */
    public static void injectPreferencesStore(MusicPlayerFragment musicPlayerFragment, PreferencesApi preferencesApi) {
        musicPlayerFragment.preferencesStore = preferencesApi;
    }

    /**
     * The TagInfoActionFactory from detailsHelperProvider is held as detailsHelper.
     */
    public static void injectDetailsHelper(MusicPlayerFragment musicPlayerFragment,
            TagInfoAction.TagInfoActionFactory tagInfoActionFactory) {
        musicPlayerFragment.detailsHelper = tagInfoActionFactory;
    }

    public static void injectThumbnailRetryHash(MusicPlayerFragment musicPlayerFragment,
            ThumbnailRetryHash thumbnailRetryHash) {
        musicPlayerFragment.thumbnailRetryHash = thumbnailRetryHash;
    }

    /**
     * The ItemDetailsAction.Factory from fileActionsFactoryProvider is held as fileActionsFactory.
     */
    public static void injectFileActionsFactory(MusicPlayerFragment musicPlayerFragment,
            ItemDetailsAction.Factory factory) {
        musicPlayerFragment.fileActionsFactory = factory;
    }

    /**
     * The VaultSyncManager from syncDataManagerProvider is held as syncDataManager.
     */
    public static void injectSyncDataManager(MusicPlayerFragment musicPlayerFragment, VaultSyncManager vaultSyncManager) {
        musicPlayerFragment.syncDataManager = vaultSyncManager;
    }

    /**
     * The PrivateFolderNavigator from privateFolderManagerProvider is held as
     * privateFolderManager.
     */
    public static void injectPrivateFolderManager(MusicPlayerFragment musicPlayerFragment,
            PrivateFolderNavigator privateFolderNavigator) {
        musicPlayerFragment.privateFolderManager = privateFolderNavigator;
    }

    public static void injectUxHelper(MusicPlayerFragment musicPlayerFragment,
            CopyrightShareWarning copyrightShareWarning) {
        musicPlayerFragment.uxHelper = copyrightShareWarning;
    }

    /**
     * The ShareService is held as playlistManager; it is the last field injectMembers sets.
     */
    public static void injectPlaylistManager(MusicPlayerFragment musicPlayerFragment, ShareService shareService) {
        musicPlayerFragment.playlistManager = shareService;
    }
}
