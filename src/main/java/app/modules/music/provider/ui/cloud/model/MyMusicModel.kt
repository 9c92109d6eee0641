package app.modules.music.provider.ui.cloud.model

import android.widget.ImageView
import com.minonia.android.slideshows.api.AudioItem

/**
 * Source of the user's cloud music tracks that the music picker lists.
 */
interface MyMusicModel {

    /**
     * Blocking; the presenter calls it off the main thread.
     */
    fun getTracks(): List<AudioItem>

    fun loadThumbnail(trackThumbnail: ImageView, uri: String)
}
