package com.minonia.android.slideshows.ui.changetext.model

/**
 * What the change-text screen reads and changes of the slideshow it belongs to.
 */
interface ChangeTextStore
