/*
 * Supplies the collection manager with request headers and the signed-in user's uid. getHeaders
 * builds a new map on each call. It puts in the authorization value and a vendor JSON content
 * type, then lets the request-header builder add its client headers to the same map. The uid is
 * read from the auth session on each call.
 */
package com.minonia.android.features.stories.collections.configuration

import com.bridato.syncdrive.android.model.network.BaseRequestHeaders
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.mobilecomponents.android.collectionmanager.config.CollectionConfig

import java.util.HashMap

public class CollectionsConfiguration(
    private val authenticationManager: AtpAuthSession,
    private val requestHeaderBuilder: RequestHeaders
) : CollectionConfig {
    /**
     * Returns headers used for collection manager
     */
    public override fun getHeaders(): HashMap<String, String> {
            val baseRequestHeaders: BaseRequestHeaders = requestHeaderBuilder
            // A new map on every call means a caller can change the returned headers without
            // affecting later requests.
            val headersMap: HashMap<String, String> = HashMap()
            headersMap.put("Authorization", baseRequestHeaders.authorizationValue)
            headersMap.put("Content-Type", "application/vnd.minonia.cm-1.0+json")
            // This runs last, so client headers are added after the two fixed entries.
            baseRequestHeaders.addClientHeaders(headersMap)
            return headersMap
        }

    /**
     * Returns user uid
     */
    public override fun getUserUid(): String = authenticationManager.getUserUid()
}
