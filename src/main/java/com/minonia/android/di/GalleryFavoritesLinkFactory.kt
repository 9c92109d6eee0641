/*
 * Builds the deep-link policy for the gallery favorites screen. It takes the policy factory from
 * the application instance provider and a photos route built for GALLERY_FAVORITES. The two are
 * paired with the gallery/albums/favorites prefix.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper

public class GalleryFavoritesLinkFactory (
    // the module instance is not needed to build the link
    module: DeepLinkModule,
    private val photosAndVideosCapabilityHelper: javax.inject.Provider<PhotosAndVideosCapabilityHelper>,
    private val navigationDeepLinkPolicyFactory: ApplicationInstanceProvider
    ) : dagger.internal.Factory<Any> {
    /**
     * The prefix extends the gallery/albums one by a favorites segment. A new policy is built on
     * each call, and the factory cast throws ClassCastException on a wrong type.
     */
    override fun get(): Any = (navigationDeepLinkPolicyFactory.get() as RoutePrefixDeepLinkPolicy.Factory).create(
        PhotosAndVideosCapabilityHelper.buildPhotosRoute(
            photosAndVideosCapabilityHelper.get(),
            "GALLERY_FAVORITES",
        ),
        "gallery/albums/favorites",
    )
}
