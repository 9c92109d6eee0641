/*
 * Runs after a song is added to the queue. It passes the result to the service's queue handling
 * with a true flag, shows a toast naming the song, copies the song's private flag onto the service
 * and plays the service's current song. The a override does nothing except return true for every
 * exception.
 */
package com.minonia.android.features.music;

import android.text.TextUtils;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;

import unnamed.MultiFunctionAdapter;

final class AddToPlayNowCallback extends androidx.compose.ui.text.android.selection.b {
    final MusicService service;
    final SongDescriptionItem item;

    AddToPlayNowCallback(MusicService service, SongDescriptionItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public final void onSuccess(Object obj) {
        MusicService musicService = this.service;
        musicService.handleQueueResult(obj, true);
        // The author is appended only when it is non-empty. Title "Song" with author "Band" shows
        // "Song - Band"; a null or empty author shows just "Song".
        String displayedTitle = this.item.getDisplayedTitle();
        if (!TextUtils.isEmpty(this.item.getAuthor())) {
            displayedTitle = MultiFunctionAdapter.concatTwo(displayedTitle, " - ").append(this.item.getAuthor()).toString();
        }
        musicService.toaster.makeToastFromText(0, musicService.getString(R.string.added_to_play_now, displayedTitle)).show();
        MusicService.setPrivateFlag(musicService, this.item.isPrivateItem());
        musicService.playNextSong(MusicService.getCurrentSong(musicService));
    }

    @Override
    public final boolean a(Exception exc) {
        return true;
    }
}
