package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * Holds the file action a data view runs on its items (the current action, the file action
 * dialog, the delete step) and starts downloads of items.
 */
public interface ActionsManager {

    /** A file action, run with its arguments; the listener hears its result. */
    interface FileAction {
        boolean execute(Bundle arguments, ActionListener listener);
    }

    /** The delete step; it uses the dialog set with setDialog. */
    interface DeleteAction {
        boolean delete(Bundle arguments, ActionListener listener);
    }

    void setFileActionDialog(FileAction dialog);

    FileAction getFileActionDialog();

    /** Sets the dialog the delete step uses. */
    void setDialog(FileAction dialog);

    DeleteAction getDeleteAction();

    void setCurrentAction(FileAction action);

    FileAction getCurrentAction();

    /** Downloads the items; checkSpace checks the free space first, wifiOnly waits for Wi-Fi. */
    void startDownload(List<DescriptionItem> items, boolean checkSpace, boolean wifiOnly);
}
