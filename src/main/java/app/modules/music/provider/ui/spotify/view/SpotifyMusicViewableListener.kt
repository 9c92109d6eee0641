package app.modules.music.provider.ui.spotify.view

import android.view.View
import com.minonia.android.music.provider.spotify.presenter.SpotifyMusicPresenter

/**
 * The side of the Spotify track list screen that the presenter attaches to and looks views up in.
 */
interface SpotifyMusicViewableListener {

    fun attach(presenter: SpotifyMusicPresenter)

    fun findViewById(id: Int): View?
}
