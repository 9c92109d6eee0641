package com.minonia.android.search.ui.manager

import android.content.Context
import com.minonia.android.search.api.provider.SearchProvider
import com.minonia.android.search.api.provider.SearchProviderEmpty
import com.minonia.android.util.Logger2

/**
 * Looks up providers in list order, so earlier entries win when several qualify.
 */
class SearchProvidersManager(
    context: Context,
    private val log: Logger2,
    private val searchProviders: List<SearchProvider>
) {

    /**
     * Find the first SearchProvider providing the person search capability
     * @return the first capable provider, else given instance of SearchProviderEmpty
     */
    val firstPersonProvider: SearchProvider
        get() {
            for (item in searchProviders) {
                // Feature code 1 marks the person search capability, as the getter's doc states.
                if (item.supportedFeatures().contains(1)) {
                    return item
                }
            }
            log.d(
                "SearchProvidersManager",
                "getFirstPersonProvider, no provider found, return empty instance"
            )
            // Callers always get a provider instance, never null.
            return SearchProviderEmpty.instance
        }

    /**
     * Find the first SearchProvider providing the tag search capability
     * @return the first capable provider, else given instance of SearchProviderEmpty
     */
    val firstTagProvider: SearchProvider
        get() {
            for (item in searchProviders) {
                // Feature code 0 marks the tag search capability, as the getter's doc states.
                if (item.supportedFeatures().contains(0)) {
                    return item
                }
            }
            log.d(
                "SearchProvidersManager",
                "getFirstTagProvider, no provider found, return empty instance"
            )
            return SearchProviderEmpty.instance
        }

    /**
     * Find the SearchProvider having the `id`
     * @return the registered provider for given id, else given instance of SearchProviderEmpty
     */
    fun getProviderById(id: Int): SearchProvider {
        for (item in searchProviders) {
            // When ids are duplicated, the first match in the list is returned.
            if (item.getId() == id) {
                return item
            }
        }
        log.d(
            "SearchProvidersManager",
            "getProvider($id), no provider found, return empty instance"
        )
        return SearchProviderEmpty.instance
    }
}
