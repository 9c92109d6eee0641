/*
 * Dagger factory that casts the provided object to TransportFactory and returns the transport it
 * creates, passing null as the only argument. A provider of another type causes
 * ClassCastException.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.TransportFactory

public class DvtRemoteFileManagerProvider(
    module: ConfigModule,
    private val policyFactoryProvider: ApplicationInstanceProvider
) : dagger.internal.Factory<Any> {
    public override fun get(): Any {
        val instance = policyFactoryProvider.get()
        instance as TransportFactory
        return instance.createTransport(null)
    }
}
