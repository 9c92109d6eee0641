package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import androidx.navigation.NavHostController
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent

/**
 * Handles the actions on the items of a cloud content list or grid.
 */
interface FolderItemActionHandler {

    fun onFolderItemClicked(navHostController: NavHostController, item: FolderItemClickEvent)

    fun onFolderItemMoreOptionClicked(navHostController: NavHostController, item: FolderItemClickEvent)

    fun onFABOptionCollapsedStateChanged(collapsed: Boolean)

    /** Asks the service behind a failed item to start again. */
    fun onFolderItemRestartServiceClicked(item: FolderItemClickEvent)
}
