package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposition lambda that replays the title with the captured orientation and flags.
 */
internal class DeviceFoldersTitleComposable(
    val isLandscape: Boolean,
    val changed: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        DeviceFoldersTitle(
            isLandscape = isLandscape,
            composer = composer,
            changed = updateChangedFlags(this.changed or 0x1),
            defaultFlags = defaultFlags
        )
    }
}
