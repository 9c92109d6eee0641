/*
 * Dagger factory whose get casts the policyFactoryProvider result to
 * RoutePrefixDeepLinkPolicy.Factory and creates a policy, passing 'documents' as both arguments.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy

public class DocumentsDeepLinkFactory(
    module: DeepLinkModule,
    private val policyFactoryProvider: ApplicationInstanceProvider
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        return (policyFactoryProvider.get() as RoutePrefixDeepLinkPolicy.Factory).create(
            "documents",
            "documents")
    }
}
