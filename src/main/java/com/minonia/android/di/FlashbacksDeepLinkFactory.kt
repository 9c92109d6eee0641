package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import javax.inject.Provider

/**
 * Provides the navigation deep link policy for the gallery flashbacks screen.
 */
public class FlashbacksDeepLinkFactory(
    module: DeepLinkModule,
    private val capabilityHelperProvider: Provider<PhotosAndVideosCapabilityHelper>,
    private val policyFactoryProvider: ApplicationInstanceProvider
) : dagger.internal.Factory<Any> {
    /**
     * The capability helper is resolved on each call, so the route reflects the helper's state at
     * that moment.
     */
    override fun get(): Any {
        val capabilityHelper = capabilityHelperProvider.get()
        return (policyFactoryProvider.get() as RoutePrefixDeepLinkPolicy.Factory).run {
            // A null second argument to getAlbumsRouteToPage asks for the flashbacks page with no
            // extra album parameter.
            create(
                capabilityHelper.getAlbumsRouteToPage(
                    "GALLERY_FLASHBACKS",
                    null),
                "gallery/flashbacks"
            )
        }
    }
}
