/*
 * Fills the six dependency fields of an AlbumArtHeaderFragment through Dagger's MembersInjector
 * contract. The constructor, or the equivalent static create method, keeps one provider per
 * dependency. injectMembers then asks each provider for a value and passes it to the matching
 * static setter, always in the same order. Values come from get() on every injection, so whether
 * two fragments share an instance depends on how each provider is scoped. The static setters can
 * also be called directly to set a single field.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.minonia.android.utils.bitmap.PictureHelper;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;

public final class AlbumArtHeaderFragment_MembersInjector implements dagger.MembersInjector<AlbumArtHeaderFragment> {
    /**
     * Each provider is fixed at construction and not checked here; a null provider fails only when
     * injectMembers calls get() on it.
     */
    private final dagger.internal.Provider<AdHocDownloader> adHocDownloaderProvider;
    private final dagger.internal.Provider<AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory> taskFactoryProvider;
    private final dagger.internal.Provider<DescriptionBundleHelper> bundleHelperProvider;
    private final dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> visitorBundleProvider;
    private final dagger.internal.Provider<PictureHelper> bitmapUtilsProvider;
    private final dagger.internal.Provider<ThumbnailRetryHash> thumbnailRetryHashProvider;

    public AlbumArtHeaderFragment_MembersInjector(dagger.internal.Provider<AdHocDownloader> adHocDownloaderProvider, dagger.internal.Provider<AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory> taskFactoryProvider, dagger.internal.Provider<DescriptionBundleHelper> bundleHelperProvider, dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> visitorBundleProvider, dagger.internal.Provider<PictureHelper> bitmapUtilsProvider, dagger.internal.Provider<ThumbnailRetryHash> thumbnailRetryHashProvider) {
        this.adHocDownloaderProvider = adHocDownloaderProvider;
        this.taskFactoryProvider = taskFactoryProvider;
        this.bundleHelperProvider = bundleHelperProvider;
        this.visitorBundleProvider = visitorBundleProvider;
        this.bitmapUtilsProvider = bitmapUtilsProvider;
        this.thumbnailRetryHashProvider = thumbnailRetryHashProvider;
    }

    /**
     * Returns a new injector built from the providers in the constructor's parameter order; it
     * adds nothing beyond calling the constructor.
     */
    public static dagger.MembersInjector<AlbumArtHeaderFragment> create(dagger.internal.Provider<AdHocDownloader> adHocDownloaderProvider, dagger.internal.Provider<AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory> taskFactoryProvider, dagger.internal.Provider<DescriptionBundleHelper> bundleHelperProvider, dagger.internal.Provider<LocalCacheValidator.ValidatorFactory> visitorBundleProvider, dagger.internal.Provider<PictureHelper> bitmapUtilsProvider, dagger.internal.Provider<ThumbnailRetryHash> thumbnailRetryHashProvider) {
        return new AlbumArtHeaderFragment_MembersInjector(adHocDownloaderProvider, taskFactoryProvider, bundleHelperProvider, visitorBundleProvider, bitmapUtilsProvider, thumbnailRetryHashProvider);
    }

    @Override
    public void injectMembers(AlbumArtHeaderFragment instance) {
        // Every field is written even if a provider returns null; nothing here checks the values.
        injectAdHocDownloader(instance, adHocDownloaderProvider.get());
        injectTaskFactory(instance, taskFactoryProvider.get());
        injectBundleHelper(instance, bundleHelperProvider.get());
        injectVisitorBundle(instance, visitorBundleProvider.get());
        injectBitmapUtils(instance, bitmapUtilsProvider.get());
        injectThumbnailRetryHash(instance, thumbnailRetryHashProvider.get());
    }

    /**
     * Sets the downloader on which loadAlbumArt and onNoLocalCache queue album-art downloads.
     */
    public static void injectAdHocDownloader(AlbumArtHeaderFragment albumArtHeaderFragment, AdHocDownloader adHocDownloader) {
        albumArtHeaderFragment.adHocDownloader = adHocDownloader;
    }

    /**
     * Sets the factory that onClick uses to create each play-now task.
     */
    public static void injectTaskFactory(AlbumArtHeaderFragment albumArtHeaderFragment, AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory addCollectionToPlayNowTaskFactory) {
        albumArtHeaderFragment.taskFactory = addCollectionToPlayNowTaskFactory;
    }

    /**
     * Sets the helper that builds the album-art download bundles.
     */
    public static void injectBundleHelper(AlbumArtHeaderFragment albumArtHeaderFragment, DescriptionBundleHelper descriptionBundleHelper) {
        albumArtHeaderFragment.bundleHelper = descriptionBundleHelper;
    }

    /**
     * The ValidatorFactory goes into visitorBundle, the field on which loadAlbumArt calls create
     * to build its cache validator.
     */
    public static void injectVisitorBundle(AlbumArtHeaderFragment albumArtHeaderFragment, LocalCacheValidator.ValidatorFactory validatorFactory) {
        albumArtHeaderFragment.visitorBundle = validatorFactory;
    }

    /**
     * The PictureHelper goes into bitmapUtils, which decodes both the art and the placeholder in
     * the fragment.
     */
    public static void injectBitmapUtils(AlbumArtHeaderFragment albumArtHeaderFragment, PictureHelper pictureHelper) {
        albumArtHeaderFragment.bitmapUtils = pictureHelper;
    }

    /**
     * The ThumbnailRetryHash is checked in onNoLocalCache before a URL is downloaded again.
     */
    public static void injectThumbnailRetryHash(AlbumArtHeaderFragment albumArtHeaderFragment, ThumbnailRetryHash thumbnailRetryHash) {
        albumArtHeaderFragment.thumbnailRetryHash = thumbnailRetryHash;
    }
}
