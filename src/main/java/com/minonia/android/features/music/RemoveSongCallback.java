/*
 * After a removal request, checks whether the song now playing was among the removed identifiers.
 * If so, it stops playback, drops the saved player state from preferences and clears the current
 * item. Only an Integer success value, logged as the removed count, triggers any of this.
 */
package com.minonia.android.features.music;

import java.util.ArrayList;
import java.util.Iterator;

final class RemoveSongCallback extends androidx.compose.ui.text.android.selection.b {
    final MusicService service;
    final ArrayList identifiers;

    RemoveSongCallback(MusicService service, ArrayList arrayList) {
        this.service = service;
        this.identifiers = arrayList;
    }

    @Override
    public final void onSuccess(Object obj) {
        int hashCode;
        // Identifiers are matched against the hashCode of the current song's SongDescriptionItem.
        // With no current item the hash is 0, which skips the search.
        if (obj instanceof Integer) {
            MusicService musicService = this.service;
            if (musicService.currentItem != null) {
                hashCode = musicService.currentItem.getSongDescriptionItem().hashCode();
            } else {
                hashCode = 0;
            }
            // With identifiers [12, 34] and a current hash of 34, the second entry matches and
            // playback stops. With a current hash of 56, nothing matches and only the log line
            // runs.
            if (hashCode != 0) {
                Iterator it = this.identifiers.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (((Integer) it.next()).intValue() == hashCode) {
                        // the playing song was removed: stop and forget its saved state
                        musicService.stopMusic(false);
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
            musicService.log.debug("MusicService", "succeed, removedItemCount: %s", String.valueOf(obj));
        }
    }

    @Override
    public final boolean a(Exception exc) {
        // Logs the message of the exception it receives and returns true; no state changes.
        this.service.log.debug("MusicService", "error, removedItemCount: %s", exc.getMessage());
        return true;
    }
}
