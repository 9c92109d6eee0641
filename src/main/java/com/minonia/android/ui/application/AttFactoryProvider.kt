/*
 * A Dagger factory whose get() pulls one object from the wrapped provider and passes it to an
 * AppModule method chosen by instanceId: 0 calls provideCloudSetupAtt, and any other value calls
 * provideAttDialogs.
 */
package com.minonia.android.ui.application

import com.minonia.android.auth.att.ui.AuthErrorDialogs
import com.minonia.android.setup.att.CloudSetupImpl
import javax.inject.Provider

class AttFactoryProvider(
    private val module: AppModule,
    private val provider: Provider<Any?>,
    val instanceId: Int
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        val inject = provider.get()
        return when(instanceId) {
            0 -> module.provideCloudSetupAtt(inject as CloudSetupImpl)
            else -> module.provideAttDialogs(inject as AuthErrorDialogs)
        }
    }
}
