/*
 * Each get() call wraps the DeviceFoldersViewModel obtained from the held DeviceFoldersFactory in
 * a new DeviceFoldersViewModel.Factory. ScanPathHomeScreenCardCapabilityFactory casts that result
 * to ViewModelProvider.Factory.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.di;

import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersFactory;
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel;

import dagger.internal.Factory;

public final class DeviceFoldersViewModelFactory implements Factory {

    private final DeviceFoldersFactory factory;

    public DeviceFoldersViewModelFactory(final ScanPathModule module, final DeviceFoldersFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // DeviceFoldersFactory.get() must yield a DeviceFoldersViewModel, or this cast throws
        // ClassCastException.
        final DeviceFoldersViewModel deviceFoldersViewModel = (DeviceFoldersViewModel) this.factory.get();
        return new DeviceFoldersViewModel.Factory(deviceFoldersViewModel);
    }
}
