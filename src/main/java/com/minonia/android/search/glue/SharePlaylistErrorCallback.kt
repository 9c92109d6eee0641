/*
 * Passes each throwable it is invoked with to logRetrieveError on the provider.
 */
package com.minonia.android.search.glue

class SharePlaylistErrorCallback(private val actionProvider: SearchItemActionProviderImpl): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable): Unit = actionProvider.logRetrieveError(throwable)
}
