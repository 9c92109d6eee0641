package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.actions.ActionFilter;

/**
 * Adds items to the print folder or removes them from it.
 */
public interface PrintFolderAction extends ActionFilter {

    /** True when the items were added to (or removed from) the print folder. */
    boolean isSuccessful();
}
