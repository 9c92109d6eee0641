package com.minonia.android.slideshows.ui.changetext.view

/**
 * The change-text screen's content: the slideshow's intro and credits texts.
 */
interface ChangeTextView
