/*
 * Presents the cloud music list. It attaches itself to the view, fetches tracks from the model on
 * an IO thread and shows them from the main context. onStart and onSearch both start a reload, and
 * onSearch first hands the query to the search model. Track clicks and closing go through the
 * wireframe cast to a router, and thumbnail loads pass straight to the model.
 */
package com.minonia.android.music.provider.cloud.presenter

import android.widget.ImageView
import app.modules.music.provider.ui.cloud.model.MyMusicModel
import app.modules.music.provider.ui.cloud.model.MyMusicSearchModel
import app.modules.music.provider.ui.cloud.view.MyMusicViewable
import app.modules.music.provider.ui.cloud.view.MyMusicViewableListener
import app.modules.music.provider.ui.cloud.router.MyMusicRouter
import com.minonia.android.slideshows.api.AudioItem as MusicItem
import app.modules.music.shared.navigation.cloud.mymusic.wireframe.MyMusicWireframe
import com.minonia.android.music.provider.cloud.coroutines.CoroutineContextProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MyMusicPresenterImpl(
    private val myMusicViewable: MyMusicViewable,
    private val myMusicModel: MyMusicModel,
    private val myMusicWireframe: MyMusicWireframe,
    contextPool: CoroutineContextProvider
) : MyMusicPresenter, CoroutineScope {

  /**
   * Every launch uses this main context, so the view calls made after await run on the main
   * thread.
   */
  override val coroutineContext: CoroutineContext = contextPool.Main

  /**
   * The view must also implement MyMusicViewableListener, or construction fails with
   * ClassCastException.
   */
  init {
    (myMusicViewable as MyMusicViewableListener).attach(this)
  }

  private fun loadAndShowTracks() {
    var tracks: List<MusicItem>
    launch {
      // Tracks are fetched off the main thread, then shown on it.
      val tracksAsync = async(Dispatchers.IO) {
        myMusicModel.getTracks()
      }
      // await suspends without blocking the main thread, and rethrows any exception thrown by
      // getTracks.
      tracks = tracksAsync.await()
      myMusicViewable.showTracks(tracks)
    }
  }

  override fun onStart() {
    loadAndShowTracks()
    myMusicViewable.onStart()
  }

  override fun onDestroy() {
    (myMusicWireframe as MyMusicRouter).close()
  }

  /**
   * The model must also be a MyMusicSearchModel, and the query, possibly null, is passed on before
   * the reload starts.
   */
  override fun onSearch(query: Array<String>?) {
    (myMusicModel as MyMusicSearchModel).search(query)
    loadAndShowTracks()
  }

  override fun onTrackClicked(musicItem: MusicItem) {
    (myMusicWireframe as MyMusicRouter).openTrack(musicItem)
  }

  override fun loadThumbnail(trackThumbnail: ImageView, uri: String) {
    myMusicModel.loadThumbnail(trackThumbnail, uri)
  }
}
