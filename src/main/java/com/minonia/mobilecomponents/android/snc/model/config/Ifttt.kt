/*
 * Holds the settings for an IFTTT connection, read by Gson: the token API base URL, a redirect URI
 * and a connection id, each with a default.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

class Ifttt {
    /**
     * The JSON key is tokenAPIUrl, while the Kotlin property is tokenApiUrl.
     */
    @SerializedName("tokenAPIUrl")
    var tokenApiUrl = "https://shimapp.api.example/"

    @SerializedName("redirectUri")
    var redirectUri = "examplecloud://connect_callback"

    @SerializedName("connectionId")
    var connectionId = "CONNECTION_ID_PLACEHOLDER"

    /**
     * Only tokenApiUrl is put in quotes in the output.
     */
    override fun toString(): String {
        return "Ifttt(" +
                "tokenApiUrl='$tokenApiUrl', " +
                "redirectUri=$redirectUri, " +
                "connectionId: $connectionId)"
    }
}
