/*
 * Builds the deep-link policy for the music albums screen, using the factory from the application
 * instance provider and a fixed audio route.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy

public class MusicAlbumsLinkFactory (
    // the module instance is not needed to build the link
    module: DeepLinkModule,
    private val navigationDeepLinkPolicyFactory: ApplicationInstanceProvider,
    ) : dagger.internal.Factory<Any> {
    /**
     * The concatenation yields the literal route audio?page=ALBUMS, so unlike the photo links no
     * capability helper is needed.
     */
    override fun get(): Any = (navigationDeepLinkPolicyFactory.get() as RoutePrefixDeepLinkPolicy.Factory).create(
        "audio?page=" + "ALBUMS",
        "music/albums",
    )
}
