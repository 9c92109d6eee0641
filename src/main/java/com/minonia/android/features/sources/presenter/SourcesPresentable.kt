package com.minonia.android.features.sources.presenter

/**
 * Presenter of the sources list, as the sources screen holds it; the screen works with the
 * concrete presenter through casts.
 */
interface SourcesPresentable
