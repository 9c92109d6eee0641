/*
 * Reports false to the result callback on any error and discards the throwable.
 */
package com.minonia.android.search.glue

internal class AllFavouritesSelectedErrorCallback(
    private val result: (Boolean) -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        result.invoke(false)
    }
}
