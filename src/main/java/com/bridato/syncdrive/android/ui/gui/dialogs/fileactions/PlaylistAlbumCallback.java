/*
 * Task callback shared by two actions and switched on the type given at construction. Type 0
 * serves CreatePlaylistAction, and any other value serves UpdatePlaylistsAlbumsAction. Each branch
 * casts the stored action to its class, so a type that does not match the action fails with
 * ClassCastException. On error both branches log, dismiss the action's progress dialog and return
 * false. On success both finish the dialog and notify the action's listener when one is set.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Intent;
import android.os.Bundle;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel;

import java.util.Map;

final class PlaylistAlbumCallback extends TaskBoundCallback {
    final ActionInfo action;
    /**
     * 0 selects the create-playlist branches; every other value selects the update branches.
     */
    public final int type;

    public PlaylistAlbumCallback(ActionInfo action, int type) {
        super();
        this.type = type;
        this.action = action;
    }

    @Override
    public final boolean handleError(Exception e) {
        switch (this.type) {
            case 0:
                CreatePlaylistAction action = (CreatePlaylistAction) this.action;
                action.getLogger().error(action.tag, "ERROR", e);
                action.getDialogFactory().dismissOnUiThread(action.getActivity(), action.getProgressDialog());
                Bundle warningDialogBundle = new Bundle();
                warningDialogBundle.putInt("TITLE", R.string.warning);
                // The body depends on the group type. Example: "image" or "image-video" gives the
                // failed-album text, while "video" or null gives the failed-playlist text.
                warningDialogBundle.putInt("BODY", (!"image".equals(action.getGroupType()) && 
                	!"image-video".equals(action.getGroupType()))
                        ? R.string.warning_failed_to_create_playlist : R.string.warning_failed_to_create_album);
                Intent intent = new Intent(action.getActivity(), WarningActivity.class);
                intent.putExtras(warningDialogBundle);
                action.getActivity().startActivity(intent);
                return false;

            default:
                UpdatePlaylistsAlbumsAction action2 = (UpdatePlaylistsAlbumsAction) this.action;
                UpdatePlaylistsAlbumsAction.getLogger(action2).error("UpdatePlaylistsAlbumsAction", "err: %s", e);
                UpdatePlaylistsAlbumsAction.getDialogFactory(action2).dismissOnUiThread(UpdatePlaylistsAlbumsAction.getActivity(action2), UpdatePlaylistsAlbumsAction.getProgressDialog(action2));
                // Repository paths are restored on every update failure, before any error screen
                // is considered.
                action2.restoreReposPath();
                // A ModelException with code "505" is logged a second time at info level; no other
                // handling differs for it.
                if ((e instanceof ModelException) && "505".equals(((ModelException)e).getCode())) {
                    UpdatePlaylistsAlbumsAction.getLogger(action2).info("Update Callback on Error", ((ModelException)e).getCode());
                }
                // The error screen appears only in remove mode; in other modes the failure is only
                // logged.
                if (UpdatePlaylistsAlbumsAction.isRemoveMode(action2)) {
                    action2.showError(e);
                }
                return false;
        }
    }

    @Override
    public final void onSuccess(Object response) {
        switch (this.type) {
            case 0:
                PlaylistDefinitionModel model = (PlaylistDefinitionModel)response;
                CreatePlaylistAction action = (CreatePlaylistAction) this.action;
                // showResult receives the name stored by accept rather than a value from the
                // response. It opens its screen or toast before the dialog is dismissed and the
                // listener is told.
                action.showResult(action.getName());
                action.getDialogFactory().dismissOnUiThread(action.getActivity(), action.getProgressDialog());
                if (action.getListener() != null) {
                    action.getListener().actionPerformed(action);
                }
                return;

            default:
                Map infoMap = (Map)response;
                UpdatePlaylistsAlbumsAction action2 = (UpdatePlaylistsAlbumsAction) this.action;
                // The thumbnail cache and stale copies are cleared on every successful update,
                // before any dialog handling.
                action2.removeThumbnailFromCache();
                action2.removeStaleCopies();
                // In delayed mode the success message goes to setDelayedDialog, and the existing
                // item count is not read.
                if (UpdatePlaylistsAlbumsAction.isDelayedDismissDialog(action2)) {
                    UpdatePlaylistsAlbumsAction.getDialogFactory(action2).setDelayedDialog(UpdatePlaylistsAlbumsAction.getActivity(action2), UpdatePlaylistsAlbumsAction.getProgressDialog(action2),
                            action2.getSuccessMessage(), -1);
                } else {
                    UpdatePlaylistsAlbumsAction.getDialogFactory(action2).dismissOnUiThread(UpdatePlaylistsAlbumsAction.getActivity(action2), UpdatePlaylistsAlbumsAction.getProgressDialog(action2));
                    // The count is read from "existing_item_count" only when the action has a
                    // query DTO and the response map is present. A missing key leaves the action's
                    // count unchanged.
                    if (UpdatePlaylistsAlbumsAction.getQueryDto(action2) != null && infoMap != null) {
                        Integer count = (Integer)infoMap.get("existing_item_count");
                        if (count != null) {
                            UpdatePlaylistsAlbumsAction.setExistingItemCount(action2, count.intValue());
                        }
                    }
                    UpdatePlaylistsAlbumsAction.getWidget(action2).makeToastFromText(1, action2.getSuccessMessage()).show();
                }
                // The listener is notified in both the delayed and the immediate path, after the
                // dialog step.
                if (UpdatePlaylistsAlbumsAction.getActionListener(action2) != null) {
                    UpdatePlaylistsAlbumsAction.getActionListener(action2).actionPerformed(action2);
                }
        }
    }
}
