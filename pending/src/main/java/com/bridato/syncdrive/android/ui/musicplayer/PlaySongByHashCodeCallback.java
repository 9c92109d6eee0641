package com.bridato.syncdrive.android.ui.musicplayer;

/**
 * Result of a "play song by hash code" request (PlayNowTask type 11): the first item of the
 * result is played.
 */
final class PlaySongByHashCodeCallback extends androidx.compose.ui.text.android.selection.b {
    final MusicService service;

    PlaySongByHashCodeCallback(MusicService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.service.onPlayNowItemsLoaded(obj, false);
    }

    @Override
    public final boolean a(Exception exc) {
        return true;
    }
}
