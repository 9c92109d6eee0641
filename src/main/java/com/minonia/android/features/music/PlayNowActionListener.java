/*
 * Listens for the outcome of an item-details action tied to one PlayNowDescriptionItem. A result
 * of action type 7 that carries a SongDescriptionItem is checked for OPEN permission through the
 * service's permission controller. If permitted, the song is played in the queue; if not, and the
 * service is playing, the media player is rebuilt and the current item restarted. Error and
 * progress events are ignored, and every handler returns false.
 */
package com.minonia.android.features.music;

import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;

final class PlayNowActionListener implements ActionListener {
    final PlayNowDescriptionItem item;
    final MusicService service;

    PlayNowActionListener(MusicService service, PlayNowDescriptionItem playNowDescriptionItem) {
        this.service = service;
        this.item = playNowDescriptionItem;
    }

    @Override
    public final boolean actionError(ActionFilter actionFilter) {
        return false;
    }

    @Override
    public final void actionProgress(ActionFilter actionFilter, int progress) {
    }

    @Override
    public final boolean actionPerformed(ActionFilter actionFilter) {
        // Any other action type, and any non-song item, falls through to return false with no side
        // effect.
        if ((actionFilter instanceof ActionInfo) && 7 == ((ActionInfo) actionFilter).getActionType()) {
            DescriptionItem detailsItem = ((ItemDetailsAction.DetailsResult) actionFilter).getItem();
            if (detailsItem instanceof SongDescriptionItem) {
                PermissionController.PermissionType type = PermissionController.PermissionType.NOT_PERMITTED;
                MusicService musicService = this.service;
                // Created on first use and stored on the service, so later listeners reuse the
                // same controller.
                if (musicService.permissionController == null) {
                    musicService.permissionController = new PermissionController(musicService, musicService.log);
                }
                // playSong runs only when the result is not NOT_PERMITTED; a NOT_PERMITTED result
                // resets and restarts when playback is active.
                if (type != musicService.permissionController.getItemPermissions(
                        PermissionController.PermissionAction.OPEN, detailsItem)) {
                    musicService.playSongInQueue(this.item, (SongDescriptionItem) detailsItem);
                } else if (musicService.isPlayingState()) {
                    musicService.createMediaPlayer();
                    musicService.restartWith(musicService.currentItem);
                }
            }
        }
        return false;
    }
}
