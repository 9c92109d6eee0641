/*
 * Routes any throwable it is given to the provider's logRetrieveError.
 */
package com.minonia.android.search.glue

class ShareErrorCallback(private val actionProvider: SearchItemActionProviderImpl): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable): Unit = actionProvider.logRetrieveError(throwable)
}
