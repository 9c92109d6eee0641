/*
 * Hosts a Compose entry inside a RecyclerView row: the row layout must contain a ComposeView with
 * id compose_view, which gets DeviceFoldersEntry and the click handler once, at construction.
 */
package com.bridato.syncdrive.android.ui.nab.adapters

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.features.capsyl.settings.backup.scanpath.views.DeviceFoldersEntry

class DeviceFoldersViewHolder(itemView: View, onClickHandler: () -> Unit) : RecyclerView.ViewHolder(itemView) {
    private val composeView: ComposeView = itemView.findViewById(R.id.compose_view)

    init {
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // row is detached during recycling.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            DeviceFoldersEntry(onClickHandler)
        }
    }
}
