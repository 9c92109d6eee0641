/*
 * Fills a DeviceFoldersActivity's five fields from the application component when inject is
 * called, casting the argument first, so any other type throws ClassCastException.
 */
package com.minonia.android.ui.application;

import com.minonia.android.features.capsyl.settings.backup.scanpath.DeviceFoldersActivity;

import dagger.android.AndroidInjector;

final class DeviceFoldersActivityInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    DeviceFoldersActivityInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void inject(Object obj) {
        DeviceFoldersActivity deviceFoldersActivity = (DeviceFoldersActivity) obj;
        deviceFoldersActivity.topAppBarData = ApplicationComponentImpl.topBarFactory(this.component);
        deviceFoldersActivity.deviceFoldersModelFactory = ApplicationComponentImpl.createDeviceFoldersAdapter(this.component);
        deviceFoldersActivity.deviceFolderModelFactory = ApplicationComponentImpl.createDeviceFolderScreen(this.component);
        deviceFoldersActivity.offlineBannerViewModelFactory = ApplicationComponentImpl.createUxCapabilities(this.component);
        // Only the toast factory is resolved through a provider's get; the other four fields take
        // component method results directly.
        deviceFoldersActivity.toastFactory = ApplicationComponentImpl.toastFactoryProvider(this.component).get();
    }
}
