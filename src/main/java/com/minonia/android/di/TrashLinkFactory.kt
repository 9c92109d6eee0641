/*
 * Builds the deep-link policy for the trash screen from the factory held by the application
 * instance provider.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy

public class TrashLinkFactory(
    // the module instance is not needed to build the link
    module: DeepLinkModule,
    private val navigationDeepLinkPolicyFactory: ApplicationInstanceProvider,
    ) : dagger.internal.Factory<Any> {
    /**
     * Route and prefix are the same literal, trash, and a new policy is made on each call.
     */
    override fun get(): Any = (navigationDeepLinkPolicyFactory.get() as RoutePrefixDeepLinkPolicy.Factory).create(
        "trash",
        "trash",
    )
}
