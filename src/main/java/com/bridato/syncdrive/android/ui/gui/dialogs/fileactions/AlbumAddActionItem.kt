package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions

import com.bridato.syncdrive.android.model.actions.ActionInfo

/**
 * The file action that adds items to an album; listeners told of it ask whether the addition
 * failed before reporting it.
 */
interface AlbumAddActionItem : ActionInfo {
    fun isFailed(): Boolean
}
