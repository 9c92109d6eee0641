/*
 * Forwards each throwable it is invoked with to the provider's logRetrieveError.
 */
package com.minonia.android.search.glue

class PlayPlaylistErrorCallback(private val actionProvider: SearchItemActionProviderImpl): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable): Unit = actionProvider.logRetrieveError(throwable)
}
