package com.minonia.android.ui.application

import com.minonia.android.setup.att.ManageStorageSetupAdapter
import com.minonia.android.snc.SncFeatureFlags
import javax.inject.Provider

/**
 * Selects by id: 0 yields ManageStorageSetupAdapter, and any other id yields SncFeatureFlags
 * from the same provider.
 */
class SetupFeatureProvider(private val appModule: AppModule, private val provider: Provider<*>, @JvmField val id: Int) : dagger.internal.Factory<Any> {
    override fun `get`(): Any {
        when (id) {
            0 -> {
                return provider.get() as ManageStorageSetupAdapter
            }
            else -> {
                // Any id other than 0 reaches this branch, so the provider must supply
                // SncFeatureFlags there or the cast throws.
                return provider.get() as SncFeatureFlags
            }
        }
    }
}
