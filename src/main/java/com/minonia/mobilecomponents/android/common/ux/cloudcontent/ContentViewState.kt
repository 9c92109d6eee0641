package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState

/**
 * State behind the cloud content view: the folder items it lists, the media items it pages through
 * in preview, the factory that draws each item and the handler of the item actions.
 */
interface ContentViewState {

    fun getFolderItems(): FolderItems

    fun getItemActionHandler(): FolderItemActionHandler

    fun getViewFactory(): FolderItemViewFactory

    /** The items the preview pages through, one page an item. */
    fun getMediaItems(): List<FolderItem>

    fun getFontFamily(): FontFamily

    fun isEmpty(): Boolean

    /** Called each time the view enters the composition. */
    fun onViewStarted()

    /** Pushes an entry whose pending update was cleared back to the state. */
    fun updateFolderItem(entry: FolderItems.Entry)

    /** Called while the view shows the empty folder message. */
    fun onEmptyFolderShown()

    fun onPreviewItemClicked(
        navHostController: NavHostController,
        item: FolderItemClickEvent,
        topBarState: TopBarState,
    )

    fun onPreviewMoreOptionClicked(navHostController: NavHostController, item: FolderItemClickEvent)
}
