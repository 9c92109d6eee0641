package app.modules.music.provider.ui.cloud.view

import com.minonia.android.music.provider.cloud.presenter.MyMusicPresenter

/**
 * The side of the cloud music track list screen that the presenter attaches to.
 */
interface MyMusicViewableListener {

    fun attach(presenter: MyMusicPresenter)
}
