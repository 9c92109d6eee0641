package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.model.actions.ActionInfo;

/**
 * Creates the file action dialogs of a data view.
 */
public interface FileActionsDialogHelper {

    /** The file action dialog, shown over the activity. */
    ActionInfo createDialog(Activity activity);

    /** The dialog the delete step uses, shown over the activity. */
    ActionInfo create(Activity activity);
}
