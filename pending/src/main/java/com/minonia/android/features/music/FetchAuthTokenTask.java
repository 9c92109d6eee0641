package com.minonia.android.features.music;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;

/**
 * Reauthenticates in the background and, once a token arrives, restarts the current playback.
 */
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
            musicService.tokenRefresher.authenticate(true, false);
            return musicService.tokenStore.getAuthenticationToken();
        } catch (ModelException e) {
            musicService.log.error("MusicService", "Failed to getAuthenticationToken", e);
            return null;
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        // Restarts only when the token is non-empty and playback is active.
        if (!TextUtils.isEmpty((String) obj)) {
            MusicService musicService = this.service;
            if (musicService.isPlaying) {
                musicService.resetPlayer();
                musicService.play(false);
            }
        }
    }
}
