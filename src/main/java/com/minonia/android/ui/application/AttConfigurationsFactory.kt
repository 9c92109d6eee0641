/*
 * Dagger Factory that answers get by forwarding to the held AttConfigurations provider and
 * returning its result typed as Any.
 */
package com.minonia.android.ui.application

import com.minonia.android.auth.att.AttConfigurations
import dagger.internal.Factory
import javax.inject.Provider

class AttConfigurationsFactory(
    private val module: AppModule,
    private val provider: Provider<AttConfigurations>,
) : Factory<Any> {

    override fun get(): Any {
        return provider.get()
    }
}
