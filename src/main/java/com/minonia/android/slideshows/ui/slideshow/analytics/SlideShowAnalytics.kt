package com.minonia.android.slideshows.ui.slideshow.analytics

/**
 * Reports what the user does with a slideshow: picked music, theme and texts, how long it
 * played and in which state playback ended.
 */
interface SlideShowAnalytics {

    fun trackAudioSelected(audioName: String?)

    fun trackThemeSelected(themeName: String?)

    fun trackTextAdded(textType: String)

    fun trackPlaybackState(state: Int, isContentChanged: Boolean)

    fun startPlaybackTimer()

    fun stopPlaybackTimer()
}
