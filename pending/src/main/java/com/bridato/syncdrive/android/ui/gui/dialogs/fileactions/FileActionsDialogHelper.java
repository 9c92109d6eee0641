package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

/**
 * Creates the file action dialogs of a data view.
 */
public interface FileActionsDialogHelper {

    /** The file action dialog, shown over the activity. */
    ActionsManager.FileAction createDialog(Activity activity);

    /** The dialog the delete step uses, shown over the activity. */
    ActionsManager.FileAction create(Activity activity);
}
