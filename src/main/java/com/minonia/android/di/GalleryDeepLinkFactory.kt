/*
 * Dagger factory that builds the gallery policy. On each get it first takes a
 * PhotosAndVideosCapabilityHelper from its provider, then casts the policyFactoryProvider result
 * to RoutePrefixDeepLinkPolicy.Factory.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import javax.inject.Provider

/**
 * Provides the navigation deep link policy for the gallery screen.
 */
public class GalleryDeepLinkFactory(
    module: DeepLinkModule,
    private val capabilityHelperProvider: Provider<PhotosAndVideosCapabilityHelper>,
    private val policyFactoryProvider: ApplicationInstanceProvider
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        val capabilityHelper = capabilityHelperProvider.get()
        return (policyFactoryProvider.get() as RoutePrefixDeepLinkPolicy.Factory).run {
            // The first argument comes from buildPhotosRoute for the 'GALLERY' page, and the fixed
            // strings 'gallery' and 'gallery/all' follow it.
            create(
                PhotosAndVideosCapabilityHelper.buildPhotosRoute(capabilityHelper, "GALLERY"),
                "gallery",
                "gallery/all")
        }
    }
}
