package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/**
 * Footer item for the empty folder list, offering a way into app settings.
 */
internal class DeviceFoldersEmptyFooter(
    val deviceFoldersViewModel: DeviceFoldersViewModel,
    val context: Context
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Only skip when the inputs are unchanged and the composer allows skipping
        if (changed and 81 != 16 || !composer.skipping) {
            DeviceFolderFooter(
                onOpenSettings = DeviceFoldersOpenSettingsClick(deviceFoldersViewModel, context),
                composer = composer,
                changed = 0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
