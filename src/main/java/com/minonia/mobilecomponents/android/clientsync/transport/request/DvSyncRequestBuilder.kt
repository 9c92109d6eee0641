/*
 * Builds the pieces every sync call needs: the request URL, the headers and the XML parser for a
 * full-sync body. ChangesRequest and FullSyncRequest both call getSyncUrl and getSyncHeaders, and
 * a boolean flag switches them between the changes and fullsync variants.
 */
package com.minonia.mobilecomponents.android.clientsync.transport.request

import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker
import com.minonia.android.util.Converter
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.transport.xml.XmlFullSyncParser
import java.io.InputStream
import java.util.HashMap

class DvSyncRequestBuilder(
    private val log: Logger2, private val clientSyncConfigurable: ClientSyncConfigurable,
    private val converter: Converter
) {
    /**
     * The new repository version is passed to the parser unchanged.
     */
    fun createParser(input: InputStream?, callback: XmlFullSyncParser.ProcessCommandsCallback, newRepositoryVersion: String?): XmlFullSyncParser {
        return XmlFullSyncParser(converter, log, input, callback, newRepositoryVersion)
    }

    fun getSyncHeaders(
        isFullSync: Boolean,
        repositoryVersion: String,
        authorizationToken: AnalyticsTracker
    ): HashMap<String?, String?> {
        log.debug("e", "getSyncHeaders called with isFullSync $isFullSync")
        val headers = com.google.common.base.c.m(clientSyncConfigurable)
        // authorizationToken.get() must return a String, or the cast throws ClassCastException.
        headers["Authorization"] = com.google.common.base.c.v(authorizationToken.get() as String)
        // Only changes requests send the stored version; full sync passes an empty string, which
        // is never sent.
        if (!isFullSync) {
            headers["X-Vault-Repository-If-None-Match"] = repositoryVersion
        }
        return headers
    }

    /**
     * Only one slash is ever inserted, after dvAddress, while name and accountId are appended
     * directly: address base, name N, userUid u, accountId A, repository r and a non-full sync
     * give base/NuAr/changes, so any further separators must come from those values.
     */
    fun getSyncUrl(dvAddress: String, userUid: String, repositoryName: String, isFullsync: Boolean): String {
        val syncQueryParams = emptyMap<Any?, Any?>()
        val dvFullSyncUrl = StringBuilder()
        log.debug("e", "getSyncUrl called with isFullSync $isFullsync")
        dvFullSyncUrl.append(dvAddress)
        if (!dvAddress.endsWith("/")) {
            dvFullSyncUrl.append("/")
        }
        dvFullSyncUrl.append(clientSyncConfigurable.name).append(userUid)
        dvFullSyncUrl.append(clientSyncConfigurable.accountId).append(repositoryName)
        if (isFullsync) {
            dvFullSyncUrl.append("/fullsync")
        } else {
            dvFullSyncUrl.append("/changes")
        }
        if (syncQueryParams.isNotEmpty()) {
            dvFullSyncUrl.append('?')
            var isQueryParamPresent = true
            for ((key, value) in syncQueryParams) {
                if (isQueryParamPresent) {
                    isQueryParamPresent = false
                } else {
                    dvFullSyncUrl.append('&')
                }
                dvFullSyncUrl.append("$key=$value")
            }
        }
        return dvFullSyncUrl.toString()
    }
}
