package com.minonia.android.ui.interfaces.albums

/**
 * Picks the album a screen's album row opens; handed to the row together with its activity.
 */
interface AlbumSelector
