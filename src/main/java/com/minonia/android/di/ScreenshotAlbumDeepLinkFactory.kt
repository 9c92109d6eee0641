/*
 * Dagger factory that, on each get, takes a PhotosAndVideosCapabilityHelper from its provider and
 * casts the policyFactoryProvider result to RoutePrefixDeepLinkPolicy.Factory.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import javax.inject.Provider

/**
 * Provides the navigation deep link policy for the screenshots album screen.
 */
public class ScreenshotAlbumDeepLinkFactory(
    module: DeepLinkModule,
    private val capabilityHelperProvider: Provider<PhotosAndVideosCapabilityHelper>,
    private val policyFactoryProvider: ApplicationInstanceProvider
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        val capabilityHelper = capabilityHelperProvider.get()
        return (policyFactoryProvider.get() as RoutePrefixDeepLinkPolicy.Factory).run {
            // The first argument is the route that buildPhotosRoute makes for
            // 'PICTURE_SCREENSHOTS_ALBUM'. Unlike the gallery factory, only one fixed path follows
            // it: 'gallery/albums/ScreenshotAlbum'.
            create(
                PhotosAndVideosCapabilityHelper.buildPhotosRoute(capabilityHelper, "PICTURE_SCREENSHOTS_ALBUM"),
                "gallery/albums/ScreenshotAlbum"
            )
        }
    }
}
