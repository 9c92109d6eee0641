/*
 * After the service handles a queue result, makes the song given at construction the current song
 * and plays it, whatever the result held. a returns true for every exception.
 */
package com.minonia.android.features.music;

import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;

final class PlaySongCallback extends androidx.compose.ui.text.android.selection.b {
    final MusicService service;
    final SongDescriptionItem item;

    PlaySongCallback(MusicService service, SongDescriptionItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public final void onSuccess(Object obj) {
        MusicService musicService = this.service;
        musicService.handleQueueResult(obj, false);
        MusicService.setCurrentSong(musicService, this.item);
        musicService.playNextSong(MusicService.getCurrentSong(musicService));
    }

    @Override
    public final boolean a(Exception exc) {
        return true;
    }
}
