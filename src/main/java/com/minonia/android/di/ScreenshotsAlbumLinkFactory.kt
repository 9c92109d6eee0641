/*
 * Builds the deep-link policy for the screenshots album. It pairs a photos route made for
 * PICTURE_SCREENSHOTS_ALBUM with the ScreenshotAlbum prefix, using the factory taken from the
 * application instance provider.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper

public class ScreenshotsAlbumLinkFactory(
    // the module instance is not needed to build the link
    module: DeepLinkModule,
    private val photosAndVideosCapabilityHelper: javax.inject.Provider<PhotosAndVideosCapabilityHelper>,
    private val navigationDeepLinkPolicyFactory: ApplicationInstanceProvider,
    ) : dagger.internal.Factory<Any> {
    /**
     * Unlike the gallery links, the prefix is a single capitalised word rather than a slash path.
     * A fresh policy is returned on each call.
     */
    override fun get(): Any = (navigationDeepLinkPolicyFactory.get() as RoutePrefixDeepLinkPolicy.Factory).create(
        PhotosAndVideosCapabilityHelper.buildPhotosRoute(photosAndVideosCapabilityHelper.get(), "PICTURE_SCREENSHOTS_ALBUM"),
        "ScreenshotAlbum",
    )
}
