package app.modules.music.provider.ui.cloud.view

import com.minonia.android.slideshows.api.AudioItem

/**
 * The cloud music track list screen.
 */
interface MyMusicViewable {

    fun onStart()

    fun showTracks(tracks: List<AudioItem>)
}
