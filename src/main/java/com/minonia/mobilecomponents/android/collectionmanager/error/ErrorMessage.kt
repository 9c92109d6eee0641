/*
 * Maps error codes, held as strings, to readable messages in a table built once on first use,
 * while NO_ERROR_CODE marks that no error occurred. The codes fall into ranges: the 1000s cover
 * authentication, access, validation, request or response format and back-off, the 2000s cover
 * collection and change-history operations, the 2100s cover shared URIs, the search index and
 * source policy, and the 2200s cover Digital Vault lookups.
 */
package com.minonia.mobilecomponents.android.collectionmanager.error

internal object ErrorMessage {
    /**
     * This is an Int while the table keys are strings, so a lookup with it needs converting first,
     * and "0" has no entry in the table.
     */
    const val NO_ERROR_CODE = 0

    /**
     * The lazy delegate builds the map on first access and returns that same instance afterwards;
     * looking up a code that is not listed, such as "1006", yields null.
     */
    val errorMessageByCode: HashMap<String, String> by lazy {
        hashMapOf(
            "1000" to "Authentication failure",
            "1001" to "Access denied",
            "1002" to "Validation failure",
            "1003" to "Unsupported request format",
            "1004" to "Unsupported response format",
            "1005" to "Forced back-off",
            "2000" to "collection not found",
            "2001" to "collection item not found",
            "2002" to "cannot add more items to collection",
            "2003" to "failed to write change history",
            "2004" to "optimistic locking failure",
            "2005" to "cannot perform the requested update",
            "2006" to "cannot move to, insert at or remove items from the specified location",
            "2007" to "failed to read change history",
            "2008" to "collection already changed",
            "2009" to "unknown Collection type",
            "2100" to "could not sign shared uri code",
            "2101" to "could not encrypt shared uri code",
            "2102" to "search indexer not configured for the given collection type",
            "2103" to "could not update search index",
            "2104" to "could not rollback search index update",
            "2105" to "source policy not configured",
            "2106" to "source policy does not allow collection type",
            "2107" to "source policy’s minimum item count not satisfied",
            "2108" to "source policy’s minimum item count not satisfied after validation",
            "2109" to "source policy does not allow conversion to the specified source type",
            "2200" to "Digital Vault item must be a file",
            "2201" to "Item not found in Digital Vault",
            "2202" to "Item in Digital Vault cannot be added to collection because it has invalid type",
            "2203" to "Failed to look up content type in Digital Vault",
            "2204" to "Cannot add items from the specified repository because of its type",
            "2205" to "Failed to lookup repository type in Digital Vault"
        )
    }
}
