/*
 * On any error, passes the throwable to the provider's retrieve-error logging.
 */
package com.minonia.android.search.glue

internal class MakePrivateErrorCallback(
    private val impl: SearchItemActionProviderImpl,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        impl.logRetrieveError(throwable)
    }
}
