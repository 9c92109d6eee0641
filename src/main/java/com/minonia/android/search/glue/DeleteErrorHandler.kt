/*
 * Passes any throwable it is invoked with to the provider's retrieve-error logging.
 */
package com.minonia.android.search.glue

internal class DeleteErrorHandler(private val provider: SearchItemActionProviderImpl):  (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        provider.logRetrieveError(throwable)
    }
}
