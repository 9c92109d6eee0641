package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * Holds the file action a data view runs on its items (the current action, the file action
 * dialog, the delete step) and starts downloads of items.
 */
public interface ActionsManager {

    void setFileActionDialog(ActionInfo dialog);

    ActionInfo getFileActionDialog();

    /** Sets the dialog the delete step uses. */
    void setDialog(ActionInfo dialog);

    /** The delete step; it uses the dialog set with setDialog. */
    ActionInfo getDeleteAction();

    void setCurrentAction(ActionInfo action);

    ActionInfo getCurrentAction();

    /** Downloads the items; checkSpace checks the free space first, wifiOnly waits for Wi-Fi. */
    void startDownload(List<DescriptionItem> items, boolean checkSpace, boolean wifiOnly);

    /** Downloads the one item. */
    void downloadItem(DescriptionItem item);
}
