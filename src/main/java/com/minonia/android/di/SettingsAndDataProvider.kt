/*
 * Passes one of two injected objects to Dagger unchanged, picked by type, after casting the single
 * provider's value to that branch's type.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.impl.LocalDataEndPointImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCogState

public class SettingsAndDataProvider (
    private val module: UxRefreshModule,
    private val provider: javax.inject.Provider<Any>,
    val type: Int
) : dagger.internal.Factory<Any> {

    /**
     * Type 0 yields a SettingsMoreCogState, and any other value yields the concrete
     * LocalDataEndPointImpl. A provider holding another type makes the cast throw
     * ClassCastException.
     */
    override fun get(): Any {
        return when (type) {
            0 -> {
                val bottomActionSheetModelImpl = provider.get() as SettingsMoreCogState
                module::class
                bottomActionSheetModelImpl
            }
            else -> {
                val localDataEndPoint = provider.get() as LocalDataEndPointImpl
                module::class
                localDataEndPoint
            }
        }
    }
}
