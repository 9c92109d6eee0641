/*
 * Dagger factory whose get casts the policyFactoryProvider result to
 * RoutePrefixDeepLinkPolicy.Factory and creates a policy. The concatenated first argument is
 * 'audio?page=GENRES', and it is paired with 'music/genres'.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy

/**
 * Provides the navigation deep link policy for the music genres screen.
 */
public class GenresDeepLinkFactory(
    module: DeepLinkModule,
    private val policyFactoryProvider: ApplicationInstanceProvider
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        return (policyFactoryProvider.get() as RoutePrefixDeepLinkPolicy.Factory).create(
            "audio?page=" + "GENRES",
            "music/genres")
    }
}
