/*
 * Passes a queue result to the service. When the result is a non-empty list, it makes the first
 * element the current song and plays it.
 */
package com.minonia.android.features.music;

import java.util.List;

final class PlayFirstItemCallback extends androidx.compose.ui.text.android.selection.b {
    final MusicService service;

    PlayFirstItemCallback(MusicService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(Object obj) {
        MusicService musicService = this.service;
        musicService.handleQueueResult(obj, false);
        // For a result that is not a list, or is an empty list, this callback neither sets nor
        // plays a song. Element 0 is cast to PlayNowDescriptionItem.
        if (obj instanceof List) {
            List list = (List) obj;
            if (!list.isEmpty()) {
                MusicService.setCurrentSong(musicService, (PlayNowDescriptionItem) list.get(0));
                musicService.playNextSong(MusicService.getCurrentSong(musicService));
            }
        }
    }

    @Override
    public final boolean a(Exception exc) {
        return true;
    }
}
