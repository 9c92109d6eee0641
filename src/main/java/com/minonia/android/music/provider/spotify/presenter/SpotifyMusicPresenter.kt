package com.minonia.android.music.provider.spotify.presenter

import android.widget.ImageView
import com.minonia.android.slideshows.api.AudioItem

/**
 * Drives the Spotify track list: loading and searching tracks and opening the picked one.
 */
interface SpotifyMusicPresenter {

    fun onStart()

    fun onDestroy()

    fun onSearch(query: Set<AudioItem>?)

    fun onTrackClicked(musicItem: AudioItem)

    fun loadThumbnail(trackThumbnail: ImageView, uri: String)
}
