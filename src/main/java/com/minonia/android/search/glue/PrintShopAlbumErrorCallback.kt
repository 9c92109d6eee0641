/*
 * Forwards each throwable it receives to the provider's logRetrieveError and returns nothing.
 */
package com.minonia.android.search.glue

class PrintShopAlbumErrorCallback(private val actionProvider: SearchItemActionProviderImpl): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable): Unit = actionProvider.logRetrieveError(throwable)
}
