/*
 * Declares everything the slideshow presenter and the change-theme and change-text screens need
 * from one slideshow's state. attachPresenter links a SlideShowPresenter to the model, and
 * getChangeThemeModel and getChangeTextModel hand out the narrower store types the two sub-screens
 * work with. Themes are picked by an Int position, and getMode and getState report as plain Ints.
 */
package com.minonia.android.slideshows.ui.slideshow.model

import com.evdavio.smartshow.data.Theme
import com.minonia.android.slideshows.api.AudioItem
import com.minonia.android.slideshows.model.SlideShowInfo
import com.minonia.android.slideshows.model.SlideShowItem
import com.minonia.android.slideshows.ui.changetext.model.ChangeTextStore
import com.minonia.android.slideshows.ui.changetext.model.CreditsText
import com.minonia.android.slideshows.ui.changetheme.model.ChangeThemeStore
import com.minonia.android.slideshows.ui.changetheme.model.ThemeItem
import com.minonia.android.slideshows.ui.slideshow.presenter.SlideShowPresenter

/**
 * The slideshow screen's state: its items and info, the themes, music and texts picked, the
 * player's full-screen switch, and saving the slideshow.
 */
interface SlideShowModel {

    val title: String

    val slideCount: Int

    fun getChangeThemeModel(): ChangeThemeStore

    fun getChangeTextModel(): ChangeTextStore

    fun getThemes(): List<ThemeItem>

    /**
     * setThemes takes the player's Theme array while getThemes returns ThemeItem objects, so the
     * screen reads themes in its own type, not the player's.
     */
    fun setThemes(themeArray: Array<Theme>)

    fun selectTheme(position: Int)

    fun getSelectedThemePosition(): Int

    /**
     * The result is nullable, so callers must handle null before reading the intro or credits.
     */
    fun getCreditsText(): CreditsText?

    fun updateCreditsText(creditsText: CreditsText)

    fun getSlideShowInfo(): SlideShowInfo

    fun getSlideShowItems(): List<SlideShowItem>

    fun setAudioItem(audioItem: AudioItem)

    fun loadSlideshow(action: () -> Unit)

    fun saveOrUpdateSlideShow(title: String)

    fun attachPresenter(presentable: SlideShowPresenter)

    fun setSlideShowBusy(isModelBusy: Boolean)

    fun isSlideShowBusy(): Boolean

    fun getSavedNavigationToolPosition(): Int

    fun saveNavigationToolPosition(position: Int)

    fun markSlideShowLoaded()

    fun isSlideShowLoaded(): Boolean

    fun setThemeOrCreditsUpdating(themeOrCreditsUpdating: Boolean)

    fun toggleFullScreenMode()

    fun restartHttpService()

    fun trackPlayback(position: Int)

    fun stopPlayback()

    fun setStartIndex(index: Int)

    fun setCurrentIndex(index: Int)

    fun getMode(): Int

    fun getState(): Int

    fun reload()

    fun onRefreshed()

    fun release()
}
