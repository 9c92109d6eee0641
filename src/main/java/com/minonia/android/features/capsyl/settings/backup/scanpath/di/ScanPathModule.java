/*
 * Empty type accepted as the first argument of DeviceFoldersViewModelFactory's constructor.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.di;

public final class ScanPathModule {
}
