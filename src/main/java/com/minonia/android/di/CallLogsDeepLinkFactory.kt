/*
 * Dagger factory whose get casts the policyFactoryProvider result to
 * RoutePrefixDeepLinkPolicy.Factory and creates a policy. The concatenated first argument is
 * 'connections?page=CALL_LOGS', and it is paired with 'connections/calls'.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.uxrefreshia.capsyl.RoutePrefixDeepLinkPolicy

/**
 * Provides the navigation deep link policy for the call logs screen.
 */
public class CallLogsDeepLinkFactory(
    module: DeepLinkModule,
    private val policyFactoryProvider: ApplicationInstanceProvider
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        return (policyFactoryProvider.get() as RoutePrefixDeepLinkPolicy.Factory).create(
            "connections?page=" + "CALL_LOGS",
            "connections/calls")
    }
}
