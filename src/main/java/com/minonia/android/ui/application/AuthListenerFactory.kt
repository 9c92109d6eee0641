/*
 * Dagger Factory that answers get by returning the held AttAuthHandler provider's result, typed as
 * Any.
 */
package com.minonia.android.ui.application

import com.minonia.android.auth.att.AttAuthHandler
import dagger.internal.Factory
import javax.inject.Provider

class AuthListenerFactory(
    private val module: AppModule,
    private val provider: Provider<AttAuthHandler>,
) : Factory<Any> {

    override fun get(): Any {
        return provider.get()
    }
}
