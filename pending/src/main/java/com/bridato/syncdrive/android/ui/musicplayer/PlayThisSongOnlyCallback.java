package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;

/**
 * Result of a "play this song only" request (PlayNowTask type 4): the loaded queue starts with the
 * song, which is then played.
 */
final class PlayThisSongOnlyCallback extends androidx.compose.ui.text.android.selection.b {
    final MusicService service;
    final SongDescriptionItem item;

    PlayThisSongOnlyCallback(MusicService service, SongDescriptionItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.service.onPlayNowItemsLoaded(obj, false);
    }

    @Override
    public final boolean a(Exception exc) {
        return true;
    }
}
