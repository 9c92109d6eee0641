/*
 * Refreshes the short-lived authentication token in the background. If a non-empty token comes
 * back while the service is in a playing state, it rebuilds the media player and restarts the
 * current item. doInBackground yields the token or null, and onPostExecute treats its argument as
 * that token string.
 */
package com.minonia.android.features.music;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;

final class FetchAuthTokenTask extends BackgroundTask {
    final MusicService service;

    FetchAuthTokenTask(MusicService service, DispatcherProvider dispatcherProvider) {
        super(dispatcherProvider);
        this.service = service;
    }

    @Override
    public Object doInBackground() {
        MusicService musicService = this.service;
        try {
            musicService.atpAuthenticator.authenticate(true, false);
            return musicService.atpAuthenticator.getShortLivedToken();
        } catch (RuntimeException e) {
            musicService.log.error("MusicService", "Failed to getAuthenticationToken", e);
            return null;
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        // A null or empty token skips the restart, so playback is left exactly as it was.
        if (!TextUtils.isEmpty((String) obj)) {
            MusicService musicService = this.service;
            if (musicService.isPlayingState()) {
                musicService.createMediaPlayer();
                musicService.restartWith(musicService.currentItem);
            }
        }
    }
}
