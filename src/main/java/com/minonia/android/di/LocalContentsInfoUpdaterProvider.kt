/*
 * Dagger factory that delegates to UxRefreshModule.provideLocalContentsInfoUpdater, passing it a
 * NoOpContentsListener taken from updaterProvider on every get call.
 */
package com.minonia.android.di

import com.bridato.syncdrive.android.model.gui.description.local.NoOpContentsListener
import javax.inject.Provider

public class LocalContentsInfoUpdaterProvider(
    private val module: UxRefreshModule,
    private val updaterProvider: Provider<NoOpContentsListener>
) : dagger.internal.Factory<Any> {
    public override fun get(): Any = module.provideLocalContentsInfoUpdater(updaterProvider.get())
}
