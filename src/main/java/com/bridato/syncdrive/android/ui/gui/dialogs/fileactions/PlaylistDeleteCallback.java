/*
 * Receives the result of the delete request started by PlaylistDeleteClickListener and updates the
 * UI of its PlaylistDeleteAction through that class's static accessors.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.Intent;
import android.os.Bundle;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;

final class PlaylistDeleteCallback extends TaskBoundCallback<Boolean> {
    final PlaylistDeleteAction action;

    PlaylistDeleteCallback(PlaylistDeleteAction playlistDeleteAction) {
        this.action = playlistDeleteAction;
    }

    @Override // com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback
    public boolean handleError(Exception ex) {
        PlaylistDeleteAction.getLogger(this.action).e("l", "onError()", ex);
        PlaylistDeleteAction.getDialogFactory(this.action).dismissOnUiThread(PlaylistDeleteAction.getActivity(this.action), PlaylistDeleteAction.getProgressDialog(this.action));
        Bundle bundle = new Bundle();
        bundle.putInt("TITLE", R.string.warning_delete_fail_title);
        bundle.putString("HEAD_FULL", this.action.getErrorHeadMessage());
        bundle.putInt("BODY", R.string.warning_delete_fail_body);
        bundle.putBoolean("SEND_TO_LOCALYTICS", true);
        Intent intent = new Intent(PlaylistDeleteAction.getActivity(this.action), WarningActivity.class);
        intent.putExtras(bundle);
        PlaylistDeleteAction.getActivity(this.action).startActivity(intent);
        return false;
    }

    @Override // com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback, com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback
    public void onSuccess(Boolean deleteResult) {
        // The progress dialog and the deleted message go to setDelayedDialog whether or not a
        // listener was given to accept().
        PlaylistDeleteAction.getDialogFactory(this.action).setDelayedDialog(PlaylistDeleteAction.getActivity(this.action), PlaylistDeleteAction.getProgressDialog(this.action), null, R.string.file_action_deleted);
        if (PlaylistDeleteAction.getActionListener(this.action) != null) {
            // An empty bundle replaces a missing one so the flag below has somewhere to go. The
            // listener reads it back through getResultBundle().
            if (PlaylistDeleteAction.getBundle(this.action) == null) {
                PlaylistDeleteAction.setBundle(this.action, new Bundle());
            }
            PlaylistDeleteAction.getBundle(this.action).putBoolean("delayed_dismiss_dialog", true);
            PlaylistDeleteAction.getActionListener(this.action).actionPerformed(this.action);
        }
    }
}
