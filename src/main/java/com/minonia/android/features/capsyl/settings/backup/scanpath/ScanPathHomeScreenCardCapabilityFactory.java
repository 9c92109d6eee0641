/*
 * Creates a new ScanPathHomeScreenCardCapability on each get() call, combining a
 * ViewModelProvider.Factory from DeviceFoldersViewModelFactory with the still-unresolved AppConfig
 * provider.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath;

import androidx.lifecycle.ViewModelProvider;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.android.features.capsyl.settings.backup.scanpath.di.DeviceFoldersViewModelFactory;

public final class ScanPathHomeScreenCardCapabilityFactory implements dagger.internal.Factory {

    /**
     * Despite its name, this holds the DeviceFoldersViewModelFactory passed as module, whose get()
     * wraps a DeviceFoldersViewModel in a new DeviceFoldersViewModel.Factory.
     */
    private final DeviceFoldersViewModelFactory scanPathModule;
    private final javax.inject.Provider<AppConfig> configProvider;

    public ScanPathHomeScreenCardCapabilityFactory(final DeviceFoldersViewModelFactory module, final javax.inject.Provider configProvider) {
        this.scanPathModule = module;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Throws ClassCastException unless DeviceFoldersViewModel.Factory is a
        // ViewModelProvider.Factory.
        final ViewModelProvider.Factory factory = (ViewModelProvider.Factory) this.scanPathModule.get();
        // The configuration provider is passed unresolved, so the capability reads
        // AppConfig only when it needs it.
        return new ScanPathHomeScreenCardCapability(factory, (javax.inject.Provider) this.configProvider);
    }
}
