package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.minonia.android.utils.bitmap.PictureHelper;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;

/**
 * Dagger members-injector helpers that only assign fields on AlbumArtHeaderFragment.
 */
public final class AlbumArtHeaderFragment_MembersInjector implements dagger.MembersInjector<AlbumArtHeaderFragment> {
    public static void injectAdHocDownloader(AlbumArtHeaderFragment albumArtHeaderFragment, AdHocDownloader adHocDownloader) {
        albumArtHeaderFragment.adHocDownloader = adHocDownloader;
    }

    public static void injectTaskFactory(AlbumArtHeaderFragment albumArtHeaderFragment, AddCollectionToPlayNowTask.Factory addCollectionToPlayNowTaskFactory) {
        albumArtHeaderFragment.taskFactory = addCollectionToPlayNowTaskFactory;
    }

    public static void injectBundleHelper(AlbumArtHeaderFragment albumArtHeaderFragment, DescriptionBundleHelper descriptionBundleHelper) {
        albumArtHeaderFragment.bundleHelper = descriptionBundleHelper;
    }

    /**
     * The validator factory is stored in visitorBundle, which loadAlbumArt uses to create the
     * cache validator.
     */
    public static void injectVisitorBundle(AlbumArtHeaderFragment albumArtHeaderFragment, LocalCacheValidator.ValidatorFactory validatorFactory) {
        albumArtHeaderFragment.visitorBundle = validatorFactory;
    }

    public static void injectBitmapUtils(AlbumArtHeaderFragment albumArtHeaderFragment, PictureHelper pictureHelper) {
        albumArtHeaderFragment.bitmapUtils = pictureHelper;
    }

    /**
     * The retry hash lets onNoLocalCache skip URLs that are already known to be bad.
     */
    public static void injectThumbnailRetryHash(AlbumArtHeaderFragment albumArtHeaderFragment, ThumbnailRetryHash thumbnailRetryHash) {
        albumArtHeaderFragment.thumbnailRetryHash = thumbnailRetryHash;
    }
}
