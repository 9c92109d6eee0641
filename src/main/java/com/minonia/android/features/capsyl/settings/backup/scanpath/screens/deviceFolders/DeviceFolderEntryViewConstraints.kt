/*
 * Constraint block that stretches a child from the parent's start to 16dp before viewRef,
 * vertically centred.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DeviceFolderEntryViewConstraints(
    val viewRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(parent.start)
            end.linkTo(viewRef.start, margin = 16.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // Without fillToConstraints, the child would wrap its content and be centred between
            // the two anchors instead of filling the gap.
            width = Dimension.fillToConstraints
        }
    }
}
