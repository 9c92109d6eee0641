/*
 * Sends every throwable it receives directly to the provider's logRetrieveError method.
 */
package com.minonia.android.search.glue

class PlaySlideShowPlaylistErrorCallback(private val actionProvider: SearchItemActionProviderImpl): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable): Unit = actionProvider.logRetrieveError(throwable)
}
