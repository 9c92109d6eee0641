package app.modules.music.provider.ui.spotify.model

import android.widget.ImageView
import com.minonia.android.slideshows.api.AudioItem

/**
 * Source of the Spotify tracks that the music picker lists.
 */
interface SpotifyMusicModel {

    /**
     * Blocking; the presenter calls it off the main thread.
     */
    fun getTracks(): List<AudioItem>

    fun loadThumbnail(trackThumbnail: ImageView, uri: String)
}
