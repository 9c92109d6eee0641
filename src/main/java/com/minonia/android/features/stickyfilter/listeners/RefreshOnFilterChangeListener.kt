package com.minonia.android.features.stickyfilter.listeners

/**
 * Implemented by the fragment that hosts the sticky filter bar: told which filter the user
 * cleared, by its position and name, so it can refresh its content.
 */
interface RefreshOnFilterChangeListener {
    fun onFilterCleared(position: Int, name: String)
}
