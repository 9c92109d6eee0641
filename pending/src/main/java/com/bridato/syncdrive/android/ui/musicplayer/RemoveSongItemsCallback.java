/*
 * Handles the outcome of removing songs from the Play Now queue. onSuccess acts only when the
 * result is an Integer, compares the removed hash codes with the current item's and logs that
 * Integer as the removed count; a logs the failure message and returns true.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import java.util.ArrayList;

/**
 * Result of removing songs from the Play Now queue (PlayNowTask type 7). When the playing song is
 * among the removed hash codes, playback stops and its saved state is forgotten.
 */
final class RemoveSongItemsCallback extends androidx.compose.ui.text.android.selection.b {
    final MusicService service;
    final ArrayList<Integer> identifiers;

    RemoveSongItemsCallback(MusicService service, ArrayList<Integer> identifiers) {
        this.service = service;
        this.identifiers = identifiers;
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj instanceof Integer) {
            MusicService musicService = this.service;
            // 0 stands for "no current item", so an item whose hash code is 0 is never matched.
            int hashCode = musicService.currentItem != null
                    ? musicService.currentItem.getSongDescriptionItem().hashCode() : 0;
            if (hashCode != 0 && this.identifiers != null) {
                for (Integer identifier : this.identifiers) {
                    // The null check keeps unboxing from throwing; the comparison then unboxes, so
                    // values are compared, not references.
                    if (identifier != null && identifier == hashCode) {
                        musicService.stopPlayback(false);
                        // Clears every saved playback key so nothing of the removed song stays
                        // stored.
                        musicService.preferences.remove("music_player_saved_current_position");
                        musicService.preferences.remove("music_player_saved_duration");
                        musicService.preferences.remove("music_player_song_title");
                        musicService.preferences.remove("music_player_artist_title");
                        musicService.preferences.remove("music_player_album_title");
                        musicService.currentItem = null;
                        break;
                    }
                }
            }
            musicService.logger.d("MusicService", "succeed, removedItemCount: %s", String.valueOf(obj));
        }
    }

    @Override
    public final boolean a(Exception exc) {
        // A null exception logs null as the message.
        this.service.logger.d("MusicService", "error, removedItemCount: %s", exc != null ? exc.getMessage() : null);
        return true;
    }
}
