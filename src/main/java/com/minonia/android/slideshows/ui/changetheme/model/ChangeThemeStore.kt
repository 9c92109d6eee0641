package com.minonia.android.slideshows.ui.changetheme.model

/**
 * What the change-theme screen reads and changes of the slideshow it belongs to.
 */
interface ChangeThemeStore
