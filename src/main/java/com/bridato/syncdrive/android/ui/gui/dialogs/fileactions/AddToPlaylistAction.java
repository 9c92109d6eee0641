package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.actions.ActionFilter;

/**
 * Adds items to a playlist or album.
 */
public interface AddToPlaylistAction extends ActionFilter {

    /** True when the items were added. */
    boolean isSuccessful();
}
