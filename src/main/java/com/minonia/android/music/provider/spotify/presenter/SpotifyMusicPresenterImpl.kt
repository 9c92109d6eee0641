/*
 * Presents the Spotify track list. It attaches to the view, fetches tracks from the model on an IO
 * thread and shows them from the main context, hiding or showing a search prompt depending on
 * whether any tracks came back. onStart and onSearch each start a load, and onSearch first passes
 * the query set to the search model. All coroutines share one Job, which onDestroy cancels before
 * closing through the router. Track clicks and thumbnail loads are forwarded to the router and the
 * model.
 */
package com.minonia.android.music.provider.spotify.presenter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.modules.music.provider.ui.spotify.model.SpotifyMusicModel
import app.modules.music.provider.ui.spotify.model.SpotifySearchModel
import app.modules.music.provider.ui.spotify.view.SpotifyMusicViewable
import app.modules.music.provider.ui.spotify.view.SpotifyMusicViewableListener
import app.modules.music.provider.ui.spotify.router.SpotifyMusicRouter
import app.modules.music.provider.ui.spotify.router.SpotifyMusicWireframe
import com.minonia.android.slideshows.api.AudioItem as MusicItem
import com.att.personalcloud.R
import com.minonia.android.music.provider.spotify.coroutines.CoroutineContextProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * SpotifyMusicPresenter Impl.
 *
 * @property spotifyMusicViewable SpotifyMusicViewable
 * @property spotifyMusicModel SpotifyMusicModel
 * @property spotifyWireframe SpotifyMusicWireframe
 */
class SpotifyMusicPresenterImpl(
  private val spotifyMusicViewable: SpotifyMusicViewable,
  private val spotifyMusicModel: SpotifyMusicModel,
  private val spotifyWireframe: SpotifyMusicWireframe,
  contextPool: CoroutineContextProvider
) : SpotifyMusicPresenter, CoroutineScope {

  /**
   * Parent of every coroutine this presenter launches. Once cancelled, a Job stays cancelled, so
   * launches made after onDestroy are cancelled at once.
   */
  private val job = Job()

  /**
   * Adding the job makes each launch, and its async IO child, cancellable through job.
   */
  override val coroutineContext: CoroutineContext = contextPool.getMainContext() + job

  init {
    (spotifyMusicViewable as SpotifyMusicViewableListener).attach(this)
  }

  override fun onDestroy() {
    // Cancelling before close stops pending fetches from reaching showTracks after the screen is
    // closed.
    job.cancel()
    (spotifyWireframe as SpotifyMusicRouter).close()
  }

  override fun onStart() {
    loadAndShowTracks()
    spotifyMusicViewable.onStart()
  }

  fun showTracks(tracks: List<MusicItem>) {
    spotifyMusicViewable.showTracks(tracks)
    // The search prompt is shown only while there are no tracks.
    if (tracks.isNotEmpty()) {
      // The view must also be a SpotifyMusicViewableListener, and the found view must be a
      // LinearLayout, or the cast throws.
      val searchSpotifyTracks = (spotifyMusicViewable as SpotifyMusicViewableListener).findViewById(R.id.searchSpotifyTracks) as LinearLayout
      searchSpotifyTracks.visibility = View.GONE
    } else {
      val searchSpotifyTracks = (spotifyMusicViewable as SpotifyMusicViewableListener).findViewById(R.id.searchSpotifyTracks) as LinearLayout
      searchSpotifyTracks.visibility = View.VISIBLE
    }
  }

  override fun onSearch(query: Set<MusicItem>?) {
    (spotifyMusicModel as SpotifySearchModel).search(query)
    loadAndShowTracks()
  }

  private fun loadAndShowTracks() {
    var tracks: List<MusicItem>
    launch {
      // Tracks are fetched off the main thread, then shown on it.
      val tracksAsync = async(Dispatchers.IO) {
        spotifyMusicModel.getTracks()
      }
      // await suspends on the main context and rethrows any failure from getTracks, in which case
      // showTracks is skipped.
      tracks = tracksAsync.await()
      showTracks(tracks)
    }
  }

  override fun onTrackClicked(musicItem: MusicItem) {
    (spotifyWireframe as SpotifyMusicRouter).openTrack(musicItem)
  }

  override fun loadThumbnail(trackThumbnail: ImageView, uri: String) {
    spotifyMusicModel.loadThumbnail(trackThumbnail, uri)
  }
}
