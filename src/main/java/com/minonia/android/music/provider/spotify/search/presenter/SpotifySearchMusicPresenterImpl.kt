/*
 * Runs Spotify track searches through the model on the IO dispatcher and hands the results to the
 * view on the provider's main context. The presenter also passes itself to the model as the
 * SearchCallback, so model errors come back through onError and are shown as a dialog.
 */
package com.minonia.android.music.provider.spotify.search.presenter

import com.att.personalcloud.R
import com.minonia.android.music.provider.spotify.coroutines.CoroutineContextProvider
import com.minonia.android.music.provider.spotify.search.model.SearchCallback
import com.minonia.android.music.provider.spotify.search.model.SpotifySearchMusicModel
import com.minonia.android.music.provider.spotify.search.view.SpotifySearchMusicViewable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * view - main interface to communicate with View from Presenter
 * model - main interface to get data from Model into Presenter
 *
 * contextPool - coroutine thread pool to provide communication between Presenter and View,
 * Presenter and Model.
 */
class SpotifySearchMusicPresenterImpl(
    private val view: SpotifySearchMusicViewable,
    private val model: SpotifySearchMusicModel,
    contextPool: CoroutineContextProvider
) : SpotifySearchMusicPresenter, CoroutineScope, SearchCallback {
    /**
     * Every launch here runs on this main context, so view calls stay on it.
     */
    override val coroutineContext: CoroutineContext = contextPool.getMainContext()

    override fun asyncFirstPageSearchResults(queryString: String) {
        view.showProgressDialog()
        launch {
            // Awaiting the IO job suspends only this coroutine; showFirstPageTracks then resumes
            // on the main context.
            val tracks = async(Dispatchers.IO) {
                model.startSearch(queryString, this@SpotifySearchMusicPresenterImpl)
            }.await()
            view.showFirstPageTracks(tracks)
        }
    }

    override fun loadNextPageSearchResults() {
        launch {
            // Same IO-then-main hand-off as the first page, with no progress dialog.
            val tracks = async(Dispatchers.IO) {
                model.loadNextPage(this@SpotifySearchMusicPresenterImpl)
            }.await()
            view.showNextPageTracks(tracks)
        }
    }

    /**
     * May be called from the IO job, so the launch moves the view work onto the main context.
     */
    override fun onError(message: String?) {
        launch(coroutineContext) {
            // If the view has no activity, the title falls back to an empty string.
            val title = view.fragmentActivity?.getString(R.string.slideshows_music_provider_spotify_error_dialog_title) ?: ""
            view.showDialog(title, message)
        }
    }
}
