/*
 * Stateless constraint block that places a child against the parent's end edge.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.constraintlayout.compose.ConstrainScope

internal object DeviceFolderEntryConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            end.linkTo(parent.end)
            // Linking both top and bottom to the parent centres the child vertically.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
