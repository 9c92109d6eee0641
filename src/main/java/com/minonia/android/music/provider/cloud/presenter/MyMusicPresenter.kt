package com.minonia.android.music.provider.cloud.presenter

import android.widget.ImageView
import com.minonia.android.slideshows.api.AudioItem

/**
 * Drives the cloud music track list: loading and searching tracks and opening the picked one.
 */
interface MyMusicPresenter {

    fun onStart()

    fun onDestroy()

    fun onSearch(query: Array<String>?)

    fun onTrackClicked(musicItem: AudioItem)

    fun loadThumbnail(trackThumbnail: ImageView, uri: String)
}
