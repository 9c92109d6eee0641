/*
 * Dagger factory whose get casts the policyFactoryProvider result to
 * RoutePrefixDeepLinkPolicy.Factory and creates a policy, passing 'home' as both arguments. A
 * mismatched provider type throws ClassCastException.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy

/**
 * Provides the navigation deep link policy for the home screen.
 */
public class HomeDeepLinkFactory(
    module: DeepLinkModule,
    private val policyFactoryProvider: ApplicationInstanceProvider
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        return (policyFactoryProvider.get() as RoutePrefixDeepLinkPolicy.Factory).create(
            "home",
            "home")
    }
}
