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

/**
 * Members injector for MusicPlayerFragment; each static method assigns one dependency to one
 * field.
 */
public final class MusicPlayerFragmentMembersInjector implements dagger.MembersInjector<MusicPlayerFragment> {
    public static void injectAnalyticsService(MusicPlayerFragment musicPlayerFragment, AnalyticsService analyticsService) {
        musicPlayerFragment.analyticsService = analyticsService;
    }

    /**
     * Several field names here do not match the types stored in them. CoroutinesLauncher goes into
     * bundleHelperProvider.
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
     * UxMarker goes into updateProgress.
     */
    public static void injectUpdateProgress(MusicPlayerFragment musicPlayerFragment, UxMarker uxMarker) {
        musicPlayerFragment.updateProgress = uxMarker;
    }

    /**
     * IntentFactory goes into contextProvider.
     */
    public static void injectContextProvider(MusicPlayerFragment musicPlayerFragment, IntentFactory intentFactory) {
        musicPlayerFragment.contextProvider = intentFactory;
    }

    public static void injectAdHocDownloader(MusicPlayerFragment musicPlayerFragment, AdHocDownloader adHocDownloader) {
        musicPlayerFragment.adHocDownloader = adHocDownloader;
    }

    /**
     * An AlbumActionsHelper factory goes into dialogHelper.
     */
    public static void injectDialogHelper(MusicPlayerFragment musicPlayerFragment,
            AlbumActionsHelper.Factory albumActionsHelperFactory) {
        musicPlayerFragment.dialogHelper = albumActionsHelperFactory;
    }

    public static void injectAtpAuthenticator(MusicPlayerFragment musicPlayerFragment, AtpAuthSession atpAuthSession) {
        musicPlayerFragment.atpAuthenticator = atpAuthSession;
    }

    public static void injectBundleHelper(MusicPlayerFragment musicPlayerFragment,
            DescriptionBundleHelper descriptionBundleHelper) {
        musicPlayerFragment.bundleHelper = descriptionBundleHelper;
    }

    public static void injectConfigProvider(MusicPlayerFragment musicPlayerFragment, ServiceFactory serviceFactory) {
        musicPlayerFragment.configProvider = serviceFactory;
    }

    /**
     * FormatUtils goes into timeFormatter.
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
            FavoriteDialogAction.Factory factory) {
        musicPlayerFragment.favoriteActionFactory = factory;
    }

    public static void injectFontProvider(MusicPlayerFragment musicPlayerFragment, TypefaceLoader typefaceLoader) {
        musicPlayerFragment.fontProvider = typefaceLoader;
    }

    /**
     * A LocalCacheValidator factory goes into thumbnailLoader.
     */
    public static void injectThumbnailLoader(MusicPlayerFragment musicPlayerFragment,
            LocalCacheValidator.Factory factory) {
        musicPlayerFragment.thumbnailLoader = factory;
    }

    public static void injectMessageDispatcher(MusicPlayerFragment musicPlayerFragment,
            MessageLooperThread messageLooperThread) {
        musicPlayerFragment.messageDispatcher = messageLooperThread;
    }

    public static void injectBitmapUtil(MusicPlayerFragment musicPlayerFragment, PictureHelper pictureHelper) {
        musicPlayerFragment.bitmapUtil = pictureHelper;
    }

    public static void injectViewModelProvider(MusicPlayerFragment musicPlayerFragment, dagger.internal.Provider provider) {
        musicPlayerFragment.viewModelProvider = provider;
    }

    public static void injectActionRunnerFactory(MusicPlayerFragment musicPlayerFragment,
            FileActionRunner.Factory fileActionFactory) {
        musicPlayerFragment.actionRunnerFactory = fileActionFactory;
    }

    public static void injectPreferencesStore(MusicPlayerFragment musicPlayerFragment, PreferencesApi preferencesApi) {
        musicPlayerFragment.preferencesStore = preferencesApi;
    }

    /**
     * A TagInfoAction factory goes into detailsHelper.
     */
    public static void injectDetailsHelper(MusicPlayerFragment musicPlayerFragment,
            TagInfoAction.Factory tagInfoActionFactory) {
        musicPlayerFragment.detailsHelper = tagInfoActionFactory;
    }

    public static void injectThumbnailRetryHash(MusicPlayerFragment musicPlayerFragment,
            ThumbnailRetryHash thumbnailRetryHash) {
        musicPlayerFragment.thumbnailRetryHash = thumbnailRetryHash;
    }

    /**
     * An ItemDetailsAction factory goes into fileActionsFactory.
     */
    public static void injectFileActionsFactory(MusicPlayerFragment musicPlayerFragment,
            ItemDetailsAction.Factory factory) {
        musicPlayerFragment.fileActionsFactory = factory;
    }

    /**
     * VaultSyncManager goes into syncDataManager.
     */
    public static void injectSyncDataManager(MusicPlayerFragment musicPlayerFragment, VaultSyncManager vaultSyncManager) {
        musicPlayerFragment.syncDataManager = vaultSyncManager;
    }

    /**
     * PrivateFolderNavigator goes into privateFolderManager.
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
     * ShareService goes into playlistManager.
     */
    public static void injectPlaylistManager(MusicPlayerFragment musicPlayerFragment, ShareService shareService) {
        musicPlayerFragment.playlistManager = shareService;
    }
}
