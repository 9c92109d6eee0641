/*
 * Forwards any failure from opening a file to the provider's shared error handling.
 */
package com.minonia.android.search.glue

internal class DisplayFileErrorCallback(
    private val provider: SearchUiThumbnailsProviderImpl,
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        provider.handleError(throwable, null, 0)
    }
}
