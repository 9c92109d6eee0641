/*
 * Holds the menu's mode together with the folder items it applies to.
 */
package com.minonia.mobilecomponents.android.common.ux.capabilities.menu

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

data class MenuState(val mode: MenuViewModelMode, val folderItems: List<FolderItem>)
