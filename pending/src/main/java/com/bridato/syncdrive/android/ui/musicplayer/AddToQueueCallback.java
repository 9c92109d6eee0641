package com.bridato.syncdrive.android.ui.musicplayer;

import android.text.TextUtils;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;

/**
 * Result of adding a song to the Play Now queue (PlayNowTask type 2): plays the loaded item when
 * playback may start, and tells the user which song was added.
 */
final class AddToQueueCallback extends androidx.compose.ui.text.android.selection.b {
    final MusicService service;
    final SongDescriptionItem item;

    AddToQueueCallback(MusicService service, SongDescriptionItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public final void onSuccess(Object obj) {
        MusicService musicService = this.service;
        // The private flag is set before playback starts so that playback sees it.
        musicService.privateItem = this.item.isPrivateItem();
        musicService.onPlayNowItemsLoaded(obj, true);
        String displayedTitle = this.item.getDisplayedTitle();
        // The author is appended only when present, e.g. "Song" becomes "Song - Artist".
        if (!TextUtils.isEmpty(this.item.getAuthor())) {
            displayedTitle = displayedTitle + " - " + this.item.getAuthor();
        }
        musicService.toaster.makeText(musicService.getString(R.string.added_to_play_now, displayedTitle), 0).show();
    }

    @Override
    public final boolean a(Exception exc) {
        return true;
    }
}
