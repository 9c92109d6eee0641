package com.minonia.android.slideshows.ui.changetext.presenter

/**
 * Drives the change-text screen of a slideshow.
 */
interface ChangeTextPresenter
