/*
 * Builds the deep-link policy for the gallery albums screen. It gets the policy factory from the
 * application instance provider and builds a photos route for GALLERY_ALBUMS through the helper.
 * That route is then paired with the gallery/albums prefix.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper

public class GalleryAlbumsLinkFactory (
    // the module instance is not needed to build the link
    module: DeepLinkModule,
    private val photosAndVideosCapabilityHelper: javax.inject.Provider<PhotosAndVideosCapabilityHelper>,
    private val navigationDeepLinkPolicyFactory: ApplicationInstanceProvider
    ) : dagger.internal.Factory<Any> {
    /**
     * A new policy is created on each call. The cast throws ClassCastException if the provider
     * does not return a RoutePrefixDeepLinkPolicy.Factory.
     */
    override fun get(): Any = (navigationDeepLinkPolicyFactory.get() as RoutePrefixDeepLinkPolicy.Factory).create(
        PhotosAndVideosCapabilityHelper.buildPhotosRoute(
            photosAndVideosCapabilityHelper.get(),
            "GALLERY_ALBUMS",
        ),
        "gallery/albums",
    )
}
