/*
 * Builds the user endpoint URL and the header map for playlist API requests. Every call reads the
 * current values from DvConfigurable, so a refreshed token or user uid takes effect on the next
 * request.
 */
package com.minonia.mobilecomponents.android.playlist.helpers

import android.text.TextUtils
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable

class PlaylistApiRequestBuilder(private val dvConfigurable: DvConfigurable) {

    fun buildUserUrl(): StringBuilder {
        // The base URL is appended without a separator check, so it must already end in "/" before
        // "user/" and the uid are added. A StringBuilder is returned so callers can keep appending
        // path segments.
        return StringBuilder().append(dvConfigurable.getBaseUrl()).append("user/").append(dvConfigurable.userUid)
    }

    fun buildHeaders(contentType: String): HashMap<String, String> {
        val headers = HashMap<String, String>()

        var header = this.dvConfigurable.clientPlatform
        // The platform, identifier and user agent headers are each sent only when their value is
        // non-empty.
        if (header.isNotEmpty()) {
            headers["X-Client-Platform"] = header
        }

        header = this.dvConfigurable.clientIdentifier
        if (header.isNotEmpty()) {
            headers["X-Client-Identifier"] = header
        }

        header = this.dvConfigurable.userAgent
        if (header.isNotEmpty()) {
            headers["User-Agent"] = header
        }

        dvConfigurable.featureCode.takeIf {
            // TextUtils.isEmpty also treats null as empty, so a missing feature code adds no
            // header.
            !TextUtils.isEmpty(it)
        }?.run {
            headers["Feature-Code"] = this
        }

        // Content-Type is always set from the argument, overwriting nothing since it is added
        // after the optional headers.
        headers["Content-Type"] = contentType

        // The Authorization header is always added, quoting the short-lived token inside the NWB
        // scheme, even when the token is empty.
        header = String.format(
                "NWB token=\"%s\" authVersion=\"1.0\"",
                this.dvConfigurable.shortLivedToken
        )
        headers["Authorization"] = header

        header = "keep-alive"
        headers["Connection"] = header

        header = "application/vnd.vendor.dv-1.10+xml"
        headers["Accept"] = header

        return headers
    }
}
