/*
 * Passes any throwable it is invoked with to the provider's retrieve-error logging, for the
 * print-album flow.
 */
package com.minonia.android.search.glue

internal class AddToPrintAlbumErrorHandler(private val provider: SearchItemActionProviderImpl):  (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        provider.logRetrieveError(throwable)
    }
}
