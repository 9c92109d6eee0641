/*
 * Dagger Factory that serves one of two bindings from a single untyped provider, chosen by the
 * variant fixed at construction. get pulls one value from the provider and casts it to the type
 * that variant expects, so a provider yielding another type fails with ClassCastException.
 */
package com.minonia.android.ui.application

import com.minonia.android.auth.att.AttConfigurations
import com.minonia.android.staticoffer.AttStaticOfferProvisioningWorker
import dagger.internal.Factory
import javax.inject.Provider

class AttProvisioningFactory(
    private val module: AppModule,
    private val provider: Provider<*>,
    @JvmField val variant: Int,
) : Factory<Any> {

    // Variant 0 provides the static offer worker, any other variant the configurations.
    override fun get(): Any {
        when (variant) {
            0 -> {
                return provider.get() as AttStaticOfferProvisioningWorker
            }
            else -> {
                return provider.get() as AttConfigurations
            }
        }
    }
}
