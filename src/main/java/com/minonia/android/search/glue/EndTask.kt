package com.minonia.android.search.glue

/**
 * a task that delivers the termination result to the stored callback
 */
internal class EndTask(private val impl: SearchItemActionProviderImpl) {
    /**
     * Does nothing when no item callback is stored.
     */
    fun run() {
        impl.itemCountCallback?.onResponse(impl.maxItems)
    }
}
