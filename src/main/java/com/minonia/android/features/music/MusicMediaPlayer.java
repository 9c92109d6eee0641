package com.minonia.android.features.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.ui.cast.CastController;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The service's MediaPlayer. While a cast session plays the song, the player reports the state
 * the cast device last sent instead of its own.
 */
public final class MusicMediaPlayer extends MediaPlayer {

    private final CastController castController;

    private volatile MusicPlayerListener.State castState = MusicPlayerListener.State.Stopped;

    public MusicMediaPlayer(final CastController castController) {
        this.castController = castController;
    }

    /**
     * Records the playback state reported by the cast device.
     */
    public void updateState(final MusicPlayerListener.State state) {
        castState = state;
    }

    @Override
    public boolean isPlaying() {
        if (castController != null && castController.isCasting()) {
            return MusicPlayerListener.State.Playing == castState;
        }
        return super.isPlaying();
    }

    /**
     * Streams the song from the url; the token, when there is one, is sent as the request's
     * authorization.
     */
    public void setDataSource(final Context context, final String url, final SongDescriptionItem song,
            final String token) throws IOException {
        final Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        setDataSource(context, Uri.parse(url), headers);
    }

    /**
     * Plays the song from an open local file.
     */
    public void setDataSourceFd(final FileDescriptor fd, final SongDescriptionItem song) throws IOException {
        setDataSource(fd);
    }
}
