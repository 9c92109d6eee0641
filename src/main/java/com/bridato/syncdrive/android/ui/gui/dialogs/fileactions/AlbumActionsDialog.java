package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.actions.ActionFilter;

/**
 * The action run from the album actions dialog (rename, delete of an album).
 */
public interface AlbumActionsDialog extends ActionFilter {
}
