/*
 * Dagger factory that, on each get, takes a PhotosAndVideosCapabilityHelper from its provider. It
 * then casts the policyFactoryProvider result to RoutePrefixDeepLinkPolicy.Factory to create the
 * policy.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import javax.inject.Provider

/**
 * Provides the navigation deep link policy for the gallery highlights screen.
 */
public class StoriesDeepLinkFactory(
    module: DeepLinkModule,
    private val capabilityHelperProvider: Provider<PhotosAndVideosCapabilityHelper>,
    private val policyFactoryProvider: ApplicationInstanceProvider
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        val capabilityHelper = capabilityHelperProvider.get()
        return (policyFactoryProvider.get() as RoutePrefixDeepLinkPolicy.Factory).run {
            // The route comes from the helper's getAlbumsRouteToPage for 'GALLERY_STORIES' with a
            // null second argument, and it is paired with 'gallery/highlights'.
            create(
                capabilityHelper.getAlbumsRouteToPage(
                    "GALLERY_STORIES",
                    null),
                "gallery/highlights"
            )
        }
    }
}
