package app.modules.music.provider.ui.cloud.router

import app.modules.music.shared.navigation.cloud.mymusic.wireframe.MyMusicWireframe
import com.minonia.android.slideshows.api.AudioItem

/**
 * Leaves the cloud music track list, either closing it or opening the picked track.
 */
interface MyMusicRouter : MyMusicWireframe {

    fun close()

    fun openTrack(musicItem: AudioItem)
}
