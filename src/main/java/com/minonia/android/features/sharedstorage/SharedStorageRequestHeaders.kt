/*
 * Builds a new header map for shared storage calls, setting Authorization from the value read in
 * the header builder's scope and then adding its client headers to the same map.
 */
package com.minonia.android.features.sharedstorage

import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.minonia.android.authentication.atp.AtpAuthSession

class SharedStorageRequestHeaders(
    private val authenticationManager: AtpAuthSession,
    private val requestHeaderBuilder: RequestHeaders,
) : SharedValuesProvider {
    /**
     * A fresh HashMap is made on each call, so callers can change it without affecting later
     * results.
     */
    override fun getValues(): HashMap<String, String> {
        return requestHeaderBuilder
            .run {
                val requestHeaders = HashMap<String, String>()
                requestHeaders["Authorization"] = authorizationValue
                addClientHeaders(requestHeaders)
                requestHeaders
            }
    }
}
