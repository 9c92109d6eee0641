package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

/** Forwards a long click on the compact row to [onLongClick]. */
internal class CompactRowLongClick(
    private val onLongClick: () -> Unit,
) : () -> Unit {
    /**
     * Takes no arguments and calls the callback exactly once per invocation.
     */
    override fun invoke() { onLongClick() }
}
