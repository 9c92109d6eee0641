/*
 * Dagger factory that, by selector, casts the provided object and hands it to the matching
 * UxRefreshModule provide method. It returns whatever that method returns.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.bridato.syncdrive.android.ui.actions.factories.UiUploadActionFactory
import com.minonia.android.utils.listeners.LogoutDeviceStateListener
import javax.inject.Provider

public class ModuleProviderFactory(
    private val module: UxRefreshModule,
    private val provider: Provider<*>,
    public val selector: Int
) : dagger.internal.Factory<Any> {
    public override fun get(): Any {
        return when (selector) {
            // Selector 0 passes a UiUploadActionFactory and selector 1 passes
            // ConfigurationProperties. A mismatched type throws ClassCastException before the
            // module is called.
            0 -> {
                val instance = provider.get()
                instance as UiUploadActionFactory
                module.provideUiUploadActionFactory(instance)
            }
            1 -> {
                val instance = provider.get()
                instance as ConfigurationProperties
                module.provideForceNeedToBeDefaultSmsApp(instance)
            }
            else -> {
                val instance = provider.get()
                instance as LogoutDeviceStateListener
                module.provideListenersManager(instance)
            }
        }
    }
}
