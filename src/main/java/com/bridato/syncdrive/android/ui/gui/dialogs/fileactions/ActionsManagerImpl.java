package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;

import java.util.List;

/**
 * The actions of one data view: it keeps the action that runs last, the file action dialog and the
 * dialog of the delete step, and hands downloads to the download helper. One instance per view,
 * since the actions it holds belong to that view.
 */
public final class ActionsManagerImpl implements ActionsManager {
    private final DownloadHelper downloadHelper;
    private ActionInfo fileActionDialog;
    private ActionInfo deleteDialog;
    private ActionInfo currentAction;

    public ActionsManagerImpl(DownloadHelper downloadHelper) {
        this.downloadHelper = downloadHelper;
    }

    @Override
    public void setFileActionDialog(ActionInfo dialog) {
        this.fileActionDialog = dialog;
    }

    @Override
    public ActionInfo getFileActionDialog() {
        return fileActionDialog;
    }

    @Override
    public void setDialog(ActionInfo dialog) {
        this.deleteDialog = dialog;
    }

    /**
     * The delete step is the dialog set with setDialog: it asks for confirmation and then deletes.
     */
    @Override
    public ActionInfo getDeleteAction() {
        return deleteDialog;
    }

    @Override
    public void setCurrentAction(ActionInfo action) {
        this.currentAction = action;
    }

    @Override
    public ActionInfo getCurrentAction() {
        return currentAction;
    }

    /**
     * The items are expanded (albums and playlists into their contents) and queued on a background
     * thread; the caller's list is not changed.
     */
    @Override
    public void startDownload(List<DescriptionItem> items, boolean checkSpace, boolean wifiOnly) {
        downloadHelper.downloadInBackground(items, checkSpace, wifiOnly);
    }

    @Override
    public void downloadItem(DescriptionItem item) {
        downloadHelper.download(item);
    }
}
