/*
 * Passes a skip request's result to the service's queue handling and logs it. How a behaves
 * depends on whether its exception argument is null.
 */
package com.minonia.android.features.music;

import com.att.personalcloud.R;

final class SkipRequestCallback extends androidx.compose.ui.text.android.selection.b {
    final MusicService service;

    SkipRequestCallback(MusicService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(Object obj) {
        MusicService musicService = this.service;
        musicService.handleQueueResult(obj, false);
        musicService.log.debug("MusicService", "processSkipRequest : updateNotification");
    }

    @Override
    public final boolean a(Exception exc) {
        boolean finished;
        // A null exception counts as finished: the finished notification shows and stopMusic(true)
        // runs. A non-null one changes nothing, and true is returned either way.
        if (exc == null) {
            finished = true;
        } else {
            finished = false;
        }
        if (finished) {
            MusicService musicService = this.service;
            musicService.updateNotification(musicService.getString(R.string.play_now_finished), true);
            musicService.stopMusic(true);
        }
        return true;
    }
}
