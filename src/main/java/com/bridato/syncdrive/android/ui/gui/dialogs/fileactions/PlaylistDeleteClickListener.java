/*
 * Starts the deletion from the confirmation dialog: it shows the progress dialog, then sends all
 * of the action's requests, with its callback, to deletePlaylist2.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.DialogInterface;

final class PlaylistDeleteClickListener implements DialogInterface.OnClickListener {
    final PlaylistDeleteAction action;

    PlaylistDeleteClickListener(PlaylistDeleteAction playlistDeleteAction) {
        this.action = playlistDeleteAction;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Ignores which button was pressed. The progress dialog and callback read here exist only
        // after accept() has run.
        if (PlaylistDeleteAction.getRequests(this.action) != null) {
            PlaylistDeleteAction.getProgressDialog(this.action).show();
            PlaylistDeleteAction.getEndpoints(this.action).deletePlaylist2(PlaylistDeleteAction.getDeleteCallback(this.action), PlaylistDeleteAction.getRequests(this.action));
        }
    }
}
