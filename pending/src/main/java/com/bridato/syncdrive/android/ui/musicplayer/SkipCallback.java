package com.bridato.syncdrive.android.ui.musicplayer;

import com.att.personalcloud.R;

/**
 * Result of a skip request (PlayNowTask type 3): the next item is played. A null exception means
 * the end of the queue was reached, so Play Now finishes; a real error is swallowed.
 */
final class SkipCallback extends androidx.compose.ui.text.android.selection.b {
    final MusicService service;

    SkipCallback(MusicService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.service.onPlayNowItemsLoaded(obj, false);
    }

    @Override
    public final boolean a(Exception exc) {
        if (exc == null) {
            MusicService musicService = this.service;
            musicService.updateNotification(musicService.getString(R.string.play_now_finished), true);
            musicService.stopPlayback(true);
        }
        return true;
    }
}
