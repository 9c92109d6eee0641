package com.bridato.syncdrive.android.ui.musicplayer;

import com.minonia.android.features.music.PlayNowTask;

/**
 * Told by MusicService.removeSongs whether removing the songs and continuing with the next one
 * succeeded.
 */
public interface RemoveItemsCallback extends PlayNowTask.Listener {

    void onComplete(boolean success);
}
