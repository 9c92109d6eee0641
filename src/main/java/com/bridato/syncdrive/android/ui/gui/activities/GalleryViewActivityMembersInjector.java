/*
 * Static setters that hand each dependency of the gallery screen to one field of the activity, one
 * setter per field, so they can be called in any order. None checks for null or a previous value,
 * and a second call simply replaces what the first stored. Because the setters write the fields
 * directly from this package, those fields cannot be private.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.ValueConverter;
import com.minonia.android.features.share.ShareUnsyncHandler;
import com.minonia.android.util.Logger2;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GalleryViewActivityMembersInjector {
    /**
     * Stores the provider itself rather than an object from it, so the collage helper is only
     * obtained when the activity later calls get() on it.
     */
    public static void injectCollageUtilProvider(GalleryViewActivity galleryViewActivity, Provider collageUtilProvider) {
        galleryViewActivity.collageUtilProvider = collageUtilProvider;
    }

    public static void injectLog(GalleryViewActivity galleryViewActivity, Logger2 logger2) {
        galleryViewActivity.log = logger2;
    }

    public static void injectBundleHelperProvider(GalleryViewActivity galleryViewActivity, ServiceFactory serviceFactory) {
        galleryViewActivity.mBundleHelperProvider = serviceFactory;
    }

    /**
     * The cast makes the write target mConverter as declared on AbstractFileActivity, since Java
     * resolves field access by the static type of the reference.
     */
    public static void injectConverter(GalleryViewActivity galleryViewActivity, ValueConverter valueConverter) {
        ((AbstractFileActivity) galleryViewActivity).mConverter = valueConverter;
    }

    public static void injectPreferenceStore(GalleryViewActivity galleryViewActivity, PreferencesApi preferencesApi) {
        galleryViewActivity.mPep = preferencesApi;
    }

    public static void injectShareUnsyncHandler(GalleryViewActivity galleryViewActivity, ShareUnsyncHandler shareUnsyncHandler) {
        galleryViewActivity.mShareUnsyncHandler = shareUnsyncHandler;
    }

    public static void injectThumbnailCacheManagerProvider(GalleryViewActivity galleryViewActivity, ThumbnailProviderFactory2 thumbnailProviderFactory2) {
        galleryViewActivity.mThumbnailCacheManagerProvider = thumbnailProviderFactory2;
    }

    public static void injectRemoteDataEndPointProvider(GalleryViewActivity galleryViewActivity, Provider remoteDataEndPointProvider) {
        galleryViewActivity.remoteDataEndPointProvider = remoteDataEndPointProvider;
    }
}
